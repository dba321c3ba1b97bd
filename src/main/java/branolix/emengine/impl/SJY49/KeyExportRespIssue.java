/*
 * Holds the payload of the response whose one-byte code is 0x15. encodeData copies size bytes from
 * offset into a new array, which getMacAndKey returns and which is null until then.
 */
package branolix.emengine.impl.SJY49;

public class KeyExportRespIssue extends BaseRespIssue{
	public static final byte RESPCODE = (byte)0x15;
    private byte kp[] = null;
	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);		
	}
	
	public byte[] getMacAndKey(){
		return kp;
	}
	
	@Override
	public String getFunction() {
		return "密钥导出";
	}
	
	@Override
	public byte getRespCode(){
		return RESPCODE;
	}

}

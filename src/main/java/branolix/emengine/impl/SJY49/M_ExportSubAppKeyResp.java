/*
 * Holds the 5A CB response payload without its first byte. encodeData copies size - 1 bytes
 * starting at offset + 1, so size must be at least 1, and getKeyCalc returns that array.
 */
package branolix.emengine.impl.SJY49;

public class M_ExportSubAppKeyResp extends BaseRespMobile{
	public static final byte RESPCODE[] = {0x5A, (byte)0xCB};
    private byte kp[] = null;
	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		kp = new byte[size - 1];
		System.arraycopy(respData, offset + 1, kp, 0, size - 1);		
	}
	
	public byte [] getKeyCalc(){
		return kp;
	}
	
	@Override
	public String getFunction() {
		return "子应用密钥/数据";
	}
	
	@Override
	public byte[] getRespCode(){
		return RESPCODE;
	}
}

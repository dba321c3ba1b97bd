/*
 * Holds the payload of the 5A C5 response, which has the same function label as M_CreateSubAppCmd.
 * encodeData copies size bytes from offset into a new array, which getKeyCalc returns and which is
 * null until then.
 */
package branolix.emengine.impl.SJY49;

public class M_CreateSubAppResp extends BaseRespMobile{
	public static final byte RESPCODE[] = {0x5A, (byte)0xC5};
    private byte kp[] = null;
	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);		
	}
	
	public byte [] getKeyCalc(){
		return kp;
	}
	
	@Override
	public String getFunction() {
		return "创建子应用";
	}
	
	@Override
	public byte[] getRespCode(){
		return RESPCODE;
	}
}

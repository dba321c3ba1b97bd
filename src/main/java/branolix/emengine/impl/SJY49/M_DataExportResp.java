/*
 * Holds the payload of the 5A C3 response, which has the same label as M_DataExportCmd. encodeData
 * copies size bytes from offset into a new array, which getKeyCalc returns and which is null until
 * then.
 */
package branolix.emengine.impl.SJY49;

public class M_DataExportResp extends BaseRespMobile{
	public static final byte RESPCODE[] = {0x5A, (byte)0xC3};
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
		return "数据导出";
	}
	
	@Override
	public byte[] getRespCode(){
		return RESPCODE;
	}
}

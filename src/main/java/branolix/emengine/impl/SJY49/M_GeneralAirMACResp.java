/*
 * Holds the payload of the 5A B5 response, which has the same label as M_GeneralAirMACCmd.
 * encodeData copies size bytes from offset into a new array, which getKeyCalc returns and which is
 * null until then.
 */
package branolix.emengine.impl.SJY49;

public class M_GeneralAirMACResp extends BaseRespMobile{
	public static final byte RESPCODE[] = {0x5A, (byte)0xB5};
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
		return "通用空中报文MAC";
	}
	
	@Override
	public byte[] getRespCode(){
		return RESPCODE;
	}
}

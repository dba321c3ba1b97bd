/*
 * Parses the reply to the sub-app key reload: encodeData copies size bytes, starting at offset,
 * into a new array that getKeyCalc returns.
 */
package branolix.emengine.impl.SJY49;

/**
 * 
 * 双片_重置数据应用子应用密钥
 */
public class M_ReloadSubAppKeyResp extends BaseRespMobile{
	public final static byte[] RESPCODE ={(byte)0X5a,(byte)0Xcd};
	
	private byte[] kp = null;
	protected void encodeData(byte[] respData, int offset, int size) {
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);
	}
	public byte[]  getKeyCalc(){	
		return kp;
	}
	public String getFunction() {
		return "重置子应用密钥";
	}
	public byte[] getRespCode() {
		return RESPCODE;
	}
}

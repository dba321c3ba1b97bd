/*
 * Holds a raw reply: encodeData copies size bytes from offset into kp, which getKeyCalc returns.
 */
package branolix.emengine.impl.SJY49;

/**
 * 原始数据返回
 * 
 */
public class Raw_DataResp {
	public final static byte[] RESPCODE ={(byte)0X49,(byte)0Xc3};
	protected void encodeData(byte[] respData, int offset, int size) {
		this.kp = new byte[size];
		System.arraycopy(respData, offset, this.kp, 0, size);
	}
	
	private byte[] kp = null;
	
	public byte[]  getKeyCalc(){	
		return kp;
	}
	
	public String getFunction() {
		return "返回";
	}

	public byte[] getRespCode() {
		return RESPCODE;
	}
}

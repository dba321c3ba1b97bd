/*
 * Parses the sub-app data update reply: encodeData copies size bytes from offset into a fresh kp
 * array.
 */
package branolix.emengine.impl.SJY49;

/**
 * 57更新子应用数据
 * 
 */
public class M_UpdateSubAppResp extends BaseRespMobile {

	public final static byte[] RESPCODE = { (byte) 0X5a, (byte) 0Xc7 };

	protected void encodeData(byte[] respData, int offset, int size) {
		this.kp = new byte[size];
		System.arraycopy(respData, offset, this.kp, 0, size);
	}
	
	private byte[] kp = null;
	
	/**
	 * Returns null if encodeData has not yet run.
	 */
	public byte[]  getKeyCalc(){	
		return kp;
	}

	@Override
	public String getFunction() {
		return "更新子应用数据";
	}

	@Override
	public byte[] getRespCode() {
		return RESPCODE;
	}

}

/*
 * Keeps the body of a response tagged 'Z', 0xD1: encodeData copies it into kp, and getKeyCalc
 * returns it.
 */
package branolix.emengine.impl.SJY49;

public class M_ImportKeyResp extends BaseRespMobile {
	public static final byte[] RESPCODE = { 'Z', (byte) 0xD1 };
	private byte[] kp = null;

	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		// Copies size bytes starting at offset; the array is replaced on each call.
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);
	}

	/**
	 * 获取返回数据
	 */
	public byte[] getKeyCalc() {
		return kp;
	}

	@Override
	public String getFunction() {
		return "导入密钥";
	}

	@Override
	public byte[] getRespCode() {
		return RESPCODE;
	}

}

/*
 * Keeps the body of a response tagged 'Z', 0xAB: encodeData copies it into kp, and getKeyCalc
 * returns that array.
 */
package branolix.emengine.impl.SJY49;

public class M_KeyExportCmOtaResp extends BaseRespMobile {
	public static final byte[] RESPCODE = { 'Z', (byte) 0xAB };
	private byte[] kp = null; // 计算时返回密钥明文

	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);
	}

	/**
	 * 获取密钥信息
	 */
	public byte[] getKeyCalc() {
		// Null until a response has been decoded; the stored array is returned as is.
		return kp;
	}

	@Override
	public String getFunction() {
		return "密钥导出(移动手机支付OTA平台)";
	}

	@Override
	public byte[] getRespCode() {
		return RESPCODE;
	}

}

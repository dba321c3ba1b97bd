/*
 * Keeps the body of a response tagged 'Z', 0xA7: encodeData copies it into kp, and getKeyCalc
 * returns it.
 */
package branolix.emengine.impl.SJY49;

public class M_KeyCheckCmOtaResp extends BaseRespMobile {
	public static final byte[] RESPCODE = { 'Z', (byte) 0xA7 };

	private byte[] kp = null; // 计算时返回密钥明文

	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);
	}

	public byte[] getKeyCalc() {
		// Returns null if encodeData has not yet run; otherwise returns the stored array itself.
		return kp;
	}

	@Override
	public String getFunction() {
		return "计算密钥校验值";
	}

	@Override
	public byte[] getRespCode() {
		return RESPCODE;
	}
}

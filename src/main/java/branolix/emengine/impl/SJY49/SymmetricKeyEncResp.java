/*
 * Parses the data LMK encryption reply: encodeData skips the first two reply bytes and keeps the
 * rest for getSymmetricKeyEnc.
 */
package branolix.emengine.impl.SJY49;

/**
 * 12数据LMK加密
 * 
 */
public class SymmetricKeyEncResp extends BaseResp {

	public final static byte[] RESPCODE = { (byte) 0X49, (byte) 0Xc3 };
	@Override
	protected void encodeData(byte[] respData, int offset, int size) {
		// With size 10, kp gets 8 bytes read from offset+2; a size below 2 throws
		// NegativeArraySizeException.
		this.kp = new byte[size-2];
		System.arraycopy(respData, offset+2, this.kp, 0, size-2);
	}
	
	private byte[] kp = null;
	
	public byte[]  getSymmetricKeyEnc(){	
		return kp;
	}

	@Override
	public String getFunction() {
		return "数据LMK加密";
	}

	@Override
	public byte[] getRespCode() {
		return RESPCODE;
	}

}

/*
 * Checks a response against its expected two-byte code and an error byte at offset 10, then hands
 * the bytes from offset 11 to the subclass through encodeData.
 */
package branolix.emengine.impl.SJY49;

import branolix.emengine.ErrorCode;

public abstract class BaseResp {
	public static final int MAX_RESP_DATA_SIZE = 4096;

	private byte[] respData = new byte[MAX_RESP_DATA_SIZE];

	public abstract byte[] getRespCode();
	
	public abstract String getFunction();
	
	protected abstract void encodeData(byte[] respData, int index, int len);
	
	public void decode(byte[] resp, int index, int len) throws Exception {
		// The copy lands in a 4096-byte buffer owned by this instance, so len above 4096 throws
		// before any check runs.
		System.arraycopy(resp, index, respData, 0, len);
		// Both codes are turned into text with the platform charset and compared ignoring case,
		// not byte by byte.
		String retCode = new String(respData, 0, 2);
		String respcode = new String(getRespCode(), 0, 2);
		if (!retCode.equalsIgnoreCase(respcode)) {
			throw new Exception(getFunction() + "接收到的响应码错误");
		}
		// A nonzero byte becomes the message from ErrorCode.SJY49GetErr. Otherwise the payload is
		// len minus 11 bytes: len 30 gives 19 bytes starting at index 11.
		byte errCode = respData[10];//长度为11
		if (errCode != 0) {
			throw new Exception(ErrorCode.SJY49GetErr(errCode));
		}		
		encodeData(respData, 11, len - 11);
	}
}

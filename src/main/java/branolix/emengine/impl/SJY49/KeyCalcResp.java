/*
 * Response to the key calculation command, identified by a single response code byte. It keeps the
 * result bytes that follow two leading payload bytes.
 */
package branolix.emengine.impl.SJY49;

public class KeyCalcResp extends BaseRespIssue{
	public static final byte RESPCODE = (byte)0xB1;

	private byte[] kp = null;

	@Override
	protected void encodeData(byte[] respData, int index, int len) {
		// Skips two more bytes after the status bytes BaseRespIssue already removed. A 20-byte
		// reply leaves len 18, so the result is 16 bytes copied from index 4. A payload shorter
		// than 2 bytes makes the array size negative and throws.
		kp = new byte[len-2];
		System.arraycopy(respData, index+2, kp, 0, len-2); 
	}

	public byte[] getKeyCalc() {
		return kp;
	}

	@Override
	public String getFunction() {
		return "密钥计算";
	}

	@Override
	public byte getRespCode() {
		return RESPCODE;
	}
}

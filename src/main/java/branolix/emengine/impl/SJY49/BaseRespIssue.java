/*
 * Checks a one-byte response code and a one-byte error code at the start of a reply, then passes
 * the remaining bytes to the subclass through encodeData. Before the checks it prints a hex dump
 * of the received array to standard output.
 */
package branolix.emengine.impl.SJY49;

import branolix.emengine.EMException;
import branolix.emengine.ErrorCode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseRespIssue {
    private static final Log log = LogFactory.getLog(BaseRespIssue.class);
	public static final int MAX_RESP_DATA_SIZE = 4096;

	private byte[] respData = new byte[MAX_RESP_DATA_SIZE];

	public abstract byte getRespCode();
	
	public abstract String getFunction();
	
	protected abstract void encodeData(byte[] respData, int index, int len);
	
	public void decode(byte[] resp, int index, int len) throws Exception {
		// The copy must fit the 4096-byte buffer kept per instance.
		System.arraycopy(resp, index, respData, 0, len);
                System.out.println("-----------------------");
                StringBuffer c = new StringBuffer();
                // Dumps every byte of resp, not only the len bytes copied. With a connection's
                // 4096-byte receive buffer, the whole buffer is printed as two-digit uppercase hex
                // pairs separated by spaces.
                for (int i = 0; i < resp.length; i++) {
                    String hexString = Integer.toHexString(resp[i] & 0xFF).toUpperCase();
                    if (hexString.length() == 1) {
                        c.append("0");
                        c.append(hexString);
                    } else {
                        c.append(hexString);
                    }
                    c.append(" ");
                }
                System.out.println(c);
                System.out.println("-----------------------");
		// The code is a single byte, compared exactly with getRespCode.
		byte retCode = respData[0];
		if (retCode != getRespCode()) {
			throw new Exception(getFunction() + "接收到的应答码错误");
		}
		// A nonzero error byte is thrown as an EMException carrying both the text from
		// ErrorCode.SJY49GetErr and the raw byte.
		byte errCode = respData[1];
		if (errCode != 0) {
                    throw new EMException(ErrorCode.SJY49GetErr(errCode),errCode);
		}		
		// The payload starts after the two status bytes, so len 20 passes 18 bytes from index 2.
		encodeData(respData, 2, len - 2);
	}
}

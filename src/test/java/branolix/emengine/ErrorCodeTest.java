/*
 * Checks the text for a known and an unlisted error code, how EMException builds its message and
 * code, and how SJY49 error bytes are described, with a fallback for an unlisted byte.
 */
package branolix.emengine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ErrorCodeTest {

	@Test
	public void describesCodes() {
		assertEquals("-14001:不支持的加密设备", ErrorCode.getErrorDesc(ErrorCode.KE_EM_UnSupportDevice));
		assertEquals("-1:错误列表中未描述的加密设备错误", ErrorCode.getErrorDesc(-1));
		EMException e = new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
		// The message is the class name with the code in parentheses, followed by the code's
		// description.
		assertEquals("EMException(-14003)-14003:该功能不被支持", e.getMessage());
		assertEquals(-14003, e.getErrorCode());
		assertEquals(-14297, new EMException(ErrorCode.KM_EM_SIGNATURE_FAILED).getErrorCode());
	}

	@Test
	public void describesMachineErrorBytes() {
		assertEquals("密钥长度不支持", ErrorCode.SJY49GetErr((byte) 8));
		assertEquals("异常或难以定义错误", ErrorCode.SJY49GetErr((byte) 0xFF));
		assertEquals("未知错误", ErrorCode.SJY49GetErr((byte) 13));
	}
}

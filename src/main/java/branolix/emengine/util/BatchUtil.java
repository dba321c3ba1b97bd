/*
 * Prints bytes to standard output as space-separated two-digit uppercase hex.
 */
package branolix.emengine.util;

public class BatchUtil {
	/**
	 * 功能说明 ：字节流以16进制打印
	 */
	public static void trace(byte[] b) {
		StringBuffer c = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			String hexString = Integer.toHexString(b[i] & 0xFF).toUpperCase();
			// Integer.toHexString gives one digit below 16, so 10 prints as 0A.
			if (hexString.length() == 1) {
				c.append("0");
			}
			c.append(hexString);
			c.append(" ");
		}
		System.out.println(c);
	}
}

package branolix.emengine.util;

/**
 * Base64 text of byte arrays, as the key store and key utilities keep them.
 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
	 * wrapped text still decodes.
	 */
	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}

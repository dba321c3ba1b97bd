/*
 * Delegates RSA encryption and decryption to a JCA Cipher; engineInit must come before
 * engineDoFinal.
 */
package branolix.emengine.rsa;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.Cipher;

/**
 * RSA 加解密, PKCS#1 v1.5 填充
 */
public class RSACipher {
	private Cipher cipher;

	public void engineInit(int mode, Key key, SecureRandom random) throws GeneralSecurityException {
		// Each init builds a fresh Cipher, so a change of mode or key drops earlier state.
		cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(mode, key, random);
	}

	public byte[] engineDoFinal(byte[] input, int offset, int len) throws GeneralSecurityException {
		return cipher.doFinal(input, offset, len);
	}
}

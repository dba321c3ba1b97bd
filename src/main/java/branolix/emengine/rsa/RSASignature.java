/*
 * Delegates signing and verifying to a JCA Signature whose algorithm name a subclass passes to the
 * constructor. Call engineInitSign or engineInitVerify first; engineUpdate then feeds data and
 * engineSign or engineVerify finishes.
 */
package branolix.emengine.rsa;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * RSA 签名/验签, 摘要算法由子类给出
 */
public abstract class RSASignature {
	private String algorithm;
	private Signature signature;

	protected RSASignature(String algorithm) {
		this.algorithm = algorithm;
	}

	public void engineInitSign(PrivateKey key) throws GeneralSecurityException {
		// Each init makes a new Signature, so switching between signing and verifying drops
		// earlier updates.
		signature = Signature.getInstance(algorithm);
		signature.initSign(key);
	}

	public void engineInitVerify(PublicKey key) throws GeneralSecurityException {
		signature = Signature.getInstance(algorithm);
		signature.initVerify(key);
	}

	public void engineUpdate(byte[] data, int offset, int len) throws GeneralSecurityException {
		signature.update(data, offset, len);
	}

	public byte[] engineSign() throws GeneralSecurityException {
		return signature.sign();
	}

	public boolean engineVerify(byte[] sigBytes) throws GeneralSecurityException {
		return signature.verify(sigBytes);
	}
}

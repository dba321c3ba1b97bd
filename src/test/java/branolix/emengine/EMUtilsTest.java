/*
 * Checks the EMUtils key helpers against the JCA with one 1024-bit RSA pair made once for the
 * class. It covers key ids, Base64 and encoded round trips, and a DES-RSA envelope opened by hand.
 */
package branolix.emengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.junit.Test;

public class EMUtilsTest {
	private static final KeyPair pair = newPair();

	/**
	 * Wraps checked failures in IllegalStateException so the static field initializer can call it.
	 */
	private static KeyPair newPair() {
		try {
			KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
			gen.initialize(1024);
			return gen.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void keysSurviveTheRoundTrips() throws Exception {
		byte[] sha1 = MessageDigest.getInstance("SHA1").digest(pair.getPublic().getEncoded());
		// The key id must equal the standard Base64 of the SHA-1 digest of the public key's
		// encoding.
		assertEquals(Base64.getEncoder().encodeToString(sha1), EMUtils.makeKeyId(pair.getPublic()));
		assertEquals(pair.getPublic(), EMUtils.getPubKeyFromBase64Value(EMUtils.makeBase64PubKey(pair.getPublic())));
		assertEquals(pair.getPublic(), EMUtils.getPubKey(EMUtils.getRSAPublicKey(pair.getPublic())));
		assertEquals(pair.getPrivate(), EMUtils.getPrvKey(EMUtils.getRSAPrivateKey(pair.getPrivate())));
		assertEquals(pair.getPrivate(), EMUtils.getPrvKey(pair.getPrivate().getEncoded()));
	}

	@Test
	public void envelopeOpensWithThePrivateKey() throws Exception {
		byte[] data = "envelope data".getBytes();
		// Element 1 of the sequence is an implicitly tagged bit string holding the RSA-encrypted
		// DES key, and element 3 a bit string holding the DES-CBC ciphertext.
		ASN1Sequence value = ASN1Sequence.getInstance(EMUtils.desRsaEvelop(pair.getPublic(), data));
		byte[] encSymmKey = DERBitString.getInstance((ASN1TaggedObject) value.getObjectAt(1), false).getOctets();
		byte[] encValue = DERBitString.getInstance(value.getObjectAt(3)).getOctets();

		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		Cipher des = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// The recovered DES key, with Engine.iv as the CBC vector, must decrypt back to the
		// original bytes.
		des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(encSymmKey), "DES"), new IvParameterSpec(Engine.iv));
		assertArrayEquals(data, des.doFinal(encValue));
	}
}

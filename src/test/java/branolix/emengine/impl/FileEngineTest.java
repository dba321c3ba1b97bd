/*
 * Exercises FileEngine over key stores in fresh temporary folders. It covers making and reloading
 * the store of RSA pairs, lookups, RSA and symmetric operations on key objects and on their
 * encodings, and PKCS#10 request building. It also checks the error codes for an unreadable store
 * and for bad input.
 */
package branolix.emengine.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.SecretKey;

import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import branolix.emengine.EMException;
import branolix.emengine.EMUtils;
import branolix.emengine.Engine;
import branolix.emengine.EngineFactory;
import branolix.emengine.InitParams;

public class FileEngineTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Only the type and the store path are set; the folder is where the engine looks for its key
	 * store file.
	 */
	private static InitParams store(String path) {
		InitParams params = new InitParams();
		params.setEMType(Engine.EngineType_File);
		params.setStorePath(path);
		return params;
	}

	/**
	 * Compares pairs by public key, since KeyPair has no value equality and pairs read back are
	 * new objects.
	 */
	private static Set<Object> publicKeys(KeyPair[] pairs) {
		Set<Object> keys = new HashSet<Object>();
		for (KeyPair pair : pairs) {
			keys.add(pair.getPublic());
		}
		return keys;
	}

	@Test
	public void storeOfRsaPairsIsMadeAndReadBack() throws Exception {
		String path = folder.newFolder().getPath();
		FileEngine engine = (FileEngine) EngineFactory.getEngine(store(path));
		// A new empty folder makes the engine produce JKS_KeyPair_Num pairs.
		KeyPair[] pairs = engine.getAllKeyPairStoreInEm();
		assertEquals(FileEngine.JKS_KeyPair_Num, pairs.length);

		// A second engine on the same path must read back the same public keys, which shows the
		// store was written to the folder.
		FileEngine second = new FileEngine();
		second.initEngine(store(path));
		assertEquals(publicKeys(pairs), publicKeys(second.getAllKeyPairStoreInEm()));

		KeyPair pair = pairs[3];
		assertSame(pair, engine.getKeyPair(pair.getPublic()));
		// Lookup by key id accepts the upper-cased makeKeyId, and both lookups return the first
		// engine's own KeyPair object.
		assertSame(pair, engine.getKeyPair(EMUtils.makeKeyId(pair.getPublic()).toUpperCase()));

		byte[] data = "file engine".getBytes();
		assertArrayEquals(data, engine.priDec(pair.getPrivate(), engine.pubEnc(pair.getPublic(), data)));
		// Each RSA operation also accepts the encoded key bytes in place of key objects.
		assertArrayEquals(data, engine.priDec(pair.getPrivate().getEncoded(), engine.pubEnc(pair.getPublic().getEncoded(), data)));

		byte[] sig = engine.sign(pair.getPrivate(), data);
		assertTrue(engine.verify(pair.getPublic(), data, sig));
		// Flipping one signature bit must make verification return false, not throw.
		sig[5] ^= 1;
		assertFalse(engine.verify(pair.getPublic().getEncoded(), data, sig));
		assertTrue(engine.checkPair(pair.getPublic(), pair.getPrivate()));
		assertFalse(engine.checkPair(pairs[4].getPublic(), pair.getPrivate()));
		// Without an argument, genKeyPair makes 2048-bit keys.
		assertEquals(2048, ((RSAPublicKey) engine.genKeyPair().getPublic()).getModulus().bitLength());
	}

	@Test
	public void unreadableStoreIsReported() throws Exception {
		File path = folder.newFolder();
		// The store file holds bytes that are not a key store. initEngine still succeeds, and each
		// of two lookups fails with -14294.
		Files.write(new File(path, FileEngine.KOAL_JKS_STORE_FILE).toPath(), "not a key store".getBytes());
		FileEngine engine = new FileEngine();
		engine.initEngine(store(path.getPath()));
		for (int i = 0; i < 2; i++) {
			try {
				engine.getKeyPair("any");
				fail();
			} catch (EMException e) {
				assertEquals(-14294, e.getErrorCode());
			}
		}
	}

	@Test
	public void symmetricKeysAndRandom() throws Exception {
		FileEngine engine = new FileEngine();
		byte[] data = "symmetric data".getBytes();
		SecretKey key = engine.genSymmetricKey("DESede");
		String algo = "DESede/CBC/PKCS5Padding";
		assertArrayEquals(data, engine.symmetricDec(key, engine.symmetricEnc(key, data, algo), algo));
		byte[] cipher = engine.symmetricEnc(key.getEncoded(), data, algo);
		// A key imported from the raw bytes gives the same ciphertext, so encryption under one key
		// gives the same bytes each time.
		assertArrayEquals(cipher, engine.symmetricEnc(engine.importSymmetricKeyStoreInEm(key.getEncoded(), algo), data, algo));

		SecretKey des = engine.genSymmetricKey("DES");
		// Text from exportMainKey turns back into the same DES key bytes; malformed text fails
		// with -14000.
		assertArrayEquals(des.getEncoded(), engine.importMainKey(engine.exportMainKey(des), "DES").getEncoded());
		try {
			engine.importMainKey("AAAA", "DES");
			fail();
		} catch (EMException e) {
			assertEquals(-14000, e.getErrorCode());
		}

		assertEquals(16, engine.getRandom(16).length);
		// Two draws giving equal 16 random bytes is practically impossible, so this checks for
		// fresh output on each call.
		assertFalse(Arrays.equals(engine.getRandom(16), engine.getRandom(16)));
		try {
			// An unknown transformation is reported as EMException -14000, not as a JCA exception.
			engine.symmetricEnc(key, data, "NoSuchAlgorithm");
			fail();
		} catch (EMException e) {
			assertEquals(-14000, e.getErrorCode());
		}
	}

	@Test
	public void pkcs10RequestCarriesTheDnAndPublicKey() throws Exception {
		FileEngine engine = new FileEngine();
		KeyPair pair = engine.genKeyPair(1024);
		// Parses the DER request with Bouncy Castle and checks the subject, the embedded public
		// key and the SHA1withRSA algorithm identifier. It also checks that the signature verifies
		// over the DER of the request info.
		CertificationRequest request = CertificationRequest.getInstance(engine.genPKCS10Req(pair, "CN=Test,O=Org,C=CN"));
		CertificationRequestInfo info = request.getCertificationRequestInfo();
		assertEquals("CN=Test,O=Org,C=CN", info.getSubject().toString());
		assertArrayEquals(pair.getPublic().getEncoded(), info.getSubjectPublicKeyInfo().getEncoded());
		assertEquals("1.2.840.113549.1.1.5", request.getSignatureAlgorithm().getAlgorithm().getId());
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(pair.getPublic());
		check.update(info.getEncoded("DER"));
		assertTrue(check.verify(request.getSignature().getOctets()));
	}
}

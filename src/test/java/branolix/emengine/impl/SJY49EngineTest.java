/*
 * Drives SJY49Engine against a listener from Sjy49StandIn, opening a fresh engine before each
 * test. Results are checked against local triple DES or against other engine calls. The tests
 * cover encryption round trips, MACs and their check, key export and import, sealed data whose
 * reply is ciphertext followed by a MAC, raw frames, and the error when nothing listens.
 */
package branolix.emengine.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import branolix.emengine.EMException;
import branolix.emengine.Engine;
import branolix.emengine.EngineFactory;
import hsm.Sjy49StandIn;

public class SJY49EngineTest {
	/**
	 * Fixed arguments shared by the calls below; SEED is four zero bytes and NONE an empty array.
	 */
	private static final byte B = 0, TYPE = 0x20, VER = 1, IDX = 0;
	private static final byte[] DATA = "0123456789ABCDEF".getBytes();
	private static final byte[] NONE = new byte[0];
	private static final byte[] SEED = new byte[4];
	private static int port;
	private Engine engine;

	@BeforeClass
	public static void startMachine() throws Exception {
		// Started once for the whole class; port 0 lets the system pick a free port.
		port = Sjy49StandIn.start(0).getLocalPort();
	}

	@Before
	public void connect() throws EMException {
		// Runs before each test, so every test works on its own engine instance.
		engine = EngineFactory.initEngine("SJY49", "127.0.0.1", port, "user", "password");
	}

	/**
	 * Two-key triple DES: the 16-byte key grows to 24 by repeating its first 8 bytes, so the first
	 * and third DES keys match. ECB with no padding needs whole 8-byte blocks.
	 */
	private static byte[] des(byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		byte[] k = Arrays.copyOf(key, 24);
		System.arraycopy(key, 0, k, 16, 8);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "DESede"));
		return cipher.doFinal(data);
	}

	/**
	 * Mode 1 encrypts and 0 decrypts, as encryptThenDecrypt and importedKeyIsUsedAndChecked rely
	 * on.
	 */
	private byte[] crypt(byte mode, byte type, byte[] data) throws EMException {
		return engine.m_generalEncAndDec(B, type, VER, IDX, mode, (byte) 0, (byte) 0, (byte) 0, SEED, NONE, data);
	}

	/**
	 * Asks for a 4-byte MAC, with SEED filling both the seed and CIPP slots, as in the argument
	 * order of EngineImp.CaluInsMAC.
	 */
	private byte[] mac(byte[] data) throws EMException {
		return engine.m_generalMAC(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0, new byte[] { 4 }, SEED,
				SEED, NONE, data);
	}

	@Test
	public void lmkEncryption() throws EMException {
		// 16 input bytes give 16 different bytes; null and 4001-byte input both fail with -1.
		byte[] cipher = engine.symmetricKeyEnc(DATA);
		assertEquals(16, cipher.length);
		assertFalse(Arrays.equals(DATA, cipher));
		for (byte[] data : new byte[][] { null, new byte[4001] }) {
			try {
				engine.symmetricKeyEnc(data);
				fail();
			} catch (EMException e) {
				assertEquals(-1, e.getErrorCode());
			}
		}
	}

	@Test
	public void issueKeyExportAndKeyCalc() throws Exception {
		// KeyExport returns 4 leading bytes and then 16 bytes equal to what m_KeyExportCmOta
		// returns for the same key.
		byte[] macAndKey = engine.KeyExport(B, TYPE, VER, IDX, (byte) 0, (byte) 0, new byte[] { 1 }, SEED, SEED,
				(byte) 0, null, null);
		byte[] keyUnderLmk = engine.m_KeyExportCmOta(B, TYPE, VER, IDX, (byte) 0, (byte) 0, 0, null);
		assertEquals(20, macAndKey.length);
		assertArrayEquals(keyUnderLmk, Arrays.copyOfRange(macAndKey, 4, 20));

		byte[] key = "calc key 16 byte".getBytes();
		// After a 16-byte key is imported as type 0x21, KeyCalc over DATA matches local triple DES
		// under it; a 12-byte diversifier is refused with a length error message.
		engine.m_ImportKey(B, (byte) 0x21, VER, IDX, key);
		byte[] calc = engine.KeyCalc(B, (byte) 0x21, VER, IDX, (byte) 0, new byte[8], null, (byte) 1, DATA);
		assertArrayEquals(des(key, DATA), calc);
		try {
			engine.KeyCalc(B, TYPE, VER, IDX, (byte) 0, new byte[12], null, (byte) 1, DATA);
			fail();
		} catch (EMException e) {
			assertTrue(e.getMessage().contains("分散因子长度错误"));
		}
	}

	@Test
	public void encryptThenDecrypt() throws EMException {
		assertArrayEquals(DATA, crypt((byte) 0, TYPE, crypt((byte) 1, TYPE, DATA)));
		// The extended call must round-trip the same way.
		byte[] cipher = engine.m_generalEncAndDecEx(B, TYPE, VER, IDX, (byte) 1, (byte) 0, (byte) 0, (byte) 0, SEED,
				NONE, DATA);
		assertArrayEquals(DATA, engine.m_generalEncAndDecEx(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				SEED, NONE, cipher));
		try {
			// Mode 5 is refused with error code 1.
			crypt((byte) 5, TYPE, DATA);
			fail();
		} catch (EMException e) {
			assertEquals(1, e.getErrorCode());
		}
	}

	@Test
	public void macsAndTheirCheck() throws EMException {
		byte[] mac = mac(DATA);
		assertEquals(4, mac.length);
		// A passing check returns an empty array; after one MAC bit is flipped, the check throws
		// with code (byte) 0xFF, that is -1.
		assertEquals(0, engine.m_generalMACVerify(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				new byte[] { 4 }, SEED, mac, NONE, DATA).length);
		// MAC lengths follow the request: 6 for the byte-array form, 8 for the int form, and 8 for
		// the CMAC21 call.
		assertEquals(6, engine.m_generalAirMAC(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				new byte[] { 6 }, SEED, NONE, DATA).length);
		assertEquals(8, engine.m_generalAirMACEx(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0, 8, SEED,
				NONE, DATA).length);
		assertEquals(8, engine.m_generalCMAC21(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				(byte) 0, 0, DATA.length, 0, new byte[8], null, null, DATA).length);
		mac[0] ^= 1;
		try {
			engine.m_generalMACVerify(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0, new byte[] { 4 }, SEED,
					mac, NONE, DATA);
			fail();
		} catch (EMException e) {
			assertEquals((byte) 0xFF, e.getErrorCode());
		}
	}

	@Test
	public void exportAndSubApplicationGiveCipherAndMac() throws EMException {
		byte[] cipher = crypt((byte) 1, TYPE, DATA);
		// The reply is the encryption of DATA followed by a 4-byte MAC over that ciphertext, which
		// is the layout EngineImp.split relies on.
		byte[] sealed = engine.m_DataExport(B, TYPE, VER, IDX, (byte) 0, new byte[] { 4 }, SEED, SEED, NONE, DATA);
		assertArrayEquals(cipher, Arrays.copyOf(sealed, 16));
		assertArrayEquals(mac(cipher), Arrays.copyOfRange(sealed, 16, 20));
		// Both data-key exports and the sub-application creation with these arguments give the
		// same bytes as m_DataExport.
		byte[] dataKey = engine.m_generalDataKeyExport(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				(byte) 0, (byte) 0, (byte) 0, (byte) 0, new byte[] { 4 }, SEED, SEED, NONE, NONE, SEED, SEED, NONE, NONE,
				DATA, null);
		assertArrayEquals(sealed, dataKey);
		assertArrayEquals(dataKey, engine.m_generalDataKeyExportEx(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 0,
				(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, new byte[] { 4 }, SEED, SEED, NONE, NONE, SEED, SEED,
				NONE, NONE, DATA, null));

		byte[] v = new byte[4];
		byte[] subApp = engine.m_CreateSubApplications(B, TYPE, VER, IDX, (byte) 0, (byte) 0, (byte) 1, (byte) 1,
				(byte) 0x82, (byte) 0, new byte[] { 4 }, v, v, SEED, SEED, new byte[6], new byte[8], new byte[20], v, v,
				DATA, null);
		assertArrayEquals(sealed, subApp);
	}

	@Test
	public void importedKeyIsUsedAndChecked() throws Exception {
		byte[] key = "imported key 16b".getBytes();
		// The check value is the first 4 bytes of the key's encryption of an 8-byte zero block.
		// m_ImportKey returns it, and m_KeyCheckCmOta gives it again from the exported key.
		byte[] check = Arrays.copyOf(des(key, new byte[8]), 4);
		assertArrayEquals(check, engine.m_ImportKey(B, (byte) 0x40, VER, (byte) 2, key));
		assertArrayEquals(des(key, DATA), engine.m_generalEncAndDec(B, (byte) 0x40, VER, (byte) 2, (byte) 1,
				(byte) 0, (byte) 0, (byte) 0, SEED, NONE, DATA));
		byte[] exported = engine.m_KeyExportCmOta(B, (byte) 0x40, VER, (byte) 2, (byte) 0, (byte) 0, 0, null);
		assertArrayEquals(check, engine.m_KeyCheckCmOta((byte) 0, (byte) 0, NONE, exported, NONE));
		try {
			// An 8-byte key is refused with error code 8, which ErrorCodeTest maps to the
			// unsupported-key-length text.
			engine.m_ImportKey(B, (byte) 0x40, VER, (byte) 3, new byte[8]);
			fail();
		} catch (EMException e) {
			assertEquals(8, e.getErrorCode());
		}
	}

	@Test
	public void rawFrameGetsTheMachineReply() throws EMException {
		// A hand-built request frame ending in the fixed arguments, mode 1 and DATA's length. The
		// reply's first 13 bytes must match exactly and the rest must equal the ciphertext from
		// crypt.
		byte[] frame = { 0, 42, 0x5A, (byte) 0xB0, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, 9, B, TYPE, VER, IDX, 1, 0, 0, 0,
				0, 0, 0, 16 };
		byte[] reply = engine.sent_Raw_Data(concat(frame, DATA));
		assertArrayEquals(new byte[] { 0, 27, 0x5A, (byte) 0xB1, 9, 9, 9, 9, 9, 9, 9, 9, 0 }, Arrays.copyOf(reply, 13));
		assertArrayEquals(crypt((byte) 1, TYPE, DATA), Arrays.copyOfRange(reply, 13, reply.length));
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	@Test
	public void noMachineListening() throws Exception {
		// With nothing on the freed port, initEngine still succeeds and the first call fails with
		// -1.
		ServerSocket free = new ServerSocket(0);
		free.close();
		Engine dead = EngineFactory.initEngine("SJY49", "127.0.0.1", free.getLocalPort(), "user", "password");
		try {
			dead.m_generalEncAndDec(B, TYPE, VER, IDX, (byte) 1, (byte) 0, (byte) 0, (byte) 0, SEED, NONE, DATA);
			fail();
		} catch (EMException e) {
			assertEquals(-1, e.getErrorCode());
		}
	}
}

package com.zentafen.otaHsm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import branolix.emengine.EMException;
import branolix.emengine.ErrorCode;
import hsm.Sjy49StandIn;

public class EngineImpTest {
	private static final byte[] DIV = new byte[16];
	private static final byte[] SEED = new byte[4];
	private static final byte[] DATA = "EngineImp data".getBytes();
	private static EngineAPI api;

	@BeforeClass
	public static void connect() throws Exception {
		System.setProperty("hsm.ip", "127.0.0.1");
		System.setProperty("hsm.port", "" + Sjy49StandIn.start(0).getLocalPort());
		api = new EngineImp("203.0.113.10", 6000);
	}

	@Test
	public void encryptFillsCipherAndLength() throws Exception {
		int[] CipherLen = new int[1];
		byte[] Cipher = new byte[32];
		assertEquals(0, api.Encrypt((byte) 0x20, (byte) 1, (byte) 0, (byte) 1, (byte) 0, (byte) 0, 16, 2, DIV,
				DATA.length, DATA, SEED, CipherLen, Cipher));
		// The 14 data bytes are zero-padded to a multiple of 8, so 16 cipher bytes come back.
		assertEquals(16, CipherLen[0]);
		byte[] Plain = new byte[32];
		api.Encrypt((byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, 16, 2, DIV, 16, Cipher, SEED,
				CipherLen, Plain);
		// Decryption returns the 14 data bytes plus two zero pad bytes, which matches copyOf(DATA,
		// 16).
		assertArrayEquals(Arrays.copyOf(DATA, 16), Arrays.copyOf(Plain, 16));
	}

	@Test
	public void createSubAppSplitsCipherAndMac() throws Exception {
		int[] CipherLen = new int[1];
		byte[] Cipher = new byte[40];
		byte[] MAC = new byte[4];
		byte[] v = new byte[4];
		api.CreateSubApp((byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 1, (byte) 0x82,
				(byte) 0, 9, DATA, new byte[8], v, new byte[6], new byte[20], v, SEED, v, 4, v, v, CipherLen, Cipher, MAC);
		// A length of 9 is zero-padded to 16, the next multiple of 8.
		assertEquals(16, CipherLen[0]);
		byte[] Expected = new byte[4];
		api.CaluInsMAC((byte) 0x20, (byte) 1, (byte) 0, 0, 0, DIV, 16, Cipher, SEED, v, 4, Expected);
		// The MAC that CreateSubApp returns must equal an instruction MAC computed separately over
		// the same 16 cipher bytes.
		assertArrayEquals(Expected, MAC);
	}

	@Test
	public void verifyMacAcceptsTheOtaMac() throws Exception {
		byte[] MAC = new byte[4];
		api.CaluOTAMAC((byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, 16, 2, DIV, DATA.length, DATA, SEED, 4, MAC);
		assertEquals(0, api.VerifyMAC((byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, 16, 2, DIV, DATA.length,
				DATA, SEED, 4, MAC));
		// Changing one bit of the last MAC byte must make verification fail.
		MAC[3] ^= 1;
		try {
			api.VerifyMAC((byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, 16, 2, DIV, DATA.length, DATA, SEED, 4, MAC);
			fail();
		} catch (EMException e) {
			assertEquals(-1, e.getErrorCode());
		}
		try {
			// The overload without arguments is expected to be refused as not supported, not to be
			// computed.
			api.CaluInsMAC();
			fail();
		} catch (EMException e) {
			assertEquals(ErrorCode.KM_EM_NOT_SUPPORTED, e.getErrorCode());
		}
	}
}

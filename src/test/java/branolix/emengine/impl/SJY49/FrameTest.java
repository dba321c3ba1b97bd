/*
 * Checks two framing rules for SJY49 messages. Response decoders must read the payload from the
 * start index they are given. Three command builders must produce identical bytes whether the seed
 * is four bytes or null, with the other arguments as shown.
 */
package branolix.emengine.impl.SJY49;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class FrameTest {
	private static final byte[] PAYLOAD = { (byte) 0xAA, (byte) 0xBB };
	private static final byte[] DATA = "0123456789ABCDEF".getBytes();

	/** The frame placed after three bytes of something else in a larger receive buffer. */
	private static byte[] at3(int... frame) {
		// Three leading filler bytes of 7 make any decoder that ignores the offset read the wrong
		// bytes.
		byte[] buf = new byte[3 + frame.length];
		buf[0] = buf[1] = buf[2] = 7;
		for (int i = 0; i < frame.length; i++)
			buf[3 + i] = (byte) frame[i];
		return buf;
	}

	@Test
	public void decodeTakesThePayloadFromTheGivenIndex() throws Exception {
		SymmetricKeyEncResp lmk = new SymmetricKeyEncResp();
		// Start index 3 and length 15 cover just the frame, whose last two bytes are the payload
		// the decoder must return.
		lmk.decode(at3(0x49, 0xC3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0xAA, 0xBB), 3, 15);
		assertArrayEquals(PAYLOAD, lmk.getSymmetricKeyEnc());

		KeyCalcResp issue = new KeyCalcResp();
		issue.decode(at3(0xB1, 0, 0, 2, 0xAA, 0xBB), 3, 6);
		assertArrayEquals(PAYLOAD, issue.getKeyCalc());

		M_GeneralMACResp mobile = new M_GeneralMACResp();
		mobile.decode(at3('Z', 0xB3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0xAA, 0xBB), 3, 13);
		assertArrayEquals(PAYLOAD, mobile.getKeyCalc());
	}

	@Test
	public void seedAtLevelZeroIsSentAsNoSeed() {
		byte[] mac = { 4 }, random = new byte[8], seed = { 1, 2, 3, 4 };
		// Each pair differs only in the seed, null against {1, 2, 3, 4}; equal encodings mean the
		// seed is left out of the frame.
		assertArrayEquals(new M_GeneralMACCmd((byte) 0, (byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				(byte) 0, mac, random, new byte[0], null, DATA).encodeData(),
				new M_GeneralMACCmd((byte) 0, (byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, mac,
						random, new byte[0], seed, DATA).encodeData());
		assertArrayEquals(new M_GeneralEncAndDecCmd((byte) 0, (byte) 0x20, (byte) 1, (byte) 0, (byte) 1, (byte) 0,
				(byte) 0, (byte) 0, random, null, DATA).encodeData(),
				new M_GeneralEncAndDecCmd((byte) 0, (byte) 0x20, (byte) 1, (byte) 0, (byte) 1, (byte) 0, (byte) 0,
						(byte) 0, random, seed, DATA).encodeData());
		assertArrayEquals(new M_GeneralAirMACCmd((byte) 0, (byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0,
				(byte) 0, (byte) 0, mac, random, null, DATA).encodeData(),
				new M_GeneralAirMACCmd((byte) 0, (byte) 0x20, (byte) 1, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
						(byte) 0, mac, random, seed, DATA).encodeData());
	}
}

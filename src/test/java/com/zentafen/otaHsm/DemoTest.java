package com.zentafen.otaHsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.BeforeClass;
import org.junit.Test;

import hsm.Sjy49StandIn;

public class DemoTest {

	@BeforeClass
	public static void pointAtTheStandIn() throws Exception {
		System.setProperty("hsm.ip", "127.0.0.1");
		// Port 0 lets the system choose a free port, so parallel builds do not clash over a fixed
		// one.
		System.setProperty("hsm.port", "" + Sjy49StandIn.start(0).getLocalPort());
	}

	/** The lines the program prints, and nothing on the error stream. */
	private static String[] run(Runnable program) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream stdout = System.out, stderr = System.err;
		System.setOut(new PrintStream(out));
		System.setErr(new PrintStream(err));
		try {
			program.run();
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		assertEquals("", err.toString());
		// String.split drops trailing empty strings, so output ending in a newline yields exactly
		// one entry per printed line.
		return out.toString().split("\n");
	}

	@Test
	public void socketDemoPrintsTheCipher() throws Exception {
		String[] lines = run(() -> {
			try {
				SocketDemo.main(new String[0]);
			} catch (Exception e) {
				// Runnable cannot throw checked exceptions, so main's exceptions are wrapped to
				// still fail the test.
				throw new IllegalStateException(e);
			}
		});
		assertEquals("8", lines[0]);
		assertTrue(lines[1].matches("密文:[0-9A-F]{32}"));
	}

	@Test
	public void createOnlineEncryptsAllTheSubApplicationData() {
		assertEquals("32", run(() -> new SocketDemo().testCreateOnline())[0]);
	}

	@Test
	public void mobileDemoRunsUpdateInfo() {
		String[] lines = run(() -> MobileDemo.main(new String[0]));
		assertEquals("8", lines[0]);
		assertEquals(3, lines.length);
	}
}

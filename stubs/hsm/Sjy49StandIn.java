/* Stand-in for the SJY49 cipher machine (a device these machines lack; it is not rebuilt). It
 * answers the frames that SJY49Engine sends, computing each answer from the request with 3DES. */
package hsm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Sjy49StandIn {
	private static final byte[] LMK = { 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF,
			(byte) 0xFE, (byte) 0xDC, (byte) 0xBA, (byte) 0x98, 0x76, 0x54, 0x32, 0x10 };

	/** Keys stored by command 5AD0, by key type, version and index. */
	private static final Map<String, byte[]> keys = new ConcurrentHashMap<String, byte[]>();

	/** Refusal with the machine's error byte. */
	static class Refused extends Exception {
		private static final long serialVersionUID = 1L;
		final int code;

		Refused(int code) {
			this.code = code;
		}
	}

	public static void main(String[] args) throws Exception {
		ServerSocket server = start(args.length > 0 ? Integer.parseInt(args[0]) : 6000);
		System.out.println("SJY49 stand-in listening on 127.0.0.1:" + server.getLocalPort());
		Thread.sleep(Long.MAX_VALUE);
	}

	/** Listens on 127.0.0.1 (port 0 takes a free one) and serves each connection in its own thread. */
	public static ServerSocket start(int port) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread(() -> {
			while (true) {
				try {
					final Socket socket = server.accept();
					Thread worker = new Thread(() -> serve(socket));
					worker.setDaemon(true);
					worker.start();
				} catch (IOException e) {
					return;
				}
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		return server;
	}

	private static void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			OutputStream out = s.getOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				if (buf[0] == 0x56) {
					out.write(answerIssue(Arrays.copyOf(buf, n)));
					continue;
				}
				while (n < 2 || n < 2 + u16(buf, 0)) {
					int r = in.read(buf, n, buf.length - n);
					if (r < 0)
						return;
					n += r;
				}
				out.write(answerFrame(Arrays.copyOf(buf, 2 + u16(buf, 0))));
			}
		} catch (IOException e) {
		}
	}

	/** Issue frame: code, body. Answer: code[1]+1, error byte, payload. */
	static byte[] answerIssue(byte[] frame) {
		byte[] body = Arrays.copyOfRange(frame, 2, frame.length);
		return concat(new byte[] { (byte) (frame[1] + 1) }, reply(frame[0], frame[1], body));
	}

	/** Length, code, 12 header bytes, body. Answer: length, code, 8 header bytes, error, payload. */
	static byte[] answerFrame(byte[] frame) {
		byte[] ans = concat(new byte[12], reply(frame[2], frame[3], Arrays.copyOfRange(frame, 16, frame.length)));
		ans[0] = (byte) ((ans.length - 2) >> 8);
		ans[1] = (byte) (ans.length - 2);
		ans[2] = frame[2];
		ans[3] = (byte) (frame[3] + 1);
		System.arraycopy(frame, 4, ans, 4, 8);
		return ans;
	}

	/** Error byte followed by the payload; an error has no payload. */
	private static byte[] reply(byte code0, byte code1, byte[] body) {
		try {
			return concat(new byte[1], execute(new byte[] { code0, code1 }, body));
		} catch (Refused r) {
			return new byte[] { (byte) r.code };
		} catch (RuntimeException e) {
			return new byte[] { 1 };
		}
	}

	static byte[] execute(byte[] code, byte[] b) throws Refused {
		int end = b.length;
		switch (u16(code, 0)) {
		case 0x49C2: {
			if (b[0] != 0)
				throw new Refused(1);
			byte[] c = des(Cipher.ENCRYPT_MODE, LMK, Arrays.copyOfRange(b, 4, 4 + u16(b, 2)));
			return concat(new byte[] { (byte) (c.length >> 8), (byte) c.length }, c);
		}
		case 0x5614: {
			byte[] c = des(Cipher.ENCRYPT_MODE, LMK, key(b, 1));
			return concat(mac(LMK, c, 4), c);
		}
		case 0x56B0: {
			int off = 6;
			if (!dataFollows(b, off))
				off += 1 + (b[off] & 0xFF);
			if (!dataFollows(b, off))
				off += 8;
			byte[] data = Arrays.copyOfRange(b, off + 3, end);
			byte[] r = b[off] == 2 ? mac(key(b, 1), data, 8)
					: des(b[off] == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key(b, 1), data);
			return concat(new byte[] { (byte) (r.length >> 8), (byte) r.length }, r);
		}
		case 0x5AB0:
		case 0x5AA0: {
			if (b[4] != 0 && b[4] != 1)
				throw new Refused(1);
			return des(b[4] == 1 ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key(b, 1),
					Arrays.copyOfRange(b, end - u16(b, 10), end));
		}
		case 0x5AB2:
		case 0x5AB4:
			return mac(key(b, 1), Arrays.copyOfRange(b, end - u16(b, 10), end), b[12]);
		case 0x5AA4:
			return mac(key(b, 1), Arrays.copyOfRange(b, end - u16(b, 10), end), u16(b, 12));
		case 0x5ABC:
			return mac(key(b, 1), Arrays.copyOfRange(b, end - u16(b, 12), end), 8);
		case 0x5AB6: {
			int dataAt = end - u16(b, 10);
			int macAt = dataAt - u16(b, 8) - b[12];
			byte[] given = Arrays.copyOfRange(b, macAt, macAt + b[12]);
			if (!Arrays.equals(given, mac(key(b, 1), Arrays.copyOfRange(b, dataAt, end), b[12])))
				throw new Refused(0xFF);
			return new byte[0];
		}
		case 0x5AC0:
			return sealed(key(b, 1), key(b, 4), b[17]);
		case 0x5AC2:
			return sealed(key(b, 1), Arrays.copyOfRange(b, end - u16(b, 7), end), b[9]);
		case 0x5AC4:
			return sealed(key(b, 1), before(b, u16(b, 10), u16(b, 13)), b[12]);
		case 0x5AC6:
			return sealed(key(b, 1), Arrays.copyOfRange(b, end - u16(b, 10), end), b[12]);
		case 0x5AC8:
		case 0x5ACC:
			return sealed(key(b, 1), before(b, u16(b, 9), u16(b, 12)), b[11]);
		case 0x5ACA:
			return lengthByte(sealed(key(b, 1), before(b, u16(b, 14), u16(b, 17)), b[16]));
		case 0x5AB8:
			return sealed(key(b, 1), before(b, u16(b, 20), u16(b, 23)), b[22]);
		case 0x5AA8:
			return lengthByte(sealed(key(b, 1), before(b, u16(b, 20), u16(b, 23)), b[22]));
		case 0x5AAA:
			return des(Cipher.ENCRYPT_MODE, LMK, key(b, 1));
		case 0x5AA6: {
			int keyAt = 8 + u16(b, 2);
			byte[] k = des(Cipher.DECRYPT_MODE, LMK, Arrays.copyOfRange(b, keyAt, keyAt + u16(b, 4)));
			byte[] dat = u16(b, 6) == 0 ? new byte[8] : Arrays.copyOfRange(b, end - u16(b, 6), end);
			return Arrays.copyOf(des(Cipher.ENCRYPT_MODE, k, dat), 4);
		}
		case 0x5AD0: {
			if (end - 4 != 16)
				throw new Refused(8);
			byte[] k = Arrays.copyOfRange(b, 4, end);
			keys.put(selector(b, 1), k);
			return Arrays.copyOf(des(Cipher.ENCRYPT_MODE, k, new byte[8]), 4);
		}
		default:
			throw new Refused(2);
		}
	}

	/** One byte, the length of what follows, then the bytes. */
	private static byte[] lengthByte(byte[] r) {
		return concat(new byte[] { (byte) r.length }, r);
	}

	/** True when a calculation mode, a 2-byte length and exactly that much data start at off. */
	private static boolean dataFollows(byte[] b, int off) {
		return b.length - off - 3 == u16(b, off + 1);
	}

	/** The len bytes that stand before the last after bytes. */
	private static byte[] before(byte[] b, int len, int after) {
		return Arrays.copyOfRange(b, b.length - after - len, b.length - after);
	}

	/** E(K, X) followed by the MAC, under K, of that cipher. */
	private static byte[] sealed(byte[] k, byte[] x, int macLen) {
		byte[] c = des(Cipher.ENCRYPT_MODE, k, x);
		return concat(c, mac(k, c, macLen));
	}

	private static String selector(byte[] b, int off) {
		return b[off] + "/" + b[off + 1] + "/" + b[off + 2];
	}

	/** The key of the selector (type, version, index) at off. */
	private static byte[] key(byte[] b, int off) {
		byte[] k = keys.get(selector(b, off));
		if (k == null) {
			k = new byte[16];
			for (int i = 0; i < 16; i += 4)
				System.arraycopy(b, off, k, i, 3);
		}
		return k;
	}

	/** DESede/ECB/NoPadding over the data zero-padded to a multiple of 8 bytes. */
	static byte[] des(int mode, byte[] k, byte[] data) {
		return run("DESede/ECB/NoPadding", mode, k, pad(data));
	}

	/** DESede CBC, zero IV, over the zero-padded data: the first n bytes of the last block. */
	static byte[] mac(byte[] k, byte[] data, int n) {
		byte[] c = run("DESede/CBC/NoPadding", Cipher.ENCRYPT_MODE, k, data.length == 0 ? new byte[8] : pad(data));
		return Arrays.copyOfRange(c, c.length - 8, c.length - 8 + n);
	}

	private static byte[] run(String transformation, int mode, byte[] k, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(transformation);
			SecretKeySpec spec = new SecretKeySpec(concat(k, Arrays.copyOf(k, 8)), "DESede");
			if (transformation.contains("CBC"))
				cipher.init(mode, spec, new IvParameterSpec(new byte[8]));
			else
				cipher.init(mode, spec);
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] pad(byte[] data) {
		return Arrays.copyOf(data, (data.length + 7) / 8 * 8);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	private static int u16(byte[] b, int off) {
		return (b[off] & 0xFF) << 8 | (b[off + 1] & 0xFF);
	}
}

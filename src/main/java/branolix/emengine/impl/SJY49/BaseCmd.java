/*
 * Base for commands framed as a two-byte code, an eight-byte header and four reserved bytes,
 * followed by the subclass body. encode asks the subclass for its body through encodeData and
 * packs these parts in that order.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;
import java.util.Random;

public abstract class BaseCmd {
	public static final int MSG_HEAD_SIZE = 8;
	public static final int MAX_CMD_DATA_SIZE = 4096;
	/**
	 * Filled once per JVM with eight random uppercase letters (65 plus 0 to 25), so every command
	 * in the process carries the same header.
	 */
	public static byte[] MSG_HEAD = null;
	public static byte[] RESERVER = new byte[4];
	static {
		MSG_HEAD = new byte[MSG_HEAD_SIZE];
		Random rand = new Random();
		for (int i = 0; i < MSG_HEAD_SIZE; i++)
			MSG_HEAD[i] = (byte) (65 + rand.nextInt(26));
	}

	public abstract byte[] getCmdCode();

	public abstract String getFunction();

	protected abstract byte[] encodeData();

	public byte[] encode() {
		byte[] data = encodeData();
		// 14 counts a 2-byte code, 8 header bytes and 4 reserved bytes, so a 10-byte body gives 24
		// bytes. A code longer than two bytes overflows the buffer.
		int packSize = 14 + data.length;
		ByteBuffer cmd = ByteBuffer.allocate(packSize);
		cmd.put(getCmdCode());
		cmd.put(MSG_HEAD);
		cmd.put(RESERVER);
                
		cmd.put(data);
		return cmd.array();
	}
}

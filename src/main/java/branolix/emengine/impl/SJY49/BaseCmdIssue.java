/*
 * Base for commands framed as only the code followed by the subclass body, with no header and no
 * length prefix.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

public abstract class BaseCmdIssue {
	public static final int MAX_CMD_DATA_SIZE = 4096;

	public abstract byte[] getCmdCode();

	public abstract String getFunction();

	protected abstract byte[] encodeData();

	public byte[] encode() {
		byte[] data = encodeData();
		// The 2 is the code length, so getCmdCode must return two bytes. A 6-byte body yields 8
		// bytes.
		int packSize = 2 + data.length;
		ByteBuffer cmd = ByteBuffer.allocate(packSize);
		cmd.put(getCmdCode());
		cmd.put(data);
		return cmd.array();
	}
}

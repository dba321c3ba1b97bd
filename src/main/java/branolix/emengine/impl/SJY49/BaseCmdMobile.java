/*
 * Base for commands that carry their own length prefix, then the code, eight and four filler bytes
 * of value 9, and the subclass body.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

public abstract class BaseCmdMobile {
	public static final int MAX_CMD_DATA_SIZE = 4096;

	public abstract byte[] getCmdCode();

	public abstract String getFunction();

	protected abstract byte[] encodeData();

	public byte[] encode() {
		byte[] data = encodeData();
		// 16 counts the 2-byte length, the 2-byte code and the 8 plus 4 filler bytes.
		int packSize = 16 + data.length; 
		ByteBuffer cmd = ByteBuffer.allocate(packSize);
		//上送电文数据长度
		int len = packSize - 2;
		// The length is big-endian and excludes its own two bytes. A 20-byte body gives 36 bytes
		// in total and a field of 34 (0x00 0x22).
		cmd.put((byte) (len >> 8 & 0xff));
		cmd.put((byte) (len & 0xff));  
		cmd.put(getCmdCode());
		cmd.put(new byte[]{9, 9, 9, 9, 9, 9, 9, 9});
		cmd.put(new byte[]{9, 9, 9, 9});    
		cmd.put(data);
		return cmd.array();
	}
}

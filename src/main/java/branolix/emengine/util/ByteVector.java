package branolix.emengine.util;

import java.nio.ByteBuffer;

/**
 * Collects the bytes of a command body in the given buffer; array() gives exactly the bytes put so
 * far.
 */
public class ByteVector {
	private ByteBuffer buffer;

	public ByteVector(ByteBuffer buffer) {
		this.buffer = buffer;
	}

	public void put(byte b) {
		buffer.put(b);
	}

	public void put(byte[] b) {
		buffer.put(b);
	}

	/**
	 * Needs an array-backed buffer. Copies position() bytes from the start, and leaves position
	 * unchanged so more puts can follow.
	 */
	public byte[] array() {
		byte[] data = new byte[buffer.position()];
		System.arraycopy(buffer.array(), buffer.arrayOffset(), data, 0, data.length);
		return data;
	}
}

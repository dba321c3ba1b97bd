/*
 * Builds the body for command 'Z', 0xD0, labelled as key import. encodeData writes four one-byte
 * selectors followed by the key bytes, in the order the constructor received them.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_ImportKeyCmd extends BaseCmdMobile {
	public static final byte[] CMDCODE = { 'Z', (byte) 0xD0 };

	private byte KeyBlk;
	private byte KeyCls;
	private byte KeyVer;
	private byte KeyIdx;
	private byte[] Key;

	public M_ImportKeyCmd(byte KeyBlk, byte KeyCls, byte KeyVer, byte KeyIdx,
			byte[] Key) {
		super();
		this.KeyBlk = KeyBlk;
		this.KeyCls = KeyCls;
		this.KeyVer = KeyVer;
		this.KeyIdx = KeyIdx;
		this.Key = Key;
	}

	@Override
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		cmdData.put(KeyBlk);
		cmdData.put(KeyCls);
		cmdData.put(KeyVer);
		cmdData.put(KeyIdx);
		// Key is appended with no length field in front of it, so its size in the body is just
		// Key.length.
		cmdData.put(Key);
		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {

		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "导入密钥";
	}

}

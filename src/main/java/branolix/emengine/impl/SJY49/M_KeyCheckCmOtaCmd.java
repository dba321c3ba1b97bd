/*
 * Builds the body for command 'Z', 0xA6, labelled as computing a key check value. The constructor
 * records the lengths of the seed, the key ciphertext and the data. encodeData writes two flag
 * bytes, the three lengths as two big-endian bytes each, then the three arrays in that same order.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_KeyCheckCmOtaCmd extends BaseCmdMobile {
	public static final byte[] CMDCODE = { 'Z', (byte) 0xA6 };

	private byte CalFlg;		// 计算标志
	private byte DivLvl;		// 分散级数
	private int DivLen;			// 分散种子长度
	private int KeyLen;			// 密钥密文长度
	private int DatLen;			// 加密数据长度
	private byte[] Div;			// 分散种子
	private byte[] Key;			// 密钥密文
	private byte[] Dat;			// 加密数据

	public M_KeyCheckCmOtaCmd(byte CalFlg, byte DivLvl, byte[] Div, byte[] Key,
			byte[] Dat) {
		super();
		this.CalFlg = CalFlg;
		this.DivLvl = DivLvl;
		// Div, Key and Dat must all be non-null, because their lengths are read here at
		// construction.
		this.DivLen = Div.length;
		this.KeyLen = Key.length;
		this.DatLen = Dat.length;
		this.Div = Div;
		this.Key = Key;
		this.Dat = Dat;
	}

	@Override
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));

		cmdData.put(CalFlg);
		cmdData.put(DivLvl);
		// A 16-byte seed gives 0x00 0x10; only the low 16 bits of each length are written.
		cmdData.put((byte) ((DivLen >> 8) & 0xff));
		cmdData.put((byte) (DivLen & 0xff));
		cmdData.put((byte) ((KeyLen >> 8) & 0xff));
		cmdData.put((byte) (KeyLen & 0xff));
		cmdData.put((byte) ((DatLen >> 8) & 0xff));
		cmdData.put((byte) (DatLen & 0xff));
		
		// A part of length zero leaves only its two zero length bytes in the body.
		if (DivLen > 0)
			cmdData.put(Div);
		if (KeyLen > 0)
			cmdData.put(Key);
		if (DatLen > 0)
			cmdData.put(Dat);

		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {
		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "计算密钥校验值";
	}
}

/*
 * Builds the body for command 'Z', 0xAA, labelled as key export for an OTA platform. The body is
 * six one-byte fields, a two-byte big-endian seed length and the seed. encodeData writes it from
 * values the constructor stores.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_KeyExportCmOtaCmd extends BaseCmdMobile {
	public static final byte[] CMDCODE = { 'Z', (byte) 0xAA };

	private byte Key_Blk;								// 密钥区
	private byte Key_Cls;								// 密钥类别
	private byte Key_Ver;								// 密钥版本
	private byte Key_Idx;								// 密钥索引
	private byte Cal_Flg; 								// 计算标志
	private byte Div_Lvl;							    // 分散级别
	private int Div_Len;								// 分散种子长度
	private byte[] Div_Seed;						    // 分散种子	
	
	public M_KeyExportCmOtaCmd(byte Key_Blk, byte Key_Cls, byte Key_Ver,
			byte Key_Idx, byte Cal_Flg, byte Div_Lvl, int Div_Len, byte[] Div_Seed) {
		super();
		this.Key_Blk = Key_Blk;
		this.Key_Cls = Key_Cls;
		this.Key_Ver = Key_Ver;
		this.Key_Idx = Key_Idx;
		this.Cal_Flg = Cal_Flg;
		this.Div_Lvl = Div_Lvl;
		// Div_Len is taken as given rather than from Div_Seed.length, so the caller keeps the two
		// equal.
		this.Div_Len = Div_Len;
		this.Div_Seed = Div_Seed;
	}

	@Override
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		cmdData.put(Key_Blk);
		cmdData.put(Key_Cls);
		cmdData.put(Key_Ver);
		cmdData.put(Key_Idx);
		cmdData.put(Cal_Flg);
		cmdData.put(Div_Lvl);
		cmdData.put((byte) ((Div_Len >> 8) & 0xFF));
		cmdData.put((byte) (Div_Len & 0xFF));
		
		// With Div_Len 0 the seed is skipped, so Div_Seed may then be null. Div_Len 8 gives the
		// length bytes 0x00 0x08.
		if (Div_Len > 0)
			cmdData.put(Div_Seed);

		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {
		return CMDCODE;
	}
	
	@Override
	public String getFunction() {
		return "密钥导出(移动手机支付OTA平台)";
	} 
}

/*
 * Lays out the request data area sent with CMDCODE: ten single-byte parameters, three two-byte
 * lengths, the initial vector, and then the seed, diversification and data blocks. The constructor
 * only stores values, and encodeData reads them all in one pass.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_GeneralCMAC211Cmd extends BaseCmdMobile
{
	public static final byte[] CMDCODE = { 'Z', (byte) 0xBC };

	private byte KeyBlk;//密钥区域
	private byte KeyCls;//密钥类型
	private byte KeyVer;//密钥版本
	private byte KeyIdx;//密钥索引
	private byte CalcFlagA;//计算标志A
	private byte CalcFlagB;//计算标志B
	private byte CalcFlagC;//计算标志C
	private byte AlgFlag;//算法标志
	private byte PadFlag;//数据填补标志
	private byte DivLvl;//离散等级
	/**
	 * DivLen, DatLen and SenLen are sent as given, and nothing checks them against the sizes of
	 * Div, Dat and Sen.
	 */
	private int DivLen;//离散值长度
	private int DatLen;//数据长度
	private int SenLen;//种子长度
	private byte[] ICV;//初始化向量
	private byte[] Sen;//种子
	private byte[] Div;//离散值
	private byte[] Dat;//数据

	public M_GeneralCMAC211Cmd(byte KeyBlk, byte KeyCls, byte KeyVer,
			byte KeyIdx, byte CalcFlagA, byte CalcFlagB, byte CalcFlagC,
			byte AlgFlag, byte PadFlag, byte DivLvl, int DivLen, int DatLen,
			int SenLen, byte[] ICV, byte[] Sen, byte[] Div, byte[] Dat)
	{

		this.KeyBlk = KeyBlk;
		this.KeyCls = KeyCls;
		this.KeyVer = KeyVer;
		this.KeyIdx = KeyIdx;
		this.CalcFlagA = CalcFlagA;
		this.CalcFlagB = CalcFlagB;
		this.CalcFlagC = CalcFlagC;
		this.AlgFlag = AlgFlag;
		this.PadFlag = PadFlag;
		this.DivLvl = DivLvl;
		this.DivLen = DivLen;
		this.DatLen = DatLen;
		this.SenLen = SenLen;
		this.ICV = ICV;
		this.Sen = Sen;
		this.Div = Div;
		this.Dat = Dat;
	}

	//命令编码

	protected byte[] encodeData()
	{
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));//申请4kb空间
		//编码命令中的所有参数
		cmdData.put(KeyBlk);
		cmdData.put(KeyCls);
		cmdData.put(KeyVer);
		cmdData.put(KeyIdx);
		cmdData.put(CalcFlagA);
		cmdData.put(CalcFlagB);
		cmdData.put(CalcFlagC);
		cmdData.put(AlgFlag);
		cmdData.put(PadFlag);
		cmdData.put(DivLvl);
		// Lengths go out high byte first and keep only 16 bits: a DivLen of 300 becomes 01 2C,
		// while 70000 (0x11170) would become 11 70.
		cmdData.put((byte) ((DivLen >> 8) & 0xFF));
		cmdData.put((byte) (DivLen & 0xFF));
		cmdData.put((byte) ((DatLen >> 8) & 0xFF));
		cmdData.put((byte) (DatLen & 0xFF));
		cmdData.put((byte) ((SenLen >> 8) & 0xFF));
		cmdData.put((byte) (SenLen & 0xFF));
		// ICV has no length field and is written unconditionally, so its size is not announced in
		// the data area.
		cmdData.put(ICV);
        // Blocks follow in the order seed, diversification, data, which differs from the Div, Dat,
        // Sen order of the length fields; a length of 0 or less skips its block even when an array
        // was passed.
        if(SenLen>0) {
            cmdData.put(Sen);
        }
        if(DivLen>0) {
            cmdData.put(Div);
        }
        if(DatLen>0) {
            cmdData.put(Dat);
        }

		return cmdData.array();
	}
	/**
	 * 返回命令编码
	 */
	public byte[] getCmdCode()
	{
		return CMDCODE;
	}
	/**
	 * 返回命令的中文名称
	 */
	public String getFunction()
	{
		return "通用CMAC(GP标准2.1.1)";
	}
}

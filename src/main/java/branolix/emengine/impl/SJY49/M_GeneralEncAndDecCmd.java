/*
 * Builds the request data area for CMDCODE: eight flag bytes, two-byte lengths for the seed and
 * the data, then random_gene, the seed when a diversification level is set, and the data. The
 * constructor only stores arguments, and encodeData reads them once.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_GeneralEncAndDecCmd extends BaseCmdMobile
{
	public static final byte[] CMDCODE = new byte[] { (byte)90, (byte)176 };// 5AB0
	//命令参数
	private byte Key_Block;//密钥区域
	private byte Key_Type;//密钥类型
	private byte Key_Ver;//密钥版本
	private byte Key_Index;//密钥索引
	private byte Calc_Marks;//计算标志
	private byte Algorithm_Marks;//计算算法
	private byte Filled_Marks;//填充标志
	private byte Decentralized_Level;//预先存储密钥离散次数
	/**
	 * random_gene is written raw with no length field, so its size is not announced in the data
	 * area.
	 */
	private byte[] random_gene;//伪随机数发生器
	private byte[] Div_Seed;//离散填充
	private byte[] Data;//待加密的数据
	
	public M_GeneralEncAndDecCmd(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Calc_Marks, byte Algorithm_Marks,
			byte Filled_Marks, byte Decentralized_Level, byte[] random_gene,
			byte[] Div_Seed, byte[] Data)
	{
		this.Key_Block = Key_Block;
		this.Key_Type = Key_Type;
		this.Key_Ver = Key_Ver;
		this.Key_Index = Key_Index;
		this.Calc_Marks = Calc_Marks;
		this.Algorithm_Marks = Algorithm_Marks;
		this.Filled_Marks = Filled_Marks;
		this.Decentralized_Level = Decentralized_Level;
		this.random_gene = random_gene;
		this.Div_Seed = Div_Seed;
		this.Data = Data;
	}
	//命令参数编码
	protected byte[] encodeData()
	{
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		//编码命令中的所有参数
		int length;
		// A null Div_Seed is sent with a length of 0, as is any seed at Decentralized_Level 0: its
		// bytes are appended only when Decentralized_Level is nonzero.
		if(Div_Seed == null || Decentralized_Level == 0){
			length = 0;
		}else{
			length = Div_Seed.length;
		}
		cmdData.put(Key_Block);
		cmdData.put(Key_Type);
		cmdData.put(Key_Ver);
		cmdData.put(Key_Index);
		cmdData.put(Calc_Marks);
		cmdData.put(Algorithm_Marks);
		cmdData.put(Filled_Marks);
		cmdData.put(Decentralized_Level);
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));		
		// Data must not be null, since its length is read directly; 16 bytes of Data give 00 10.
		length = Data.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));		
		cmdData.put(random_gene);
		if(Decentralized_Level != 0){
			cmdData.put(Div_Seed);
		}
		// Data is always appended, after the optional seed.
		cmdData.put(Data);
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
		return "通用加密/解密";
	}
}

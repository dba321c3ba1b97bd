/*
 * Builds the request data area for CMDCODE: eight flag bytes, three two-byte lengths for Div_Seed,
 * Data and random_gene, then the non-empty blocks. Unlike M_GeneralEncAndDecCmd, each length comes
 * from its array with null counted as 0, and Decentralized_Level does not decide whether Div_Seed
 * is sent. random_gene also gets a length field here.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

//通用加密/解密扩展0x5AA0
public class M_GeneralEncAndDecExCmd extends BaseCmdMobile
{
	public static final byte[] CMDCODE = new byte[] { (byte)90, (byte)160 };// 5AA0
	//命令参数
	private byte Key_Block;//密钥区域
	private byte Key_Type;//密钥类型
	private byte Key_Ver;//密钥版本
	private byte Key_Index;//密钥索引
	private byte Calc_Marks;//计算标志
	private byte Algorithm_Marks;//计算算法
	private byte Filled_Marks;//填充标志
	private byte Decentralized_Level;//预先存储密钥离散次数
	private byte[] random_gene;//伪随机数发生器
	private byte[] Div_Seed;//离散种子
	private byte[] Data;//待加密的数据
	
	public M_GeneralEncAndDecExCmd(byte Key_Block, byte Key_Type, byte Key_Ver,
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
		int DivLen=0x00;
		int DatLen=0x00;
		int SenLen=0x00;
		if(Div_Seed != null){
			DivLen = Div_Seed.length;
		}
		if(Data != null){
			DatLen = Data.length;
		}
		if(random_gene != null){
			SenLen = random_gene.length;
		}
		cmdData.put(Key_Block);
		cmdData.put(Key_Type);
		cmdData.put(Key_Ver);
		cmdData.put(Key_Index);
		cmdData.put(Calc_Marks);
		cmdData.put(Algorithm_Marks);
		cmdData.put(Filled_Marks);
		cmdData.put(Decentralized_Level);
		
		cmdData.put((byte) ((DivLen >> 8) & 0xFF));
		cmdData.put((byte) (DivLen & 0xFF));		
		cmdData.put((byte) ((DatLen >> 8) & 0xFF));
		cmdData.put((byte) (DatLen & 0xFF));		
		cmdData.put((byte) ((SenLen >> 8) & 0xFF));
		cmdData.put((byte) (SenLen & 0xFF));
		
      // Blocks go out as random_gene, seed, data, while the length fields above run seed, data,
      // random_gene, the same arrangement as M_GeneralCMAC211Cmd.
      if(SenLen>0){
    	  cmdData.put(random_gene);
      }
      if(DivLen>0){
    	  cmdData.put(Div_Seed);
      }
      if(DatLen>0){	  
    	  cmdData.put(Data);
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
		return "通用加密/解密";
	}
}

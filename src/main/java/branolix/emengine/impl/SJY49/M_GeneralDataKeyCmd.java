/*
 * Builds the request data area for CMDCODE from twelve single-byte parameters and a set of byte
 * arrays. encodeData writes the twelve flags, then two-byte big-endian length fields, then the
 * arrays themselves. A block's bytes are appended only under the same condition that made its
 * length nonzero, so each length field matches what follows. The two diversification levels decide
 * whether the two seeds are sent at all.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_GeneralDataKeyCmd extends BaseCmdMobile
{
	public static final byte[] CMDCODE = new byte[] { (byte)90, (byte)184 };// 5AB8
	//命令参数
	private byte Key_Block;//密钥区域
	private byte Key_Type;//密钥类型
	private byte Key_Ver;//密钥版本
	private byte Key_Index;//密钥索引
	private byte Key_Decentralized_Level;//预先存储密钥离散次数
	/**
	 * BeEx_Decentralized_Level controls BeEx_Div_Seed in encodeData the way
	 * Key_Decentralized_Level controls Div_Seed, and both are also sent as flag bytes.
	 */
	private byte BeEx_Decentralized_Level;//不预存密钥中有效字节个数
	private byte Calc_Marks;//计算标志
	private byte Filled_Marks;//填充标志
	private byte Algorithm_Marks;//计算算法
	private byte MAC_Algorithm_Marks;//MAC算法
	private byte MAC_Marks;//输入/输出格式
	private byte Decentralized_Marks;//密钥存储/离散算法
	/**
	 * MAC_Length is written raw with no length field, so its own size sets how many bytes appear
	 * between the Key_Group length and the Mapping_Data length.
	 */
	private byte[] MAC_Length;//MAC长度
	private byte[] random_gene;//伪随机数发生器
	private byte[] cipp;//填字符
	/**
	 * Input_Format_Data and Output_Format_Data must be non-null, because encodeData reads their
	 * length without a null check.
	 */
	private byte[] Input_Format_Data;//输入格式化数据
	private byte[] Output_Format_Data;//输出格式化数据
	private byte[] Div_Seed;//离散填充
	private byte[] BeEx_Div_Seed;//离散种子
	private byte[] Prefix_Data;//前缀数据
	private byte[] Suffix_data;//后缀数据
	private byte[] Key_Group;//密钥组
	private byte[] Mapping_Data;//映射数据

	public M_GeneralDataKeyCmd(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Level,
			byte BeEx_Decentralized_Level, byte Calc_Marks,
			byte Filled_Marks, byte Algorithm_Marks,
			byte MAC_Algorithm_Marks, byte MAC_Marks,
			byte Decentralized_Marks, byte[] MAC_Length,
			byte[] random_gene, byte[] cipp,
			byte[] Input_Format_Data, byte[] Output_Format_Data,
			byte[] Div_Seed, byte[] BeEx_Div_Seed, byte[] Prefix_Data,
			byte[] Suffix_data, byte[] Key_Group, byte[] Mapping_Data)
	{
		this.Key_Block = Key_Block;
		this.Key_Type = Key_Type;
		this.Key_Ver = Key_Ver;
		this.Key_Index = Key_Index;
		this.Key_Decentralized_Level = Key_Decentralized_Level;
		this.BeEx_Decentralized_Level = BeEx_Decentralized_Level;
		this.Calc_Marks = Calc_Marks;
		this.Filled_Marks = Filled_Marks;
		this.Algorithm_Marks = Algorithm_Marks;
		this.MAC_Algorithm_Marks = MAC_Algorithm_Marks;
		this.MAC_Marks = MAC_Marks;
		this.Decentralized_Marks = Decentralized_Marks;
		this.MAC_Length = MAC_Length;
		this.random_gene = random_gene;
		this.cipp = cipp;
		this.Input_Format_Data = Input_Format_Data;
		this.Output_Format_Data = Output_Format_Data;
		this.Div_Seed = Div_Seed;
		this.BeEx_Div_Seed = BeEx_Div_Seed;
		this.Prefix_Data = Prefix_Data;
		this.Suffix_data = Suffix_data;
		this.Key_Group = Key_Group;
		this.Mapping_Data = Mapping_Data;
	}
	/**
	 * 命令参数编码
	 */
	protected byte[] encodeData()
	{
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		//编码命令中的所有参数
		int length = 0;
		
		cmdData.put(Key_Block);
		cmdData.put(Key_Type);
		cmdData.put(Key_Ver);
		cmdData.put(Key_Index);
		cmdData.put(Key_Decentralized_Level);
		cmdData.put(BeEx_Decentralized_Level);
		cmdData.put(Calc_Marks);
		cmdData.put(Filled_Marks);
		cmdData.put(Algorithm_Marks);
		cmdData.put(MAC_Algorithm_Marks);
		cmdData.put(MAC_Marks);
		cmdData.put(Decentralized_Marks);
		
		// A null array, or a seed whose level is 0, is sent as a 00 00 length field. The null rule
		// holds for the following four fields and for Mapping_Data.
		if(Div_Seed == null || Key_Decentralized_Level == 0){
			length = 0;
		}else{
			length = Div_Seed.length;//密钥离散填充数据字节数
		}
		// The high byte goes first and then the low byte, so a 300-byte Div_Seed gives 01 2C.
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		if(BeEx_Div_Seed == null || BeEx_Decentralized_Level == 0){
			length = 0;
		}else{
			length = BeEx_Div_Seed.length;//离散种子字节数
		}
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		if(Prefix_Data == null){
			length =0;
		}else{
			length = Prefix_Data.length;//前缀数据
		}
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		if(Suffix_data==null){
			length = 0;
		}else{
			length = Suffix_data.length;//后缀数据
		}
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		if(Key_Group == null){
			length = 0;
		}else{
			length = Key_Group.length;//密钥组数据
		}
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		// Because MAC_Length sits here, Mapping_Data's length field is not grouped with the other
		// five.
		cmdData.put(MAC_Length);
		if(Mapping_Data==null){
			length = 0;
		}else{
			length = Mapping_Data.length;//映射数据
		}
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		// The input and output lengths are taken directly from the arrays, and no level or flag
		// decides them.
		length = Input_Format_Data.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		length = Output_Format_Data.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		// random_gene and cipp carry no length fields and are written whole, ahead of the
		// formatted input and output.
		cmdData.put(random_gene);
		cmdData.put(cipp);
		cmdData.put(Input_Format_Data);
		cmdData.put(Output_Format_Data);
		// The diversification seed is written only when Key_Decentralized_Level is nonzero, as
		// its length field above says. A nonzero level with a null Div_Seed passes null to put.
		if(Key_Decentralized_Level !=0 ){
			cmdData.put(Div_Seed);
		}
		// As with Div_Seed, BeEx_Div_Seed is appended only for a nonzero BeEx_Decentralized_Level,
		// which matches its length field.
		if(BeEx_Decentralized_Level !=0){
			cmdData.put(BeEx_Div_Seed);
		}
		// The null-and-empty test matches the zero length field: a 3-byte Prefix_Data gives 00 03
		// above and its 3 bytes here, while an empty or null one gives 00 00 and nothing.
		if(Prefix_Data != null && Prefix_Data.length > 0){
			cmdData.put(Prefix_Data);
		}
		if(Suffix_data != null && Suffix_data.length > 0){
			cmdData.put(Suffix_data);
		}
		if(Key_Group != null && Key_Group.length > 0){
			cmdData.put(Key_Group);
		}
		if(Mapping_Data != null && Mapping_Data.length > 0){
			cmdData.put(Mapping_Data);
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
		return "通用数据/密钥导出";
	}
}

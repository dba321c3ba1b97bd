/*
 * Builds the request body for command 'Z', 0xB6, labelled as a general MAC check. The constructor
 * only stores its arguments. encodeData later writes them in a fixed order: eight one-byte fields,
 * two big-endian length fields, then the byte arrays. getCmdCode and getFunction supply the code
 * and the label.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_GeneralMACVerifyCmd extends BaseCmdMobile {
	public static final byte[] CMDCODE = { 'Z', (byte) 0xB6 };

	private byte Key_Block;				//密钥区				1Byte
	private byte Key_Type;				//密钥类型			1Byte		 （0,1,2,3）TDES ，SM4，SCB2，ZUC密钥类型
	private byte Key_Ver;				//密钥版本			1Byte
	private byte Key_Index;				//密钥索引			1Byte
	private byte Calc_Marks;			//计算标志			1Byte		 （0：本地计算，1：远程计算）
	private byte Algorithm_Marks;		//算法标志			1Byte		 （0：国密，1：国际）
	private byte Filled_Marks;			//填充方式标志		1Byte     （国密：0：填充1，1：填充2，2：不填充，国际：0：填充1，1：填充2，2：不填充）
	private byte Decentralized_Level;	//离散级别			1Byte		 （0：01;1：02;2：03;3：04;4：05;5：06;6：07;7：08;）
	private byte[] random_gene;			//随机种子			8byte
	private byte[] MAC_Length;			//MAC长度			1Byte
	private byte[] MAC;					//待校验MAC
	private byte[] Div_Seed; 			//离散种子 			Div_Len
	private byte[] Data;				//待MAC数据 		(Data_Len)Byte

	public M_GeneralMACVerifyCmd(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Calc_Marks, byte Algorithm_Marks,
			byte Filled_Marks, byte Decentralized_Level, byte[] MAC_Length,
			byte[] random_gene, byte[] MAC, byte[] Div_Seed, byte[] Data) {
		super();
		this.Key_Block = Key_Block;
		this.Key_Type = Key_Type;
		this.Key_Ver = Key_Ver;
		this.Key_Index = Key_Index;
		this.Calc_Marks = Calc_Marks;
		this.Algorithm_Marks = Algorithm_Marks;
		this.Filled_Marks = Filled_Marks;
		this.Decentralized_Level = Decentralized_Level;
		this.MAC_Length = MAC_Length;
		this.random_gene = random_gene;
		this.MAC = MAC;
		this.Div_Seed = Div_Seed;
		this.Data = Data;
	}

	@Override
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		cmdData.put(Key_Block);
		cmdData.put(Key_Type);
		cmdData.put(Key_Ver);
		cmdData.put(Key_Index);
		cmdData.put(Calc_Marks);
		cmdData.put(Algorithm_Marks);
		cmdData.put(Filled_Marks);
		cmdData.put(Decentralized_Level);

		// Div_Seed and Data must be non-null here, because their lengths are read directly. Each
		// length goes out as two bytes, high byte first, so a 16-byte seed gives 0x00 0x10 and 300
		// bytes of data give 0x01 0x2C. Only the low 16 bits of a longer length are kept.
		int length = Div_Seed.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		length = Data.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));
		cmdData.put((byte) (length & 0xFF));
		
		// MAC_Length, random_gene and MAC are written as given, with no length field in front of
		// them. Their sizes in the body come only from what the caller passes.
		cmdData.put(MAC_Length);
		cmdData.put(random_gene);
		cmdData.put(MAC);
		// The seed and the data follow in the same order as their two length fields above.
		cmdData.put(Div_Seed);
		cmdData.put(Data);

		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {

		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "通用MAC校验";
	}

}

package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

/**
 * Builds the body for command 'Z' 0xB2: eight one-byte fields, two 2-byte big-endian lengths, then
 * MAC_Length, random_gene, CIPP, Div_Seed and Data.
 */
public class M_GeneralMACCmd extends BaseCmdMobile {
	public static final byte[] CMDCODE = { 'Z', (byte) 0xB2 };

	private byte Key_Block;				// 密钥区				1Byte		 （0,1,2）内部，外部，全局密钥区
	private byte Key_Type;				// 密钥类型			1Byte		 （0,1,2,3）TDES ，SM4，SCB2，ZUC密钥类型
	private byte Key_Ver;				// 密钥版本				1Byte
	private byte Key_Index;				// 密钥索引				1Byte
	private byte Calc_Marks;			// 计算标志				1Byte		 （0：本地计算，1：远程计算）
	private byte Algorithm_Marks; 		// 算法标志				1Byte		 （0：国密，1：国际）
	private byte Filled_Marks;			// 填充方式标志		1Byte     （国密：0：填充1，1：填充2，2：不填充，国际：0：填充1，1：填充2，2：不填充）
	private byte Decentralized_Level;	// 离散级别				1Byte		 （0：01;1：02;2：03;3：04;4：05;5：06;6：07;7：08;）
	private byte[] random_gene; 		// 随机种子				8byte
	private byte[] MAC_Length; 			// MAC长度				1Byte
	private byte[] CIPP;				// CIPP数据				7
	private byte[] Div_Seed;			// 离散种子 				len
	private byte[] Data; 				// 待MAC数据 				len

	public M_GeneralMACCmd(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks,
			byte Decentralized_Level, byte[] MAC_Length, byte[] random_gene,
			byte[] CIPP, byte[] Div_Seed, byte[] Data) {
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
		this.CIPP = CIPP;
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
		int length = 0;
		// A null Div_Seed, or any seed at Decentralized_Level 0, is encoded as length 0.
		if(Div_Seed == null || Decentralized_Level == 0x00) {
			length = 0;
		}else {
			length = Div_Seed.length;
		}
		// High byte first: a 300-byte seed gives 0x01 0x2C. Lengths above 65535 lose their upper
		// bits.
		cmdData.put((byte) ((length >> 8) & 0xFF));// Div_Seed长度为2Byte
		cmdData.put((byte) (length & 0xFF));
		if(Data == null) {
			length = 0;
		}else {
			length = Data.length;
		}
		cmdData.put((byte) ((length >> 8) & 0xFF));// Data长度为2Byte
		cmdData.put((byte) (length & 0xFF));
		cmdData.put(MAC_Length);
		cmdData.put(random_gene);
		cmdData.put(CIPP);
		// Div_Seed is written only when Decentralized_Level is non-zero, as its length says.
		if (Decentralized_Level != 0x00) {
			cmdData.put(Div_Seed);
		}
		cmdData.put(Data);
		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {

		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "通用指令MAC";
	}

}

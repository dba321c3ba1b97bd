package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

/**
 * 54更新子应用数据
 * 
 */
public class M_UpdateSubAppCmd extends BaseCmdMobile {

	public final static byte[] CMDCODE = { (byte) 0X5A, (byte) 0Xc6 };

	/** 密钥块号 */
	private byte Key_Block;
	/** 密钥类型 */
	private byte Key_Type;
	/** 密钥版本号 */
	private byte Key_Ver;
	/** 密钥版本索引 */
	private byte Key_Index;
	/** 密钥分散标识 */
	private byte Key_Decentralized_Marks;
	/** 子应用名称长度 */
	private byte Sub_App_Name_Length;
	/** 省份代码 */
	private byte Province_Code;
	/** 子应用索引 */
	private byte Sub_App_Index;
	/** 子应用类型 */
	private byte Sub_App_Type;
	/** 子应用锁定标志 */
	private byte Sub_App_Lock_Logo;
	/** Sub_App_Data域MAC校验长度 */
	private byte[] MAC_Length;
	/** 子应用有效标识 */
	private byte[] Sub_App_Valid;
	/** 员工实名信息序列号 */
	private byte[] Employee_Serial_Number;
	/** 随机因子 */
	private byte[] random_gene;
	/** 子应用密钥密文数据 */
	private byte[] cipp;
	/** 企业ID */
	private byte[] Enterprise_ID;
	/** 应用序列号 */
	private byte[] App_Serial_Number;
	/** 员工ID */
	private byte[] Employee_ID;
	/** 分散因子版本号 */
	private byte[] Decentralized_Ver;
	/** 次级分散因子级别 */
	private byte[] BeEx_Decentralized_Level;
	/** 子应用数据 */
	private byte[] Sub_App_Data;

	/**
	 * 54更新子应用数据
	 * 
	 * @param Key_Block
	 *            密钥块号
	 * @param Key_Type
	 *            密钥类型
	 * @param Key_Ver
	 *            密钥版本号
	 * @param Key_Index
	 *            密钥版本索引
	 * @param Key_Decentralized_Marks
	 *            密钥分散标识
	 * @param Sub_App_Name_Length
	 *            子应用名称长度
	 * @param Province_Code
	 *            省份代码
	 * @param Sub_App_Index
	 *            子应用索引
	 * @param Sub_App_Type
	 *            子应用类型
	 * @param Sub_App_Lock_Logo
	 *            子应用锁定标志
	 * @param MAC_Length
	 *            MAC校验长度
	 * @param Sub_App_Valid
	 *            子应用有效标识
	 * @param Employee_Serial_Number
	 *            员工实名信息序列号
	 * @param random_gene
	 *            随机因子
	 * @param cipp
	 *            密钥密文数据
	 * @param Enterprise_ID
	 *            企业ID
	 * @param App_Serial_Number
	 *            应用序列号
	 * @param Employee_ID
	 *            员工ID
	 * @param Decentralized_Ver
	 *            分散因子版本号
	 * @param BeEx_Decentralized_Level
	 *            次级分散因子级别
	 * @param Sub_App_Data
	 *            子应用数据
	 */
	public M_UpdateSubAppCmd(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Marks,
			byte Province_Code, byte Sub_App_Index,
			byte Sub_App_Type,byte Sub_App_Lock_Logo,
			byte Sub_App_Name_Length, byte[] MAC_Length, byte[]  Sub_App_Valid,
			byte[] Employee_Serial_Number, byte[] random_gene, byte[] cipp,
			byte[] Enterprise_ID, byte[] App_Serial_Number, byte[]  Employee_ID,
			byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level,
			byte[] Sub_App_Data) {
		// References to the arrays are stored as given. Later changes to the caller's arrays show
		// up in the encoded command.
		this.Key_Block = Key_Block;
		this.Key_Type = Key_Type;
		this.Key_Ver = Key_Ver;
		this.Key_Index = Key_Index;
		this.Key_Decentralized_Marks = Key_Decentralized_Marks;
		this.Sub_App_Name_Length = Sub_App_Name_Length;
		this.Province_Code = Province_Code;
		this.Sub_App_Index = Sub_App_Index;
		this.Sub_App_Type = Sub_App_Type;
		this.Sub_App_Lock_Logo = Sub_App_Lock_Logo;
		this.MAC_Length = MAC_Length;
		this.Sub_App_Valid = Sub_App_Valid;
		this.Employee_Serial_Number = Employee_Serial_Number;
		this.random_gene = random_gene;
		this.cipp = cipp;
		this.Enterprise_ID = Enterprise_ID;
		this.App_Serial_Number = App_Serial_Number;
		this.Employee_ID = Employee_ID;
		this.Decentralized_Ver = Decentralized_Ver;
		this.BeEx_Decentralized_Level = BeEx_Decentralized_Level;
		this.Sub_App_Data = Sub_App_Data;
	}

	@Override
	protected byte[] encodeData() {
		// Fields are appended in wire order within a 4096-byte buffer. The constructor takes
		// Sub_App_Lock_Logo before Sub_App_Name_Length, and this is also the order in which they
		// are written here.
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		cmdData.put(this.Key_Block); 			// 密钥块号
		cmdData.put(this.Key_Type); 			// 密钥类型
		cmdData.put(this.Key_Ver); 				// 密钥版本号
		cmdData.put(this.Key_Index);				// 密钥版本索引
		cmdData.put(this.Key_Decentralized_Marks);// 密钥分散标识
		cmdData.put(this.Province_Code);			// 省份代码
		cmdData.put(this.Sub_App_Index);			// 子应用索引
		cmdData.put(this.Sub_App_Type);				// 子应用类型
		cmdData.put(this.Sub_App_Lock_Logo);				// 子应用锁定标志
		cmdData.put(this.Sub_App_Name_Length);				// 子应用名称长度
		// Sub_App_Data must not be null. Its length is sent big-endian in two bytes; for example,
		// 0x0104 means 260 bytes. Anything over 65535 is truncated.
		int length = this.Sub_App_Data.length;
		cmdData.put((byte) ((length >> 8) & 0xff)); 		// 子应用数据长度
		cmdData.put((byte) (length & 0xff));
		// From here on, array fields are written raw with no length prefix. Their sizes are fixed
		// by the receiver's layout, so a wrong-sized array shifts every later field.
		cmdData.put(this.MAC_Length);							// MAC校验长度
		cmdData.put(this.Sub_App_Valid);							// 子应用有效标识
		// Employee real-name information serial number.
		cmdData.put(this.Employee_Serial_Number);
		cmdData.put(this.random_gene); 			// 应用加密随机数
		cmdData.put(this.cipp); 					// 密钥密文数据
		cmdData.put(this.Enterprise_ID); 			// 企业ID
		cmdData.put(this.App_Serial_Number);		// 子应用序列号
		cmdData.put(this.Employee_ID); 	// 员工ID
		cmdData.put(this.Decentralized_Ver);		// 分散因子版本号
		cmdData.put(this.BeEx_Decentralized_Level); // 次级分散因子级别
		cmdData.put(this.Sub_App_Data); 			// 子应用数据
		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {
		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "更新子应用数据";
	}

}

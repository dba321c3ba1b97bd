package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

/**
 * 
 * 双片_重置数据应用子应用密钥
 */
public class M_ReloadSubAppKeyCmd extends BaseCmdMobile{
	public final static byte[] CMDCODE ={(byte)0X5a,(byte)0Xcc};
	
	/**密钥所在MKSK文件的密钥块号*/
	private byte Key_Block;
	/**密钥类型*/
	private byte Key_Type;
	/**密钥版本号*/
	private byte Key_Ver;
	/**密钥版本索引*/
	private byte Key_Index;
	/**密钥分散标识*/
	private byte Key_Decentralized_Marks;
	/**次级密钥分散标识*/
	private byte BeEx_Key_Decentralized_Marks;
	/**省份代码*/
	private byte Province_Code;
	/**子应用索引*/
	private byte Sub_App_Index;
	/**子应用类型*/
	private byte Sub_App_Type;
	/**Sub_App_Data域MAC校验长度*/
	private byte []MAC_Length;
	/**随机因子*/
	private byte []random_gene;
	/**子应用密钥密文数据*/
	private byte []cipp;
	/**企业ID*/
	private byte []Enterprise_ID;
	/**应用序列号*/
	private byte []App_Serial_Number;
	/**分散因子版本号*/
	private byte[] Decentralized_Ver;
	/**次级分散因子级别*/
	private byte[] BeEx_Decentralized_Level;
	/**子应用数据*/
	private byte[] Sub_App_Data;
	/**映射数据*/
	private byte[] Mapping_Data;
	
	/**
	 * 双片_重置数据应用子应用密钥
	 * @param Key_Block 密钥块号
	 * @param Key_Type 密钥类型
	 * @param Key_Ver 密钥版本号
	 * @param Key_Index 密钥版本索引
	 * @param Key_Decentralized_Marks 密钥分散标识
	 * @param BeEx_Key_Decentralized_Marks 次级密钥分散标识
	 * @param Province_Code 省份代码
	 * @param Sub_App_Index 子应用索引
	 * @param Sub_App_Type 子应用类型
	 * @param MAC_Length MAC校验长度
	 * @param random_gene 随机因子
	 * @param cipp 密钥密文数据
	 * @param Enterprise_ID 企业ID
	 * @param App_Serial_Number 应用序列号
	 * @param Decentralized_Ver  分散因子版本号
	 * @param BeEx_Decentralized_Level 次级分散因子级别
	 * @param Sub_App_Data 子应用数据
	 * @param Mapping_Data 映射数据
	 */
	public M_ReloadSubAppKeyCmd(
			byte Key_Block, 
			byte Key_Type,
			byte Key_Ver,
			byte Key_Index,
			byte Key_Decentralized_Marks,
			byte BeEx_Key_Decentralized_Marks,
			byte Province_Code,
			byte Sub_App_Index,
			byte Sub_App_Type,
			byte []MAC_Length,
			byte []random_gene,
			byte []cipp,
			byte []Enterprise_ID,
			byte []App_Serial_Number,
			byte[] Decentralized_Ver,
			byte[] BeEx_Decentralized_Level,
			byte[] Sub_App_Data,
			byte[] Mapping_Data
			){
		this.Key_Block=Key_Block;
		this.Key_Type=Key_Type;
		this.Key_Ver=Key_Ver ;       
		this.Key_Index=Key_Index;    
		this.Key_Decentralized_Marks =  Key_Decentralized_Marks;
		this.BeEx_Key_Decentralized_Marks =  BeEx_Key_Decentralized_Marks;     
		this.Province_Code=Province_Code;
		this.Sub_App_Index=Sub_App_Index;  
		this.Sub_App_Type=Sub_App_Type;    
		this.MAC_Length=MAC_Length ;       
		this.random_gene=random_gene ;     
		this.cipp=cipp ;          
		this.Enterprise_ID=Enterprise_ID ; 
		this.App_Serial_Number=App_Serial_Number;
		this.Decentralized_Ver=Decentralized_Ver;
		this.BeEx_Decentralized_Level=BeEx_Decentralized_Level;
		this.Sub_App_Data=Sub_App_Data;
		this.Mapping_Data=Mapping_Data;
	}

	@Override
	protected byte[] encodeData() {
		// Each field is appended in wire order; reordering any put changes the command layout. The
		// body is built in a fixed 4096-byte buffer, so all fields together must fit in it.
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
	    cmdData.put(this.Key_Block);				//密钥块号
		cmdData.put(this.Key_Type);					//密钥类型
		cmdData.put(this.Key_Ver);					//密钥版本号
		cmdData.put(this.Key_Index);				//密钥版本索引
		cmdData.put(this.Key_Decentralized_Marks);	//密钥分散标识
		cmdData.put(this.BeEx_Key_Decentralized_Marks);	//次级密钥分散标识
		cmdData.put(this.Province_Code);			//省份代码
		cmdData.put(this.Sub_App_Index);			//子应用索引
		cmdData.put(this.Sub_App_Type);				//子应用类型
		// Sub_App_Data must not be null. Its length goes out as two bytes, high byte first; for
		// example, 300 bytes is sent as 0x01 0x2C. Lengths above 65535 lose their upper bits.
		int length =this.Sub_App_Data.length;
		cmdData.put((byte)((length>>8)&0xff));		//子应用数据长度
		cmdData.put((byte) (length & 0xff));
		// MAC_Length is written as raw bytes with no length prefix, so its size is fixed by the
		// caller.
		cmdData.put(this.MAC_Length);				//MAC校验长度
		// When Mapping_Data is null, a length of 0x00 0x00 is sent and no mapping bytes follow, so
		// the receiver sees an empty mapping field.
		if(this.Mapping_Data!=null){
			length =this.Mapping_Data.length;
			cmdData.put((byte)((length>>8)&0xff));		//子应用映射数据长度
			cmdData.put((byte) (length & 0xff));
		}else{
			cmdData.put((byte)0x00);		
			cmdData.put((byte)0x00);
		}
		// The array fields from here on carry no length prefix, so each must already be sized
		// exactly as the receiver expects.
		cmdData.put(this.random_gene);			    //应用加密随机数
		cmdData.put(this.cipp);						//密钥密文数据
		cmdData.put(this.Enterprise_ID);			//企业ID
		cmdData.put(this.App_Serial_Number);		//子应用序列号
		cmdData.put(this.Decentralized_Ver);		//分散因子版本号
		cmdData.put(this.BeEx_Decentralized_Level);	//次级分散因子级别
		cmdData.put(this.Sub_App_Data);				//子应用数据
		// Mapping data is the last field and is written only when it is present, so it matches the
		// length sent earlier.
		if(this.Mapping_Data!=null){
			cmdData.put(this.Mapping_Data);             //子应用映射数据
		}
		return cmdData.array();
	}
	
	public byte[] getCmdCode() {
		return CMDCODE;
	}

	public String getFunction() {
		return "重置子应用密钥";
	}


	
}

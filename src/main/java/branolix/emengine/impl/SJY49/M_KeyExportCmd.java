/*
 * Builds the body for command 'Z', 0xC0, labelled as key export. The constructor only stores its
 * twenty arguments. encodeData writes thirteen one-byte fields, then three two-byte big-endian
 * lengths with MAC_Length between the second and third, then the byte arrays. getCmdCode and
 * getFunction give the code and the label.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_KeyExportCmd extends BaseCmdMobile {
	public static final byte[] CMDCODE = { 'Z', (byte) 0xC0 };

	private byte Key_Block;						//密钥区 				1Byte
	private byte Key_Type;						//密钥类型 				1Byte
    private byte Key_Ver;						//密钥版本				1Byte
    private byte Key_Index;						//密钥索引				1Byte
    
    private byte BeEx_Key_Type;					//被导出密钥类型		1Byte
    private byte BeEx_Key_Ver; 					//被导出密钥版本		1Byte 	
    private byte BeEx_Key_Index;				//被导出密钥索引		1Byte
    private byte BeEx_Properties;				//被导出密钥属性		1Byte
    private byte BeEx_Key_Dispersion_Properties;//被导出密钥散列属性	1Byte
    private byte BeEx_Key_State;				//被导出密钥状态 		1Byte
    private byte BeEx_Key_Algorithm_Marks;		//被导出密钥国密标志	1Byte
    private byte Key_Decentralized_Level;		//密钥分散层级			1Byte
    private byte BeEx_Decentralized_Level;	    //被导出密钥分散层级	1Byte
    private byte[] MAC_Length;					//MAC长度				1Byte
    private byte[] BeEx_Key_State_Count;		//被导出密钥调用次数	4Byte

    private byte[] random_gene;					//随机种子
    private byte[] cipp;						//cipp_data
    private byte[] Div_Seed; 					//离散种子 				len
    private byte[] BeEx_Div_Seed;				//被导出离散种子 		len
    private byte[] Mapping_Data;				//映射数据				len
    
	public M_KeyExportCmd(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte BeEx_Key_Type, byte BeEx_Key_Ver,
			byte BeEx_Key_Index, byte BeEx_Properties,
			byte BeEx_Key_Dispersion_Properties, byte BeEx_Key_State,
			byte BeEx_Key_Algorithm_Marks, byte Key_Decentralized_Level,
			byte BeEx_Decentralized_Level, byte[] MAC_Length,
			byte[] BeEx_Key_State_Count, byte[] random_gene, byte[] cipp,
			byte[] Div_Seed, byte[] BeEx_Div_Seed, byte[] Mapping_Data) {
		super();
		this.Key_Block = Key_Block;
		this.Key_Type = Key_Type;
		this.Key_Ver = Key_Ver;
		this.Key_Index = Key_Index;
		this.BeEx_Key_Type = BeEx_Key_Type;
		this.BeEx_Key_Ver = BeEx_Key_Ver;
		this.BeEx_Key_Index = BeEx_Key_Index;
		this.BeEx_Properties = BeEx_Properties;
		this.BeEx_Key_Dispersion_Properties = BeEx_Key_Dispersion_Properties;
		this.BeEx_Key_State = BeEx_Key_State;
		this.BeEx_Key_Algorithm_Marks = BeEx_Key_Algorithm_Marks;
		this.Key_Decentralized_Level = Key_Decentralized_Level;
		this.BeEx_Decentralized_Level = BeEx_Decentralized_Level;
		this.MAC_Length = MAC_Length;
		this.BeEx_Key_State_Count = BeEx_Key_State_Count;
		this.random_gene = random_gene;
		this.cipp = cipp;
		this.Div_Seed = Div_Seed;
		this.BeEx_Div_Seed = BeEx_Div_Seed;
		this.Mapping_Data = Mapping_Data;
	}

	@Override
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		cmdData.put(Key_Block);
		cmdData.put(Key_Type);
		cmdData.put(Key_Ver);
		cmdData.put(Key_Index);
		cmdData.put(BeEx_Key_Type);
		cmdData.put(BeEx_Key_Ver);
		cmdData.put(BeEx_Key_Index);
		cmdData.put(BeEx_Properties);
		cmdData.put(BeEx_Key_Dispersion_Properties);
		cmdData.put(BeEx_Key_State);
		cmdData.put(BeEx_Key_Algorithm_Marks);
		cmdData.put(Key_Decentralized_Level);
		cmdData.put(BeEx_Decentralized_Level);
		
		// Div_Seed and BeEx_Div_Seed must be non-null, since their lengths are read here and both
		// arrays are written later. A 16-byte seed gives 0x00 0x10, and only the low 16 bits of a
		// length are kept.
		int length = Div_Seed.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));// Div_Seed长度为2Byte
		cmdData.put((byte) (length & 0xFF));
		
		length = BeEx_Div_Seed.length;
		cmdData.put((byte) ((length >> 8) & 0xFF));// BeEx_Div_Seed长度为2Byte
		cmdData.put((byte) (length & 0xFF));
		
		cmdData.put(MAC_Length);
		
		// Mapping_Data is the only optional part. Null is sent as a zero length with no data, the
		// same as an empty array. 260 bytes would give 0x01 0x04.
		if(Mapping_Data != null){
			length = Mapping_Data.length;
			cmdData.put((byte) ((length >> 8) & 0xFF));// Mapping_Data长度为2Byte
			cmdData.put((byte) (length & 0xFF));
		}else{
			cmdData.put((byte) 0x00);
			cmdData.put((byte) 0x00);
		}
		// BeEx_Key_State_Count, random_gene and cipp have no length field in the body, so their
		// sizes come only from what the caller passes.
		cmdData.put(BeEx_Key_State_Count);
		cmdData.put(random_gene);
		cmdData.put(cipp);
		// The two seeds follow in the same order as their length fields above.
		cmdData.put(Div_Seed);
		cmdData.put(BeEx_Div_Seed);

		// Skipping a null Mapping_Data matches the zero length written for it earlier.
		if(Mapping_Data != null){
			cmdData.put(Mapping_Data);
		}
		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {

		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "密钥导出";
	}

}

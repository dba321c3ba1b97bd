/*
 * Builds the request body for command code 5A C2. encodeData writes five single-byte key fields
 * and two-byte big-endian lengths for Div_Seed and Data. It then writes MAC_Length, random_gene
 * and CIPP with no prefix, and finally the Div_Seed and Data bodies. The constructor keeps its
 * arrays by reference.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_DataExportCmd extends BaseCmdMobile{
	public static final byte CMDCODE[] = {(byte)0x5A, (byte)0xC2};
    private byte Key_Block;
    private byte Key_Type;
    private byte Key_Ver;
    private byte Key_Index;
    private byte Decentralized_Level;
    private byte random_gene[];
    private byte MAC_Length[];
    private byte CIPP[];
    private byte Div_Seed[];
    private byte Data[];
    
    public M_DataExportCmd(byte Key_Block,byte Key_Type,byte Key_Ver,byte Key_Index,byte Decentralized_Level,
			byte MAC_Length[],byte random_gene[],byte cipp[],byte Div_Seed[],byte Data[]){
		this.Key_Block = Key_Block;
        this.Key_Type = Key_Type;
        this.Key_Ver = Key_Ver;
        this.Key_Index = Key_Index;
        this.Decentralized_Level = Decentralized_Level;
        this.MAC_Length = MAC_Length;
        this.random_gene = random_gene;
        CIPP = cipp;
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
		cmdData.put(Decentralized_Level);
		// Div_Seed and Data must both be non-null, since their lengths are read unconditionally.
		// An 8-byte seed gives 0x00 0x08, and a length above 65535 keeps only its low 16 bits.
		int i = Div_Seed.length;
	     cmdData.put((byte)(i >> 8 & 0xff));
	     cmdData.put((byte)(i & 0xff));
	     i = Data.length;
		 cmdData.put((byte)(i >> 8 & 0xff));
		 cmdData.put((byte)(i & 0xff));
		cmdData.put(MAC_Length);
		cmdData.put(random_gene);
		cmdData.put(CIPP);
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
		return "数据导出";
	}

}

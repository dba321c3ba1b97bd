/*
 * Builds the request body for command code 5A CA. encodeData writes six single-byte key fields,
 * then five two-byte big-endian lengths for the seeds, prefix, suffix and key group. Next come the
 * MAC_Length bytes with no prefix and a Mapping_Data length. The bodies follow in the same order
 * as their lengths, with random_gene and cipp placed first and given no length. The constructor
 * stores its arrays by reference.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_ExportSubAppKeyCmd extends BaseCmdMobile{
	public static final byte CMDCODE[] = {(byte)0x5A, (byte)0xCA};
	private byte Key_Block;
    private byte Key_Type;
    private byte Key_Ver;
    private byte Key_Index;
    private byte Key_Decentralized_Level;
    private byte BeEx_Decentralized_Level;
    private byte MAC_Length[];
    private byte random_gene[];
    private byte cipp[];
    private byte Div_Seed[];
    private byte BeEx_Div_Seed[];
    private byte Prefix_Data[];
    private byte Suffix_data[];
    private byte Key_Group[];
    private byte Mapping_Data[];

    public M_ExportSubAppKeyCmd(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Key_Decentralized_Level, byte BeEx_Decentralized_Level, byte MAC_Length[], byte random_gene[], byte cipp[], byte Div_Seed[], byte BeEx_Div_Seed[], byte Prefix_Data[], 
            byte Suffix_data[], byte Key_Group[], byte Mapping_Data[])
    {
        this.Key_Block = Key_Block;
        this.Key_Type = Key_Type;
        this.Key_Ver = Key_Ver;
        this.Key_Index = Key_Index;
        this.Key_Decentralized_Level = Key_Decentralized_Level;
        this.BeEx_Decentralized_Level = BeEx_Decentralized_Level;
        this.MAC_Length = MAC_Length;
        this.random_gene = random_gene;
        this.cipp = cipp;
        this.Div_Seed = Div_Seed;
        this.BeEx_Div_Seed = BeEx_Div_Seed;
        this.Prefix_Data = Prefix_Data;
        this.Suffix_data = Suffix_data;
        this.Key_Group = Key_Group;
        this.Mapping_Data = Mapping_Data;
    }

	@Override
	protected byte[] encodeData() {
		 int i;
		 ByteVector cmdData;

		 cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
	     cmdData.put(Key_Block);
	     cmdData.put(Key_Type);
	     cmdData.put(Key_Ver);
	     cmdData.put(Key_Index);
	     cmdData.put(Key_Decentralized_Level);
	     cmdData.put(BeEx_Decentralized_Level);
	     // These five lengths are read directly, so Div_Seed, BeEx_Div_Seed, Prefix_Data,
	     // Suffix_data and Key_Group must all be non-null. Empty arrays give 0x00 0x00. Each
	     // length is written high byte first, so a 16-byte key group gives 0x00 0x10.
	     i = Div_Seed.length;
	     cmdData.put((byte)(i >> 8 & 0xff));
	     cmdData.put((byte)(i & 0xff));
	     i = BeEx_Div_Seed.length;
	     cmdData.put((byte)(i >> 8 & 0xff));
	     cmdData.put((byte)(i & 0xff));
	     i = Prefix_Data.length;
	     cmdData.put((byte)(i >> 8 & 0xff));
	     cmdData.put((byte)(i & 0xff));
	     i = Suffix_data.length;
	     cmdData.put((byte)(i >> 8 & 0xff));
	     cmdData.put((byte)(i & 0xff));
	     i = Key_Group.length;
	     cmdData.put((byte)(i >> 8 & 0xff));
	     cmdData.put((byte)(i & 0xff));
	     cmdData.put(MAC_Length);
	     // Mapping_Data is the only optional array. When it is null, its length is written as two
	     // zero bytes and its body is left out below, which keeps the positions of the other
	     // fields unchanged.
	     if(Mapping_Data != null){
	    	 i = Mapping_Data.length;
	         cmdData.put((byte)(i >> 8 & 0xff));
	         cmdData.put((byte)(i & 0xff));
	     } else{
	    	 cmdData.put((byte)0);
	    	 cmdData.put((byte)0);
	     }
	     
	     // random_gene and cipp have no length field, so their sizes come only from what the
	     // caller passes.
	     cmdData.put(random_gene);
	     cmdData.put(cipp);
	     cmdData.put(Div_Seed);
	     cmdData.put(BeEx_Div_Seed);
	     cmdData.put(Prefix_Data);
	     cmdData.put(Suffix_data);
	     cmdData.put(Key_Group);
	     if(null != Mapping_Data)
	    	 cmdData.put(Mapping_Data);
	     return cmdData.array();
	}
	
	@Override
	public byte[] getCmdCode(){
		return CMDCODE;
	}
	
	@Override
	public String getFunction() {
		return "子应用密钥/数据导出";
	}

}

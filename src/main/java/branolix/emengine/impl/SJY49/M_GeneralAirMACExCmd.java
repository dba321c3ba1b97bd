/*
 * Builds the request body for command code 5A A4. It starts with the same eight single-byte fields
 * as M_GeneralAirMACCmd, then writes four two-byte big-endian values: the Div_Seed length, the
 * Data length, MAC_Length itself as a number, and the random_gene length. The bodies follow in the
 * order random_gene, Div_Seed, Data, each only when non-empty, so every array may be null. The
 * constructor stores its arrays by reference.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_GeneralAirMACExCmd extends BaseCmdMobile{
	public static final byte CMDCODE[] = {(byte)0x5A, (byte)0xA4};
    private byte Key_Block;
    private byte Key_Type;
    private byte Key_Ver;
    private byte Key_Index;
    private byte Calc_Marks;
    private byte Algorithm_Marks;
    private byte Filled_Marks;
    private byte Decentralized_Level;
    private byte random_gene[];
    private int MAC_Length;
    private byte Div_Seed[];
    private byte Data[];

    public M_GeneralAirMACExCmd(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, int MAC_Length, byte random_gene[], byte Div_Seed[], byte Data[])
    {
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
        this.Div_Seed = Div_Seed;
        this.Data = Data;
    }

	@Override
	protected byte[] encodeData() {
		int DivLen = 0, DatLen = 0, SenLen = 0;
	    ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
	    cmdData.put(Key_Block);
	    cmdData.put(Key_Type);
	    cmdData.put(Key_Ver);
	    cmdData.put(Key_Index);
	    cmdData.put(Calc_Marks);
	    cmdData.put(Algorithm_Marks);
	    cmdData.put(Filled_Marks);
	    cmdData.put(Decentralized_Level);
	    DivLen = Div_Seed == null ? 0 : Div_Seed.length;
	    cmdData.put((byte)(DivLen >> 8 & 0xff));
	    cmdData.put((byte)(DivLen & 0xff));
	    DatLen = Data == null ? 0 : Data.length;
	    cmdData.put((byte)(DatLen >> 8 & 0xff));
	    cmdData.put((byte)(DatLen & 0xff));
	    // MAC_Length here is an int sent as a two-byte value, not a caller-built byte array. For
	    // example, 8 becomes 0x00 0x08, and only its low 16 bits are kept.
	    cmdData.put((byte)(MAC_Length >> 8 & 0xff));
	    cmdData.put((byte)(MAC_Length & 0xff));
	    SenLen = random_gene == null ? 0 : random_gene.length;
	    cmdData.put((byte)(SenLen >> 8 & 0xff));
	    cmdData.put((byte)(SenLen & 0xff));
	    // The bodies go out in a different order from their length fields. Decentralized_Level
	    // does not control Div_Seed here: a seed is sent whenever it is non-empty.
	    if(SenLen > 0)
	    {
	        cmdData.put(random_gene);
	    }
	    if(DivLen > 0)
	    {
	        cmdData.put(Div_Seed);
	    }
	    if(DatLen > 0)
	    {
	        cmdData.put(Data);
	    }
	    return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {
		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "通用空中报文MAC";
	}

}

/*
 * Builds the request body for command code 5A B4. encodeData writes eight single-byte key and mode
 * fields and two-byte big-endian lengths for Div_Seed and Data. It then writes the MAC_Length and
 * random_gene bytes with no prefix, the Div_Seed body only when Decentralized_Level is nonzero,
 * and Data last. The constructor stores its arrays by reference.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_GeneralAirMACCmd extends BaseCmdMobile{
	public static final byte CMDCODE[] = {(byte)0x5A, (byte)0xB4};
    private byte Key_Block;
    private byte Key_Type;
    private byte Key_Ver;
    private byte Key_Index;
    private byte Calc_Marks;
    private byte Algorithm_Marks;
    private byte Filled_Marks;
    private byte Decentralized_Level;
    private byte random_gene[];
    private byte MAC_Length[];
    private byte Div_Seed[];
    private byte Data[];

    public M_GeneralAirMACCmd(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte MAC_Length[], byte random_gene[], byte Div_Seed[], byte Data[])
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
		int i;
	    ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
	    cmdData.put(Key_Block);
	    cmdData.put(Key_Type);
	    cmdData.put(Key_Ver);
	    cmdData.put(Key_Index);
	    cmdData.put(Calc_Marks);
	    cmdData.put(Algorithm_Marks);
	    cmdData.put(Filled_Marks);
	    cmdData.put(Decentralized_Level);
	    // A null Div_Seed, or any seed at Decentralized_Level 0, is reported as length zero.
	    i = Div_Seed == null || Decentralized_Level == 0 ? 0 : Div_Seed.length;
	    // With Decentralized_Level 1 and an 8-byte seed, this writes 0x00 0x08. With level 0, the
	    // same seed writes 0x00 0x00 and is not sent. So for a non-null seed, the length field
	    // matches whether the body is sent.
	    cmdData.put((byte)(i >> 8 & 0xff));
	    cmdData.put((byte)(i & 0xff));
	    // Data has no null check, so it must be non-null; 16 bytes of data give 0x00 0x10.
	    i = Data.length;
	    cmdData.put((byte)(i >> 8 & 0xff));
	    cmdData.put((byte)(i & 0xff));
	    // MAC_Length and random_gene are written as given, with no length field, so their sizes
	    // come from the caller.
	    cmdData.put(MAC_Length);
	    cmdData.put(random_gene);
	    // Whether the Div_Seed body is written depends on Decentralized_Level, not on Div_Seed's
	    // length. A nonzero level therefore needs a non-null Div_Seed.
	    if(Decentralized_Level != 0)
	    {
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
		return "通用空中报文MAC";
	}

}

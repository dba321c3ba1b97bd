/*
 * Builds the request body for command code 5A C4 from values fixed at construction. encodeData
 * writes ten single-byte header fields, then a two-byte length for Sub_App_Data, the MAC_Length
 * bytes, and a two-byte length for Mapping_Data. The fixed fields and variable bodies follow in
 * declaration order. The constructor stores the arrays it is given by reference, so changes a
 * caller makes before encodeData runs appear in the output. getCmdCode and getFunction report the
 * code and a label for this command.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class M_CreateSubAppCmd extends BaseCmdMobile{
	public static final byte CMDCODE[] = {(byte)0x5A, (byte)0xC4};
	private byte Key_Block;
    private byte Key_Type;
    private byte Key_Ver;
    private byte Key_Index;
    private byte Key_Decentralized_Marks;
    private byte BeEx_Key_Decentralized_Marks;
    private byte Province_Code;
    private byte Sub_App_Index;
    private byte Sub_App_Type;
    private byte Sub_App_Lock_Logo;
    private byte MAC_Length[];
    private byte Sub_App_Valid[];
    private byte Employee_Serial_Number[];
    private byte random_gene[];
    private byte cipp[];
    private byte Enterprise_ID[];
    private byte App_Serial_Number[];
    private byte Employee_ID[];
    private byte Decentralized_Ver[];
    private byte BeEx_Decentralized_Level[];
    private byte Sub_App_Data[];
    private byte Mapping_Data[];

    public M_CreateSubAppCmd(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte 
            Key_Decentralized_Marks, byte BeEx_Key_Decentralized_Marks, byte Province_Code, byte 
            Sub_App_Index, byte Sub_App_Type, byte Sub_App_Lock_Logo, byte MAC_Length[], byte 
            Sub_App_Valid[], byte Employee_Serial_Number[], byte random_gene[], byte cipp[], 
            byte Enterprise_ID[], byte App_Serial_Number[], byte Employee_ID[], byte Decentralized_Ver[],
            byte BeEx_Decentralized_Level[], byte Sub_App_Data[], byte Mapping_Data[])
    {
        this.Key_Block = Key_Block;
        this.Key_Type = Key_Type;
        this.Key_Ver = Key_Ver;
        this.Key_Index = Key_Index;
        this.Key_Decentralized_Marks = Key_Decentralized_Marks;
        this.BeEx_Key_Decentralized_Marks = BeEx_Key_Decentralized_Marks;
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
        this.Mapping_Data = Mapping_Data;
    }

	@Override
	protected byte[] encodeData() {
		int i;
        ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
        cmdData.put(Key_Block);
        cmdData.put(Key_Type);
        cmdData.put(Key_Ver);
        cmdData.put(Key_Index);
        cmdData.put(Key_Decentralized_Marks);
        cmdData.put(BeEx_Key_Decentralized_Marks);
        cmdData.put(Province_Code);
        cmdData.put(Sub_App_Index);
        cmdData.put(Sub_App_Type);
        cmdData.put(Sub_App_Lock_Logo);

        // Lengths are written big-endian in two bytes, high byte first, so a 300-byte Sub_App_Data
        // yields 0x01 0x2C. The masks keep only the low 16 bits. Sub_App_Data must not be null,
        // because its length is read directly.
        i = Sub_App_Data.length;
        cmdData.put((byte)(i >> 8 & 0xff));
        cmdData.put((byte)(i & 0xff));

        // MAC_Length is written as given between the two length fields, so its byte count is
        // whatever the caller supplies and no length prefix marks it.
        cmdData.put(MAC_Length);

        // Mapping_Data is optional: null gives a length field of 0x00 0x00 and, further down, no
        // body at all.
        i = Mapping_Data != null ? Mapping_Data.length : 0;
        cmdData.put((byte)(i >> 8 & 0xff));
        cmdData.put((byte)(i & 0xff));

        // These nine arrays are written back to back with no length prefix of their own. Only
        // Sub_App_Data and Mapping_Data have their sizes given above.
        cmdData.put(Sub_App_Valid);
        cmdData.put(Employee_Serial_Number);
        cmdData.put(random_gene);
        cmdData.put(cipp);
        cmdData.put(Enterprise_ID);
        cmdData.put(App_Serial_Number);
        cmdData.put(Employee_ID);
        cmdData.put(Decentralized_Ver);
        cmdData.put(BeEx_Decentralized_Level);
        cmdData.put(Sub_App_Data);

        if(null != Mapping_Data){
            cmdData.put(Mapping_Data);
        }
        return cmdData.array();
	}
	
	@Override
	public byte[] getCmdCode(){
		return CMDCODE;
	}
	
	@Override
	public String getFunction() {
		return "创建子应用";
	}

}

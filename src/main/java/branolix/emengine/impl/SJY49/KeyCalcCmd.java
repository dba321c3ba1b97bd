/*
 * Builds the body of the key calculation command for the code-prefixed format. The fields are
 * written in a fixed order, and the optional seed blocks are left out when they do not apply.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class KeyCalcCmd extends BaseCmdIssue {
    /**
     * A two-byte code, matching the two bytes BaseCmdIssue.encode reserves for it.
     */
    public static final byte[] CMDCODE = new byte[]{0x56,(byte)0xB0};
    
    private byte Key_Block;
    private byte Key_Type;
    private byte Key_Ver;
    private byte Key_Index;
    private byte Div_Mode;
    private byte[] Div_Seed;
    private byte[] SessionKey_Seed;
    private byte Calc_Mode;
    private byte[] Plain_Data;
    
    public KeyCalcCmd(
            byte Key_Block,
            byte Key_Type,
            byte Key_Ver,
            byte Key_Index,
            byte Div_Mode,
            byte[] Div_Seed,
            byte[] SessionKey_Seed,
            byte Calc_Mode,
            byte[] Plain_Data       
            ){
        
        this.Key_Block=Key_Block;
        this.Key_Type=Key_Type;
        this.Key_Ver=Key_Ver;
        this.Key_Index=Key_Index;
        this.Div_Mode=Div_Mode;
        this.Div_Seed=Div_Seed;
        this.SessionKey_Seed=SessionKey_Seed;
        this.Calc_Mode=Calc_Mode;
        this.Plain_Data=Plain_Data;      
    }
    
    @Override
    protected byte[] encodeData() {
        ByteVector cmdData = new ByteVector(
                ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
        // Key selection comes first: block, type, version and index, one byte each.
        cmdData.put(Key_Block);
        cmdData.put(Key_Type);
        cmdData.put(Key_Ver);
        cmdData.put(Key_Index);
        // A fixed zero byte sits between the key index and the diversification mode.
        cmdData.put((byte)0x00);
        cmdData.put(Div_Mode);
        // A null or empty seed is left out entirely, with no length byte, so the mode byte is
        // followed directly by what comes next. The seed length must fit in one byte.
        if(Div_Seed!=null&&Div_Seed.length>0){
            cmdData.put((byte)(Div_Seed.length));
            cmdData.put(Div_Seed);
        }
        // The session seed is written only for modes 0x04 and 0x05, and only when it is exactly 8
        // bytes; otherwise it is skipped without error.
        if(Div_Mode==0x04||Div_Mode==0x05)
            if(SessionKey_Seed!=null&&SessionKey_Seed.length==8)
                cmdData.put(SessionKey_Seed);
        cmdData.put(Calc_Mode);
        // Plain_Data must be non-null; its length goes first as two big-endian bytes. Example: an
        // 8-byte seed, mode 0x01 and 16 bytes of data give 6 + 1 + 8 + 1 + 2 + 16 = 34 body bytes.
        cmdData.put((byte) ((Plain_Data.length >> 8) & 0xff));
	cmdData.put((byte) (Plain_Data.length & 0xff));
        cmdData.put(Plain_Data);
        return cmdData.array();
    }

    @Override
    public byte[] getCmdCode() {
       return CMDCODE;
    }

    @Override
    public String getFunction() {
        return "密钥计算";
    }
    
}

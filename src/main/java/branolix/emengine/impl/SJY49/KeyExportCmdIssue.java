/*
 * Builds the body of the key export command for the code-prefixed format. Key selection bytes come
 * first, then a length-prefixed header block, two unprefixed data blocks and a component flag that
 * decides whether two more blocks follow.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

public class KeyExportCmdIssue extends BaseCmdIssue{
    
    /**
     * A two-byte code, as BaseCmdIssue.encode expects.
     */
    public static final byte[] CMDCODE = new byte[] { 0x56, 0x14 };
     /**
     * 密钥本身信息
     */
    private byte Key_Block;               //密钥区块     
    private byte Key_Type;                //密钥类型
    private byte Key_Ver;                 //密钥版本
    private byte Key_Index;               //密钥索引
    private byte key_origin;              //密钥来源
    private byte transfers_arithmetic;      //转加密算法
    private byte[] key_head_info; //密钥信息头信息
    /**
     * 密钥交换码
     */
    private byte[] random_gene; //随机因子生成源
    private byte[] CIPP;    //密钥交换密码数据包
    /**
     * 密钥分量
     */
    private byte separate_sign;       //是否密钥分量
    private byte[] key_separate_gene;
    private byte[] export_key_separate_gene;
    
    public KeyExportCmdIssue(byte Key_Block,
                                          byte Key_Type,
                                          byte Key_Ver,
                                          byte Key_Index,
                                          byte key_origin,
                                          byte transfers_arithmetic,
                                          byte[] key_head_info,
                                          byte[] random_gene,
                                          byte[] CIPP,
                                          byte separate_sign,
                                          byte[] key_separate_gene,
                                          byte[] export_key_separate_gene){
        this.Key_Block=Key_Block;
        this.Key_Type=Key_Type;
        this.Key_Ver=Key_Ver;
        this.Key_Index=Key_Index;
        this.key_origin=key_origin;
        this.transfers_arithmetic=transfers_arithmetic;
        this.key_head_info=key_head_info;
        this.random_gene=random_gene;
        this.CIPP=CIPP;
        this.separate_sign=separate_sign;
        this.key_separate_gene=key_separate_gene;
        this.export_key_separate_gene=export_key_separate_gene;
    }
    
    @Override
    protected byte[] encodeData() {
         ByteVector cmdData = new ByteVector(
                ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
         // Block, type, version, index, source and conversion algorithm each take one byte, in
         // this order.
         cmdData.put(Key_Block);
         cmdData.put(Key_Type);
         cmdData.put(Key_Ver);
         cmdData.put(Key_Index);
         cmdData.put(key_origin);
         cmdData.put(transfers_arithmetic);
         // key_head_info must be non-null, and its length must fit in one byte since it is cast
         // before being written.
         cmdData.put((byte)key_head_info.length);
         cmdData.put(key_head_info);
         // random_gene and CIPP are written with no length prefix, so the receiver can only split
         // them if their sizes are fixed. Both must be non-null.
         cmdData.put(random_gene);
         cmdData.put(CIPP);
         cmdData.put(separate_sign);
         // With a zero flag both component arrays are ignored and may be null. Otherwise each is
         // written as a one-byte length followed by its bytes. Example: a 4-byte header, 8-byte
         // random_gene, 16-byte CIPP and two 16-byte components give 6 + 1 + 4 + 8 + 16 + 1 + 17 +
         // 17 = 70 bytes.
         if(separate_sign!=0){
            cmdData.put((byte)key_separate_gene.length);
            cmdData.put(key_separate_gene);
            cmdData.put((byte)export_key_separate_gene.length);
            cmdData.put(export_key_separate_gene);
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

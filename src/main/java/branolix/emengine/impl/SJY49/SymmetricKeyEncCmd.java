package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

/**
 * 10数据LMK加密命令
 * 
 */
public class SymmetricKeyEncCmd extends BaseCmd {

	public final static byte[] CMDCODE = { (byte) 0X49, (byte) 0Xc2 };

	/** flag:0-明文;1-密文 */
	private byte flag;
	/** 初始化密钥长度指示 */
	private byte initFun;
	/** 明文数据密钥 */
	private byte[] key = null;
	/** 分散数据 */
	private byte[] divdata = null;
	/** 需要加密的数据 */
	private byte[] data = null;

	
	/**
	 * Defaults to flag 0 and initFun 0 with no key and no divdata, so only the data length and the
	 * data are encoded after the two header bytes.
	 */
	public SymmetricKeyEncCmd(byte[] data) {
		this.flag = 0;
		this.initFun = 0;
		this.data = data;
	}
	
	/**
	 * 10数据LMK加密
	 * @param flag            flag=0, 16进制的60H+1个字节空格符(0X20)+4个字节的原始数据和消息分隔符。
	 * 						  flag=1, 16进制的60H +1 个字节空格符（ 0X20 )+ 16进制密钥密文的数据密钥对+消息分隔符。
	 * @param initFun         初始化密钥长度指示，0008 算法/密钥长度指示，5A
	 * 						  0008-取后8位密钥长度
	 * 						  1016-取后16位密钥长度
	 * 						  2032-取后32位密钥长度
	 * 						  3048-取后48位密钥长度
	 * @param key	          明文数据密钥 若flag=0，此字段为空 消息分隔符2 若flag=1 ，此字段为密钥密文。其中 16 进制的密钥密文（若使用单倍长 密钥，长度为8个字节；若使用 双倍长密钥，长度为16个字 节）
	 * @param divdata 		  分散数据 若flag=0，此字段为数据密 钥分散数据，0008-0048 长 度不固定。
	 * 						  若flag=1，此字段为 byte[]
	 * @param data 需要加密的数据 若flag=0，此字段为明文数 据，先传输数据长度 0001-4096,byte[]
	 * 						若 flag=1，此字段为，需要 加密的数据密钥的密文， 以其取后8位密钥长度为 决定取数据
	 */
	public SymmetricKeyEncCmd(byte flag, byte initFun, byte[] key, byte[] divdata, byte[] data) {
		this.flag = flag;
		this.initFun =initFun;
		this.key = key;
		this.divdata = divdata;
		this.data =data;
	}

	@Override
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(MAX_CMD_DATA_SIZE));
		cmdData.put(flag);
		cmdData.put(initFun);
		// The key gets a two-byte big-endian length prefix only when it is present; a null key
		// adds nothing.
		if(key!=null){
			int length =key.length;
			cmdData.put((byte)((length>>8)&0xff));
			cmdData.put((byte) (length & 0xff));
			cmdData.put(this.key);
		}
		// divdata is written raw with no length prefix, so the receiver must infer its size from
		// the other fields.
		if(divdata!=null)cmdData.put(this.divdata);
		// data must not be null. Its length is sent in two bytes; for example, 16 becomes 0x00
		// 0x10.
		int length =this.data.length;
		cmdData.put((byte)((length>>8)&0xff));
		cmdData.put((byte) (length & 0xff));
		cmdData.put(this.data);
		return cmdData.array();
	}

	@Override
	public byte[] getCmdCode() {
		return CMDCODE;
	}

	@Override
	public String getFunction() {
		return "密钥明文LMK加密";
	}

	
}

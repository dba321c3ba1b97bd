/*
 * Keeps the reply data area for RESPCODE without its first byte, for getKeyCalc to return.
 */
package branolix.emengine.impl.SJY49;

public class M_GeneralDataKeyExResp extends BaseRespMobile
{
	public static final byte[] RESPCODE = new byte[] { (byte)90, (byte)169 };// 5AA9
	private byte[] kp = null;//密钥密文

	public M_GeneralDataKeyExResp()
	{
	}
	//编码，跳过数据区首字节
	protected void encodeData(byte[] respData, int offset, int size)
	{	

		// A 17-byte area yields 16 bytes; a size of 0 makes new byte[-1] throw
		// NegativeArraySizeException.
		kp = new byte[size-1];
		System.arraycopy(respData, offset+1, kp, 0, size-1);

	}
	public byte[] getKeyCalc()//获取密钥
	{
		return kp;
	}
	/**
	 * 返回命令的中文名称
	 */
	public String getFunction()
	{
		return "通用数据/密钥导出";
	}
	public byte[] getRespCode()
	{
		return RESPCODE;
	}
}

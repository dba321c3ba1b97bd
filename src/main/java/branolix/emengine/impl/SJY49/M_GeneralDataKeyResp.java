/*
 * Holds the data area of the reply whose code is RESPCODE: encodeData copies all size bytes from
 * offset into kp, which getKeyCalc returns, and kp stays null until encodeData runs.
 */
package branolix.emengine.impl.SJY49;

public class M_GeneralDataKeyResp extends BaseRespMobile
{
	public static final byte[] RESPCODE = new byte[] { (byte)90, (byte)185 };// 5AB9
	private byte[] kp = null;//密钥密文

	public M_GeneralDataKeyResp()
	{
	}
	//编码
	protected void encodeData(byte[] respData, int offset, int size)
	{
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);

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

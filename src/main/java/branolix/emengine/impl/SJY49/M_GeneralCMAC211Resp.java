/*
 * Holds the data area of the reply whose code is RESPCODE: encodeData copies size bytes from
 * offset into kp, and getKeyCalc returns that array, or null before any copy.
 */
package branolix.emengine.impl.SJY49;

public class M_GeneralCMAC211Resp extends BaseRespMobile
{
	public static final byte[] RESPCODE = new byte[] { (byte)90, (byte)189 };// 5ABD

	private byte[] kp = null;//响应数据

	public M_GeneralCMAC211Resp()
	{
	}
	//数据区信息编码
	protected void encodeData(byte[] respData, int offset, int size)
	{
		kp = new byte[size];
		System.arraycopy(respData, offset, kp, 0, size);
	}

	public byte[] getKeyCalc()//获取计算结果
	{
		return kp;
	}
	/**
	 * 返回命令的中文名称
	 */
	public String getFunction()
	{
		return "通用CMAC(GP标准2.1.1)";
	}
	public byte[] getRespCode()
	{
		return RESPCODE;
	}
}

/*
 * Holds the whole reply data area for RESPCODE: encodeData copies size bytes from offset into kp,
 * and getKeyCalc returns that array, which is null before encodeData runs.
 */
package branolix.emengine.impl.SJY49;

//通用加密/解密返回0x5AA1
public class M_GeneralEncAndDecExResp extends BaseRespMobile
{
	public static final byte[] RESPCODE = new byte[] { (byte)90, (byte)161 };// 5AA1
	private byte[] kp = null;//响应数据

	public M_GeneralEncAndDecExResp()
	{
	}
	//编码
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
		return "通用加密/解密";
	}
	public byte[] getRespCode()
	{
		return RESPCODE;
	}
}

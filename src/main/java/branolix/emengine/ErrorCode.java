/*
 * Holds the engine's error codes as negative int constants, plus a Properties table that maps
 * their decimal strings to descriptions. A few ErrorCode objects pair a code with a message, and a
 * separate lookup turns a single-byte device status into text. The static block fills the table
 * once at class load, and getErrorDesc reads it by the code's string form.
 */
package branolix.emengine;

import java.util.Properties;

/**
 * 加密设备错误统一编码
 * 
 * 0 为成功，其余为错，且均为负数
 * 
 */
public class ErrorCode {
	private int code = 0;
	private String msg = null;

	private ErrorCode(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return msg;
	}

	// 所有错误描述的列表
	static Properties errorDesc = new Properties();

	// 基本错误信息
	public static final int KL_OK = 0;
	public static final int KE_EM_UnKnowError = -14000;
	public static final int KE_EM_UnSupportDevice = -14001;
	public static final int KE_EM_NoSuchAlgorithm = -14002;
	/**
	 * Unlike the codes around it, this one is not final; its table entry is keyed by the value it
	 * holds when the class loads.
	 */
	public static int KM_EM_NOT_SUPPORTED = -14003;

	// 加密机特定错误
	// SJY15 加密机错误
	public static final int KE_EM_UnKnowError_SJY15 = -14100;
	public static final int KE_EM_GenWK_SJY15 = -14101;
	public static final int KE_EM_ExportRootRSADerEncodePubKey_SJY15 = -14102;
	public static final int KE_EM_PrivateKeyOperation_SJY15 = -14103;
	public static final int KE_EM_Signature_SJY15 = -14104;
	public static final int KE_EM_ERROR_KEY_LENGTH_SJY15 = -14105;

	// SJY42 加密机错误
	public static final int KE_EM_ASN_ENCODE_ERR = -14201;
	public static final int KM_EM_NOT_SUPPORTED_SJY42 = -14202;

	public static final int KM_EM_DIVFACTOR_LENGTHERR_SJY49 = -14901;
	
	// 完全通用的错误类型
	public static int KM_EM_ARGUES_ILLEGAL = -14298;

	/**
	 * Reuses -14105, the value of KE_EM_ERROR_KEY_LENGTH_SJY15, so getErrorDesc(-14105) returns
	 * that constant's description rather than this message.
	 */
	public final static ErrorCode KM_EM_GET_KEY_PAIR = new ErrorCode(-14105,
			"获取加密机密钥对失败");
	public final static ErrorCode KM_EM_KEY_PAIR_NOT_FOUND = new ErrorCode(
			KM_EM_ARGUES_ILLEGAL, "无法从加密机找到该密钥对");
	public final static ErrorCode KM_EM_SIGNATURE_FAILED = new ErrorCode(
			KM_EM_ARGUES_ILLEGAL + 1, "加密机签名失败");
	public final static ErrorCode KM_EM_VERIFY_SIGNATURE_FAILED = new ErrorCode(
			KM_EM_ARGUES_ILLEGAL + 2, "加密机验签失败");
	public final static ErrorCode KM_EM_PUBKEY_ENCODE_DECODE_FAILED = new ErrorCode(
			KM_EM_ARGUES_ILLEGAL + 3, "公钥编码/解码失败");
	public final static ErrorCode KM_EM_NONE_KEY_PAIR_LOADED = new ErrorCode(
			KM_EM_ARGUES_ILLEGAL + 4, "加载密钥库失败，加密机不存在任何密钥对");

	static {
		errorDesc.put("0", "0,操作成功");
		errorDesc.put("-" + Math.abs(KE_EM_UnKnowError), "未知加密设备错误");
		errorDesc.put("-" + Math.abs(KE_EM_UnSupportDevice), "不支持的加密设备");
		errorDesc.put("-" + Math.abs(KE_EM_NoSuchAlgorithm), "不支持的对称算法");
		errorDesc.put(KM_EM_NOT_SUPPORTED + "", "该功能不被支持");

		errorDesc.put("-" + Math.abs(KE_EM_UnKnowError_SJY15),
				"SJY15加密机未知错误");
		errorDesc.put("-" + Math.abs(KE_EM_GenWK_SJY15), "SJY15加密机产生工作密钥错误");
		errorDesc.put("-" + Math.abs(KE_EM_ExportRootRSADerEncodePubKey_SJY15),
				"SJY15加密机导出根证书错误");
		errorDesc.put("-" + Math.abs(KE_EM_PrivateKeyOperation_SJY15),
				"SJY15加密机私钥操作出错");
		errorDesc.put("-" + Math.abs(KE_EM_Signature_SJY15), "SJY15加密机签名操作出错");
		errorDesc.put("-" + Math.abs(KE_EM_ERROR_KEY_LENGTH_SJY15),
				"SJY15加密机SSF33密钥长度出错");

		errorDesc.put("-" + Math.abs(KE_EM_ASN_ENCODE_ERR), "ASN运算编码失败");
		errorDesc.put("-" + Math.abs(KM_EM_NOT_SUPPORTED_SJY42),
				"SJY42加密机不支持该操作");

		errorDesc.put("-" + Math.abs(KM_EM_DIVFACTOR_LENGTHERR_SJY49),
				"SJY49加密机对称密钥分散因子长度错误");

	}

	/**
	 * 获取错误描述
	 * 
	 * @param key
	 *            错误码
	 * @return 错误码及描述
	 */
	public static String getErrorDesc(int key) {
		// For example, -14001 yields "-14001:" followed by its description. A code with no entry,
		// including those of the ErrorCode objects above, gets the fallback text.
		String r = errorDesc.getProperty(key + "");

		if (r == null)
			r = "错误列表中未描述的加密设备错误";

		return (key + ":" + r);
	}
	
	public static String SJY49GetErr(byte errcode)
	{
		String strerr  = null;
		
		// Codes 4 and 9 share a message, as do 6 and 20. Values without a case, such as 13 or 22,
		// give the unknown-error text, so the result is never null.
		switch (errcode) {
		case -2:
			strerr = "加密机核心通信错误";
			break;
		case -1:
			strerr  = "异常或难以定义错误";
			break;
		case 0:
			strerr  = "交易成功";
			break;
		case 1:
			strerr  = "命令格式错误";
			break;
		case 2:
			strerr  = "指令类型错误(不支持的指令)";
			break;
		case 3:
			strerr  = "导出密钥不存在";
			break;
		case 4:
			strerr  = "密钥不存在";
			break;
		case 5:
			strerr  = "密钥映射关系不存在";
			break;
		case 6:
			strerr  = "数据格式错误";
			break;
		case 7:
			strerr  = "密钥类型不支持";
			break;
		case 8:
			strerr  = "密钥长度不支持";
			break;
		case 9:
			strerr  = "密钥不存在";
			break;
		case 10:
			strerr  = "密钥损坏";
			break;
		case 11:
			strerr  = "密钥格式错误";
			break;
		case 12:
			strerr  = "模长错误";
			break;
		case 14:
			strerr  = "LMK不存在";
			break;
		case 16:
			strerr  = "分区未初始化或(系统密钥错误)";
			break;
		case 19:
			strerr  = "参数越界";
			break;
		case 20:
			strerr  = "数据格式错误";
			break;
		case 21:
			strerr  = "分散因子格式错误";
			break;

		default:
			strerr  = "未知错误";
			break;
		}
		return strerr;
	}
}

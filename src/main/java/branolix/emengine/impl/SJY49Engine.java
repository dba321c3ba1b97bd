/*
 * Turns each Engine operation into a request object and sends it to a cipher machine over a socket
 * borrowed from the shared HsmConnPoolFactory pool, then returns the bytes read back into a
 * matching response object. getInstance and getInstance_2 hand out one engine per process.
 * initEngine rebuilds the factory's pool whenever the configured IP or port changes, and every
 * later borrow, return or invalidation looks that pool up afresh. Each operation runs the same
 * borrow, send, recv, return sequence, but a connection whose failure carries the COMM_ERR code is
 * invalidated instead of returned. Only symmetricKeyEnc, KeyExport and KeyCalc check their
 * arguments before sending; the other operations forward their parameters unchanged.
 */
package branolix.emengine.impl;

import branolix.emengine.EMException;
import branolix.emengine.Engine;
import branolix.emengine.InitParams;
import branolix.emengine.impl.SJY49.BaseCmd;
import branolix.emengine.impl.SJY49.BaseCmdIssue;
import branolix.emengine.impl.SJY49.BaseCmdMobile;
import branolix.emengine.impl.SJY49.HsmConnPoolFactory;
import branolix.emengine.impl.SJY49.HsmSockConnection;
import branolix.emengine.impl.SJY49.KeyCalcCmd;
import branolix.emengine.impl.SJY49.KeyCalcResp;
import branolix.emengine.impl.SJY49.KeyExportCmdIssue;
import branolix.emengine.impl.SJY49.KeyExportRespIssue;
import branolix.emengine.impl.SJY49.M_CreateSubAppCmd;
import branolix.emengine.impl.SJY49.M_CreateSubAppResp;
import branolix.emengine.impl.SJY49.M_DataExportCmd;
import branolix.emengine.impl.SJY49.M_DataExportResp;
import branolix.emengine.impl.SJY49.M_ExportSubAppKeyCmd;
import branolix.emengine.impl.SJY49.M_ExportSubAppKeyResp;
import branolix.emengine.impl.SJY49.M_GeneralAirMACCmd;
import branolix.emengine.impl.SJY49.M_GeneralAirMACExCmd;
import branolix.emengine.impl.SJY49.M_GeneralAirMACExResp;
import branolix.emengine.impl.SJY49.M_GeneralAirMACResp;
import branolix.emengine.impl.SJY49.M_GeneralCMAC211Cmd;
import branolix.emengine.impl.SJY49.M_GeneralCMAC211Resp;
import branolix.emengine.impl.SJY49.M_GeneralDataKeyCmd;
import branolix.emengine.impl.SJY49.M_GeneralDataKeyExCmd;
import branolix.emengine.impl.SJY49.M_GeneralDataKeyExResp;
import branolix.emengine.impl.SJY49.M_GeneralDataKeyResp;
import branolix.emengine.impl.SJY49.M_GeneralEncAndDecCmd;
import branolix.emengine.impl.SJY49.M_GeneralEncAndDecExCmd;
import branolix.emengine.impl.SJY49.M_GeneralEncAndDecExResp;
import branolix.emengine.impl.SJY49.M_GeneralEncAndDecResp;
import branolix.emengine.impl.SJY49.M_GeneralMACCmd;
import branolix.emengine.impl.SJY49.M_GeneralMACResp;
import branolix.emengine.impl.SJY49.M_GeneralMACVerifyCmd;
import branolix.emengine.impl.SJY49.M_GeneralMACVerifyResp;
import branolix.emengine.impl.SJY49.M_ImportKeyCmd;
import branolix.emengine.impl.SJY49.M_ImportKeyResp;
import branolix.emengine.impl.SJY49.M_KeyCheckCmOtaCmd;
import branolix.emengine.impl.SJY49.M_KeyCheckCmOtaResp;
import branolix.emengine.impl.SJY49.M_KeyExportCmOtaCmd;
import branolix.emengine.impl.SJY49.M_KeyExportCmOtaResp;
import branolix.emengine.impl.SJY49.M_KeyExportCmd;
import branolix.emengine.impl.SJY49.M_KeyExportResp;
import branolix.emengine.impl.SJY49.M_ReloadSubAppKeyCmd;
import branolix.emengine.impl.SJY49.M_ReloadSubAppKeyResp;
import branolix.emengine.impl.SJY49.M_UpdateSubAppCmd;
import branolix.emengine.impl.SJY49.M_UpdateSubAppKeyCmd;
import branolix.emengine.impl.SJY49.M_UpdateSubAppKeyResp;
import branolix.emengine.impl.SJY49.M_UpdateSubAppResp;
import branolix.emengine.impl.SJY49.Raw_DataCmd;
import branolix.emengine.impl.SJY49.Raw_DataResp;
import branolix.emengine.impl.SJY49.SymmetricKeyEncCmd;
import branolix.emengine.impl.SJY49.SymmetricKeyEncResp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.commons.pool.ObjectPool;

public class SJY49Engine extends FileEngine {
	/**
	 * Written to only when borrowing or returning a pooled connection fails; failures of the
	 * operations themselves are not logged here, only rethrown.
	 */
	private static final Log log = LogFactory.getLog(SJY49Engine.class);

	/**
	 * KeyCalc takes the Div_Seed length modulo this value: a 16-byte seed passes, while 12 bytes
	 * leaves 12 % 8 = 4 and is rejected before any connection is borrowed.
	 */
	public static final int DIVFACTOR_LENGTH = 8; // 分散因子长度必须为8的倍数
	/**
	 * symmetricKeyEnc checks this bound with a strict greater-than, so exactly 4000 bytes is still
	 * sent and 4001 bytes throws without touching the pool.
	 */
	public static final int MAXDATA_LENGTH = 4000; // 要加密的数据最大长度

	/**
	 * Together with port, the address the pool was last built for. initializeSockConnPool compares
	 * incoming parameters against this pair and overwrites it only after the pool has been
	 * rebuilt, so a rebuild that throws leaves the old pair and the next call attempts it again.
	 */
	private String host = "0.0.0.0";
	private int port = 5000;
	/**
	 * Created on first request by getInstance_2 and never replaced; because that method holds the
	 * class lock, concurrent first callers still end up sharing one engine.
	 */
	private static SJY49Engine hInst = null;

	/**
	 * Private so that instances come only from the singleton accessors.
	 */
	private SJY49Engine() {
	}

	/**
	 * Creates the engine lazily under the class lock. Later calls return the same object without
	 * running any initialization, which is left to initEngine.
	 */
	public static synchronized SJY49Engine getInstance_2() {
		if (hInst == null) {
			hInst = new SJY49Engine();
		}
		return hInst;
	}

	/**
	 * Hands everything to initializeSockConnPool. When the IP and port match the current pair,
	 * neither the pool nor the FileEngine initialization in the superclass is touched again.
	 */
	@Override
	public void initEngine(InitParams params) throws EMException {
		initializeSockConnPool(params);
	}

	/**
	 * Synchronized on the engine, so two threads re-initializing through this method cannot
	 * interleave their destroy and initialize calls. A null IP from params never equals host, so
	 * it always takes the rebuild path.
	 */
	private synchronized void initializeSockConnPool(InitParams params) throws EMException {

		// Both values must match to skip. Changing only the port, say from 5000 to 5001 on the
		// same IP, still rebuilds the pool.
		if (host.equals(params.getEMIp()) && port == params.getEMPort())
			return;
		// Runs only on the rebuild path and ahead of the pool work, so a superclass failure leaves
		// the existing pool and the stored address untouched.
		super.initEngine(params);

		HsmConnPoolFactory hcpf = HsmConnPoolFactory.getInstance();
		// The factory is a singleton, so this drops the pool that every operation draws from.
		// getConnection is not synchronized, so an operation running concurrently can reach the
		// factory between destroy and initialize.
		hcpf.destroy();
		hcpf.initialize(params);
		// Recorded last, after the new pool exists, so the skip check in the next call reflects a
		// pool that was actually built.
		host = params.getEMIp();
		port = params.getEMPort();
	}

	/**
	 * Any exception from borrowObject is logged with its message and replaced by an EMException
	 * with code -1 and a fixed text, so callers lose the underlying cause except in the log.
	 */
	private HsmSockConnection getConnection() throws EMException {
		ObjectPool pool = HsmConnPoolFactory.getInstance().getConnPool();
		try {
			// The cast relies on the factory's pool producing HsmSockConnection objects; a
			// ClassCastException would also land in the catch below and become the same code -1
			// failure.
			return (HsmSockConnection) pool.borrowObject();
		} catch (Exception e) {
			log.error("Failed to get socket pool of EncryptMachine." + " reason: " + e.getMessage());
			throw new EMException("取加密机SOCKET连接池时失败", -1);
		}
	}

	/**
	 * Hands a connection back for reuse. A failure here is logged and swallowed, so the finally
	 * blocks of the operations never replace their own result or exception with a pool error.
	 */
	private void releaseConnection(HsmSockConnection conn) {
		ObjectPool pool = HsmConnPoolFactory.getInstance().getConnPool();
		try {
			pool.returnObject(conn);
		} catch (Exception e) {
			log.error("Failed to get socket pool of EncryptMachine." + " Connection: " + e.getMessage());
		}
	}

	/**
	 * Removes a connection from the pool instead of reusing it. Any exception is dropped without a
	 * log entry, so the caller goes on to throw its own error regardless.
	 */
	private void invalidateConnection(HsmSockConnection conn) {
		ObjectPool pool = HsmConnPoolFactory.getInstance().getConnPool();
		try {
			pool.invalidateObject(conn);
		} catch (Exception e) {
		}
	}

	@Override
	public int getType() {
		return EngineType_SJY49;
	}

	@Override
	public String getEngineDesc() {
		return "SJY49密码机";
	}

	/**
	 * Encrypts data in one request: rejects null or over-long input locally, then borrows a
	 * connection, sends a SymmetricKeyEncCmd and returns the bytes from getSymmetricKeyEnc. Unlike
	 * the other operations, it rethrows every failure with code -1, so a caller cannot tell a
	 * COMM_ERR failure from others by the code.
	 */
	@Override
	public byte[] symmetricKeyEnc(byte[] data) throws EMException {
		// Raised to 1 only in the COMM_ERR branch. The finally block reads it to choose between
		// returning the connection and leaving it invalidated, so a connection that failed with
		// COMM_ERR is not handed back.
		int invalidflag = 0;

		// 参数合法性检查
		// 明文为空
		if (data == null) {
			// Only null is rejected; an empty array passes both checks and is sent.
			throw new EMException("明文LMK加密失败. " + "原因:明文为空", -1);
		}

		if (data.length > MAXDATA_LENGTH) {
			// Checked before the command is built, so no connection is borrowed for oversized
			// input.
			throw new EMException("明文LMK加密失败. " + "原因:明文长度超限", -1);
		}

		BaseCmd cmd = new SymmetricKeyEncCmd(data);
		if (cmd == null) {
			throw new EMException("明文LMK加密失败. " + "原因:SymmetricKeyEncCmd对象生成失败", -1);
		}

		SymmetricKeyEncResp resp = new SymmetricKeyEncResp();
		if (resp == null) {
			throw new EMException("明文LMK加密失败. " + "原因:SymmetricKeyEncResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		// getConnection is called inside the try, so a borrow failure is rewrapped with this
		// operation's message. conn then stays null and the finally block skips the release.
		try {
			conn = this.getConnection();
			// The pooled connection is held exclusively from borrow to return, so this send and
			// the following recv form one request-reply pair that no other caller can interleave
			// with.
			conn.send(cmd);
			conn.recv(resp);
			// Whatever recv stored in the response is returned as is, with no length or null check
			// here.
			kp = resp.getSymmetricKeyEnc();
		} catch (EMException ee) {
			// Only this code marks the socket as unusable; any other EMException leaves the
			// connection to be returned to the pool in the finally block.
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// Code -1 replaces ee's own code here, whereas the other operations pass
			// ee.getErrorCode() through.
			throw new EMException("明文LMK加密失败. 原因: " + ee.getMessage(), -1);
		} catch (Exception e) {
			// Covers runtime exceptions from send, recv or the getter. invalidflag stays 0, so the
			// connection goes back to the pool even after such a failure.
			throw new EMException("明文LMK加密失败. 原因: " + e.getMessage(), -1);
		} finally {
			// Runs on success and on both failure paths; the null test covers a borrow that never
			// succeeded.
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Exports a key after range-checking its address: Key_Block 0 to 7, Key_Ver 0 to 5 and
	 * Key_Index 0 to 5. Because byte is signed, an argument such as 0x80 arrives as -128 and fails
	 * the lower bound. Key_Type, key_origin, transfers_arithmetic, separate_sign and all array
	 * parameters are forwarded unchecked. The result comes from getMacAndKey rather than the
	 * getKeyCalc used elsewhere.
	 */
	@Override
	public byte[] KeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte key_origin,
			byte transfers_arithmetic, byte key_head_info[], byte random_gene[], byte CIPP[], byte separate_sign,
			byte key_separate_gene[], byte export_key_separate_gene[]) throws EMException {

		int invalidflag = 0;

		// 参数合法性检查--密钥区号
		if (Key_Block < 0 || Key_Block > 7) {
			// Key_Block 8 is the smallest positive value refused. The check runs before the
			// command exists, so nothing reaches the connection pool.
			throw new EMException("密钥导出失败. 原因:密钥区号错误", -1);
		}

		// 密钥版本
		if (Key_Ver < 0 || Key_Ver > 5) {
			throw new EMException("密钥计算失败. 原因:密钥版本错误", -1);
		}

		// 密钥索引
		if (Key_Index < 0x00 || Key_Index > 0x05) {
			throw new EMException("密钥计算失败. 原因:密钥索引错误", -1);
		}

		BaseCmdIssue cmd = new KeyExportCmdIssue(Key_Block, Key_Type, Key_Ver, Key_Index, key_origin,
				transfers_arithmetic, key_head_info, random_gene, CIPP, separate_sign, key_separate_gene,
				export_key_separate_gene);
		if (cmd == null) {
			throw new EMException("密钥导出失败. " + "原因:KeyExportCmdIssue对象生成失败", -1);
		}

		KeyExportRespIssue resp = new KeyExportRespIssue();
		if (resp == null) {
			throw new EMException("密钥导出失败. " + "原因:KeyExportRespIssue对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			// The only operation that reads getMacAndKey; the layout of those bytes is set by
			// KeyExportRespIssue, not here.
			kp = resp.getMacAndKey();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				// Discards this socket so that later borrows do not receive it again.
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// Passes the original error code through, so callers can tell COMM_ERR apart from
			// other failures.
			throw new EMException("密钥导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("密钥导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Computes with a stored key and carries the most local checks in the engine. The key address
	 * ranges match KeyExport, Div_Mode must be 0 to 5, Calc_Mode 0 to 2, and Plain_Data must be
	 * non-null. Both seed arrays are optional: null or empty skips their length checks, and they
	 * are forwarded as given.
	 */
	@Override
	public byte[] KeyCalc(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Div_Mode, byte[] Div_Seed,
			byte[] SessionKey_Seed, byte Calc_Mode, byte[] Plain_Data) throws EMException {

		int invalidflag = 0;

		// 参数合法性检查--密钥区号
		if (Key_Block < 0 || Key_Block > 7) {
			throw new EMException("密钥计算失败. 原因:密钥区号错误", -1);
		}

		// 密钥版本
		if (Key_Ver < 0 || Key_Ver > 5) {
			throw new EMException("密钥计算失败. 原因:密钥版本错误", -1);
		}

		// 密钥索引
		if (Key_Index < 0x00 || Key_Index > 0x05) {
			throw new EMException("密钥计算失败. 原因:密钥索引错误", -1);
		}

		// 初始化方式
		if (Div_Mode < 0 || Div_Mode > 5) {
			// With Div_Mode 6 the request stops here; no check links Div_Mode to whether Div_Seed
			// was supplied.
			throw new EMException("密钥计算失败. 原因:初始化方式错误", -1);
		}

		// 分散因子长度不正确
		if ((Div_Seed != null) && Div_Seed.length > 0) {
			if ((Div_Seed.length % DIVFACTOR_LENGTH) != 0) {
				// A 24-byte seed passes (24 % 8 = 0); a 20-byte seed fails (20 % 8 = 4).
				throw new EMException("密钥计算失败. 原因:分散因子长度错误", -1);
			}
		}

		if ((SessionKey_Seed != null) && SessionKey_Seed.length > 0) {
			if ((SessionKey_Seed.length) != 8) {
				// When present, this seed must be exactly 8 bytes, so 16 bytes is refused even
				// though it is a multiple of 8.
				throw new EMException("密钥计算失败. 原因:生成单长度密钥的数据长度错误", -1);
			}
		}

		// 计算方式错误
		if (Calc_Mode < 0 || Calc_Mode > 2) {
			// Calc_Mode 3 or any negative value ends here.
			throw new EMException("密钥计算失败. 原因:计算方式错误", -1);
		}

		// 计算或明文数据为空
		if (Plain_Data == null) {
			// An empty Plain_Data array passes this check and is sent.
			throw new EMException("密钥计算失败. 原因:计算数据为空", -1);
		}

		BaseCmdIssue cmd = new KeyCalcCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Div_Mode, Div_Seed, SessionKey_Seed,
				Calc_Mode, Plain_Data);
		if (cmd == null) {
			throw new EMException("密钥计算失败. " + "原因:KeyCalcCmd对象生成失败", -1);
		}

		KeyCalcResp resp = new KeyCalcResp();
		if (resp == null) {
			throw new EMException("密钥计算失败. " + "原因:KeyCalcResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			// getKeyCalc supplies the result here and in every operation that follows.
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// Carries the original code through, as KeyExport does.
			throw new EMException("密钥计算失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("密钥计算失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Encrypts or decrypts with an addressed key. All eleven arguments go to M_GeneralEncAndDecCmd
	 * with no local checks, so a null Data or out-of-range Key_Block reaches the command
	 * constructor unchanged. That constructor runs before the try, so an exception it throws
	 * propagates unwrapped, and no connection has been borrowed yet.
	 */
	@Override
	public byte[] m_generalEncAndDec(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks,
			byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte random_gene[], byte Div_Seed[],
			byte Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测

		BaseCmdMobile cmd = new M_GeneralEncAndDecCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Calc_Marks,
				Algorithm_Marks, Filled_Marks, Decentralized_Level, random_gene, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("通用加密/解密失败. " + "原因:M_GeneralEncAndDecCmd对象生成失败", -1);
		}

		M_GeneralEncAndDecResp resp = new M_GeneralEncAndDecResp();
		if (resp == null) {
			throw new EMException("通用加密/解密失败. " + "原因:M_GeneralEncAndDecResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// The code from the connection or response passes through unchanged, so a COMM_ERR
			// failure is visible to the caller as well as handled here.
			throw new EMException("通用加密/解密失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用加密/解密失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Computes a MAC over Data. Unlike m_generalAirMAC it also forwards CIPP, and MAC_Length
	 * arrives as a byte array rather than a number, so any encoding of it comes from
	 * M_GeneralMACCmd. Nothing is validated locally.
	 */
	@Override
	public byte[] m_generalMAC(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks,
			byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte[] MAC_Length, byte random_gene[],
			byte[] CIPP, byte Div_Seed[], byte Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测

		BaseCmdMobile cmd = new M_GeneralMACCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Calc_Marks, Algorithm_Marks,
				Filled_Marks, Decentralized_Level, MAC_Length, random_gene, CIPP, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("通用指令MAC失败. " + "原因:M_GeneralMACCmd对象生成失败", -1);
		}

		M_GeneralMACResp resp = new M_GeneralMACResp();
		if (resp == null) {
			throw new EMException("通用指令MAC失败. " + "原因:M_GeneralMACResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			// Sent only after the response object exists, so a failure building either object
			// never ties up a pooled connection.
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				// Invalidation happens before the rethrow and the finally block, and invalidflag
				// stops the finally from also returning the same object to the pool.
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("通用指令MAC失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用指令MAC失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Takes the argument list of m_generalMAC without CIPP and forwards it unchecked to
	 * M_GeneralAirMACCmd. m_generalAirMACEx is the variant that takes MAC_Length as an int.
	 */
	@Override
	public byte[] m_generalAirMAC(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks,
			byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte[] MAC_Length, byte random_gene[],
			byte Div_Seed[], byte Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测

		BaseCmdMobile cmd = new M_GeneralAirMACCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Calc_Marks,
				Algorithm_Marks, Filled_Marks, Decentralized_Level, MAC_Length, random_gene, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("通用空中报文MAC失败. " + "原因:M_GeneralAirMACCmd对象生成失败", -1);
		}

		M_GeneralAirMACResp resp = new M_GeneralAirMACResp();
		if (resp == null) {
			throw new EMException("通用空中报文MAC失败. " + "原因:M_GeneralAirMACResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// Keeps the original error code, unlike symmetricKeyEnc.
			throw new EMException("通用空中报文MAC失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用空中报文MAC失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Sends an expected MAC for checking. The outcome comes back as the byte array from getKeyCalc
	 * rather than a boolean, and this method adds no comparison of its own.
	 */
	@Override
	public byte[] m_generalMACVerify(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks,
			byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte[] MAC_Length, byte random_gene[],
			byte[] MAC, byte Div_Seed[], byte Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测

		BaseCmdMobile cmd = new M_GeneralMACVerifyCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Calc_Marks,
				Algorithm_Marks, Filled_Marks, Decentralized_Level, MAC_Length, random_gene, MAC, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("通用MAC校验失败. " + "原因:M_GeneralMACVerifyCmd对象生成失败", -1);
		}

		M_GeneralMACVerifyResp resp = new M_GeneralMACVerifyResp();
		if (resp == null) {
			throw new EMException("通用MAC校验失败. " + "原因:M_GeneralMACVerifyResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("通用MAC校验失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用MAC校验失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Forwards twenty arguments to M_KeyExportCmd in declaration order. Most are plain byte
	 * values, so swapping a BeEx_ argument with its unprefixed counterpart compiles silently and
	 * is not caught here; keep both groups aligned with the command constructor when changing
	 * either.
	 */
	@Override
	public byte[] m_KeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte BeEx_Key_Type,
			byte BeEx_Key_Ver, byte BeEx_Key_Index, byte BeEx_Properties, byte BeEx_Key_Dispersion_Properties,
			byte BeEx_Key_State, byte BeEx_Key_Algorithm_Marks, byte Key_Decentralized_Level,
			byte BeEx_Decentralized_Level, byte[] MAC_Length, byte[] BeEx_Key_State_Count, byte random_gene[],
			byte[] cipp, byte Div_Seed[], byte[] BeEx_Div_Seed, byte Mapping_Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_KeyExportCmd(Key_Block, Key_Type, Key_Ver, Key_Index, BeEx_Key_Type, BeEx_Key_Ver,
				BeEx_Key_Index, BeEx_Properties, BeEx_Key_Dispersion_Properties, BeEx_Key_State,
				BeEx_Key_Algorithm_Marks, Key_Decentralized_Level, BeEx_Decentralized_Level, MAC_Length,
				BeEx_Key_State_Count, random_gene, cipp, Div_Seed, BeEx_Div_Seed, Mapping_Data);
		if (cmd == null) {
			throw new EMException("密钥导出失败. " + "原因:M_KeyExportCmd对象生成失败", -1);
		}

		M_KeyExportResp resp = new M_KeyExportResp();
		if (resp == null) {
			throw new EMException("密钥导出失败. " + "原因:M_KeyExportResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// Shares its message prefix with KeyExport, so the prefix alone does not tell which of
			// the two failed.
			throw new EMException("密钥导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("密钥导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Exports Data under an addressed key by forwarding ten arguments to M_DataExportCmd.
	 * MAC_Length and cipp travel as byte arrays, and nothing checks their lengths here.
	 */
	@Override
	public byte[] m_DataExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Decentralized_Level,
			byte[] MAC_Length, byte random_gene[], byte[] cipp, byte Div_Seed[], byte Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_DataExportCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Decentralized_Level, MAC_Length,
				random_gene, cipp, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("数据导出失败. " + "原因:M_DataExportCmd对象生成失败", -1);
		}

		M_DataExportResp resp = new M_DataExportResp();
		if (resp == null) {
			throw new EMException("数据导出失败. " + "原因:M_DataExportResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// The thrown message starts with the data-export prefix whichever step failed; only
			// the wrapped reason text shows the step.
			throw new EMException("数据导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("数据导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 创建子应用
	@Override
	public byte[] m_CreateSubApplications(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Key_Decentralized_Marks, byte BeEx_Key_Decentralized_Marks, byte Province_Code, byte Sub_App_Index,
			byte Sub_App_Type, byte Sub_App_Lock_Logo, byte[] MAC_Length, byte[] Sub_App_Valid,
			byte[] Employee_Serial_Number, byte[] random_gene, byte[] cipp, byte[] Enterprise_ID,
			byte[] App_Serial_Number, byte[] Employee_ID, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level,
			byte Sub_App_Data[], byte Mapping_Data[]) throws EMException {
		// Creates a sub-application from twenty-two forwarded arguments. These include identity
		// arrays such as Enterprise_ID and Employee_ID and both Sub_App_Data and Mapping_Data.
		// None are checked, and the common borrow, send, recv, return sequence follows.
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_CreateSubAppCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Key_Decentralized_Marks,
				BeEx_Key_Decentralized_Marks, Province_Code, Sub_App_Index, Sub_App_Type, Sub_App_Lock_Logo, MAC_Length,
				Sub_App_Valid, Employee_Serial_Number, random_gene, cipp, Enterprise_ID, App_Serial_Number, Employee_ID,
				Decentralized_Ver, BeEx_Decentralized_Level, Sub_App_Data, Mapping_Data);
		if (cmd == null) {
			throw new EMException("创建子应用失败. " + "原因:M_CreateSubAppCmd对象生成失败", -1);
		}

		M_CreateSubAppResp resp = new M_CreateSubAppResp();
		if (resp == null) {
			throw new EMException("创建子应用失败. " + "原因:M_CreateSubAppResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("创建子应用失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("创建子应用失败. 原因: " + e.getMessage(), -1);
		} finally {
			// Placed in finally so the connection is returned on success and on non-COMM_ERR
			// failures alike; without it, each such failure would keep a borrowed connection out
			// of the pool.
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 更新子应用数据
	@Override
	public byte[] m_UpdateSubApplications(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Key_Decentralized_Marks, byte Province_Code, byte Sub_App_Index, byte Sub_App_Type,
			byte Sub_App_Lock_Logo, byte Sub_App_Name_Length, byte[] MAC_Length, byte[] Sub_App_Valid,
			byte[] Employee_Serial_Number, byte[] random_gene, byte[] cipp, byte[] Enterprise_ID,
			byte[] App_Serial_Number, byte[] Employee_ID, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level,
			byte Sub_App_Data[]) throws EMException {
		// Updates sub-application data. Compared with m_CreateSubApplications it drops
		// BeEx_Key_Decentralized_Marks and Mapping_Data and adds Sub_App_Name_Length. That length
		// is forwarded separately from Sub_App_Data, with no check that the two agree.
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_UpdateSubAppCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Key_Decentralized_Marks,
				Province_Code, Sub_App_Index, Sub_App_Type, Sub_App_Lock_Logo, Sub_App_Name_Length, MAC_Length,
				Sub_App_Valid, Employee_Serial_Number, random_gene, cipp, Enterprise_ID, App_Serial_Number, Employee_ID,
				Decentralized_Ver, BeEx_Decentralized_Level, Sub_App_Data);
		if (cmd == null) {
			throw new EMException("更新子应用数据失败. " + "原因:M_GeneralKeyExportCmd对象生成失败", -1);
		}

		M_UpdateSubAppResp resp = new M_UpdateSubAppResp();
		if (resp == null) {
			throw new EMException("更新子应用数据失败. " + "原因:KeyCalcResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("更新子应用数据失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("更新子应用数据失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Updates sub-application keys by passing eighteen arguments to M_UpdateSubAppKeyCmd
	 * unchanged. Sub_App_Type sits fifth here, ahead of the marks, whereas the create and
	 * update-data methods place it after Sub_App_Index. m_ReloadSubApplicationsKey takes this
	 * identical list.
	 */
	@Override
	public byte[] m_UpdateSubApplicationsKey(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Sub_App_Type, byte Key_Decentralized_Marks, byte BeEx_Key_Decentralized_Marks, byte Province_Code,
			byte Sub_App_Index, byte[] MAC_Length, byte random_gene[], byte[] cipp, byte Enterprise_ID[],
			byte[] App_Serial_Number, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level, byte Sub_App_Data[],
			byte Mapping_Data[]) throws EMException {
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_UpdateSubAppKeyCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Sub_App_Type,
				Key_Decentralized_Marks, BeEx_Key_Decentralized_Marks, Province_Code, Sub_App_Index, MAC_Length,
				random_gene, cipp, Enterprise_ID, App_Serial_Number, Decentralized_Ver, BeEx_Decentralized_Level,
				Sub_App_Data, Mapping_Data);
		if (cmd == null) {
			throw new EMException("更新子应用密钥失败. " + "原因:M_UpdateSubAppKeyCmd对象生成失败", -1);
		}

		M_UpdateSubAppKeyResp resp = new M_UpdateSubAppKeyResp();
		if (resp == null) {
			throw new EMException("更新子应用密钥失败. " + "原因:M_UpdateSubAppKeyResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("更新子应用密钥失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("更新子应用密钥失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 子应用密钥/数据导出
	@Override
	public byte[] m_SubApplicationsExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Key_Decentralized_Level, byte BeEx_Decentralized_Level, byte[] MAC_Length, byte random_gene[],
			byte[] cipp, byte Div_Seed[], byte BeEx_Div_Seed[], byte[] Prefix_Data, byte[] Suffix_data, byte[] Key_Group,
			byte Mapping_Data[]) throws EMException {
		// Exports sub-application keys or data through M_ExportSubAppKeyCmd. Prefix_Data,
		// Suffix_data and Key_Group are forwarded beside Div_Seed and BeEx_Div_Seed without any
		// length or null check.
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_ExportSubAppKeyCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Key_Decentralized_Level,
				BeEx_Decentralized_Level, MAC_Length, random_gene, cipp, Div_Seed, BeEx_Div_Seed, Prefix_Data,
				Suffix_data, Key_Group, Mapping_Data);
		if (cmd == null) {
			throw new EMException("子应用密钥/数据导出失败. " + "原因:M_GeneralKeyExportCmd对象生成失败", -1);
		}

		M_ExportSubAppKeyResp resp = new M_ExportSubAppKeyResp();
		if (resp == null) {
			throw new EMException("子应用密钥/数据导出失败. " + "原因:KeyCalcResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("子应用密钥/数据导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("子应用密钥/数据导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 通用数据/密钥导出
	@Override
	public byte[] m_generalDataKeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Key_Decentralized_Level, byte BeEx_Decentralized_Level, byte Calc_Marks, byte Filled_Marks,
			byte Algorithm_Marks, byte MAC_Algorithm_Marks, byte MAC_Marks, byte Decentralized_Marks, byte[] MAC_Length,
			byte random_gene[], byte[] cipp, byte Input_Format_Data[], byte Output_Format_Data[], byte Div_Seed[],
			byte BeEx_Div_Seed[], byte[] Prefix_Data, byte[] Suffix_data, byte[] Key_Group, byte Mapping_Data[])
			throws EMException {
		// Forwards twenty-three arguments to M_GeneralDataKeyCmd, with Input_Format_Data and
		// Output_Format_Data handed over as given. Here Filled_Marks precedes Algorithm_Marks, the
		// reverse of m_generalEncAndDec, so keep call sites in this method's order.
		// m_generalDataKeyExportEx takes the same list.
		int invalidflag = 0;
		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_GeneralDataKeyCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Key_Decentralized_Level,
				BeEx_Decentralized_Level, Calc_Marks, Filled_Marks, Algorithm_Marks, MAC_Algorithm_Marks, MAC_Marks,
				Decentralized_Marks, MAC_Length, random_gene, cipp, Input_Format_Data, Output_Format_Data, Div_Seed,
				BeEx_Div_Seed, Prefix_Data, Suffix_data, Key_Group, Mapping_Data);
		if (cmd == null) {
			throw new EMException("通用数据/密钥导出失败. " + "原因:M_GeneralDataKeyCmd对象生成失败", -1);
		}
		M_GeneralDataKeyResp resp = new M_GeneralDataKeyResp();
		if (resp == null) {
			throw new EMException("通用数据/密钥导出失败. " + "原因:M_GeneralDataKeyResp对象生成失败", -1);
		}
		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("通用数据/密钥导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用数据/密钥导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}
		return kp;
	}

	// 发送原始数据
	@Override
	public byte[] sent_Raw_Data(byte[] Raw_Data) throws EMException {
		// Wraps caller-built bytes in a Raw_DataCmd and returns the reply bytes, bypassing every
		// typed command. Raw_Data is not checked, so its whole format rests with the caller.
		int invalidflag = 0;
		// TODO: 参数合法性检测
		Raw_DataCmd cmd = new Raw_DataCmd(Raw_Data);
		if (cmd == null) {
			throw new EMException("发送失败. " + "原因:Raw_DataCmd对象生成失败", -1);
		}
		Raw_DataResp resp = new Raw_DataResp();
		if (resp == null) {
			throw new EMException("子应用密钥/数据导出失败. " + "原因:KeyCalcResp对象生成失败", -1);
		}
		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("子应用密钥/数据导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("子应用密钥/数据导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}
		return kp;
	}

	/***
	 * @param Key_Block       :密钥区号
	 * @param Key_Type:密钥类型
	 * @param Key_Ver:密钥版本号
	 * @param Key_Index:密钥索引
	 * @param CalcA_Marks:计算标识A
	 * @param CalcB_Marks:计算标识B
	 * @param CalcC_Marks:计算标识C
	 * @param Alg_Marks
	 *            : 加密算法标识
	 * @param Pad_Marks
	 *            : 填充标识
	 * @param Div_Lvl:分散级数
	 * @param Div_Len:分散因子长度
	 * @param Dat_Len:数据块长度
	 * @param Sen_Len:种子长度/
	 * @param ICV:ICV
	 * @param Sen:种子
	 * @param Div:分散因子
	 * @param Dat
	 *            :数据块
	 * @return
	 * @throws EMException
	 */
	@Override
	public byte[] m_generalCMAC21(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte CalcA_Marks,
			byte CalcB_Marks, byte CalcC_Marks, byte Alg_Marks, byte Pad_Marks, byte Div_Lvl, int Div_Len, int Dat_Len,
			int Sen_Len, byte[] ICV, byte[] Sen, byte[] Div, byte[] Dat) throws EMException {
		// Forwards the three length ints alongside ICV, Sen, Div and Dat without comparing them,
		// so Div_Len 8 with a 16-byte Div reaches M_GeneralCMAC211Cmd as is. Any relation between
		// the lengths and the arrays is not enforced here.
		int invalidflag = 0;
		BaseCmdMobile cmd = new M_GeneralCMAC211Cmd(Key_Block, Key_Type, Key_Ver, Key_Index, CalcA_Marks, CalcB_Marks,
				CalcC_Marks, Alg_Marks, Pad_Marks, Div_Lvl, Div_Len, Dat_Len, Sen_Len, ICV, Sen, Div, Dat);
		if (cmd == null) {
			throw new EMException("通用CMAC（GP标准2.1.1）计算失败. " + "原因:M_GeneralCMAC211Cmd对象生成失败", -1);
		}

		M_GeneralCMAC211Resp resp = new M_GeneralCMAC211Resp();
		if (resp == null) {
			throw new EMException("通用CMAC（GP标准2.1.1）计算失败. " + "原因:M_GeneralCMAC211Resp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			// Keeps the original code, so COMM_ERR remains distinguishable by the caller.
			throw new EMException("通用CMAC（GP标准2.1.1）计算失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用CMAC（GP标准2.1.1）计算失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 导入密钥
	@Override
	public byte[] m_ImportKey(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Key[])
			throws EMException {
		// Imports Key under the slot addressed by Key_Block, Key_Type, Key_Ver and Key_Index. The
		// key bytes pass straight into M_ImportKeyCmd with no length or null check, and the reply
		// bytes from getKeyCalc are returned.
		int invalidflag = 0;
		BaseCmdMobile cmd = new M_ImportKeyCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Key);
		if (cmd == null) {
			throw new EMException("导入密钥失败. " + "原因:M_ImportKeyCmd对象生成失败", -1);
		}
		M_ImportKeyResp resp = new M_ImportKeyResp();
		if (resp == null) {
			throw new EMException("导入密钥失败. " + "原因:M_ImportKeyResp对象生成失败", -1);
		}
		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}
			throw new EMException("导入密钥失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("导入密钥失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}
		return kp;
	}

	// 通用加密/解密
	@Override
	public byte[] m_generalEncAndDecEx(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks,
			byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, byte random_gene[], byte Div_Seed[],
			byte Data[]) throws EMException {
		// Takes exactly the arguments of m_generalEncAndDec, in the same order. It differs only in
		// sending M_GeneralEncAndDecExCmd and reading M_GeneralEncAndDecExResp.
		int invalidflag = 0;
		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_GeneralEncAndDecExCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Calc_Marks,
				Algorithm_Marks, Filled_Marks, Decentralized_Level, random_gene, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("通用加密/解密失败. " + "原因:M_GeneralEncAndDecExCmd对象生成失败", -1);
		}

		M_GeneralEncAndDecExResp resp = new M_GeneralEncAndDecExResp();
		if (resp == null) {
			throw new EMException("通用加密/解密失败. " + "原因:M_GeneralEncAndDecExResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}
			// Same message prefix as m_generalEncAndDec, so only the wrapped reason text separates
			// failures of the two variants.
			throw new EMException("通用加密/解密失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用加密/解密失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 通用空中报文mac
	@Override
	public byte[] m_generalAirMACEx(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Calc_Marks,
			byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level, int MAC_Length, byte random_gene[],
			byte Div_Seed[], byte Data[]) throws EMException {
		// Same as m_generalAirMAC except that MAC_Length is an int rather than a byte array; this
		// method does not encode it, so any byte layout for it comes from M_GeneralAirMACExCmd.
		int invalidflag = 0;
		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_GeneralAirMACExCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Calc_Marks,
				Algorithm_Marks, Filled_Marks, Decentralized_Level, MAC_Length, random_gene, Div_Seed, Data);
		if (cmd == null) {
			throw new EMException("通用空中报文MAC失败. " + "原因:M_GeneralAirMACExCmd对象生成失败", -1);
		}

		M_GeneralAirMACExResp resp = new M_GeneralAirMACExResp();
		if (resp == null) {
			throw new EMException("通用空中报文MAC失败. " + "原因:M_GeneralAirMACExResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("通用空中报文MAC失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用空中报文MAC失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 通用数据/密钥导出
	@Override
	public byte[] m_generalDataKeyExportEx(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Key_Decentralized_Level, byte BeEx_Decentralized_Level, byte Calc_Marks, byte Filled_Marks,
			byte Algorithm_Marks, byte MAC_Algorithm_Marks, byte MAC_Marks, byte Decentralized_Marks, byte[] MAC_Length,
			byte random_gene[], byte[] cipp, byte Input_Format_Data[], byte Output_Format_Data[], byte Div_Seed[],
			byte BeEx_Div_Seed[], byte[] Prefix_Data, byte[] Suffix_data, byte[] Key_Group, byte Mapping_Data[])
			throws EMException {
		// Mirrors m_generalDataKeyExport argument for argument, including the Calc_Marks,
		// Filled_Marks, Algorithm_Marks order, and differs only in its Ex command and response
		// classes.
		int invalidflag = 0;
		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_GeneralDataKeyExCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Key_Decentralized_Level,
				BeEx_Decentralized_Level, Calc_Marks, Filled_Marks, Algorithm_Marks, MAC_Algorithm_Marks, MAC_Marks,
				Decentralized_Marks, MAC_Length, random_gene, cipp, Input_Format_Data, Output_Format_Data, Div_Seed,
				BeEx_Div_Seed, Prefix_Data, Suffix_data, Key_Group, Mapping_Data);
		if (cmd == null) {
			throw new EMException("通用数据/密钥导出失败. " + "原因:M_GeneralDataKeyExCmd对象生成失败", -1);
		}

		M_GeneralDataKeyExResp resp = new M_GeneralDataKeyExResp();
		if (resp == null) {
			throw new EMException("通用数据/密钥导出失败. " + "原因:M_GeneralDataKeyExResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("通用数据/密钥导出失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("通用数据/密钥导出失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 密钥导出(移动手机支付OTA平台)
	@Override
	public byte[] m_KeyExportCmOta(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index, byte Div_Lvl,
			byte Cal_Marks, int Div_Len, byte Div[]) throws EMException {
		// Exports a key for the CmOta command using Div_Lvl, Cal_Marks and a Div array with a
		// separate int Div_Len. Nothing compares Div_Len with Div.length before the request is
		// built.
		int invalidflag = 0;

		BaseCmdMobile cmd = new M_KeyExportCmOtaCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Cal_Marks, Div_Lvl,
				Div_Len, Div);
		if (cmd == null) {
			throw new EMException("密钥导出(移动手机支付OTA平台)失败. " + "原因:M_KeyExportCmOtaCmd对象生成失败", -1);
		}

		M_KeyExportCmOtaResp resp = new M_KeyExportCmOtaResp();
		if (resp == null) {
			throw new EMException("密钥导出(移动手机支付OTA平台)失败. " + "原因:M_KeyExportCmOtaResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				// The flag stops the finally block from returning this invalidated connection.
				invalidflag = 1;
			}

			throw new EMException("密钥导出(移动手机支付OTA平台)失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("密钥导出(移动手机支付OTA平台)失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 密钥校验(移动手机支付OTA平台)
	@Override
	public byte[] m_KeyCheckCmOta(byte CalFlg, byte DivLvl, byte Div[], byte Key[], byte Dat[]) throws EMException {
		// Checks a key without any Key_Block, Key_Type, Key_Ver or Key_Index. The Key bytes
		// themselves travel in M_KeyCheckCmOtaCmd together with CalFlg, DivLvl, Div and Dat, all
		// unchecked.
		int invalidflag = 0;

		BaseCmdMobile cmd = new M_KeyCheckCmOtaCmd(CalFlg, DivLvl, Div, Key, Dat);
		if (cmd == null) {
			throw new EMException("密钥校验(移动手机支付OTA平台)失败. " + "原因:M_KeyCheckCmOtaCmd对象生成失败", -1);
		}

		M_KeyCheckCmOtaResp resp = new M_KeyCheckCmOtaResp();
		if (resp == null) {
			throw new EMException("密钥校验(移动手机支付OTA平台)失败. " + "原因:M_KeyCheckCmOtaResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("密钥校验(移动手机支付OTA平台)失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("密钥校验(移动手机支付OTA平台)失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	// 重置子应用密钥
	@Override
	public byte[] m_ReloadSubApplicationsKey(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Sub_App_Type, byte Key_Decentralized_Marks, byte BeEx_Key_Decentralized_Marks, byte Province_Code,
			byte Sub_App_Index, byte[] MAC_Length, byte random_gene[], byte[] cipp, byte Enterprise_ID[],
			byte[] App_Serial_Number, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level, byte Sub_App_Data[],
			byte Mapping_Data[]) throws EMException {
		// Takes the same eighteen arguments, in the same order, as m_UpdateSubApplicationsKey, but
		// sends them through M_ReloadSubAppKeyCmd and reads M_ReloadSubAppKeyResp.
		int invalidflag = 0;

		// TODO: 参数合法性检测
		BaseCmdMobile cmd = new M_ReloadSubAppKeyCmd(Key_Block, Key_Type, Key_Ver, Key_Index, Sub_App_Type,
				Key_Decentralized_Marks, BeEx_Key_Decentralized_Marks, Province_Code, Sub_App_Index, MAC_Length,
				random_gene, cipp, Enterprise_ID, App_Serial_Number, Decentralized_Ver, BeEx_Decentralized_Level,
				Sub_App_Data, Mapping_Data);
		if (cmd == null) {
			throw new EMException("重置子应用密钥失败. " + "原因:M_ReloadSubAppKeyCmd对象生成失败", -1);
		}

		M_ReloadSubAppKeyResp resp = new M_ReloadSubAppKeyResp();
		if (resp == null) {
			throw new EMException("重置子应用密钥失败. " + "原因:M_ReloadSubAppKeyResp对象生成失败", -1);
		}

		HsmSockConnection conn = null;
		byte kp[] = null;
		try {
			conn = this.getConnection();
			conn.send(cmd);
			conn.recv(resp);
			kp = resp.getKeyCalc();
		} catch (EMException ee) {
			if (ee.getErrorCode() == HsmSockConnection.COMM_ERR) {
				this.invalidateConnection(conn);
				invalidflag = 1;
			}

			throw new EMException("重置子应用密钥失败. 原因: " + ee.getMessage(), ee.getErrorCode());
		} catch (Exception e) {
			throw new EMException("重置子应用密钥失败. 原因: " + e.getMessage(), -1);
		} finally {
			if (invalidflag != 1) {
				// The connection goes back only when the borrow succeeded and no COMM_ERR
				// occurred.
				if (conn != null)
					this.releaseConnection(conn);
			}
		}

		return kp;
	}

	/**
	 * Returns the same object as getInstance_2, typed as Engine. Neither accessor sets up the
	 * pool; initEngine does that.
	 */
	public static Engine getInstance() {
		return getInstance_2();
	}

}

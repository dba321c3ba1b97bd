/*
 * Maps the EngineAPI calls onto one SJY49 engine made in the constructor. Each method cuts its
 * length-given inputs with Arrays.copyOf, wraps the MAC length in a one-byte array and forwards to
 * the matching engine call with the shared Key_Block as first argument. It then copies the reply
 * into the caller's output arrays, with single-element int arrays as length out-parameters.
 * Failures reach the caller as exceptions from the engine, and each int-returning method that
 * completes returns 0.
 */
package com.zentafen.otaHsm;

import java.util.Arrays;

import branolix.emengine.EMException;
import branolix.emengine.Engine;
import branolix.emengine.EngineFactory;
import branolix.emengine.ErrorCode;
import branolix.emengine.InitParams;

/**
 * EngineAPI 的实现: 每个接口调用一次SJY49加密机引擎
 */
public class EngineImp implements EngineAPI {

    /**
     * Set only in the constructor and shared by all forwarding methods.
     */
    private Engine engine;

    /**
     * First argument of every engine call made here; stays 0 until setKey_Block is called.
     */
    private byte Key_Block = 0;

    /**
     * @param ip   加密机IP, 系统属性hsm.ip设置时以其为准
     * @param port 加密机端口, 系统属性hsm.port设置时以其为准
     * @throws EMException 引擎初始化失败
     */
    public EngineImp(String ip, int port) throws EMException {
        InitParams params = new InitParams();
        params.setEMType(Engine.EngineType_SJY49);
        // System.getProperty returns the hsm.ip property when it is set, otherwise the ip
        // argument.
        params.setEMIp(System.getProperty("hsm.ip", ip));
        // Integer.getInteger falls back to port when hsm.port is unset or not a decodable integer.
        params.setEMPort(Integer.getInteger("hsm.port", port));
        // A failure here propagates as the declared EMException, so no instance is made.
        engine = EngineFactory.getEngine(params);
    }

    /**
     * 加密机应答为密文后接MAC, MAC为最后MACLen字节
     */
    private static void split(byte[] answer, int MACLen, int[] CipherLen, byte[] Cipher, byte[] MAC) {
        // The cipher is what remains before the trailing MAC: a 20-byte answer with MACLen 4 gives
        // CipherLen[0] = 16, Cipher gets bytes 0-15 and MAC bytes 16-19. The answer must hold at
        // least MACLen bytes and both output arrays must be large enough, or System.arraycopy
        // throws.
        CipherLen[0] = answer.length - MACLen;
        System.arraycopy(answer, 0, Cipher, 0, CipherLen[0]);
        System.arraycopy(answer, CipherLen[0], MAC, 0, MACLen);
    }

    public int UpdateInfo(byte KeyCls, byte KeyVer, byte KeyIdx, int DivLen, int DivLvl, byte[] Div, int DatLen,
            byte[] Dat, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher, byte[] MAC)
            throws Exception {
        // Arrays.copyOf cuts Div and Dat to the stated lengths, or pads them with zero bytes when
        // a length exceeds the array. The MAC length travels as one byte, so only its low 8 bits
        // are sent.
        byte[] answer = engine.m_DataExport(Key_Block, KeyCls, KeyVer, KeyIdx, (byte) DivLvl,
                new byte[] { (byte) MACLen }, Seed, CIPP, Arrays.copyOf(Div, DivLen), Arrays.copyOf(Dat, DatLen));
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int ExportKey(byte ExpKeyCls, byte ExpKeyVer, byte ExpKeyIdx, byte KeyCls, byte KeyVer, byte KeyIdx,
            byte KeyAttr, byte KeyDivAttr, byte KeyState, byte KeyAlg, byte[] KeyCount, int ExpDivLen, int ExpDivLvl,
            byte[] ExpDiv, int DivLen, int DivLvl, byte[] Div, byte[] Seed, byte[] CIPP, int MACLen,
            int[] CipherLen, byte[] Cipher, byte[] MAC) throws Exception {
        // The diversifiers are cut as in UpdateInfo; the trailing null fills the engine's last
        // parameter.
        byte[] answer = engine.m_KeyExport(Key_Block, ExpKeyCls, ExpKeyVer, ExpKeyIdx, KeyCls, KeyVer, KeyIdx,
                KeyAttr, KeyDivAttr, KeyState, KeyAlg, (byte) ExpDivLvl, (byte) DivLvl, new byte[] { (byte) MACLen },
                KeyCount, Seed, CIPP, Arrays.copyOf(ExpDiv, ExpDivLen), Arrays.copyOf(Div, DivLen), null);
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int CreateSubApp(byte KeyCls, byte KeyVer, byte KeyIdx, byte DivFlg, byte ExpDivFlg, byte ProvCode,
            byte SubAppIdx, byte SubAppType, byte LockFlg, int SubAppDataLen, byte[] SubAppData, byte[] SubAppSN,
            byte[] SubAppPer, byte[] EnID, byte[] EmID, byte[] EmEnOdr, byte[] Seed, byte[] CIPP, int MACLen,
            byte[] ExpDivVer, byte[] DivVer, int[] CipherLen, byte[] Cipher, byte[] MAC) throws Exception {
        // The arrays go in the engine's own order, which differs from this method's parameter
        // order (DivVer before ExpDivVer, SubAppPer and EmEnOdr right after the MAC length), so
        // keep the positions when editing.
        byte[] answer = engine.m_CreateSubApplications(Key_Block, KeyCls, KeyVer, KeyIdx, DivFlg, ExpDivFlg,
                ProvCode, SubAppIdx, SubAppType, LockFlg, new byte[] { (byte) MACLen }, SubAppPer, EmEnOdr, Seed,
                CIPP, EnID, SubAppSN, EmID, DivVer, ExpDivVer, Arrays.copyOf(SubAppData, SubAppDataLen), null);
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int UpdateSubAppData(byte KeyCls, byte KeyVer, byte KeyIdx, byte DivFlg, byte ProvCode, byte SubAppIdx,
            byte SubAppType, byte LockFlg, byte NameLen, int SubAppDataLen, byte[] SubAppData, byte[] SubAppSN,
            byte[] SubAppPer, byte[] EnID, byte[] EmID, byte[] EmEnOdr, byte[] Seed, byte[] CIPP, int MACLen,
            int[] CipherLen, byte[] Cipher, byte[] MAC, byte[] ExpDivVer, byte[] DivVer) throws Exception {
        // NameLen goes just ahead of the MAC length; unlike CreateSubApp, no trailing null is
        // passed.
        byte[] answer = engine.m_UpdateSubApplications(Key_Block, KeyCls, KeyVer, KeyIdx, DivFlg, ProvCode,
                SubAppIdx, SubAppType, LockFlg, NameLen, new byte[] { (byte) MACLen }, SubAppPer, EmEnOdr, Seed, CIPP,
                EnID, SubAppSN, EmID, DivVer, ExpDivVer, Arrays.copyOf(SubAppData, SubAppDataLen));
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int UpdateSubAppKeys(byte KeyCls, byte KeyVer, byte KeyIdx, byte SubAppType, byte DivFlg,
            byte ExpDivFlg, byte ProvCode, byte SubAppIdx, int SubAppDataLen, byte[] SubAppData, byte[] SubAppSN,
            byte[] EnID, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher, byte[] MAC,
            byte[] ExpDivVer, byte[] DivVer) throws Exception {
        // Same argument layout as ReloadSubAppKeys; only the engine call differs.
        byte[] answer = engine.m_UpdateSubApplicationsKey(Key_Block, KeyCls, KeyVer, KeyIdx, SubAppType, DivFlg,
                ExpDivFlg, ProvCode, SubAppIdx, new byte[] { (byte) MACLen }, Seed, CIPP, EnID, SubAppSN, DivVer,
                ExpDivVer, Arrays.copyOf(SubAppData, SubAppDataLen), null);
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int Encrypt(byte KeyCls, byte KeyVer, byte KeyIdx, byte CalFlg, byte AlgFlg, byte PadFlg, int DivLen,
            int DivLvl, byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int[] CipherLen, byte[] Cipher)
            throws Exception {
        // The whole answer is ciphertext with no MAC to split off, so CipherLen[0] is the full
        // reply length and Cipher must hold it.
        byte[] answer = engine.m_generalEncAndDec(Key_Block, KeyCls, KeyVer, KeyIdx, CalFlg, AlgFlg, PadFlg,
                (byte) DivLvl, Seed, Arrays.copyOf(Div, DivLen), Arrays.copyOf(Dat, DatLen));
        CipherLen[0] = answer.length;
        System.arraycopy(answer, 0, Cipher, 0, answer.length);
        return 0;
    }

    public int CaluInsMAC(byte KeyCls, byte KeyVer, byte KeyIdx, int DivLen, int DivLvl, byte[] Div, int DatLen,
            byte[] Dat, byte[] Seed, byte[] CIPP, int MACLen, byte[] MAC) throws Exception {
        // The three flag bytes after KeyIdx are fixed at 0. The reply is copied as returned,
        // without checking its length against MACLen.
        byte[] answer = engine.m_generalMAC(Key_Block, KeyCls, KeyVer, KeyIdx, (byte) 0, (byte) 0, (byte) 0,
                (byte) DivLvl, new byte[] { (byte) MACLen }, Seed, CIPP, Arrays.copyOf(Div, DivLen),
                Arrays.copyOf(Dat, DatLen));
        System.arraycopy(answer, 0, MAC, 0, answer.length);
        return 0;
    }

    public int CaluInsMAC() throws Exception {
        // This overload takes no inputs and always fails with KM_EM_NOT_SUPPORTED.
        throw new EMException(ErrorCode.KM_EM_NOT_SUPPORTED);
    }

    public int CaluOTAMAC(byte KeyCls, byte KeyVer, byte KeyIdx, byte AlgFlg, byte PadFlg, int DivLen, int DivLvl,
            byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int MACLen, byte[] MAC) throws Exception {
        // The flag after KeyIdx is fixed at 0 while AlgFlg and PadFlg come from the caller; no
        // CIPP is passed.
        byte[] answer = engine.m_generalAirMAC(Key_Block, KeyCls, KeyVer, KeyIdx, (byte) 0, AlgFlg, PadFlg,
                (byte) DivLvl, new byte[] { (byte) MACLen }, Seed, Arrays.copyOf(Div, DivLen),
                Arrays.copyOf(Dat, DatLen));
        System.arraycopy(answer, 0, MAC, 0, answer.length);
        return 0;
    }

    public int VerifyMAC(byte KeyCls, byte KeyVer, byte KeyIdx, byte AlgFlg, byte PadFlg, int DivLen, int DivLvl,
            byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int MACLen, byte[] MAC) throws Exception {
        // The reply is discarded. A mismatch surfaces as the EMException thrown by
        // m_generalMACVerify, as SJY49EngineTest shows, so returning 0 means the MAC matched. MAC
        // is passed whole, not cut to MACLen.
        engine.m_generalMACVerify(Key_Block, KeyCls, KeyVer, KeyIdx, (byte) 0, AlgFlg, PadFlg, (byte) DivLvl,
                new byte[] { (byte) MACLen }, Seed, MAC, Arrays.copyOf(Div, DivLen), Arrays.copyOf(Dat, DatLen));
        return 0;
    }

    public int ExportKeySAM(byte ExpKeyCls, byte ExpKeyVer, byte ExpKeyIdx, byte KeyCls, byte KeyVer, byte KeyIdx,
            byte KeyIdCM, byte KeyVerCM, byte KeyAlgCM, int ExpDivLen, int ExpDivLvl, byte[] ExpDiv, int DivLen,
            int DivLvl, byte[] Div, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher,
            byte[] MAC) throws Exception {
        // Reuses the key-export command of ExportKey: KeyIdCM, KeyVerCM and KeyAlgCM take its
        // KeyAttr, KeyDivAttr and KeyAlg slots, KeyState is 0, and the key count is four zero
        // bytes.
        byte[] answer = engine.m_KeyExport(Key_Block, ExpKeyCls, ExpKeyVer, ExpKeyIdx, KeyCls, KeyVer, KeyIdx,
                KeyIdCM, KeyVerCM, (byte) 0, KeyAlgCM, (byte) ExpDivLvl, (byte) DivLvl, new byte[] { (byte) MACLen },
                new byte[4], Seed, CIPP, Arrays.copyOf(ExpDiv, ExpDivLen), Arrays.copyOf(Div, DivLen), null);
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int WriteKey(byte ExpKeyCls, byte ExpKeyVer, byte ExpKeyIdx, byte KeyCls, byte KeyVer, byte KeyIdx,
            byte KeyIdCM, byte KeyVerCM, byte KeyAlgCM, int ExpDivLen, int ExpDivLvl, byte[] ExpDiv, int DivLen,
            int DivLvl, byte[] Div, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher,
            byte[] MAC) throws Exception {
        // Same result as ExportKeySAM; both names reach one command.
        return ExportKeySAM(ExpKeyCls, ExpKeyVer, ExpKeyIdx, KeyCls, KeyVer, KeyIdx, KeyIdCM, KeyVerCM, KeyAlgCM,
                ExpDivLen, ExpDivLvl, ExpDiv, DivLen, DivLvl, Div, Seed, CIPP, MACLen, CipherLen, Cipher, MAC);
    }

    public int EncDecryptEx(byte KeyCls, byte KeyVer, byte KeyIdx, byte CalFlg, byte AlgFlg, byte PadFlg,
            int DivLen, int DivLvl, byte[] Div, int DatLen, byte[] Dat, byte[] Seed, int[] CipherLen, byte[] Cipher)
            throws Exception {
        // Handled as in Encrypt, through the engine's extended call.
        byte[] answer = engine.m_generalEncAndDecEx(Key_Block, KeyCls, KeyVer, KeyIdx, CalFlg, AlgFlg, PadFlg,
                (byte) DivLvl, Seed, Arrays.copyOf(Div, DivLen), Arrays.copyOf(Dat, DatLen));
        CipherLen[0] = answer.length;
        System.arraycopy(answer, 0, Cipher, 0, answer.length);
        return 0;
    }

    public int ReloadSubAppKeys(byte KeyCls, byte KeyVer, byte KeyIdx, byte SubAppType, byte DivFlg,
            byte ExpDivFlg, byte ProvCode, byte SubAppIdx, int SubAppDataLen, byte[] SubAppData, byte[] SubAppSN,
            byte[] EnID, byte[] Seed, byte[] CIPP, int MACLen, int[] CipherLen, byte[] Cipher, byte[] MAC,
            byte[] ExpDivVer, byte[] DivVer) throws Exception {
        byte[] answer = engine.m_ReloadSubApplicationsKey(Key_Block, KeyCls, KeyVer, KeyIdx, SubAppType, DivFlg,
                ExpDivFlg, ProvCode, SubAppIdx, new byte[] { (byte) MACLen }, Seed, CIPP, EnID, SubAppSN, DivVer,
                ExpDivVer, Arrays.copyOf(SubAppData, SubAppDataLen), null);
        split(answer, MACLen, CipherLen, Cipher, MAC);
        return 0;
    }

    public int GeneralAirMACEx(byte KeyCls, byte KeyVer, byte KeyIdx, byte CalFlg, byte AlgFlg, byte PadFlg,
            byte DivLvl, int MACLen, byte[] Seed, byte[] Div, byte[] Dat, byte[] MAC) throws Exception {
        // Unlike the other MAC methods, Div and Dat are sent as given, not cut, and MACLen goes as
        // an int.
        byte[] answer = engine.m_generalAirMACEx(Key_Block, KeyCls, KeyVer, KeyIdx, CalFlg, AlgFlg, PadFlg, DivLvl,
                MACLen, Seed, Div, Dat);
        System.arraycopy(answer, 0, MAC, 0, answer.length);
        return 0;
    }

    public byte[] sent_Raw_Data(byte[] Raw) throws Exception {
        // Sends a caller-built frame unchanged and returns the reply bytes, header included, as
        // SJY49EngineTest's raw-frame test shows.
        return engine.sent_Raw_Data(Raw);
    }

    public void setKey_Block(byte b) {
        // Applies to every later call on this instance.
        this.Key_Block = b;
    }
}

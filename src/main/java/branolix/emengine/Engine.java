package branolix.emengine;

import java.security.PrivateKey;

/**
 * Contract shared by every encryption-device backend; EngineFactory returns an instance only after
 * initEngine has been called on it, and every operation reports device failures as EMException.
 */
public interface Engine {
	
	// 加密类型
	byte[] iv={(byte) 0x0A,(byte) 0x01,(byte) 0x02,(byte) 0x03,(byte) 0x04,(byte) 0x0B,(byte) 0x0C,(byte) 0x0D} ;
	/**
	 * Type codes read from InitParams.getEMType(); EngineFactory maps File, SJY49 and MOTHERCARD,
	 * and any other value makes it throw KE_EM_UnSupportDevice.
	 */
	final static int EngineType_File = 0;
	final static int EngineType_SJY49 = 8; 
	/**
	 * MOTHERCARD is served by the same SJY49Engine instance as EngineType_SJY49.
	 */
	final static int EngineType_MOTHERCARD = 9; 
	/**
	 * 初始化引擎
	 * 
	 * @throws EMException
	 */
	public void initEngine(InitParams param) throws EMException;

	/**
	 * 索引密钥加解密
	 * 
	 * @param data
	 *            源数据
	 * @return
	 * @throws EMException
	 */
	public byte[] symmetricKeyEnc(byte[] data) throws EMException;

	/**
	 * 密钥导出
	 * 
	 * @param sourceKeyType
	 * @param sourceKeyLevel
	 * @param sourceKeyLabel
	 * @param sourceKeyIndex
	 * @param nSourceKeyVersion
	 * @param exportKeyNameAlternateIndicators
	 * @param targetKey
	 * @param targetKeyLabel
	 * @param latticeKek
	 * @param keyEncodingMode
	 * @param latticeList
	 * @param latticeMac
	 * @return 密钥密文
	 * @throws EMException
	 */
	public byte[] KeyExport(byte sourceKeyType, byte sourceKeyLevel,
			byte sourceKeyLabel, byte sourceKeyIndex, byte nSourceKeyVersion,
			byte exportKeyNameAlternateIndicators,
			byte[] targetKey, byte[] targetKeyLabel, byte[] latticeKek,
			byte keyEncodingMode, byte[] latticeList, byte[] latticeMac)
			throws EMException;

	/**
	 * 密钥计算
	 * 
	 * @param algorithmType
	 * @param sourceKeyType
	 * @param sourceKeyLevel
	 * @param sourceKeyLabel
	 * @param sourceKeyIndex
	 * @param keyBuffer1
	 * @param keyBuffer2
	 * @param keyComputationMode
	 * @param keyBuffer3
	 * @return
	 * @throws EMException
	 */
	public byte[] KeyCalc(byte algorithmType, byte sourceKeyType,
			byte sourceKeyLevel, byte sourceKeyLabel, byte sourceKeyIndex,
			byte[] keyBuffer1, byte[] keyBuffer2, byte keyComputationMode,
			byte[] keyBuffer3) throws EMException;

	/**
	 * Overload taking byte arrays; distinct from the PrivateKey overload below, so a null first
	 * argument needs a cast to pick one.
	 */
	public byte[] sign(byte[] strPassword, byte[] cszIdtyId) throws EMException;

	/**
	 * 当公私钥放在其它地方时用
	 * 
	 * @param PrivateKey
	 * @param data
	 * @return
	 * @throws EMException
	 */
	public byte[] sign(PrivateKey PrivateKey, byte[] data) throws EMException;

	/**
	 * 数据加解密
	 * 
	 * @param szMode
	 * @param szSourceKeyType
	 * @param szSourceKeyLevel
	 * @param szSourceKeyLabel
	 * @param szSourceKeyIndex
	 * @param szSourceKeyNameAlternateIndicators
	 * @param szAlivgorithmType
	 * @param szDataPaddingMethod
	 * @param keyData
	 * @param szInitial_vectorBuffer
	 * @param DivData
	 * @return
	 * @throws EMException
	 */
	public byte[] m_generalEncAndDec(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod, byte[] keyData,
			byte[] szInitial_vectorBuffer, byte[] DivData)
			throws EMException;

	/**
	 * Byte-coded key selectors (type, level, label, index, alternate indicators) follow the same
	 * order as m_generalEncAndDec; keep that order when adding parameters.
	 */
	public byte[] m_generalMAC(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod, byte[] keyData,
			byte[] initial_vectorBuffer, byte[] data, byte[] keyBuffer,
			byte[] DivData) throws EMException;

	/**
	 * Same leading selector order as m_generalMAC, but takes a value and data pair instead of
	 * keyBuffer and DivData.
	 */
	public byte[] m_generalAirMAC(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod, byte[] keyData,
			byte[] initial_vectorBuffer, byte[] value, byte[] data)
			throws EMException;

	/**
	 * Parameter list matches m_generalMAC one for one, so callers can reuse the same arguments to
	 * verify a MAC they produced.
	 */
	public byte[] m_generalMACVerify(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod, byte[] keyData,
			byte[] initial_vectorBuffer, byte[] data, byte[] keyBuffer,
			byte[] DivData) throws EMException;

	/**
	 * Lattice-prefixed arguments are passed through in the order declared; swapping two byte[]
	 * parameters compiles silently, so check call sites when editing.
	 */
	public byte[] m_KeyExport(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szExportKeyNameAlternateIndicators, byte szEncMode,
			byte latticeSourceKeyAlternateIndicators,
			byte latticeNumberOfCommand, byte latticeWriteLattice,
			byte latticeReadLattice, byte latticeDeleteInitialLattice,
			byte[] latticeLatticeJudgingData, byte[] latticeSourceLatticeKek,
			byte[] latticeFetchActionSymbol,
			byte[] latticeRequiredCurrentLatticeKek,
			byte[] latticeRequiredCurrentLatticeMac,
			byte[] latticeRequiredCurrentLatticeDePublicList,
			byte[] latticeRequiredCurrentLatticeDePrivateDate) throws EMException;

	/**
	 * Takes no alternate-indicator byte, unlike most other m_ methods; the five key selector bytes
	 * are followed directly by lattice byte arrays.
	 */
	public byte[] m_DataExport(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte[] latticeRootPassword,
			byte[] latticeRootLattice, byte[] latticePartitionType,
			byte[] latticeDeleteSymbol, byte[] latticeSubLatticeApplyData)
			throws EMException;

	/**
	 * Long positional list of same-typed arguments; reordering any two adjacent byte or byte[]
	 * parameters still compiles.
	 */
	public byte[] m_CreateSubApplications(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szExportKeyNameAlternateIndicators, byte latticeKeySymbol,
			byte latticeKeyPartitionNumber, byte latticeRootLattice,
			byte[] latticeRootLatticeSetupData,
			byte[] latticeBuiltInManageSymbol, byte[] latticeDefaultLevelCode,
			byte[] latticeDivPassword, byte[] latticeRootManageKey,
			byte[] latticeRootUseKey, byte[] latticeSourceLatticeKek,
			byte[] latticeCurrLatticeKek, byte[] latticeCurrLatticeMac,
			byte[] latticeCurrLatticeDePubList, byte[] latticeCurrLatticeDePrvList,
			byte[] latticeCurrLatticeSubLatticeSetupData) throws EMException;

	/**
	 * Several byte[] parameters share near-identical names with m_KeyExport; match them by
	 * position, not by name.
	 */
	public byte[] m_UpdateSubApplications(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szExportKeyNameAlternateIndicators, byte latticeBuiltInIndex,
			byte latticeBuiltInNum, byte latticeSubIndex,
			byte[] latticeSubLatticePassword,
			byte[] latticeRequiredCurrLattice, byte[] latticeRootLatticeSetupData,
			byte[] latticeFetchActionSymbol, byte[] latticeDefaultLevelCode,
			byte[] latticeUseKey, byte[] latticeSourceLatticeKek,
			byte[] latticeRequiredCurrLatticeKek, byte[] latticeRequiredCurrLatticeMac,
			byte[] latticeRequiredCurrLatticeDePublicList,
			byte[] latticeRequiredCurrLatticeDePrivateDate) throws EMException;

	/**
	 * Signature is identical to m_ReloadSubApplicationsKey; the two differ only by name.
	 */
	public byte[] m_UpdateSubApplicationsKey(byte szMode,
			byte szSourceKeyType, byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szExportKeyNameAlternateIndicators, byte latticeBuiltInIndex,
			byte latticeSubLatticePassword, byte[] latticeUploadLattice,
			byte[] latticeUpdateAction, byte[] latticeDefaultLevelCode,
			byte[] latticeUseKey, byte[] latticeUploadLatticeKek,
			byte[] latticeUploadLatticeMac,
			byte[] latticeUploadLatticeDepublicKeyList,
			byte[] latticeRootLatticeSetupData,
			byte[] latticeUpdateUploadLatticeKey) throws EMException;

	/**
	 * Initial vector is passed as byte[] here, in the same position as in m_generalEncAndDec.
	 */
	public byte[] m_SubApplicationsExport(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte[] szInitial_vectorBuffer, byte[] latticeBuiltInIndex,
			byte[] latticeSubLatticePassword,
			byte[] latticeRequiredCurrentLattice,
			byte[] latticeRootLatticeSetupData, byte[] latticeSubLatticeDatas,
			byte[] latticeCurrentLatticeDefaultLevel,
			byte[] latticeAllSubLatticeLevelNameList,
			byte[] latticeExportData) throws EMException;

	/**
	 * Same parameter list as m_generalDataKeyExportEx.
	 */
	public byte[] m_generalDataKeyExport(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod,
			byte szExportKeyNameAlternateIndicators, byte latticeBuiltInIndex,
			byte latticeSubIndex, byte latticeExportTpye,
			byte[] latticeTargetKeyPasswd, byte[] latticeRequiredCurrentLattice,
			byte[] latticeRootLatticeSetupData,
			byte[] latticeCreateKeyData, byte[] latticeSourceLatticeKek,
			byte[] latticeCurrentLatticeKek,
			byte[] latticeCurrentLatticeMac,
			byte[] latticeCurrentLatticeDepublicKeyList,
			byte[] latticeCurrentLatticeDeprivateKeyList,
			byte[] latticeSubLatticePassword,
			byte[] latticeDefaultLevelCode) throws EMException;

	/**
	 * Sends caller-built input as is, with none of the selector arguments the other methods take.
	 */
	public byte[] sent_Raw_Data(byte[] szInputData) throws EMException;

	/**
	 * The three int arguments give MAC length, data length and padding option, unlike the
	 * byte-sized selectors before them.
	 */
	public byte[] m_generalCMAC21(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte latticekeyAlgorithm, byte latticekeyLength,
			byte latticeInput, byte latticeOutput,
			int latticeMacLength, int latticeDataLength,
			int latticePaddingOption, byte[] latticeInitData,
			byte[] latticeFixedData, byte[] latticeInputData,
			byte[] latticeOldMac) throws EMException;

	/**
	 *  导入密钥 
	 * @param szMode
	 * @param szSourceKeyType
	 * @param szSourceKeyLevel
	 * @param szSourceKeyLabel
	 * @param latticekeyValue
	 * @return
	 * @throws EMException
	 */
	public byte[] m_ImportKey(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte[] latticekeyValue) throws EMException;
	/**
	 * Same parameters as m_generalEncAndDec.
	 */
	public byte[] m_generalEncAndDecEx(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod, byte[] keyData,
			byte[] szInitial_vectorBuffer, byte[] DivData)
			throws EMException;
	
	/**
	 * Replaces the algorithm and padding bytes of m_generalAirMAC with algorithm type, initial
	 * value type and an int data block.
	 */
	public byte[] m_generalAirMACEx(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte latticeAlgType, byte latticeInitValueType, int latticeInputDataBlock,
			byte[] initial_vectorBuffer, byte[] value, byte[] data)
			throws EMException;
	/**
	 * Same parameters as m_generalDataKeyExport.
	 */
	public byte[] m_generalDataKeyExportEx(byte szMode, byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szAlivgorithmType, byte szDataPaddingMethod,
			byte szExportKeyNameAlternateIndicators, byte latticeBuiltInIndex,
			byte latticeSubIndex, byte latticeExportTpye,
			byte[] latticeTargetKeyPasswd, byte[] latticeRequiredCurrentLattice,
			byte[] latticeRootLatticeSetupData,
			byte[] latticeCreateKeyData, byte[] latticeSourceLatticeKek,
			byte[] latticeCurrentLatticeKek,
			byte[] latticeCurrentLatticeMac,
			byte[] latticeCurrentLatticeDepublicKeyList,
			byte[] latticeCurrentLatticeDeprivateKeyList,
			byte[] latticeSubLatticePassword,
			byte[] latticeDefaultLevelCode) throws EMException;
	/**
	 * Target key offset is an int index into szTargetKeyValue.
	 */
	public byte[] m_KeyExportCmOta(byte szSourceKeyType,
			byte szSourceKeyLevel, byte szSourceKeyLabel,byte szSourceKeyNameAlternateIndicators,
			byte szExportKeyNameAlternateIndicators,byte szAlivgorithmType ,
			int szTargeKeyOffset,byte[]szTargetKeyValue) throws EMException;
			
	/**
	 * Takes raw key bytes rather than the type, level, label and index selectors used elsewhere.
	 */
	public byte[] m_KeyCheckCmOta(byte szKeyOption, byte szKeyType,
			byte[] szSourceKey, byte[]szCheckValue,byte[]szCheckData) throws EMException;
	/**
	 * Same parameter list as m_UpdateSubApplicationsKey.
	 */
	public byte[] m_ReloadSubApplicationsKey(byte szMode,
			byte szSourceKeyType, byte szSourceKeyLevel, byte szSourceKeyLabel,
			byte szSourceKeyIndex, byte szSourceKeyNameAlternateIndicators,
			byte szExportKeyNameAlternateIndicators, byte latticeBuiltInIndex,
			byte latticeSubLatticePassword, byte[] latticeUploadLattice,
			byte[] latticeUpdateAction, byte[] latticeDefaultLevelCode,
			byte[] latticeUseKey, byte[] latticeUploadLatticeKek,
			byte[] latticeUploadLatticeMac,
			byte[] latticeUploadLatticeDepublicKeyList,
			byte[] latticeRootLatticeSetupData,
			byte[] latticeUpdateUploadLatticeKey) throws EMException;
			
}

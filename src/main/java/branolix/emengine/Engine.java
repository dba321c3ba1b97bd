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
	public void initEngine(InitParams params) throws EMException;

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
	 * @param Key_Block
	 * @param Key_Type
	 * @param Key_Ver
	 * @param Key_Index
	 * @param key_origin
	 * @param transfers_arithmetic
	 * @param key_head_info
	 * @param random_gene
	 * @param CIPP
	 * @param separate_sign
	 * @param key_separate_gene
	 * @param export_key_separate_gene
	 * @return 密钥密文
	 * @throws EMException
	 */
	public byte[] KeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte key_origin, byte transfers_arithmetic, byte[] key_head_info,
			byte[] random_gene, byte[] CIPP, byte separate_sign, byte[] key_separate_gene,
			byte[] export_key_separate_gene) throws EMException;

	/**
	 * 密钥计算
	 * 
	 * @param Key_Block
	 * @param Key_Type
	 * @param Key_Ver
	 * @param Key_Index
	 * @param Div_Mode
	 * @param Div_Seed
	 * @param SessionKey_Seed
	 * @param Calc_Mode
	 * @param Plain_Data
	 * @return
	 * @throws EMException
	 */
	public byte[] KeyCalc(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Div_Mode, byte[] Div_Seed, byte[] SessionKey_Seed, byte Calc_Mode,
			byte[] Plain_Data) throws EMException;

	/**
	 * Overload taking byte arrays; distinct from the PrivateKey overload below, so a null first
	 * argument needs a cast to pick one.
	 */
	public byte[] sign(byte[] prikey, byte[] data) throws EMException;

	/**
	 * 当公私钥放在其它地方时用
	 * 
	 * @param prikey
	 * @param data
	 * @return
	 * @throws EMException
	 */
	public byte[] sign(PrivateKey prikey, byte[] data) throws EMException;

	/**
	 * 数据加解密
	 * 
	 * @param Key_Block
	 * @param Key_Type
	 * @param Key_Ver
	 * @param Key_Index
	 * @param Calc_Marks
	 * @param Algorithm_Marks
	 * @param Filled_Marks
	 * @param Decentralized_Level
	 * @param random_gene
	 * @param Div_Seed
	 * @param Data
	 * @return
	 * @throws EMException
	 */
	public byte[] m_generalEncAndDec(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level,
			byte[] random_gene, byte[] Div_Seed, byte[] Data) throws EMException;

	/**
	 * The key selectors (block, type, version, index) and the marks follow the same order as
	 * m_generalEncAndDec; keep that order when adding parameters.
	 */
	public byte[] m_generalMAC(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level,
			byte[] MAC_Length, byte[] random_gene, byte[] CIPP, byte[] Div_Seed, byte[] Data)
			throws EMException;

	/**
	 * Same leading selector order as m_generalMAC, but takes no CIPP.
	 */
	public byte[] m_generalAirMAC(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level,
			byte[] MAC_Length, byte[] random_gene, byte[] Div_Seed, byte[] Data)
			throws EMException;

	/**
	 * Parameter list matches m_generalMAC, with the MAC to check in place of CIPP.
	 */
	public byte[] m_generalMACVerify(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level,
			byte[] MAC_Length, byte[] random_gene, byte[] MAC, byte[] Div_Seed, byte[] Data)
			throws EMException;

	/**
	 * BeEx-prefixed arguments describe the exported key; swapping two byte[] parameters compiles
	 * silently, so check call sites when editing.
	 */
	public byte[] m_KeyExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte BeEx_Key_Type, byte BeEx_Key_Ver, byte BeEx_Key_Index, byte BeEx_Properties,
			byte BeEx_Key_Dispersion_Properties, byte BeEx_Key_State,
			byte BeEx_Key_Algorithm_Marks, byte Key_Decentralized_Level,
			byte BeEx_Decentralized_Level, byte[] MAC_Length, byte[] BeEx_Key_State_Count,
			byte[] random_gene, byte[] cipp, byte[] Div_Seed, byte[] BeEx_Div_Seed,
			byte[] Mapping_Data) throws EMException;

	/**
	 * Takes no marks, unlike most other m_ methods; the four key selector bytes and the level are
	 * followed directly by the byte arrays.
	 */
	public byte[] m_DataExport(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Decentralized_Level, byte[] MAC_Length, byte[] random_gene, byte[] cipp,
			byte[] Div_Seed, byte[] Data) throws EMException;

	/**
	 * Long positional list of same-typed arguments; reordering any two adjacent byte or byte[]
	 * parameters still compiles.
	 */
	public byte[] m_CreateSubApplications(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Marks, byte BeEx_Key_Decentralized_Marks,
			byte Province_Code, byte Sub_App_Index, byte Sub_App_Type, byte Sub_App_Lock_Logo,
			byte[] MAC_Length, byte[] Sub_App_Valid, byte[] Employee_Serial_Number,
			byte[] random_gene, byte[] cipp, byte[] Enterprise_ID, byte[] App_Serial_Number,
			byte[] Employee_ID, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level,
			byte[] Sub_App_Data, byte[] Mapping_Data) throws EMException;

	/**
	 * Parameters as in m_CreateSubApplications, without BeEx_Key_Decentralized_Marks and
	 * Mapping_Data, and with Sub_App_Name_Length after Sub_App_Lock_Logo.
	 */
	public byte[] m_UpdateSubApplications(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Marks, byte Province_Code,
			byte Sub_App_Index, byte Sub_App_Type, byte Sub_App_Lock_Logo,
			byte Sub_App_Name_Length, byte[] MAC_Length, byte[] Sub_App_Valid,
			byte[] Employee_Serial_Number, byte[] random_gene, byte[] cipp,
			byte[] Enterprise_ID, byte[] App_Serial_Number, byte[] Employee_ID,
			byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level, byte[] Sub_App_Data)
			throws EMException;

	/**
	 * Signature is identical to m_ReloadSubApplicationsKey; the two differ only by name.
	 */
	public byte[] m_UpdateSubApplicationsKey(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Sub_App_Type, byte Key_Decentralized_Marks,
			byte BeEx_Key_Decentralized_Marks, byte Province_Code, byte Sub_App_Index,
			byte[] MAC_Length, byte[] random_gene, byte[] cipp, byte[] Enterprise_ID,
			byte[] App_Serial_Number, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level,
			byte[] Sub_App_Data, byte[] Mapping_Data) throws EMException;

	/**
	 * Ends with the same arrays as m_generalDataKeyExport, from Div_Seed to Mapping_Data.
	 */
	public byte[] m_SubApplicationsExport(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Level, byte BeEx_Decentralized_Level,
			byte[] MAC_Length, byte[] random_gene, byte[] cipp, byte[] Div_Seed,
			byte[] BeEx_Div_Seed, byte[] Prefix_Data, byte[] Suffix_data, byte[] Key_Group,
			byte[] Mapping_Data) throws EMException;

	/**
	 * Same parameter list as m_generalDataKeyExportEx.
	 */
	public byte[] m_generalDataKeyExport(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Level, byte BeEx_Decentralized_Level,
			byte Calc_Marks, byte Filled_Marks, byte Algorithm_Marks, byte MAC_Algorithm_Marks,
			byte MAC_Marks, byte Decentralized_Marks, byte[] MAC_Length, byte[] random_gene,
			byte[] cipp, byte[] Input_Format_Data, byte[] Output_Format_Data, byte[] Div_Seed,
			byte[] BeEx_Div_Seed, byte[] Prefix_Data, byte[] Suffix_data, byte[] Key_Group,
			byte[] Mapping_Data) throws EMException;

	/**
	 * Sends caller-built input as is, with none of the selector arguments the other methods take.
	 */
	public byte[] sent_Raw_Data(byte[] Raw_Data) throws EMException;

	/**
	 * The three int arguments give the lengths of Div, Dat and Sen, unlike the byte-sized
	 * selectors before them.
	 */
	public byte[] m_generalCMAC21(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte CalcA_Marks, byte CalcB_Marks, byte CalcC_Marks, byte Alg_Marks,
			byte Pad_Marks, byte Div_Lvl, int Div_Len, int Dat_Len, int Sen_Len, byte[] ICV,
			byte[] Sen, byte[] Div, byte[] Dat) throws EMException;

	/**
	 *  导入密钥 
	 * @param Key_Block
	 * @param Key_Type
	 * @param Key_Ver
	 * @param Key_Index
	 * @param Key
	 * @return
	 * @throws EMException
	 */
	public byte[] m_ImportKey(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte[] Key) throws EMException;
	/**
	 * Same parameters as m_generalEncAndDec.
	 */
	public byte[] m_generalEncAndDecEx(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level,
			byte[] random_gene, byte[] Div_Seed, byte[] Data) throws EMException;
	
	/**
	 * Same parameters as m_generalAirMAC, but MAC_Length is an int.
	 */
	public byte[] m_generalAirMACEx(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Calc_Marks, byte Algorithm_Marks, byte Filled_Marks, byte Decentralized_Level,
			int MAC_Length, byte[] random_gene, byte[] Div_Seed, byte[] Data)
			throws EMException;
	/**
	 * Same parameters as m_generalDataKeyExport.
	 */
	public byte[] m_generalDataKeyExportEx(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Key_Decentralized_Level, byte BeEx_Decentralized_Level,
			byte Calc_Marks, byte Filled_Marks, byte Algorithm_Marks, byte MAC_Algorithm_Marks,
			byte MAC_Marks, byte Decentralized_Marks, byte[] MAC_Length, byte[] random_gene,
			byte[] cipp, byte[] Input_Format_Data, byte[] Output_Format_Data, byte[] Div_Seed,
			byte[] BeEx_Div_Seed, byte[] Prefix_Data, byte[] Suffix_data, byte[] Key_Group,
			byte[] Mapping_Data) throws EMException;
	/**
	 * Div_Len is sent as the length of Div.
	 */
	public byte[] m_KeyExportCmOta(byte Key_Block, byte Key_Type, byte Key_Ver, byte Key_Index,
			byte Div_Lvl, byte Cal_Marks, int Div_Len, byte[] Div) throws EMException;
			
	/**
	 * Takes the key bytes rather than the block, type, version and index selectors used elsewhere.
	 */
	public byte[] m_KeyCheckCmOta(byte CalFlg, byte DivLvl, byte[] Div, byte[] Key, byte[] Dat)
			throws EMException;
	/**
	 * Same parameter list as m_UpdateSubApplicationsKey.
	 */
	public byte[] m_ReloadSubApplicationsKey(byte Key_Block, byte Key_Type, byte Key_Ver,
			byte Key_Index, byte Sub_App_Type, byte Key_Decentralized_Marks,
			byte BeEx_Key_Decentralized_Marks, byte Province_Code, byte Sub_App_Index,
			byte[] MAC_Length, byte[] random_gene, byte[] cipp, byte[] Enterprise_ID,
			byte[] App_Serial_Number, byte[] Decentralized_Ver, byte[] BeEx_Decentralized_Level,
			byte[] Sub_App_Data, byte[] Mapping_Data) throws EMException;
			
}

/*
 * Drives a remote engine through the EngineAPI interface with fixed sample inputs, one public
 * method per operation: creating sub-applications, writing and exporting keys, updating info and
 * sub-application data, encrypting and computing a MAC. Each method builds its own EngineImp on
 * the same host and port, calls setKey_Block with 0, assembles byte arrays mostly from hex strings
 * via TransferUtilTest.hexStr2Bytes, and makes one engine call. Results come back through
 * caller-allocated arrays (a one-element int array for the cipher length plus Cipher and MAC
 * buffers), which are then printed as upper-case hex by trace. The field div is the only state
 * shared between methods, and every method that touches it assigns it before use. Any Exception is
 * caught and its stack trace printed, so a failing call does not propagate to the caller.
 */
package com.zentafen.otaHsm;

/**
 * Each method constructs its own EngineImp, so no engine object is shared and the methods can be
 * called in any order.
 */
public class SocketDemo {

	/**
	 * This eight-byte initial value never reaches an engine call, because every method that uses
	 * the field replaces it first; culMac declares a local div that hides this field.
	 */
	byte[] div = { 2, 2, 2, 2, 2, 2, 2, 2};

	/**
	 * The SubAppData length is passed explicitly just before the array: 4+6+4+6+8+9 bytes across
	 * its rows gives 37, the value passed to CreateSubApp.
	 */
	public void testCreateMainApp() {
		try {
			byte[] Cipher = new byte[120];
			byte[] MAC = new byte[4];
			// Each operation method repeats this pair: a fresh EngineImp, then setKey_Block(0)
			// before the operation itself.
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = new byte[] { 0x44, 0, 17, 34, 51, 68, 1,(byte) 128, 31, 1, (byte) 128, 0, 0, 0, 0, 0};
			byte[] Seed = TransferUtilTest.hexStr2Bytes("F7D2994B");
			byte[] CIPP = new byte[] { (byte) 0x84, 0x50, 0, 0 };
			// A one-element array lets the engine call hand a length back to this method, which
			// reads CipherLen[0] afterwards.
			int[] CipherLen = new int[1];
			byte[] SubAppData = new byte[] { (byte) 0x09, 0x08, 0x6D, 0x4B,
					(byte) 0x8B, (byte) 0xD5, 0x4F, 0x01, 0x4E, 0x1A,
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF, (byte) 0xFF, 0x30, 0x01, 0, 0x01,
					0x01, 0x01, 0, 0x31, 0x01, 0, 0x02, 0x01,
					0x01, 0, 0x32, 0x01, 0, 0x03, 0x01, 0x01, 0 };
			byte[] SubAppSN = TransferUtilTest
					.hexStr2Bytes("0100100000000002");
			byte[] SubAppPer = TransferUtilTest
					.hexStr2Bytes("20110511");
			byte[] EnID = TransferUtilTest
					.hexStr2Bytes("010000000007");
			byte[] EmID = TransferUtilTest
					.hexStr2Bytes("3030330000000000000000000000000000000000");
			byte[] EmEnOdr = TransferUtilTest
					.hexStr2Bytes("00000003");
			
			byte[] ExpDivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			byte[] DivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			
			// The 4 after CIPP matches the 4-byte MAC buffer; writeKey names this argument MACLen.
			mape.CreateSubApp((byte)0x20, (byte) 0x01, (byte) 0x00, (byte) 0x82, (byte) 0xA2, (byte)0x01, (byte)0x00, (byte)0x00, (byte)0x00, 37, SubAppData, SubAppSN, SubAppPer, EnID, EmID, EmEnOdr, Seed, CIPP, 4, ExpDivVer, DivVer, CipherLen, Cipher, MAC);
			// trace prints all 120 bytes of Cipher regardless of CipherLen[0], so compare the two
			// when reading the output.
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same flow as testCreateMainApp, but with a 23-byte SubAppData and 0x01, 0x01 in place of
	 * 0x00, 0x00 in the two bytes after the sixth argument.
	 */
	public void testCreateAccessApp() {
		try {
			byte[] Cipher = new byte[120];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = new byte[] { 0x44, 0, 17, 34, 51, 68, 1,(byte) 128, 31, 1, (byte) 128, 0, 0, 0, 0, 0};
			byte[] Seed = TransferUtilTest.hexStr2Bytes("F7D2994B");
			byte[] CIPP = new byte[] { (byte) 0x84, 0x50, 0, 0 };
			int[] CipherLen = new int[1];
			byte[] SubAppData = new byte[] { (byte) 0x09, 0x08, 0x6D, 0x4B,
					(byte) 0x8B, (byte) 0xD5, 0x4F, 0x01, 0x4E, 0x1A,
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF, (byte) 0xFF, 0x40, 0x01, 0, 0x01,
					0x01, 0x01, 0 };
			byte[] SubAppSN = TransferUtilTest
					.hexStr2Bytes("0100100000000002");
			byte[] SubAppPer = TransferUtilTest
					.hexStr2Bytes("20110511");
			byte[] EnID = TransferUtilTest
					.hexStr2Bytes("010000000007");
			byte[] EmID = TransferUtilTest
					.hexStr2Bytes("3030330000000000000000000000000000000000");
			byte[] EmEnOdr = TransferUtilTest
					.hexStr2Bytes("00000003");
			
			byte[] ExpDivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			byte[] DivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			
			// 23 matches SubAppData: 4+6+4+6+3 bytes.
			mape.CreateSubApp((byte)0x20, (byte) 0x01, (byte) 0x00, (byte) 0x82, (byte) 0xA2, (byte)0x01, (byte)0x01, (byte)0x01, (byte)0x00, 23, SubAppData, SubAppSN, SubAppPer, EnID, EmID, EmEnOdr, Seed, CIPP, 4, ExpDivVer, DivVer, CipherLen, Cipher, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Shares the 23-byte SubAppData of testCreateAccessApp; it differs only in the 0x02, 0x02
	 * bytes passed to CreateSubApp and in an 80-byte Cipher buffer.
	 */
	public void testCreateAmsApp() {
		try {
			byte[] Cipher = new byte[80];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = new byte[] { 0x44, 0, 17, 34, 51, 68, 1,(byte) 128, 31, 1, (byte) 128, 0, 0, 0, 0, 0};
			byte[] Seed = TransferUtilTest.hexStr2Bytes("F7D2994B");
			byte[] CIPP = new byte[] { (byte) 0x84, 0x50, 0, 0 };
			int[] CipherLen = new int[1];
			byte[] SubAppData = new byte[] { (byte) 0x09, 0x08, 0x6D, 0x4B,
					(byte) 0x8B, (byte) 0xD5, 0x4F, 0x01, 0x4E, 0x1A,
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF, (byte) 0xFF, 0x40, 0x01, 0, 0x01,
					0x01, 0x01, 0 };
			byte[] SubAppSN = TransferUtilTest
					.hexStr2Bytes("0100100000000002");
			byte[] SubAppPer = TransferUtilTest
					.hexStr2Bytes("20110511");
			byte[] EnID = TransferUtilTest
					.hexStr2Bytes("010000000007");
			byte[] EmID = TransferUtilTest
					.hexStr2Bytes("3030330000000000000000000000000000000000");
			byte[] EmEnOdr = TransferUtilTest
					.hexStr2Bytes("00000003");
			
			byte[] ExpDivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			byte[] DivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			
			mape.CreateSubApp((byte)0x20, (byte) 0x01, (byte) 0x00, (byte) 0x82, (byte) 0xA2, (byte)0x01, (byte)0x02, (byte)0x02, (byte)0x00, 23, SubAppData, SubAppSN, SubAppPer, EnID, EmID, EmEnOdr, Seed, CIPP, 4, ExpDivVer, DivVer, CipherLen, Cipher, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves the div field untouched; its SubAppData has 43 bytes and Cipher has 120.
	 */
	public void testCreateOff() {
		try {
			byte[] Cipher = new byte[120];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			byte[] Seed = TransferUtilTest.hexStr2Bytes("F7D2994B");
			byte[] CIPP = new byte[] { (byte) 0x84, 0x50, 0, 0 };
			int[] CipherLen = new int[1];
			byte[] SubAppData = new byte[] { (byte) 0x09, 0x08, 0x6D, 0x4B,
					(byte) 0x8B, (byte) 0xD5, 0x4F, 0x01, 0x4E, 0x1A,
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF, (byte) 0xFF, 0x01, 0x01, 0x01, 0x01,
					0x01, 0x01, 0x60, 0x01, 0, 0x01,
					0x01, 0x01, 0, 0x61, 0x01, 0, 0x02, 0x01,
					0x01, 0, 0x62, 0x01, 0, 0x03, 0x01, 0x01, 0 };
			byte[] SubAppSN = TransferUtilTest
					.hexStr2Bytes("0100100000000002");
			byte[] SubAppPer = TransferUtilTest
					.hexStr2Bytes("20110511");
			byte[] EnID = TransferUtilTest
					.hexStr2Bytes("010000000007");
			byte[] EmID = TransferUtilTest
					.hexStr2Bytes("3030330000000000000000000000000000000000");
			byte[] EmEnOdr = TransferUtilTest
					.hexStr2Bytes("00000003");
			
			byte[] ExpDivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			byte[] DivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			
			// 43 matches SubAppData: 4+6+4+6+6+8+9 bytes.
			mape.CreateSubApp((byte)0x20, (byte) 0x01, (byte) 0x00, (byte) 0x82, (byte) 0xA2, (byte)0x01, (byte)0x03, (byte)0x03, (byte)0x00, 43, SubAppData, SubAppSN, SubAppPer, EnID, EmID, EmEnOdr, Seed, CIPP, 4, ExpDivVer, DivVer, CipherLen, Cipher, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Leaves the div field untouched; its SubAppData has 31 bytes and Cipher has 96.
	 */
	public void testCreateOnline() {
		try {
			byte[] Cipher = new byte[96];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			byte[] Seed = TransferUtilTest.hexStr2Bytes("F7D2994B");
			byte[] CIPP = new byte[] { (byte) 0x84, 0x50, 0, 0 };
			int[] CipherLen = new int[1];
			byte[] SubAppData = new byte[] { (byte) 0x09, 0x08, 0x6D, 0x4B,
					(byte) 0x8B, (byte) 0xD5, 0x4F, 0x01, 0x4E, 0x1A,
					(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
					(byte) 0xFF, (byte) 0xFF, 0x01, 0x50, 0x01, 0,
					0x01, 0x01, 0x01, 0, 0x51, 0x01, 0, 0x02, 0x01,
					0x01, 0 };
			byte[] SubAppSN = TransferUtilTest
					.hexStr2Bytes("0100100000000002");
			byte[] SubAppPer = TransferUtilTest
					.hexStr2Bytes("20110511");
			byte[] EnID = TransferUtilTest
					.hexStr2Bytes("010000000007");
			byte[] EmID = TransferUtilTest
					.hexStr2Bytes("3030330000000000000000000000000000000000");
			byte[] EmEnOdr = TransferUtilTest
					.hexStr2Bytes("00000003");
			
			byte[] ExpDivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			byte[] DivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			
			// 31 matches SubAppData: 4+6+4+6+9+2 bytes.
			mape.CreateSubApp((byte)0x20, (byte) 0x01, (byte) 0x00, (byte) 0x82, (byte) 0xA2, (byte)0x01, (byte)0x04, (byte)0x04, (byte)0x00, 31, SubAppData, SubAppSN, SubAppPer, EnID, EmID, EmEnOdr, Seed, CIPP, 4, ExpDivVer, DivVer, CipherLen, Cipher, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every argument is put into a named local first. The ExpDiv side is empty, with ExpDivLen and
	 * ExpDivLvl both 0, while Div carries 16 bytes at level 2.
	 */
	public void writeKey() {
		try {
			byte[] Cipher = new byte[24];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			byte[] Seed = TransferUtilTest.hexStr2Bytes("A19886BE");
			byte[] CIPP = TransferUtilTest.hexStr2Bytes("84D40000");
			int[] CipherLen = new int[1];
			
			int MACLen = 4;
			byte ExpKeyCls = 0x01;
			byte ExpKeyVer = 0x00;
			byte ExpKeyIdx = 0x00;
			byte KeyCls = 0x20;
			byte KeyVer = 0x01;
			byte KeyIdx = 0x00;
			byte KeyIdCM = 0x01;
			byte KeyVerCM = 0x01;
			byte KeyAlgCM = 0x00;
			int ExpDivLen = 0;
			int ExpDivLvl = 0;
			byte[] ExpDiv = new byte[0];
			int DivLen = 16;
			int DivLvl = 2;
			// 32 hex digits give 16 bytes, matching DivLen.
			byte[] Div = TransferUtilTest.hexStr2Bytes("00000000000003010101800000000000");
			mape.WriteKey(ExpKeyCls, ExpKeyVer, ExpKeyIdx, KeyCls, KeyVer,
					KeyIdx, KeyIdCM, KeyVerCM, KeyAlgCM, ExpDivLen, ExpDivLvl,
					ExpDiv, DivLen, DivLvl, Div, Seed, CIPP, MACLen,
					CipherLen, Cipher, MAC);
			// MACLen is an int passed by value, so this always prints 4 whatever WriteKey does.
			System.out.println(MACLen);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the div field to an empty array and passes it with the two zeros just before it. Data
	 * has 16 hex digits, giving 8 bytes, which matches the 8 passed after div.
	 */
	public void updateInfo() {
		try {
			byte[] Cipher = new byte[16];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = new byte[0];
			byte[] Data = TransferUtilTest.hexStr2Bytes("0106010000000007");
			byte[] Seed = TransferUtilTest.hexStr2Bytes("47718910");
			byte[] CIPP = TransferUtilTest.hexStr2Bytes("80D80000");
			int[] CipherLen = new int[1];
			
			
			mape.UpdateInfo((byte)112, (byte)1, (byte)0, 0, 0,
					div, 8, Data, Seed, CIPP, 4, CipherLen, Cipher,
					MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The div field becomes 16 bytes and is passed with 16 and 2 ahead of it. KeyCount is a 4-byte
	 * buffer handed to ExportKey and is not printed afterwards.
	 */
	public void exportKey() {
		try {
			byte[] Cipher = new byte[32];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = TransferUtilTest.hexStr2Bytes("01000000000701800101800000000000");
			byte[] Seed = TransferUtilTest.hexStr2Bytes("D86937C3");
			byte[] CIPP = TransferUtilTest.hexStr2Bytes("80D80001");
			int[] CipherLen = new int[1];
			
			byte[] KeyCount = new byte[4];
			
			byte[] ExpDiv = TransferUtilTest.hexStr2Bytes(""); 
			
			mape.ExportKey((byte)0x70, (byte)0x01, (byte)0x00, (byte)0x70, (byte)0x01, (byte)0x00, (byte)0xFF, (byte)0x22, (byte)0xAA, (byte)0x00, KeyCount, 0, 0, ExpDiv, 16, 2, div, Seed, CIPP, 4, CipherLen, Cipher, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encrypt takes no CIPP and no MAC buffer, so MAC is zero-length and trace(MAC) prints only
	 * its label. Data has 14 hex digits, giving 7 bytes, which matches the 7 passed before it; div
	 * is 16 bytes at level 2.
	 */
	public void encrypt() {
		try {
			byte[] Cipher = new byte[16];
			byte[] MAC = new byte[0];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = TransferUtilTest.hexStr2Bytes("00100000000004010101800000000000");
			byte[] Data = TransferUtilTest.hexStr2Bytes("01000000000700");
			byte[] Seed = TransferUtilTest.hexStr2Bytes("A1DD783E");
			int[] CipherLen = new int[1];
			
			mape.Encrypt((byte)0x20, (byte)0x01, (byte)0x00, (byte)0x01, (byte)0x40, (byte)0x00, 16, 2, div,
			7, Data, Seed, CipherLen, Cipher);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The only output array CaluInsMAC receives is MAC. CipherLen goes to no call, so the printed
	 * value is the int array's initial 0, and the empty Cipher traces as the label alone.
	 */
	public void culMac() {
		try {
			byte[] Cipher = new byte[0];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			byte[] Data = TransferUtilTest.hexStr2Bytes("A127F8CBCA9751CA");
			byte[] Seed = TransferUtilTest.hexStr2Bytes("A1DD783E");
			
			byte[] CIPP = TransferUtilTest.hexStr2Bytes("848A0100");
			int[] CipherLen = new int[1];
			byte[] div = TransferUtilTest.hexStr2Bytes("00100000000004010101800000000000");
			
			mape.CaluInsMAC((byte)0x20, (byte)0x01, (byte)0x00, 16, 2, div,
					8, Data, Seed, CIPP, 4, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * ExpDiv and Div share one 96-digit hex string, giving 48 bytes, and each is passed with 48
	 * and level 3.
	 */
	public void exportSam() {
		try {
			byte[] Cipher = new byte[24];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			div = new byte[0];
			byte[] Seed = TransferUtilTest.hexStr2Bytes("2E8D1CAF");
			byte[] CIPP = TransferUtilTest.hexStr2Bytes("84D40000");
			int[] CipherLen = new int[1];
			
			byte[] ExpDiv = TransferUtilTest.hexStr2Bytes("4C53E336B011D9C87DD696196CFB465E0100000000070180FEFFFFFFFFF8FE7F0101800000000000FEFE7FFFFFFFFFFF");
			byte[] Div = TransferUtilTest.hexStr2Bytes("4C53E336B011D9C87DD696196CFB465E0100000000070180FEFFFFFFFFF8FE7F0101800000000000FEFE7FFFFFFFFFFF"); 
			
			mape.ExportKeySAM((byte)0x90, (byte)0x01, (byte)0x00, (byte)0x90, (byte)0x01, (byte)0x00, (byte)0x01, (byte)0x01, (byte)0x00, 48, 3, ExpDiv, 48, 3, Div, Seed, CIPP, 4, CipherLen, Cipher, MAC);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Prints a fixed label followed by every byte of b as two upper-case hex digits with no
	 * separators; an empty array prints the label alone.
	 */
	private static void trace(byte[] b) {
		StringBuffer c = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xff turns a negative byte into 0..255 before conversion: (byte)0x84 is
			// -124 and becomes 132, printed as "84".
			String data = Integer.toHexString(b[i] & 0xff).toUpperCase();
			// Single-digit values get a leading zero so every byte takes two characters: 0x0A
			// gives "A", printed as "0A".
			if (data.length() == 1) {
				c.append("0");
				c.append(data);
			} else {
				c.append(data);
			}
		}
		System.out.println("密文:" + c);
	}

	/**
	 * Sends a 17-byte SubAppData (34 hex digits) with the count 17 ahead of it. Unlike
	 * CreateSubApp, UpdateSubAppData takes CipherLen, Cipher and MAC before ExpDivVer and DivVer,
	 * so keep this argument order when editing.
	 */
	public void updateSubappData() {
		try {
			byte[] Cipher = new byte[62];
			byte[] MAC = new byte[4];
			EngineAPI mape = new EngineImp("203.0.113.10", 6000);
			mape.setKey_Block((byte)0);
			byte[] Seed = TransferUtilTest.hexStr2Bytes("7491914C");
			byte[] CIPP = TransferUtilTest.hexStr2Bytes("84540100");
			int[] CipherLen = new int[1];
			byte[] SubAppData = TransferUtilTest.hexStr2Bytes("0B088054673A5B505E947528FFFFFFFF02");
			byte[] SubAppSN = TransferUtilTest
					.hexStr2Bytes("0100100000000004");
			byte[] SubAppPer = TransferUtilTest
					.hexStr2Bytes("20150422");
			byte[] EnID = TransferUtilTest
					.hexStr2Bytes("010000000007");
			byte[] EmID = TransferUtilTest
					.hexStr2Bytes("3939393900000000000000000000000000000000");
			byte[] EmEnOdr = TransferUtilTest
					.hexStr2Bytes("00000002");
			byte[] ExpDivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			byte[] DivVer = new byte[] {0x01, 0x01, 0x01, 0x01};
			mape.UpdateSubAppData((byte)0x30, (byte) 0x01, (byte) 0x00, (byte) 0xA2, (byte) 0x01,(byte) 0x04, (byte) 0x04, (byte)0x00, (byte)0x00, 17, SubAppData, SubAppSN, SubAppPer, EnID, EmID, EmEnOdr, Seed, CIPP, 4, CipherLen, Cipher, MAC, ExpDivVer, DivVer);
			System.out.println(CipherLen[0]);
			trace(Cipher);
			trace(MAC);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only encrypt runs; each other operation needs its own call here to be exercised.
	 */
	public static void main(String[] args) throws Exception {
		SocketDemo eadpAPITest = new SocketDemo();
		eadpAPITest.encrypt();
	}
	
	
}

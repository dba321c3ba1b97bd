package com.zentafen.otaHsm;

/**
 * 示例程序用的数据转换工具
 */
public class TransferUtilTest {

    /**
     * 16进制字符串转成字节数组, 如"F7D2"得到{(byte)0xF7, (byte)0xD2}
     * @param hexStr 16进制字符串
     * @return 字节数组
     */
    public static byte[] hexStr2Bytes(String hexStr) {
        // An odd length drops the last digit, so "F7D" gives the single byte 0xF7. A non-hex pair
        // throws NumberFormatException.
        byte[] b = new byte[hexStr.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hexStr.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}

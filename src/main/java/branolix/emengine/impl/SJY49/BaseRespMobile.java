/*
 * Decodes replies that start with a two-byte code, carry an error byte at offset 10 and put their
 * payload from offset 11. Before checking, it writes a hex dump of the received array to the debug
 * log. The private trace helper formats bytes so the codes can be compared.
 */
package branolix.emengine.impl.SJY49;

import branolix.emengine.EMException;
import branolix.emengine.ErrorCode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class BaseRespMobile {
    private static final Log log = LogFactory.getLog(BaseRespMobile.class);
    public static final int MAX_RESP_DATA_SIZE = 4096;
    
    private byte[] respData = new byte[MAX_RESP_DATA_SIZE];

    public abstract byte[] getRespCode();

    public abstract String getFunction();

    protected abstract void encodeData(byte[] respData, int index, int len);

    public void decode(byte[] resp, int index, int len) throws Exception {
        // len must not exceed 4096, the size of the buffer kept and reused by this instance.
        System.arraycopy(resp, index, respData, 0, len);
        log.debug("接收报文-----------------------");
        StringBuffer c = new StringBuffer();
        // Covers all of resp rather than the len bytes used, so the dump shows the whole receive
        // buffer handed in.
        for (int i = 0; i < resp.length; i++) {
            String hexString = Integer.toHexString(resp[i] & 0xFF).toUpperCase();
            if (hexString.length() == 1) {
                c.append("0");
                c.append(hexString);
            } else {
                c.append(hexString);
            }
            c.append(" ");
        }
        log.debug(c);
        log.debug("-----------------------");
        // 应答码长度为2
        byte[] retCode = new byte[2];
        System.arraycopy(respData, 0, retCode, 0, 2);
        // Comparing the trace strings amounts to an exact byte-for-byte match of both codes. Only
        // the first two bytes of getRespCode matter if it is longer, since they are formatted in
        // full.
        if (!trace(retCode).equals(trace(getRespCode()))) {
            throw new Exception(getFunction() + "接收到的应答码错误");
        }
        // A nonzero byte is thrown as an EMException carrying both the decoded message and the raw
        // value.
        byte errCode = respData[10];// 长度为11
        if (errCode != 0) {
            throw new EMException(ErrorCode.SJY49GetErr(errCode),errCode);
        }
        // The payload is whatever follows the 11-byte head: len 40 passes 29 bytes starting at
        // index 11.
        encodeData(respData, 11, len - 11);
    }

    /**
     * 功能说明 ：字节流转成16进制字符串
     */
    private String trace(byte[] b) {
        // Each byte becomes two uppercase hex digits plus a space, so {0x0A, (byte) 0xFF} gives
        // "0A FF " with a trailing space.
        StringBuffer c = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            String hexString = Integer.toHexString(b[i] & 0xFF).toUpperCase();
            if (hexString.length() == 1) {
                c.append("0");
                c.append(hexString);
            } else {
                c.append(hexString);
            }
            c.append(" ");
        }
        return c.toString();
    }
}

/*
 * Owns one TCP connection to the device and turns each command type into bytes on the wire. Each
 * send overload encodes a command and writes it through the private send. Each recv overload reads
 * a reply through the private recv and hands it to the matching response decoder. Any write or
 * read failure closes the socket and sets isClosed, which makes the pool drop this connection on
 * its next validation. Send and receive buffers belong to one connection, so a connection must
 * serve one request-reply exchange at a time.
 */
package branolix.emengine.impl.SJY49;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

import branolix.emengine.EMException;
import branolix.emengine.util.BatchUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 加密机的Socket对象
 */
public class HsmSockConnection {
	public static final int DEFAULT_SOCKET_TIMEOUT = 15 * 1000; /* 默认15秒 */

	public static final int COMM_ERR = -100;
	public static final int MAX_SOCK_SEND_SIZE = 4096;
	public static final int MAX_SOCK_RECV_SIZE = 4096;

	/**
	 * Reused across calls. sendBuffer is used only by the BaseCmd overload, and recvBuffer by
	 * every recv except the raw one, which replaces it.
	 */
	private byte[] sendBuffer = new byte[MAX_SOCK_SEND_SIZE];
	private byte[] recvBuffer = new byte[MAX_SOCK_RECV_SIZE];

	private Socket socket = null;
	private String host = null;
	private int port = 0;
	private int timeout = DEFAULT_SOCKET_TIMEOUT;

	private InputStream is = null;
	private OutputStream os = null;

	/**
	 * Set only by close. The pool reads it through isClosed to decide whether a borrowed
	 * connection is usable.
	 */
	private boolean isClosed = false;

	Log log = LogFactory.getLog(getClass().getName());

	public HsmSockConnection(String host, int port) throws Exception {
		this.host = host;
		this.port = port;

		socket = new Socket();
		// The connect attempt waits at most 2000 ms. Every later read times out after 15 s.
		socket.connect(new InetSocketAddress(this.host, this.port), 2000);
		socket.setSoTimeout(timeout);
		is = socket.getInputStream();
		os = socket.getOutputStream();
	}

	public void close() {
		// Errors while closing are swallowed, and isClosed is set regardless, so the pool never
		// hands this connection out again.
		try {
			if (is != null)
				is.close();
			if (os != null) {
				os.flush();
				os.close();
			}
			socket.close();
		} catch (Exception e) {

		}
		isClosed = true;
	}

	public boolean isClosed() {
		return isClosed;
	}

	public boolean isConnected() {
		// Probes by opening a second socket to the same host and port with a 2 ms connect timeout.
		// On failure it closes this connection's socket but leaves isClosed false, so
		// validateObject still reports it open.
		try {
			Socket s = new Socket();
			s.connect(new InetSocketAddress(host, port), 2);
			s.close();
			return true;
		} catch (Exception e) {
			try {
				if (socket != null) {
					socket.close();
				}
			} catch (Exception e2) {
			}
		}
		return false;
	}

	/**
	 * 发送请求
	 * 
	 * @param cmd
	 * @throws Exception
	 */
	public void send(BaseCmd cmd) throws Exception {
		byte[] data = cmd.encode();
		// Adds a 2-byte big-endian length in front of the packet. A 24-byte packet is written as
		// 0x00 0x18 followed by the packet, 26 bytes in all. The packet must fit in 4094 bytes of
		// sendBuffer.
		short cmdSize = (short) data.length;
		sendBuffer[0] = (byte) ((cmdSize >> 8) & 0xff);
		sendBuffer[1] = (byte) ((cmdSize) & 0xff);

		System.arraycopy(data, 0, sendBuffer, 2, cmdSize);

		send(sendBuffer, 0, 2 + cmdSize);
	}

	public void send(BaseCmdIssue cmd) throws Exception {
		// Written as encoded, with no length prefix. BatchUtil.trace is given the bytes first.
		byte[] data = cmd.encode();
		short cmdSize = (short) data.length;
                 BatchUtil.trace(data);
		send(data, 0, cmdSize);
	}

        
        public void send(BaseCmdMobile cmd) throws Exception {
		// The encoded bytes already start with their own length field, so they are written
		// unchanged.
		byte[] data = cmd.encode();
		short cmdSize = (short) data.length;

		send(data, 0, cmdSize);
	}
        /**
         * 发送原始数据命令
         * @param cmd
         * @throws Exception 
         */
        public void send(Raw_DataCmd cmd) throws Exception{
            // Sent exactly as the command's encodeData returns it, with no framing added here.
            byte[] data = cmd.encodeData();
            short cmdSize = (short) data.length;
            send(data, 0, cmdSize);
        }
      
	/**
	 * 发送报文
	 * 
	 * @param data
	 * @param off
	 * @param len
	 * @throws Exception
	 */
	private void send(byte[] data, int off, int len) throws Exception {
		// A failed write closes the connection and is rethrown as an EMException with COMM_ERR, so
		// callers see one error code for any send failure.
		try {
			log.debug(" 发送报问 = ");
			StringBuffer c = new StringBuffer();
			// Callers always pass off 0, so the loop covers exactly the bytes being written, as
			// hex pairs without separators.
			for (int i = off; i < len; i++) {
				String hexString = Integer.toHexString(data[i] & 0xFF)
						.toUpperCase();
				if (hexString.length() == 1) {
					c.append("0");
					c.append(hexString);
				} else {
					c.append(hexString);
				}
			}
			log.debug(c);
			log.debug(" 发送结束 ");
			os.write(data, off, len);
		} catch (Exception e) {
			close();
			throw new EMException("与加密机发送通讯失败", COMM_ERR);
		}
	}

	/**
	 * 接收响应
	 * 
	 * @param resp
	 * @throws Exception
	 */
	public void recv(BaseResp resp) throws Exception {
		// 接收长度的字节,需要考虑是否有分包。

		int len = recv(recvBuffer, 0, 2);
		// If the two length bytes arrive in separate reads, the second is fetched into index 1.
		if (len == 1)
			len = recv(recvBuffer, 1, 1);

		ByteBuffer buf = ByteBuffer.wrap(recvBuffer, 0, 2);
		// The length is read big-endian from the first two bytes.
		short respSize = buf.getShort();

		// The body is read from index 0, replacing the length bytes. The loop repeats because a
		// single read may return fewer bytes than requested.
		int offset = 0;
		while (offset < respSize) {
			len = recv(recvBuffer, offset, respSize - offset);
			offset += len;
		}

		resp.decode(recvBuffer, 0, respSize);
	}
        /*
        接收Issue服务器响应
        
        */
        public void recv(BaseRespIssue resp) throws Exception {
 
		// A single read of up to 300 bytes. Whatever arrives in that read is decoded as the whole
		// reply, with no length prefix.
		int len = recv(recvBuffer, 0, 300);
		resp.decode(recvBuffer, 0, len);
	}
        
        /*
        接收Mobile服务器响应
        */
        public void recv(BaseRespMobile resp) throws Exception {
		// 接收长度的字节,需要考虑是否有分包。

		int len = recv(recvBuffer, 0, 2);
		// Same framing as the BaseResp overload: a 2-byte big-endian length, then a body read in a
		// loop into index 0.
		if (len == 1)
			len = recv(recvBuffer, 1, 1);

		ByteBuffer buf = ByteBuffer.wrap(recvBuffer, 0, 2);
		short respSize = buf.getShort();

		int offset = 0;
		while (offset < respSize) {
			len = recv(recvBuffer, offset, respSize - offset);
			offset += len;
		}
		resp.decode(recvBuffer, 0, respSize);

	}
        /**
         * 接收原始数据响应
         * @param resp
         * @throws Exception 
         */
        public void recv(Raw_DataResp resp)throws Exception{
            // Allocates a fresh buffer, then reads once and passes on the bytes that read returned.
            recvBuffer=new byte[MAX_SOCK_RECV_SIZE];
		// The reply is handed straight to the response's encodeData, with no code or error-byte
		// checks.
		int len = recv(recvBuffer, 0, MAX_SOCK_RECV_SIZE);
		resp.encodeData(recvBuffer, 0, len);
        }
        
	/**
	 * 从Socket中接收相应数据
	 * 
	 * @param buffer
	 * @param off
	 * @param size
	 * @return
	 * @throws Exception
	 */
	private int recv(byte[] buffer, int off, int size) throws Exception {
		// A read exception is swallowed and leaves len at 0. Timeouts and resets therefore take
		// the same path as end of stream.
		int len = 0;
		try {
			// May return fewer than size bytes, and callers loop where a full body is needed.
			len = is.read(buffer, off, size);
		} catch (Exception e) {
		}
		// 0 and -1 close the connection and throw an EMException with COMM_ERR. Any positive count
		// is returned as is.
		if (len == 0 || len == -1) {
			close();
			throw new EMException("与加密机接收通讯失败", COMM_ERR);
		}
                
		return len;
	}
}

/*
 * Wraps caller-supplied bytes that are sent as they are, and extends no command base class.
 */
package branolix.emengine.impl.SJY49;

import java.nio.ByteBuffer;

import branolix.emengine.util.ByteVector;

/**
 * 
 * 原始数据发送
 */
public class Raw_DataCmd {
	public final static byte[] CMDCODE ={};
	
	/**原始数据*/
	private byte[] Raw_Data=null;
	
	public Raw_DataCmd(
			byte[] Raw_Data
			){
		this.Raw_Data=Raw_Data;
	}

	/**
	 * Returns the very array given to the constructor, not a copy, so later changes by the caller
	 * show up here.
	 */
	protected byte[] encodeData() {
		ByteVector cmdData = new ByteVector(ByteBuffer.allocate(4096));
	    cmdData.put(this.Raw_Data);				//数据内容
		return Raw_Data;
	}
	
	public byte[] getCmdCode() {
		return CMDCODE;
	}

	public String getFunction() {
		return "發送";
	}


	
}

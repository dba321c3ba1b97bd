/*
 * Checked exception that carries a numeric error code next to its message, and optionally a cause
 * whose message getDetailMessage appends after a colon.
 */
package branolix.emengine;

public class EMException extends Exception {
	protected Throwable cause;
	private static final long serialVersionUID = 1L;
	protected int errorCode=-14000;
	
	public EMException(int errcode) {
		// The message is built as EMException(code) followed by ErrorCode's description of that
		// code.
		this("EMException(" + errcode + ")"+ErrorCode.getErrorDesc(errcode), errcode);
	}
	
	public EMException(ErrorCode err) {
		this(err.getMessage(),err.getCode());
	}

	public EMException(String message, int errcode) {
		super(message);
		this.errorCode=errcode;
	}

	public EMException(String message,Throwable cause,int errcode) {
		super(message);
		this.cause=cause;
		this.errorCode=errcode;
	}

	public String getDetailMessage(){
		String msg=super.getMessage();
		if(cause!=null){
			msg=msg+":"+cause.getMessage();
		}
		return msg;
	}
	
	public int getErrorCode(){
		return this.errorCode;
	}
}

/*
 * Holds one encryption-machine engine with its type, IP and port, plus a use flag that
 * EMEnginePool sets to USED when it lends the entry and back to UNUSED on release; the pool
 * matches entries by type, IP and port.
 */
package branolix.emengine;

public class EMEngineInfo {
	public  static final int UNUSED=0;
	public  static final int USED=1;
	/**
	 * The pool only ever tests for UNUSED (0) or USED (1); any other value counts as neither.
	 */
	private int iUseFlag=UNUSED;
	private int EMType=0;
	private String EMIp="0.0.0.0";
	private int EMPort=0 ;
	private Engine engine=null;




	public EMEngineInfo(int emtype,String emip,int emport,Engine eng){
		iUseFlag=UNUSED;
		this.EMType=emtype ;
		this.EMIp=emip ;
		this.EMPort=emport ;
		this.engine=eng;

	}
	public int getUseFlag(){
		return this.iUseFlag;
	}
    public void setUseFlag(int iFlag){
    	 this.iUseFlag=iFlag;
     }
     public int getEMType(){
    	 return this.EMType;
     }
     public void setEMType(int iEMType){
    	 this.EMType=iEMType;
     }
     public String getEMIp(){
    	 return this.EMIp;
     }
     public void setEMIp(String sEMIp){
    	 this.EMIp=sEMIp;
     }
     public int getEMPort(){
    	 return this.EMPort;
     }
     public void setEMPort(int iEMPort){
    	 this.EMPort=iEMPort;
     }
     public Engine getEMEngine(){
    	 return this.engine;
     }
     public void setEMEngine(Engine eng){
    	 this.engine=eng;
     }
}

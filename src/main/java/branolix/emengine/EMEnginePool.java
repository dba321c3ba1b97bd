/*
 * Keeps one shared list of working encryption-machine engines and lends entries out by use flag.
 * getInstance creates the pool once, and on each call it passes the InitParams list to
 * initEnginePool. initEnginePool leaves the list alone while any entry is lent. Callers take an
 * entry with getAvailEngine and give it back with releaseAvailEngine, which finds it again by
 * type, IP and port.
 */
package branolix.emengine;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EMEnginePool {
	private final static Log log = LogFactory.getLog(EMEnginePool.class);
	public List engineInfoList=new ArrayList();//加密机信息列表,下标从0开始 
	private static EMEnginePool hInst=null;
	public static synchronized EMEnginePool getInstance(List iniparamslist)throws EMException{
 
	 if(hInst==null){hInst=new EMEnginePool();}
	 try{
	 hInst.initEnginePool(iniparamslist) ;
	
	 } catch (Exception ex) {
		 ex.printStackTrace();
	}
	return hInst;
	}
/*
如果加密机运行正常返回true,反之返回false
 */	
	private boolean isHsmRuning(Engine engine){
	   //加填充的数据
	   byte[] data = new byte[] { '0', '0', '0', '0', '0', '0', '0', '0', '0',
	           '0', '0', '0', '0', '0', '0', '0' };
	   // The engine counts as running only when symmetricKeyEnc on 16 ASCII '0' bytes returns
	   // non-null; an EMException also gives false.
	   byte[] enc=null;
	   try {
		enc=engine.symmetricKeyEnc(data);
	} catch (EMException e) {
		e.printStackTrace();
		return false;
	}
	if(enc==null){
	   return false;
	}else
	{
		return true;
	}
	
	   }
/*
引擎池初始化,尝试加载所有的加密机底层引擎对象
 */	
	private synchronized void initEnginePool(List iniparamslist) throws EMException{
		if(getPoolUsedNum()>0){return;}//有引擎在用时不重建,以免丢失其使用标志
		// Clearing means a repeat call replaces the list rather than adding to it, and engines
		// that now fail their probe drop out.
		engineInfoList.clear();
	    for(int i=0;i<iniparamslist.size();i++){
		try {
			InitParams params=(InitParams) iniparamslist.get(i);
			int nType=params.getEMType();
			// Out-of-range types are logged and never reach EngineFactory.
			if((nType<Engine.EngineType_File)||(nType>Engine.EngineType_MOTHERCARD)){
				log.error("未配置支持的加密机类型");
			}else{
				String ip=params.getEMIp() ;
				int port= params.getEMPort() ;
				Engine engine=EngineFactory.getEngine(params);
				if(isHsmRuning(engine)){
					EMEngineInfo emeninfo=new EMEngineInfo(nType,ip,port,engine);
					engineInfoList.add(emeninfo);
				}
			}
		} catch (Exception ex) {
			 // A failure for one entry is printed and the loop goes on, so the other engines still
			 // load.
			 ex.printStackTrace();
		}
	    }
		
	}
	/*
	获取引擎池总的引擎对象数目
	 */
	public int getPoolNum() throws EMException{
		  return engineInfoList.size();
	}
	/*
	获取引擎池已用的引擎对象数目
	 */
	public int getPoolUsedNum() throws EMException{
		int i=0;
		for(int j=0;j<engineInfoList.size();j++){
			 EMEngineInfo emEntmp=(EMEngineInfo)engineInfoList.get(j);
			 if(emEntmp.getUseFlag()==EMEngineInfo.USED){
				 i++;
			 }
		}
		return i;
	}
	/*
	获取引擎池未使用的引擎对象数目
	 */
	public int getPoolUnUsedNum() throws EMException{
		int i=0;
		for(int j=0;j<engineInfoList.size();j++){
			 EMEngineInfo emEntmp=(EMEngineInfo)engineInfoList.get(j);
			 if(emEntmp.getUseFlag()==EMEngineInfo.UNUSED){
				 i++;
			 }
		}
		return i;
	}
	/*
	获取引擎池中可用的加密机引擎
	 */
	public synchronized EMEngineInfo getAvailEngine() throws EMException{
		EMEngineInfo emEntmp=null;
		for(int j=0;j<engineInfoList.size();j++){
			 // First fit: with flags [USED, UNUSED, UNUSED], entry 1 is returned and marked USED,
			 // and getPoolUsedNum then gives 2.
			 if(((EMEngineInfo)engineInfoList.get(j)).getUseFlag()==EMEngineInfo.UNUSED){
				emEntmp=(EMEngineInfo)engineInfoList.get(j);
				emEntmp.setUseFlag(EMEngineInfo.USED);
				break;
			 }
		}
		if(emEntmp==null){
			throw new EMException("没有可用的密码机引擎对象",-1);
		}
		return emEntmp;
	}
	 /* 
	 释放已使用的加密机引擎
	  */
	public synchronized void releaseAvailEngine(EMEngineInfo engineinfo) throws EMException{
		for(int j=0;j<engineInfoList.size();j++){
			 EMEngineInfo emEntmp=(EMEngineInfo)engineInfoList.get(j);
			 // Only the first entry with equal type, IP and port is reset. The argument need not
			 // be the same object, and when nothing matches nothing changes.
			 if((emEntmp.getEMType()==engineinfo.getEMType())&&(emEntmp.getEMIp().equals(engineinfo.getEMIp()))&&(emEntmp.getEMPort()==engineinfo.getEMPort())){
				 emEntmp.setUseFlag(EMEngineInfo.UNUSED);
				break;
			 }
		}
	}
	
	 /* 
	 释放所有已使用的加密机引擎
	  */
	
	public synchronized void releaseAllAvailEngine() throws EMException{
		for(int j=0;j<engineInfoList.size();j++){
			 EMEngineInfo emEntmp=(EMEngineInfo)engineInfoList.get(j);
			 emEntmp.setUseFlag(EMEngineInfo.UNUSED);
		}
	}
	
	public EMEngineInfo getSpeEngine(InitParams params)throws EMException{
		EMEngineInfo emEntmp=null;	
		for(int j=0;j<engineInfoList.size();j++){
			// Matches on type, IP and port but leaves the use flag alone, so the entry found may
			// already be lent.
			if((((EMEngineInfo)engineInfoList.get(j)).getEMType()==params.getEMType())&&(((EMEngineInfo)engineInfoList.get(j)).getEMIp().equals(params.getEMIp()))&&(((EMEngineInfo)engineInfoList.get(j)).getEMPort()==params.getEMPort())){
				emEntmp=(EMEngineInfo)engineInfoList.get(j);
				break;
			}
		}
		if(emEntmp!=null){
			return emEntmp;
		}else{
			throw new EMException("没有指定的密码机引擎对象可用",-1);
		}
	}
	//获取第一个引擎
	public EMEngineInfo getOneEngine() throws EMException{
		// Returns entry 0 whatever its flag, without marking it USED.
		if(engineInfoList.size()>0) {
			return (EMEngineInfo)engineInfoList.get(0);
		}else{
			throw new EMException("没有密码机引擎对象可用",-1);
		}
	}

}

/*
 * Maps the engine type in InitParams to an Engine implementation and calls initEngine on it before
 * returning it. The string-based initEngine only builds an InitParams and delegates to getEngine.
 */
package branolix.emengine;

import java.util.ArrayList;
import java.util.List;

import branolix.emengine.impl.FileEngine;
import branolix.emengine.impl.SJY49Engine;

public class EngineFactory {

	/**
	 * 创建加密机
	 * 
	 * @param param
	 *            初始化参数
	 * @return 加密算法引擎实例
	 * @throws EMException
	 */
	public static Engine getEngine(InitParams param) throws EMException {		
		Engine engine = null;

		// Types 8 and 9 both take their engine from SJY49Engine.getInstance_2(). Any other value
		// throws an EMException with KE_EM_UnSupportDevice.
		switch (param.getEMType()) {
		case Engine.EngineType_File:
			engine = FileEngine.getInstance();
			break;
		case Engine.EngineType_SJY49:
			engine = SJY49Engine.getInstance_2();
			
			break;
		case Engine.EngineType_MOTHERCARD:
			engine =SJY49Engine.getInstance_2();
			break;
		default:
			throw (new EMException("无效的加密机类型: " + param.getEMType(),
					ErrorCode.KE_EM_UnSupportDevice));
		}
		// Runs on every getEngine call, before the engine is handed back.
		engine.initEngine(param);
		
		return engine;
	}

	public static Engine initEngine(String strType, String strIp, int nPort,
			String strUser, String strPass) throws EMException {
		InitParams params = new InitParams();
		// The comparison ignores case. Any other string leaves the type at the InitParams default,
		// the file engine, and a null strType throws NullPointerException.
		if (strType.equalsIgnoreCase("FILE")) {
			params.setEMType(Engine.EngineType_File);
		} else if (strType.equalsIgnoreCase("SJY49")) {
			params.setEMType(Engine.EngineType_SJY49);
		}
		params.setEMIp(strIp);
		params.setEMPort(nPort);
		params.setEMUser(strUser);
		params.setEMPasswd(strPass);

		return getEngine(params);
	}

	public static EngineParams[] enumEngineParam() {
		List lstEngine = new ArrayList();

		return (EngineParams[]) lstEngine.toArray(new EngineParams[0]);
	}
	

}

/*
 * Carries the settings an Engine is initialized with: type, network address, credentials, slot and
 * file locations, each with a field default. getEMConfigFile and getLibraryPath fill in a default
 * the first time they see null and keep it. getLibraryList returns a default without storing it.
 */
package branolix.emengine;

import java.net.URL;

public class InitParams {
	private static String CLASS_NAME = "/koal/emengine/InitParams.class";

	private static String JAR_NAME = "KoalEMEngine";

	/**
	 * 加密机类型
	 */
	int EMType = Engine.EngineType_File;

	/**
	 * 加密机IP
	 */
	String EMIp = "192.168.101.5";

	/**
	 * 加密机端口
	 */
	int EMPort = 5000;

	/**
	 * 加密机用户名，或者初始化用户名
	 */
	String EMUser = "emuser";

	/**
	 * 加密机密码，或者初始化密码
	 */
	String EMPasswd = "CHANGE_ME";

	/**
	 * 加密机卡槽号
	 */
	String EMSlot = "0";

	/**
	 * 配置文件名
	 */
	String EMConfigFile = null;

	/**
	 * 加密机库文件位置
	 */
	String libraryPath = null;

	/**
	 * 加密机库文件名
	 */
	String[] libraryList = null;

	/**
	 * 库文件存放路径
	 */
	String storePath = null;

	public String getEMIp() {
		return EMIp;
	}

	public void setEMIp(String ip) {
		this.EMIp = ip;
	}

	public String getEMPasswd() {
		return EMPasswd;
	}

	public void setEMPasswd(String passwd) {
		this.EMPasswd = passwd;
	}

	public int getEMPort() {
		return EMPort;
	}

	public void setEMPort(int port) {
		this.EMPort = port;
	}

	public String getEMSlot() {
		return EMSlot;
	}

	public void setEMSlot(String slot) {
		this.EMSlot = slot;
	}

	public int getEMType() {
		return EMType;
	}

	public void setEMType(int type) {
		this.EMType = type;
	}

	public String getEMUser() {
		return EMUser;
	}

	public void setEMUser(String user) {
		this.EMUser = user;
	}

	public String getEMConfigFile() {
		// 如果无指定，则指向默认
		if (EMConfigFile == null)
			EMConfigFile = "/etc/cacipher.ini";

		return EMConfigFile;
	}

	public void setEMConfigFile(String configFile) {
		this.EMConfigFile = configFile;
	}

	public void setLibraryPath(String libraryPath) {
		this.libraryPath = libraryPath;
	}

	/**
	 * The computed path is stored in libraryPath, so later calls skip this block.
	 */
	public String getLibraryPath() {
		if (libraryPath == null) {
			// 由当前类的资源路径截取出 jar 所在的目录
			String className = this.getClass().getName();
			if (!className.startsWith("/")) {
				className = '/' + className;
			}
			className = className.replace('.', '/');
			className = className + ".class";
			URL urlJar = this.getClass().getResource(className);
			libraryPath = urlJar.getPath();

			if (libraryPath != null) {
				// When the class is loaded from a jar, the URL path has the form
				// file:<dir>/<jar>!/..., so the text between "file:" and JAR_NAME is the
				// directory. If either marker is missing, the working directory is used instead.
				int beginIndex = libraryPath.indexOf("file:");

				int endIndex = libraryPath.indexOf(JAR_NAME);
				if (beginIndex != -1 && endIndex != -1)
					libraryPath = libraryPath.substring(beginIndex + 5,
							endIndex);
				else {// 可能是在调试阶段
					libraryPath = System.getProperty("user.dir");
				}
			} else {// 可能是在调试阶段
				libraryPath = System.getProperty("user.dir");
			}

		}
		// Prints on every call, not only when the path is first computed.
		System.out.println("libraryPath="+libraryPath);
		return libraryPath;
	}

	public void setLibraryList(String[] libraryList) {
		this.libraryList = libraryList;
	}

	public String[] getLibraryList() {
		// 当为空时，添加为默认值
		if (libraryList == null)
			return new String[] { "libjmj_solaris.so","libSJY42Pkcs11_solaris.so" };

		return this.libraryList;
	}

	public String getStorePath() {
		return storePath;
	}

	public void setStorePath(String storePath) {
		this.storePath = storePath;
	}

}

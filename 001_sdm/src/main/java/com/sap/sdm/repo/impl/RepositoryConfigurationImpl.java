/*
 * Holds repository settings as mutable fields with plain getters and setters, none of which check
 * or copy their input. Ports start at -1, while host, root directory and hashed password start at
 * null until a setter runs. The backup limit starts at 10 and both backup counters start at 0. The
 * four nested configuration objects are built once in the constructor, and only their references
 * are handed out, so callers change them in place. The Java VM values and the log path are read
 * once, when the object is created.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.repo.J2eeEngineControlConfiguration;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.repo.SystemComponentVersionsConfiguration;
import com.sap.sdm.util.log.LogConfiguration;

/**
 * Implementation of the <code>RepositoryConfiguration</code> interface.
 * 
 * @see RepositoryConfiguration
 */
final class RepositoryConfigurationImpl implements RepositoryConfiguration {
	/**
	 * -1 marks a port that no setter has given a value yet; the HTTP and admin ports below use the
	 * same marker.
	 */
	private int guiPort = -1;

	private int httpPort = -1;

	private int adminPort = -1;

	private String host = null;

	private String rootDir = null;

	/**
	 * Default of 10; setMaxBackups accepts any int, including zero or a negative value, without
	 * checking it.
	 */
	private int maxBackups = 10;

	private int currentBackup = 0;

	private int currentFlowBackup = 0;

	private final JStartupConfiguration jstartupConfig;

	private final SecureStoreConfiguration secureStoreConfig;

	private String hashedPassword = null;

	private final SystemComponentVersionsConfiguration systemComponentVersionConfiguration;

	private final J2eeEngineControlConfiguration j2eeEngControlConfig;

	/**
	 * Read from system properties at construction time; System.getProperty returns null for a
	 * missing property, and the getter then returns null.
	 */
	private String javaVMVersion = System.getProperty("java.vm.version");

	private String javaVMVendor = System.getProperty("java.vm.vendor");

	private String javaVMName = System.getProperty("java.vm.name");

	/**
	 * Taken from the LogConfiguration singleton when this object is built, so later changes there
	 * do not show up here.
	 */
	private String logPathName = LogConfiguration.getInstance().getLogPathName();

	RepositoryConfigurationImpl() {
		jstartupConfig = new JStartupConfigurationImpl();
		secureStoreConfig = new SecureStoreConfigurationImpl();
		systemComponentVersionConfiguration = new SystemComponentVersionsConfigurationImpl();
		j2eeEngControlConfig = new J2eeEngineControlConfigurationImpl();
	}

	public int getGuiPort() {
		return guiPort;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public int getAdminPort() {
		return adminPort;
	}

	public String getHost() {
		return host;
	}

	public String getRootDir() {
		return rootDir;
	}

	/**
	 * Not stored in this object: it is resolved on each call from SDMMain, so it follows whatever
	 * home directory SDMMain reports at that moment.
	 */
	public String getSDMHomeDir() {
		return SDMMain.getSDMHOME().getPath();
	}

	public String getJavaVMVersion() {
		return javaVMVersion;
	}

	public String getJavaVMVendor() {
		return javaVMVendor;
	}

	public String getJavaVMName() {
		return javaVMName;
	}

	public int getMaxBackups() {
		return maxBackups;
	}

	public int getCurrentBackup() {
		return currentBackup;
	}

	public int getCurrentFlowBackup() {
		return currentFlowBackup;
	}

	public String getLogPathName() {
		return logPathName;
	}

	public JStartupConfiguration getJStartupConfiguration() {
		return jstartupConfig;
	}

	public SecureStoreConfiguration getSecureStoreConfiguration() {
		return secureStoreConfig;
	}

	public String getHashedPassword() {
		return hashedPassword;
	}

	public SystemComponentVersionsConfiguration getSystemComponentVersionsConfiguration() {
		return systemComponentVersionConfiguration;
	}

	public J2eeEngineControlConfiguration getJ2eeEngineControlConfiguration() {
		return j2eeEngControlConfig;
	}

	public void setGuiPort(int _guiPort) {
		guiPort = _guiPort;
	}

	public void setHttpPort(int _httpPort) {
		httpPort = _httpPort;
	}

	public void setAdminPort(int _adminPort) {
		adminPort = _adminPort;
	}

	public void setHost(String _host) {
		host = _host;
	}

	public void setRootDir(String _rootDir) {
		rootDir = _rootDir;
	}

	public void setMaxBackups(int _maxBackups) {
		maxBackups = _maxBackups;
	}

	public void setCurrentBackup(int _currentBackup) {
		currentBackup = _currentBackup;
	}

	public void setCurrentFlowBackup(int currentFlowBackup) {
		this.currentFlowBackup = currentFlowBackup;
	}

	public void setHashedPassword(String hashedPassword) {
		this.hashedPassword = hashedPassword;
	}
}

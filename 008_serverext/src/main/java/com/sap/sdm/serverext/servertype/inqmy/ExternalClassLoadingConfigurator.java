/*
 * Builds the configuration for loading the external engine deploy classes. The deploy tool
 * directory is the value of the substitution variable com.sap.engine.installdir plus "deploying".
 * getExternalComponentId combines that directory with the JDBC driver and secure store components
 * into an ExternalEngineComponentId. It registers a class-loading configuration whose jars are
 * named in deploying/info/deploy-jars.list and resolved under deploying/lib.
 * getOfflineDeployConfigurationProperties supplies database access as either secure store
 * references or direct credentials. Problems surface as TargetEngineConfigurationException or
 * TargetDBConfigurationException.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccessFactory;
import com.sap.sdm.apiint.serverext.sdmprovided.ServerExtClassLoaderConstants;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceException;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectRequest;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectService;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

// Configuration for class-loading of J2EE Engine "server"-jar files
class ExternalClassLoadingConfigurator { 

	private static final String DEPLOY_TOOL_DIR = "deploying";
	private static final String DEPLOY_LIB_DIR = "lib";
	private static final String DEPLOY_LIST_DIR = "info";
	private static final String DEPLOY_LIST = "deploy-jars.list";
	private static final String DEPLOY_LIST_ENC = "UTF-8";

	private static final String PROPFILE_SERVEREXT_ENGINE_EXTERN =
	  "com/sap/sdm/serverext/servertype/inqmy/resources/engine_extern.properties";

	private static final String DS_NAME_PREFIX = "jdbc/pool/";
	private static final String PARAM_ID_DB_URL    = "rdbms.url";
	private static final String PARAM_ID_DB_USER   = "rdbms.user";
	private static final String PARAM_ID_DB_PW     = "rdbms.password";
	private static final String PARAM_ID_DB_DS     = "rdbms.connection";
	private static final String PARAM_ID_SEC_SID     = "system.name";
	private static final String PARAM_ID_SEC_DATAFILE = "secstorefs.secfile";
	private static final String PARAM_ID_SEC_KEYFILE = "secstorefs.keyfile";
	private static final String PARAM_ID_DB_INIC   = "rdbms.initial_connections";
	private static final String PARAM_ID_DB_MAXC   = "rdbms.maximum_connections";
	/**
	 * Written into every offline property set regardless of the database configuration: initial
	 * connections 1, maximum connections 2.
	 */
	private static final String PARAM_FIXED_VALUE_INIC  = "1" ;
	private static final String PARAM_FIXED_VALUE_MAXC  = "2" ;

	/**
	 * Used here only to read the target system id for the component id's description.
	 */
	InQMyTargetSystemConfigurator targetConfigurator = null;

	private SecureStoreAccessFactory secStoreFactory = null;

	ExternalClassLoadingConfigurator(
			              final InQMyTargetSystemConfigurator targetConfigurator) {

        this.targetConfigurator = targetConfigurator;
    }


	private ExternalClassLoadingConfigurator() {
	}


	// checking configuration of deploy tool
	boolean isConfigurationComplete() {

		// Complete means only that the install dir variable is set and non-empty; whether the
		// directory exists is not checked.
		return getDeployToolPath() != null;
	}


	// get configuration of deploy tool (substitution variable)
	String getDeployToolPath() {

		Param substVar = SdmConfiguration.getInstance().
			getSubstVarByName("com.sap.engine.installdir");

		String enginePath, toolPath = null;

		// substitution value may be currently undefined
		if (substVar == null || substVar.getValueAsObject() == null) {
			enginePath = null;
		} else {
			enginePath = substVar.getValueAsString();
		}

		// an empty substitution value counts as undefined
		if (enginePath == null || enginePath.equals("")) {
			toolPath = null;
		} else {
			// Example: "/usr/engine" becomes "/usr/engine/deploying"; getAbsolutePath resolves a
			// relative value against the current working directory.
			File engineDir = new File(enginePath);
			File toolDir = new File(engineDir, DEPLOY_TOOL_DIR);
			toolPath = toolDir.getAbsolutePath();
		}

		return toolPath;
	}


	Properties getOfflineDeployConfigurationProperties() {

		// Whether the secure store is active decides between secure store references and direct
		// URL, user and password.
		boolean useSecStore = getSecStoreFactory().isActive();
		// Passing true makes a missing database target throw TargetDBConfigurationException before
		// any property is set.
		DBConnectService service = getDBConnectService(true);

		Properties result = new Properties();

		try {
			if (useSecStore) {
				result.setProperty(PARAM_ID_SEC_SID,
					getSecStoreFactory().getSystemName());
				result.setProperty(PARAM_ID_SEC_DATAFILE,
					getSecStoreFactory().getDataFile());
				result.setProperty(PARAM_ID_SEC_KEYFILE,
					getSecStoreFactory().getKeyFile());
				// Example: SID "ABC" gives the data source name "jdbc/pool/ABC".
				String dsName = DS_NAME_PREFIX + service.getSid();
				result.setProperty(PARAM_ID_DB_DS, dsName);
			} else {
				result.setProperty(PARAM_ID_DB_URL,  service.getUrl());
				result.setProperty(PARAM_ID_DB_USER, service.getUser());
				result.setProperty(PARAM_ID_DB_PW,   service.getPasswd());
			}
		} catch (TargetServiceException tse) {
			throw new TargetDBConfigurationException(
				"Cannot access database configuration.", tse);
		}

		result.setProperty(PARAM_ID_DB_INIC, PARAM_FIXED_VALUE_INIC);
		result.setProperty(PARAM_ID_DB_MAXC, PARAM_FIXED_VALUE_MAXC);

		return result;
	}


	/**
	 * With checkJdbcId false, a missing database target or an unreadable driver id yields a null
	 * driver id instead of an exception.
	 */
	ComponentId getExternalComponentId(boolean checkJdbcId)
				throws SDMClassLoaderException {


		ComponentId jdbcId = null;
		DBConnectService service = getDBConnectService(checkJdbcId);
		if (service != null) {
			try {
				jdbcId = service.getJdbcDriverComponentId();
			} catch (TargetServiceException tse) {
				if (checkJdbcId) {
					throw new TargetDBConfigurationException(
						"Cannot access database configuration.", tse);
				}
				jdbcId = null;
			}
		}

		ComponentId secStoreId =  null;

		if (getSecStoreFactory().isActive())
			secStoreId = getSecStoreFactory().getSecureStoreComponentId();


		String targetId = targetConfigurator.
			getTargetSystem().getTargetSystemId();

		// Only the tool path and the two component ids go into the key; targetId affects just the
		// description.
		ExternalEngineComponentId engineId = new
			ExternalEngineComponentId(targetId, getDeployToolPath(),
				jdbcId, secStoreId);

		ClassLoadingSystemFactory factory =
			ClassLoadingSystemFactory.getInstance();
		// Absent components are passed as null arrays, not empty ones.
		ComponentId[] refIds = null;
		if (jdbcId != null) {
			refIds = new ComponentId[] { jdbcId };
		}
		ComponentId[] inclIds = null;
		if (secStoreId != null) {
			inclIds = new ComponentId[] { secStoreId } ;
		}
		// Registers again on each call; getDeployJars throws TargetEngineConfigurationException
		// when install dir is undefined or the jar list is unreadable or empty.
		factory.registerConfiguration(
		engineId, ServerExtClassLoaderConstants.COMP_SERVEREXT_ENGINE, 
		refIds,
		inclIds,
		PROPFILE_SERVEREXT_ENGINE_EXTERN,
		null,
		getDeployJars());

		return engineId;
	}


	private DBConnectService getDBConnectService(boolean checkJdbcId) {

		DBConnectService service = (DBConnectService)
			Factory.getInstance().getTargetServiceManager().getTargetService(
				new DBConnectRequest() { } );
		// When checkJdbcId is false, a missing service is returned as null for the caller to
		// handle.
		if (checkJdbcId && service == null) {
			throw new TargetDBConfigurationException(
				"Cannot access database configuration: " +
				"No database target system is available.");
		}

		return service;
	}


	private String[] getDeployJars() {

		// get Deploy Tool path from substitution variable
		String toolPath = getDeployToolPath();
		if (toolPath == null) {
			throw new TargetEngineConfigurationException(
				"Deployment parameter substitution value for \"" +
				"com.sap.engine.installdir" + "\" is not defined.");
		}
		File toolDir = new File(toolPath); // was checked earlier (null)
		File libDir = new File(toolDir, DEPLOY_LIB_DIR);

		// get names of relevant jar files from deploy-jars.list file
		File listDir = new File(toolDir, DEPLOY_LIST_DIR);
		File list = new File(listDir, DEPLOY_LIST);
		Vector jarNames = new Vector();

		try {
			FileInputStream fis = new FileInputStream(list);
			InputStreamReader isr = new InputStreamReader(fis, DEPLOY_LIST_ENC);
			BufferedReader br = new BufferedReader(isr);

			String line = br.readLine();
			while (line != null) {
				// Blank and comment checks use the untrimmed line; only lines that are kept are
				// trimmed.
				if (!line.equals("") &&
					!line.startsWith("//") &&
					!line.startsWith("#")) {
					jarNames.add(line.trim());
				}
				line = br.readLine();
			}
		} catch (IOException ioe) {
			throw new TargetEngineConfigurationException(
				"Cannot access Engine library jars for deployment: " +
				"Cannot read names of jar files from file \"" +
				list.getAbsolutePath() + "\".", ioe);
		}

		// A list with no usable names is a configuration error, not an empty jar set.
		if (jarNames.isEmpty()) {
			throw new TargetEngineConfigurationException(
				"Cannot access Engine library jars for deployment: " +
				"Could not find any names of jar files in file \"" +
				list.getAbsolutePath() + "\".");
		}

		String[] result = new String[jarNames.size()];
		Iterator iter = jarNames.iterator();
		// Order follows the list file; e.g. " core.jar" becomes the absolute path of
		// <toolDir>/lib/core.jar.
		for (int i = 0; i < jarNames.size(); i++) {
			File jar = new File(libDir, (String) iter.next());
			result[i] = jar.getAbsolutePath();
		}

		return result;
	}


	private SecureStoreAccessFactory getSecStoreFactory() {

		// Fetched on first use and cached for the lifetime of this configurator.
		if (secStoreFactory == null) {
			secStoreFactory =
				Factory.getInstance().getSecureStoreAccessFactory();
		}
		return secStoreFactory;
	}

}

package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainerObserver;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccessFactory;
import com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler;
import com.sap.sdm.util.log.Logger;

import java.util.List;
import java.util.Vector;

/**
 * Stores the parameters of the configuration of a database target system.
 * Offers access to these parameters and to notify the database target system
 * of changes of the configuration.
 */
 
public class DatabaseTargetSystemConfigurator implements ConfigurationHandler, ParamContainerObserver {
		
    private static final Logger log = Logger.getLogger(); 
	
	private static final String PARAM_ID_SID        = "SID";
	private static final String PARAM_ID_USER       = "User";
	private static final String PARAM_ID_PW         = "PW";
	private static final String PARAM_ID_URL        = "URL";
	private static final String PARAM_ID_DRIVER     = "Driver";
	private static final String PARAM_ID_JARPATHS   = "jarPaths";
	
	static final String DISP_NAME_SID    = "Database name (SID)";
	static final String DISP_NAME_USER   = "User name";
	static final String DISP_NAME_PW     = "Password";
	static final String DISP_NAME_URL    = "Database URL";
	static final String DISP_NAME_DRIVER = "Database Driver";
	/**
	 * The display name lists the delimiters that the JDBC driver component uses to split the path
	 * string.
	 */
	private static final String DISP_NAME_JARPATHS = "Driver Paths (separated by "+JdbcDriverComponentId.CLASS_PATH_DELIMS+")";

	private DatabaseTargetSystem targetsystem;

	private SecureStoreAccessFactory secStoreFactory = null;

	/**
	 * False only for a configuration given in the constructor; the secure store is then never
	 * checked.
	 */
	private final boolean accessRepo;
	private boolean useSecStore = false;
	private String sid     = null;
	private String driver  = null;
	private String url     = null;
	private String user    = null;
	private String passwd  = null;
	private String jarPaths = null;

	
	DatabaseTargetSystemConfigurator(DatabaseTargetSystem targetsystem)
	{
		this(targetsystem, true);
	}
	
	DatabaseTargetSystemConfigurator(DatabaseTargetSystem targetsystem,
			                         String driver, String url, String user, String passwd,
			                         String jarPaths)
	{
		// The values are set after the delegated constructor, so checkSecStoreAccess cannot clear
		// them (useSecStore is false here anyway).
		this(targetsystem, false);
		this.driver  = driver;
		this.url 	 = url;
		this.user    = user;
		this.passwd  = passwd;
		this.jarPaths = jarPaths;
	}
	
	private DatabaseTargetSystemConfigurator(DatabaseTargetSystem targetsystem, boolean accessRepo)
	{
		this.targetsystem = targetsystem;
		this.accessRepo = accessRepo;
		checkSecStoreAccess();
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler#getConfiguration()
	 */
	public ParamContainer getConfiguration() 
	{
        List paramList = new Vector();
        Factory factory = Factory.getInstance();
        // re-check whether the secure store is active
        checkSecStoreAccess();
        if(useSecStore) 
        {
        	// we access the secure store: in this case we only show the database name (SID)
        	//
        	Param paramSid = factory.createParamModifiableValue(PARAM_ID_SID,DISP_NAME_SID, ParamType.STRING, false);
            paramSid.setValue(this.sid);
            paramList.add(paramSid);
        }
        else 
        {
        	// there is no secure store: user, password, database URL, and Driver must be given
        	// as configuration parameters
        	//
            Param paramUser = factory.createParamModifiableValue(PARAM_ID_USER, DISP_NAME_USER, ParamType.STRING, false);
            paramUser.setValue(this.user);
            paramList.add(paramUser);

            // Only the password parameter is created with the last flag set to true.
            Param paramPasswd = factory.createParamModifiableValue(PARAM_ID_PW, DISP_NAME_PW, ParamType.STRING, true);
            paramPasswd.setValue(this.passwd);
            paramList.add(paramPasswd);

            Param paramUrl = factory.createParamModifiableValue(PARAM_ID_URL, DISP_NAME_URL, ParamType.STRING, false);
            paramUrl.setValue(this.url);
            paramList.add(paramUrl);

            Param paramDriver = factory.createParamModifiableValue(PARAM_ID_DRIVER, DISP_NAME_DRIVER, ParamType.STRING, false);
            paramDriver.setValue(this.driver);
            paramList.add(paramDriver);
        }

        Param paramJarPaths = factory.createParamModifiableValue(PARAM_ID_JARPATHS, DISP_NAME_JARPATHS, ParamType.STRING, false);
        paramJarPaths.setValue(this.jarPaths);
        paramList.add(paramJarPaths);
		
        Param[] params = new Param[paramList.size()];
        paramList.toArray(params);

        ParamContainer result = 
        			factory.createParamContainer(
        			        "Configuration of Database: "+this.targetsystem.getTargetSystemId(),
                            params,
                            this);
        return result;            
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler#isConfigurationComplete()
	 */
	public boolean isConfigurationComplete() 
	{
		return missingValues() == false;
	}

	/**
	 * This method is called when configuration parameters are changed.
	 */
	public void notify(ParamContainer container) 
	{
	        // The target is told before the fields are updated, so open connections are closed
	        // while the old values are still in place.
	        this.targetsystem.notifyConfigChanges();
	        if (this.useSecStore == true) 
	        {
		        // Only the parameters shown in the current mode are read back; the same mode must
		        // hold as when getConfiguration built the container, or getParamByName is asked
		        // for a missing name.
		        this.sid      = container.getParamByName(PARAM_ID_SID).getValueAsString();
	        }
	        else 
	        {
		        this.user     = container.getParamByName(PARAM_ID_USER).getValueAsString();
		        this.passwd   = container.getParamByName(PARAM_ID_PW).getValueAsString();
		        this.url      = container.getParamByName(PARAM_ID_URL).getValueAsString();
		        this.driver   = container.getParamByName(PARAM_ID_DRIVER).getValueAsString();
	        }
	        this.jarPaths   = container.getParamByName(PARAM_ID_JARPATHS).getValueAsString();
	}

	//-----------------------------------------------------------------------------------------------------------------------
	// private methods 
	//-----------------------------------------------------------------------------------------------------------------------
	
    /*
     *  Checks if the values for the configuration parameters can be taken from the secure store.
     *  If the value of the property "accessRepo" of this object is "false" the value of the property
     *  "useSecStore" of this object will be set to "false".
     *  <p>
     *  If the values for the configuration parameters can be taken from the secure store, 
     *  the values of the following attributes of this object are set to "null":
     *  <br>
     *  "driver", "url", "user", "passwd".
     *  <p>
     *  Otherwise
     *  the value of the following attribute of this object is set to "null":
     *  <br>
     *  "sid". 
     */
    private void checkSecStoreAccess() 
    {
	    if (this.accessRepo == true) 
	    {
	        // Only the repository-backed configuration asks the secure store whether it is active.
	        this.useSecStore = getSecStoreFactory().isActive();
	    }
	    else 
	    {
	        this.useSecStore = false;
	    }

	    if (this.useSecStore == true) 
		{
	        // The two modes exclude each other: switching to the secure store drops the explicit
	        // credentials, and switching away drops the SID.
	        this.driver = null;
	        this.url = null;
	        this.user = null;
	        this.passwd = null;
		}
		else 
		{
	        this.sid = null;
		}
    }

    /*
     * Returns an access factory to the secure store.
     */
    private SecureStoreAccessFactory getSecStoreFactory()
    {
	    if (this.secStoreFactory == null) 
	    {
	        this.secStoreFactory = Factory.getInstance().getSecureStoreAccessFactory();
	    }
	    return this.secStoreFactory;
    }
    
    //-----------------------------------------------------------------------------------------------------------------------
	// package methods 
	//-----------------------------------------------------------------------------------------------------------------------

	/**
	 * @return Returns the jarPaths.
	 */
    String getJarPaths() {
		return this.jarPaths;
	}
	/**
	 * @return Returns the driver.
	 */
    String getDriver() {
		return this.driver;
	}
	/**
	 * @return Returns the passwd.
	 */
    String getPasswd() {
		return this.passwd;
	}
	/**
	 * @return Returns the sid.
	 */
    String getSid() {
		return this.sid;
	}
	/**
	 * @return Returns the url.
	 */
    String getUrl() {
		return this.url;
	}
	/**
	 * @return Returns the user.
	 */
    String getUser() {
		return this.user;
	}
	/**
	 * @return Returns the useSecStore.
	 */
    boolean useSecureStore() {
		return this.useSecStore;
	}
	
	/**
	 * This method checks if any needed configuration parameter value of this configuration is null or empty.
	 * 
	 * @return <code>true</code> if any needed value is null or empty
	 */
    boolean missingValues() {
		// An empty string counts as missing, just as null does; jarPaths are needed in both modes.
		if (this.useSecStore == true) {
        	// server uses the secure store, so only the sid of the database name and the JAR file paths must
        	// be checked
        	//
			return     this.sid == null || this.sid.length() == 0 
			        || this.jarPaths == null || this.jarPaths.length() == 0;
		}
		else {
        	// the secure store is not used, so the configuration values for the database user,
        	// the password, the Database URL, the Driver and the JAR file paths must be given
        	//
			return    this.driver  == null  || this.driver.length() == 0
		           || this.url  == null || this.url.length() == 0
			       || this.user == null || this.user.length() == 0
                   || this.passwd == null || this.passwd.length() == 0
                   || this.jarPaths == null || this.jarPaths.length() == 0;
		}
			

	}
	
}

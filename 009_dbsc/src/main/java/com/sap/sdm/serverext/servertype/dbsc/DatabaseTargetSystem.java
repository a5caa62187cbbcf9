package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.servertype.ActionType;
import com.sap.sdm.apiint.serverext.servertype.ActionTypeHandler;
import com.sap.sdm.apiint.serverext.servertype.TargetService;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider;
import com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest;
import com.sap.sdm.apiint.serverext.servertype.TargetSystemIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionHandler;
import com.sap.sdm.apiint.serverext.servertype.tsconfig.ConfigurationHandler;
import com.sap.sdm.serverext.servertype.dbsc.spi.DBConnectRequest;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.events.AbstractEvent;
import com.sap.sdm.util.events.EventObserverIF;
import com.sap.sdm.util.log.Logger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

//-----------------------------------------------------------------------------------------------------------------------
/**
 *  Represents a DatabaseTargetSystem within the deployment framework.<br>
 *  Its purpose is to maintain the current connection to the target database and provide access to it.<br>
 */
public class DatabaseTargetSystem implements TargetSystemIF, TargetServiceProvider {

	private String id = null;
    private DBSCExternalFactory factory = null;
    private AbstractConnectionManager connectionManager =  null;
    private DatabaseTargetSystemConfigurator configurationHandler;
    private ActionTypeHandler deploymentActionHandler;
    private Exception connectException = null;
    
    private static final Logger logger = Logger.getLogger();
    
    /**
     * Map of the supported action types to their ActionTypeHandlers
     */
    private final Map supportedActionTypeMap = new HashMap();
    
    
	//-----------------------------------------------------------------------------------------------------------------------
	// constructors
	//-----------------------------------------------------------------------------------------------------------------------
	
	/**
	 * Constructs new database target system with targetsystem ID
	 * 
	 * @param id The targetsystem ID of the object to be created
	 */
	public DatabaseTargetSystem(String id)
	{
		// The private constructor creates the factory and hooks up connection cleanup on
		// termination before any handler exists.
		this();		//Call the standard private constructor
		setTargetSystemId(id);
		this.configurationHandler = new DatabaseTargetSystemConfigurator(this);
		supportedActionTypeMap.put(ConfigurationHandler.ACTION_TYPE,this.configurationHandler);
		
		// The deployment handler needs the configurator, so the configurator must be created
		// first.
		this.deploymentActionHandler = new DBSCDeploymentActionHandler(this,configurationHandler);
		supportedActionTypeMap.put(DeploymentActionHandler.ACTION_TYPE, this.deploymentActionHandler);

		// Registering this as a provider lets getTargetService give out DBConnectRequest services
		// for this target.
		Factory.getInstance().getTargetServiceManager().registerServiceProvider(this);

	}
	

	/**
	 * Constructs new database target system with targetsystem ID and initial configuration.
	 * The secure store is not used and the target system is not registered as service provider.
	 * 
	 * @param id The targetsystem ID of the object to be created
	 */
	public DatabaseTargetSystem(String id, 
								String driver, String url, String user, String passwd, 
								String schema, String jarPaths)
	{
		// Same setup as the other constructor, but the configurator does not access the
		// repository, so the secure store is never used.
		this();		//Call the standard private constructor
		setTargetSystemId(id);
		this.configurationHandler = new DatabaseTargetSystemConfigurator(this,
																		 driver, url, user, passwd, jarPaths);
		supportedActionTypeMap.put(ConfigurationHandler.ACTION_TYPE,this.configurationHandler);
		
		this.deploymentActionHandler = new DBSCDeploymentActionHandler(this,configurationHandler);
		supportedActionTypeMap.put(DeploymentActionHandler.ACTION_TYPE, this.deploymentActionHandler);		
	}
		
	private DatabaseTargetSystem()
	{
		this.factory = DBSCExternalFactory.newInstance(this);
		// Each instance adds its own observer, which closes the connections when termination
		// begins.
		Factory.getInstance().getEventBeginTermination().addObserver(new ConnectionCleaner());
	}
	

	
	//----------------------------------------------------------------------------------------------------------------------------
	// methods implementing the interface TargetSystemIF
	//----------------------------------------------------------------------------------------------------------------------------
	
	/**
	 *	Returns the targetsystem ID of this instance
	 */
	public String getTargetSystemId() 
	{
		return this.id;
	}


	/**
	 * Returns a boolean indicating whether the given ActionType is supported.
	 */
	public boolean isActionTypeSupported(ActionType actionType) {
		
		return this.supportedActionTypeMap.containsKey(actionType);
	}


	/**
	 * Returns the ActionTypeHandler belonging to the given actionType
	 */
	public ActionTypeHandler getActionTypeHandler(ActionType actionType) {
		
		if (!this.isActionTypeSupported(actionType))
		{
			String errText = "Unsupported action type: "+actionType;
            logger.fatal(errText);
            throw new IllegalArgumentException(errText);
		}
		
		return (ActionTypeHandler)this.supportedActionTypeMap.get(actionType);
	}
	
    /**
     * @see com.sap.sdm.apiint.serverext.servertype.TargetServiceProvider#getTargetService(com.sap.sdm.apiint.serverext.servertype.TargetServiceRequest)
     */
    public TargetService getTargetService(TargetServiceRequest request) {

    	TargetService result = null;
    	if (request != null)
    	{
    		if (request instanceof DBConnectRequest)
    		{
    			// A fresh service object is made per request; any other request type, or null,
    			// yields null.
    			result = new DBConnectServiceImpl(this);
    		}
    	}
    	
        return result;
    }
    
	//-----------------------------------------------------------------------------------------------------------------------
	// additional public methods
	//-----------------------------------------------------------------------------------------------------------------------

	/**
	 * Connect this target with a database.
	 * Errors are not thrown but kept; see getConnectException().
	 */
	public void connect()
	{
		// Any open connections are closed first, so each call reconnects from scratch.
		closeConnection();
		this.connectException = null;

		try
		{
            AbstractConnectionManager cm = createConnectionManager();
        	if (this.configurationHandler.useSecureStore() == true) 
        	{
                // With the secure store, only the SID is passed; otherwise the explicit driver,
                // URL, user and password are used.
                cm.createSDMConnections(this.configurationHandler.getSid());
        	}
        	else 
        	{
               cm.createSDMConnections(this.configurationHandler.getDriver(), 
            		                   this.configurationHandler.getUrl(),
            		                   this.configurationHandler.getUser(),
            		                   this.configurationHandler.getPasswd());
        	}
            // Set only after the connections were created, so a failure leaves connectionManager
            // null.
            this.connectionManager = cm;
		}
		catch (DatabaseConnectException dce)
		{
			// Errors are stored, not thrown; a caller must check getConnectException() after
			// connect().
			this.connectException = dce;
		}
	}
	

	/**
	 * Returns the vendor connection to the database system which we are connected to.
	 *  
	 * @return Connection to the database, or null if not connected
	 */
    public Connection getConnection()
	{
		if (this.connectionManager == null)
		{
			return null;
		}
		else
        {
			return this.connectionManager.getVendorConnection();
        }
	}
    
    
	/**
	 * Returns the Open SQL connection to the database system which we are connected to.
	 *  
	 * @return Connection to the database, or null if not connected
	 */
	public Connection getOpenSQLConnection()
	{
		if (this.connectionManager == null)
		{
			return null;
		}
		else
        {
			return this.connectionManager.getOpenSQLConnection();
        }
	}
	

	/**
	 * Returns a connection error which has occurred when the connection manager object was set up.
	 */
	public Exception getConnectException()
	{
	    return this.connectException;
	}
	

	//-----------------------------------------------------------------------------------------------------------------------
	// package methods 
	//-----------------------------------------------------------------------------------------------------------------------
	

    /**
     *  Returns the DBSCExternalFactory associated with this target system.
     *
     *  @return factory for objects related to this target system
     */
	DBSCExternalFactory getFactory()
	{
		return this.factory;
	}
	

    /**
     * This method is called by the configurationHandler whenever a configuration parameter has changed.
     */
	void notifyConfigChanges()
	{
		// Any change of configuration drops the current connections; they are only reopened by a
		// later connect().
		closeConnection();
	}
	

    /**
     *  Creates a new data source for the target database.
     *  <br>
     *  A connection manager created here is not kept as the current connection manager.
     *
     *  @param tableBuffering Set to true to create a data source with table buffering enabled.
     *
     *  @throws DatabaseConnectException if creating the data source fails for the same reasons
     *                                   as connect() would get a DatabaseConnectException at this point
     *  @return the newly created data source
     */
	DataSource createNewDataSource(boolean tableBuffering)
	throws DatabaseConnectException
	{
        // This reuses the current manager if there is one; otherwise a new manager is created but
        // not kept.
        AbstractConnectionManager cm = createConnectionManager();
    	if (this.configurationHandler.useSecureStore() == true) 
    	{
            return cm.createDataSource(this.configurationHandler.getSid(),
        			                   tableBuffering);
    	}
    	else 
    	{
           return cm.createDataSource(this.configurationHandler.getDriver(), 
        		                      this.configurationHandler.getUrl(),
        		                      this.configurationHandler.getUser(),
        		                      this.configurationHandler.getPasswd(),
        		                      tableBuffering);
    	}
	}
	
	
    /**
     *  Returns the JDBC driver component id with all JAR files needed.
     *  <p>
     *  Throws a DatabaseConnectException if this target system is not in a state
     *  that such an id can be created.
     *
     *  @throws DatabaseConnectException when JDBC driver component id cannot be created
     */
	ComponentId getJdbcDriverComponentId()
	throws DatabaseConnectException
	{
		// Called only for its side effect of making the factory's class loaders and current id
		// exist; the returned manager is not kept.
		this.createConnectionManager();
        return this.factory.getCurrentId().getJdbcDriverComponentId();
	}
	

    /**
     *  Returns the configuration handler for this target system.
     *
     *  @return configuration handler
     */
	DatabaseTargetSystemConfigurator getConfigurationHandler()
	{
		return this.configurationHandler;
	}
	

	//-----------------------------------------------------------------------------------------------------------------------
	// private methods 
	//-----------------------------------------------------------------------------------------------------------------------

	/*
	 *  Sets the target system ID.
	 * 
	 * @param id The targetsystem ID of the object
	 */
	private void setTargetSystemId(String id)
	{
		this.id = id;
	}
	

    /**
     *  Returns a connection manager for this target system.
     *  A connection manager object for this target system will be created if none exists so far.
     *  <p>
     *  Throws a DatabaseConnectException if this target system does not have a connection manager for any reason,
     *  especially if this target system is not configured yet.
     *
     *  @return the current connection manager
     *  @throws DatabaseConnectException
     */
	private AbstractConnectionManager createConnectionManager() 
	throws DatabaseConnectException
	{
		// A non-null connectionManager is reused, so its class loader stays in force until
		// closeConnection clears it.
		if (this.connectionManager != null)
		{
			return this.connectionManager;
		}
		else
		{
			// The check runs before any class loader is built, so an incomplete configuration
			// never touches the class loading system.
			if (this.configurationHandler.isConfigurationComplete() == false)
			{
				throw new DatabaseConnectException("Cannot connect to database: Configuration of DB target system \""
						                          +getTargetSystemId()+"\" is incomplete.");
			}
			
			return this.factory.createConnectionManager(this.configurationHandler.useSecureStore(),
					                                   this.configurationHandler.getJarPaths());
		}
	}
	

	/*
	 *  Closes the vendor and the OpenSQL connections, if any.
	 */
	private void closeConnection()
	{
		// Both connections are fetched before anything is closed, because the getters return null
		// once connectionManager is cleared.
		Connection[] conns = new Connection[]
		        {getConnection(),
		         getOpenSQLConnection()};
		for(int cc=0; cc < conns.length; cc++)
		{
			if(conns[cc] != null)
			{
				try 
		        {
					conns[cc].close();
		        } catch (SQLException sqle) 
		        {
		            // A failed close is logged and the loop moves on, so the second connection is
		            // still closed and the manager is always cleared.
		            logger.error("Caught exception while closing DB connection: "+sqle.toString());
		        }
			}
		}
        this.connectionManager = null;
	}
	
	//-----------------------------------------------------------------------------------------------------------------------
	// nested classes 
	//-----------------------------------------------------------------------------------------------------------------------
	private class ConnectionCleaner implements EventObserverIF
	{
		ConnectionCleaner()
		{}
		public void notifyEvent (AbstractEvent event)
		{
			closeConnection();
	    }			
	}
}

package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccessFactory;
import com.sap.sdm.apiint.serverext.sdmprovided.ServerExtClassLoaderConstants;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.StackTrace;
import com.sap.sdm.util.classloaders.ClassLoaderConstants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ClassLoadingSystemFactory;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.saplogging.SapSqlLogPropertySetter;

//-----------------------------------------------------------------------------------------------------------------------
/**
 *  Class DBSCExternalFactory is a factory for objects related to a database target system.
 *  DBSCExternalFactory creates and registers class loaders for the JDBC driver and the classes for
 *  access to the DB target system's objects.
 *  DBSCExternalFactory maintains a current class loader that is used to load the database connection
 *  manager and the deployers.
 */
final class DBSCExternalFactory
{
    private static final Logger logger = Logger.getLogger();

    // fully-qualified name of the properties file of component COMP_SERVEREXT_DBSC
    private static final String PROPFILE_SERVEREXT_DBSC_EXTERN =
         "com/sap/sdm/serverext/servertype/dbsc/resources/dbsc_extern.properties";

    private static final String CL_CONNECTION_MANAGER =
	"com.sap.sdm.serverext.servertype.dbsc.extern.DBSCConnectionManager";

    private static final String CL_DBSC_DEPLOYER =
	"com.sap.sdm.serverext.servertype.dbsc.extern.DBSCDeployer";

    private static final String CL_JDD_DEPLOYER =
	"com.sap.sdm.serverext.servertype.dbsc.extern.JDDDeployer";

    private DatabaseTargetSystem target = null;

    private SecureStoreAccessFactory secStoreFactory = null;

    private DBSCExternalComponentId currentId = null;
    private ClassLoader             currentLoader = null;


    //-------------------------------------------------------------------------------------------------------------------
    // static factory method
    //-------------------------------------------------------------------------------------------------------------------

    /**
     *  Creates a new factory for objects related to a database target system.
     *
     *  @param target the target system that will use the factory
     *
     *  @return the new factory
     */
    static DBSCExternalFactory newInstance(DatabaseTargetSystem target)
    {
        return new DBSCExternalFactory(target);
    }


    //-------------------------------------------------------------------------------------------------------------------
    // methods for creating objects
    //-------------------------------------------------------------------------------------------------------------------

    /**
     *  Creates a connection manager for the database target system. The method creates and sets up the
     *  necessary class loaders.
     *  <p>
     *  The method throws a DatabaseConnectException
     *  - if the database connection manager cannot be created or set up for any reason
     *  - if the class loaders for component COMP_SERVEREXT_DBSC cannot be registered or created
     *
     *  @param useSecureStore specifies whether the newly created connection manager shall get the necessary
     *                        parameters for the database connection from the secure store
     *  @param jarPaths Path names pointing towards resource (i.e. JAR-)files for the database driver.
     *
     *  @throws DatabaseConnectException
     *  @return the newly created connection manager
     */
    AbstractConnectionManager createConnectionManager(boolean useSecureStore, String jarPaths)
	throws DatabaseConnectException
    {
	// Class loaders are built before anything is loaded from them, so a failure to register or
	// create them surfaces here as a DatabaseConnectException and nothing below runs.
	createClassLoader(useSecureStore, jarPaths);

	ClassLoader loader = null;
	Class cl = null;
	AbstractConnectionManager result = null;
	try
	{
	    ComponentId id = getCurrentId();
	    loader = getCurrentLoader();
	    // Logging properties are set on the new loader before the connection manager class is
	    // loaded from it.
	    SapSqlLogPropertySetter.setLogProperties(loader);

	    cl = loader.loadClass(CL_CONNECTION_MANAGER);
	    // The class comes from the target-specific loader, so the cast only works if
	    // AbstractConnectionManager resolves to the same class in that loader as in this one.
	    result = (AbstractConnectionManager)cl.newInstance();
	    result.setLoader(loader);
	    // The decorator wraps the raw manager; callers always get the decorated one, tagged with
	    // the current component id.
	    result = new ConnectionManagerDecorator(result, id);

	    // start the secure store for that target system
	    if(useSecureStore)
	    {
		// The secure store instance is started with the same component id used for the class
		// loaders.
		getSecStoreFactory().createInstance(id);
	    }
	}
	// handle all checked and some runtime exceptions thrown above:
	// since the exceptions might not have a meaningful message assigned, create new DatabaseConnectException
	// with a better message and log it.
	// (DatabaseConnectException already has a decent message assigned, so it is passed on unchanged.)
	//
	catch(ClassNotFoundException cnfe)
	{
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Could not load some required class.", cnfe);
	    logger.error(dce.getMessage()
			+Constants.EOL+"Stack trace of original error or exception is:"
			+Constants.EOL+StackTrace.getStackTrace(cnfe));
	    throw dce;
	}
	catch(IllegalAccessException iae)
	{
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Could not access some required class.", iae);
	    logger.error(dce.getMessage()
			+Constants.EOL+"Stack trace of original error or exception is:"
			+Constants.EOL+StackTrace.getStackTrace(iae));
	    throw dce;
	}
	catch(InstantiationException ie)
	{
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Could not instantiate some required class.", ie);
	    logger.error(dce.getMessage()
			+Constants.EOL+"Stack trace of original error or exception is:"
			+Constants.EOL+StackTrace.getStackTrace(ie));
	    throw dce;
	}
	catch(RuntimeException rte)
	{
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Caught RuntimeException.", rte);
	    logger.error(dce.getMessage()
			+Constants.EOL+"Stack trace of original error or exception is:"
			+Constants.EOL+StackTrace.getStackTrace(rte));
	    throw dce;
	}
	catch(LinkageError le)
	{
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Could not load or instantiate some required class.", le);
	    logger.error(dce.getMessage()
			+Constants.EOL+"Stack trace of original error or exception is:"
			+Constants.EOL+StackTrace.getStackTrace(le));
	    throw dce;
	}

	return result;
    }

    /**
     *  Creates a deployer for DBSC files for the database target system.
     *  <p>
     *  The database connection manager of the target system must have been set up before so that the
     *  current class loader is available.
     *
     *  @param deploymentActionType the action type of the deployment action
     *  @param paramList deployment parameters for the deployment action
     *  @param processor the deployment action processor for which the deployer is created
     *
     *  @throws IllegalStateException if deployer cannot be instantiated, for example because no class loader
     *                                has been set up
     *  @return the newly created DBSC deployer
     */
    AbstractDeployer createDBSCDeployer(DeploymentActionTypes deploymentActionType, 
				   ParameterListDeploymentActionIF paramList, 
				   DBSCDeploymentActionProcessor processor)
    {
	return createDeployer(deploymentActionType, paramList, processor, CL_DBSC_DEPLOYER);
    }

    /**
     *  Creates a deployer for JDD files for the database target system.
     *  <p>
     *  The database connection manager of the target system must have been set up before so that the
     *  current class loader is available.
     *
     *  @param deploymentActionType the action type of the deployment action
     *  @param paramList deployment parameters for the deployment action
     *  @param processor the deployment action processor for which the deployer is created
     *
     *  @throws IllegalStateException if deployer cannot be instantiated, for example because no class loader
     *                                has been set up
     *  @return the newly created JDD deployer
     */
    AbstractDeployer createJDDDeployer(DeploymentActionTypes deploymentActionType, 
				   ParameterListDeploymentActionIF paramList, 
				   DBSCDeploymentActionProcessor processor)
    {
	return createDeployer(deploymentActionType, paramList, processor, CL_JDD_DEPLOYER);
    }


    //-------------------------------------------------------------------------------------------------------------------
    // access to additional attributes
    //-------------------------------------------------------------------------------------------------------------------

    /**
     *  Returns the component id of the class loaders from {@link #createClassLoader}.
     *  <p>
     *  A DatabaseConnectException is thrown if no such component id can be returned.
     *  
     *  @throws DatabaseConnectException
     */
    DBSCExternalComponentId getCurrentId()
	throws DatabaseConnectException
    {
	if(currentId == null)
	{
	    throw new DatabaseConnectException("Cannot connect to database: Missing class loaders for DB target system "+target.getTargetSystemId()+".");
	}
	return currentId;
    }


    //-------------------------------------------------------------------------------------------------------------------
    // helpers
    //-------------------------------------------------------------------------------------------------------------------

    private DBSCExternalFactory(DatabaseTargetSystem target)
    {
	this.target = target;
    }

    /*
     *  Creates the necessary class loaders for the database target system and sets them as current
     *  class loaders.
     *  <p>
     *  The method throws a DatabaseConnectException
     *  if the class loaders for component COMP_SERVEREXT_DBSC cannot be registered or created.
     *
     *  @param useSecureStore specifies whether the newly created connection manager shall get the necessary
     *                        parameters for the database connection from the secure store
     *  @param jarPaths Path names pointing towards resource (i.e. JAR-)files for the database driver.
     *
     *  @throws DatabaseConnectException
     */
    private void createClassLoader(boolean useSecureStore, String jarPaths)
	throws DatabaseConnectException
    {
	// A null path list is treated as empty, so the JDBC driver component id is still built, just
	// with no extra JARs.
	if(jarPaths == null)
	{
	    jarPaths = "";
	}

	// Create the component ids for the JDBC driver and, if used, the secure store.
	//
	JdbcDriverComponentId jdbcId = new JdbcDriverComponentId(jarPaths);

	ComponentId secStoreId = null;
	if(useSecureStore)
	{
	    // Only looked up when the secure store is used; otherwise secStoreId stays null and no
	    // include list is registered.
	    secStoreId = getSecStoreFactory().getSecureStoreComponentId();
	}

	// create new component id for the target system including the JDBC driver and secure store components
	String targetId = target.getTargetSystemId();
	DBSCExternalComponentId dbscId =
	    new DBSCExternalComponentId(targetId, jdbcId, secStoreId);

	// register the class loader configurations for the components
	try
	{
	    ClassLoadingSystemFactory factory = ClassLoadingSystemFactory.getInstance();
	    // The JDBC driver component sits on top of COMP_COMMON_BOOTSTRAP and contains only the
	    // configured driver JARs.
	    factory.registerConfiguration(jdbcId, 
					  ClassLoaderConstants.COMP_COMMON_BOOTSTRAP,
					  jdbcId.getJdbcJars());
	    // The target component refers to the driver component; the secure store component, when
	    // present, is included rather than referenced.
	    ComponentId[] refIds = new ComponentId[]{jdbcId};
	    ComponentId[] inclIds = null;
	    if(secStoreId != null)
	    {
		// this target system uses the secure store: include its component
		inclIds = new ComponentId[]{secStoreId};
	    }

	    factory.registerConfiguration(dbscId, 
					  ServerExtClassLoaderConstants.COMP_SERVEREXT_DBSC,
					  refIds, inclIds,
					  PROPFILE_SERVEREXT_DBSC_EXTERN, null, null);
	}
	// Catching exceptions and throwing DatabaseConnectException avoids further processing
	//
	catch(SDMClassLoaderException cle)
	{
	    // Only the cause message is logged; the caller gets the wrapped exception with the target
	    // id in its text.
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Cannot register class loaders for DB target system "+targetId+".", cle);
	    logger.error(cle.getMessage());
	    throw dce;
	}

	// create the new class loaders using the new component ids
	ClassLoader loader = null;
	ClassLoaderManager clManager = ClassLoaderManager.getInstance();
	try
	{
	    // Asking the manager for the target's loader creates the loaders from the configurations
	    // registered above.
	    loader = clManager.getClassLoader(dbscId);
	}
	catch(SDMClassLoaderException cle)
	{
	    DatabaseConnectException dce = new DatabaseConnectException("Cannot connect to database: Cannot create class loaders for DB target system "+targetId+".", cle);
	    logger.error(cle.getMessage());
	    throw dce;
	}

	// only after successful creation the ids and class loaders become current
	currentId = dbscId;
	// The fields change only when both registration and creation succeeded; if a call fails, the
	// previous id and loader remain current.
	currentLoader = loader;
    }

    /*
     *  Returns the class loader from {@link #createClassLoader}.
     *  <p>
     *  A DatabaseConnectException is thrown if no such class loader can be returned.
     *  
     *  @throws DatabaseConnectException
     */
    private ClassLoader getCurrentLoader()
	throws DatabaseConnectException
    {
	// Null until createClassLoader has succeeded at least once.
	if(currentLoader == null)
	{
	    throw new DatabaseConnectException("Cannot connect to database: Missing class loaders for DB target system "+target.getTargetSystemId()+".");
	}
	return currentLoader;
    }

    private AbstractDeployer createDeployer(DeploymentActionTypes deploymentActionType,
					    ParameterListDeploymentActionIF paramList,
					    DBSCDeploymentActionProcessor processor,
					    String className)
    {
	AbstractDeployer result = null;
	try
	{
	    // Uses the loader from the last createConnectionManager call, so a connection manager must
	    // have been created first.
	    Class cl = getCurrentLoader().loadClass(className);
	    result = (AbstractDeployer)cl.newInstance();
	    result.setInitialValues(deploymentActionType, paramList, target, processor, getCurrentId());
	}
	catch(Exception exc)
	{
            // Every failure, including a missing loader, ends up as an unchecked
            // IllegalStateException carrying only the message of the cause.
            throw new IllegalStateException("Error during creation of database deployer: "+exc.toString());
	}
	return result;
    }

    private SecureStoreAccessFactory getSecStoreFactory()
    {
	// Looked up lazily, once per factory instance.
	if(secStoreFactory == null)
	{
	    secStoreFactory = Factory.getInstance().getSecureStoreAccessFactory();
	}
	return secStoreFactory;
    }

}

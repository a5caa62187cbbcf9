/*
 * Looks up a processor by the SDA's software type id in a static registry, binds it to the current
 * deployment, SDA and target system, and runs the undeployment. Each subclass fills the registry
 * when it is constructed. executeAction checks the engine configuration and rebuilds
 * ExternalEngineFactory for the subclass's external component id. It then has the subclass create
 * an undeployer, builds its login info and calls undeploy. Any Exception or LinkageError becomes
 * an ERROR result, and every result is logged by type before it is returned. init must run before
 * executeAction, because the getters and target-system access read the fields it sets.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionProcessor;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.HashMap;
import java.util.Map;

public abstract class EngineUndeploymentActionProcessor
							implements UndeploymentActionProcessor {

	// trace and logging
	private static final Trace trace =
						Trace.getTrace(EngineUndeploymentActionProcessor.class);
	protected static final Logger log = Logger.getLogger(); 

	protected EngineUndeploymentActionProcessor(final String softwareTypeId) {
		// Registration happens in the constructor, so creating a subclass instance is enough to
		// make its software type id resolvable by getUndeploymentActionProcessor.
		registerProcessor(softwareTypeId);
	}
		

	// registration methods: register processor for supported undeployment action type
	protected abstract EngineUndeploymentActionProcessor getProcessor();
	/**
	 * Static and shared by all subclasses, keyed by software type id; put replaces an earlier
	 * entry for the same id, so the last processor registered under an id wins.
	 */
	private static Map processorsRegistry = new HashMap();

	// attributes: the deployment, the SDA and the target system
	private DeploymentIF deployment;
	private SdaInternalIF sda;
	private InQMyTargetSystem ts;

    
	/**
	 * Overwrites the fields of the registered instance, which every lookup of the same id returns,
	 * so its state reflects only the most recent getUndeploymentActionProcessor call.
	 */
	void init(final DeploymentIF deployment,
	                                   final SdaInternalIF sda,
	                                   final InQMyTargetSystem ts) {

		this.deployment = deployment;
		this.sda = sda;
		this.ts = ts;

	}

	// getters
	public final DeploymentIF getDeployment() {
		return deployment;
	}
	public final SdaInternalIF getSda() {
		return sda;
	}

	// factory method: calling undeploy() executes undeployment action
	//   (abstract methods createUndeployer() in subclasses)
	final static UndeploymentActionProcessor getUndeploymentActionProcessor(
                                                  final DeploymentIF deployment,
                                                  final SdaInternalIF sda,
                                                  final InQMyTargetSystem ts)
					                                 throws UndeploymentActionException {

		// The key must match a registered id exactly, e.g. "J2EE" selects whatever processor
		// registered under that string.
		String sftTypeId = sda.getSda().getSoftwareTypeID();

		EngineUndeploymentActionProcessor requestedProcessor =
					(EngineUndeploymentActionProcessor) processorsRegistry.get(sftTypeId);

		// An unregistered id is logged as fatal and thrown to the caller instead of being returned
		// as an ERROR result.
		if (requestedProcessor == null) {
			String errText = 
                        "Could not handle undeployment action type " + sftTypeId;
			log.fatal(errText);
			throw new UndeploymentActionException(errText);
		}

		requestedProcessor.init(deployment, sda, ts);
		
		return requestedProcessor;

	}

	public final UndeploymentActionResultIF executeAction() {

		log.info("SDA to be undeployed: " +
                               ((SdaIF) getSda().getSda()).getDevelopmentComponent());
		log.info("Software type of SDA: "  +
                                    getSda().getSda().getSoftwareTypeID());

		UndeploymentActionResultIF result = null;

		// SDMClassLoaderException is caught ahead of the general Exception branch; LinkageError
		// needs its own branch because it is an Error, and other Errors still propagate; each
		// caught branch stores the throwable and its qualified message.
		try {

			// Runs before getUndeployer so that ExternalEngineFactory, whose getInstance throws
			// when no instance exists, has been rebuilt from this processor's component id before
			// the undeployer is created.
			prepareExternalFactory();
                        
			// get Undeployer for given undeployment action type and input SDA
			EngineUndeployer undeployer = getUndeployer();

			// execute undeployment action and return result object
			result = undeployer.undeploy();

		} catch (SDMClassLoaderException e) {

			// catch problem while creating external classes for undeployment
			result = Factory.getInstance().createUndeploymentActionResult(
									 UndeploymentActionResultTypes.ERROR,
                                     getQualifiedErrorMessage(e),
                                     e);
		} catch (Exception e) {

                        // catch exceptions that might be thrown during the undeployment
                        result = Factory.getInstance().createUndeploymentActionResult(
                                                                         UndeploymentActionResultTypes.ERROR,
                                     getQualifiedErrorMessage(e),
                                     e);
                } catch (LinkageError le) {

                    // catch linkage errors that might be thrown during the undeployment
                    result = Factory.getInstance().createUndeploymentActionResult(
                                                                     UndeploymentActionResultTypes.ERROR,
                                 getQualifiedErrorMessage(le),
                                 le);
                }                    

                logTheResult(result);

		return result;
	}


	/**
	 * Called once per executeAction; createLoginInfo is invoked on the returned undeployer before
	 * undeploy.
	 */
	protected abstract EngineUndeployer createUndeployer();

	/**
	 * The returned id chooses the class loader from which ExternalEngineFactory.newInstance loads
	 * its implementation on every execution.
	 */
	public abstract ComponentId getExternalComponentId()
                                       throws SDMClassLoaderException;

	private void registerProcessor(final String softwareTypeId) {

		trace.debug("EngineUndeploymentActionProcessor.registerProcessor " +
			"softwareTypeId: " + softwareTypeId);
		trace.debug("EngineUndeploymentActionProcessor.registerProcessor " +
			"processor name: " + getProcessor().getClass().getName());

		// getProcessor runs during the base constructor, before subclass field initializers, so it
		// must not depend on state set in the subclass constructor.
		processorsRegistry.put(softwareTypeId, getProcessor());
	} 

	private EngineUndeployer getUndeployer() {
               
                EngineUndeployer undeployer = createUndeployer();

                undeployer.createLoginInfo();
                                        
                return undeployer;
	}


	// access to inqmy configuration 
	private final InQMyTargetSystem getTargetSystem() {
		return ts;
	}
	public final InQMyTargetSystemConfigurator
                                 getTargetSystemConfigurator() {
		// Reads ts, so it works only after init has bound a target system.
		return getTargetSystem().getConfigurator();
	}

    protected final ExternalClassLoadingConfigurator
                                     getClassLoadingConfigurator() {
        return getTargetSystemConfigurator().getClassLoadingConfigurator();
    }

		
  private void prepareExternalFactory() throws SDMClassLoaderException {
        InQMyTargetSystemConfigurator configurator =
                                   getTargetSystemConfigurator();

        // Checked before any class loading, so an incomplete setup yields a configuration error
        // naming the target system id rather than a class-loading failure.
        if (!configurator.isConfigurationComplete()) {
                throw new TargetEngineConfigurationException(
                 "Configuration of SAP J2EE Engine \"" +
                 getTargetSystem().getTargetSystemId() + "\" " +
                        "is not complete.");
        }

        // Rebuilt on every execution; if this fails, no factory instance remains and
        // SDMClassLoaderException reaches executeAction.
        ExternalEngineFactory.newInstance(getExternalComponentId());
    }


	private void logTheResult(UndeploymentActionResultIF theResult){
		
		String resultDescr = theResult.getResultDescription();   
                UndeploymentActionResultTypes resultType = theResult.getResultType();
                
                // The description is appended only for WARNING and ERROR and only when non-null;
                // any other type is logged as an unknown result.
                if (resultType.equals(UndeploymentActionResultTypes.SUCCESS)) {
                    
                    log.info("Undeployment of SDA successfully executed.");
                    
                } else if (resultType.equals(UndeploymentActionResultTypes.WARNING)) {
                    
                    log.warning("Undeployment of SDA executed with warnings.");
                    if (resultDescr != null) {
                    log.warning(" See below for details:" + Constants.EOL
                                + resultDescr);
                    }
                    
                } else if (resultType.equals(UndeploymentActionResultTypes.ERROR)) {
                    
                    log.error("Undeployment of SDA executed with errors.");
                    if (resultDescr != null) {
                    log.error(" See below for details:" + Constants.EOL
                                + resultDescr);
                    }
                    
                } else {
                    
                    log.error("Undeployment of SDA aborted with unknown result.");
                    
                }
	}

	protected final String getQualifiedErrorMessage(Throwable t) {
    	
		String eol = Constants.EOL;
    	String helpMessage = eol + eol 
    		+ "What can you do?" + eol; 
    	String noteHint = "- See SAP note 514156 for further information.";
    	// Example: a NoClassDefFoundError with message "Foo" gives the quoted class name,
    	// "Additional error message is:", "Foo", a blank line, "What can you do?" and the note
    	// hint; a null message appears as "null".
    	String result = "Error: Caught the following error or exception: \"" +
			t.getClass().getName() + "\"" + eol + 
			"Additional error message is:" + eol + 
			t.getMessage();
  
		// A TargetConfigurationException that is not an engine one gets the database hint; an
		// engine one that is not also a database one gets the engine and install-dir hints; other
		// throwables get no hints.
		if (t instanceof TargetConfigurationException) {
			result += helpMessage;
			if (!(t instanceof TargetEngineConfigurationException)) {
				result += "- Check the configuration of the database target system " +
						"in view SDM Repository.";
			} else if (!(t instanceof TargetDBConfigurationException)) {
				result += "- Check the configuration of the SAP J2EE Engine target system " +
						"in view SDM Repository." + eol;
				result += "- Check the value of Deploy Parameter Substitution for \"" +
					   "com.sap.engine.installdir" + "\" in view SDM Repository.";
			}
		} else if (t instanceof SDMClassLoaderException || t instanceof LinkageError){
			result += helpMessage + noteHint;
		}
    	
    	return result;
    }

}

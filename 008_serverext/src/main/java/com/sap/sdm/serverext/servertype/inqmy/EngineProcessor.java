/*
 * Chooses and builds the deployment processor for an SDA going to the engine target, then runs the
 * deployment through a deployer. The static createActionProcessor reads the software type from the
 * new deployment's SDA and obtains the engine-specific descriptor part. It then maps the
 * descriptor's internal software type code to an offline or online subclass. The constructor
 * stores the new deployment, plus the existing deployment and parameter handling strategy for
 * UPDATE only. executeAction initializes the external engine factory, lets the subclass create a
 * deployer, creates its login info and deploys, turning any Exception or LinkageError into a
 * failure result whose message carries hints.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.sdmprovided.CantReadDeploymentDescriptorException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListInitialDeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListUpdateIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.swtype.engine.EngineSoftwareType;
import com.sap.sdm.serverext.swtype.engine.EngineSoftwareTypeLib620;
import com.sap.sdm.serverext.swtype.engine.SPOEngineIF;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;

/**
 * Stores common data of deployment action processors needed for engine.
 */
public abstract class EngineProcessor implements DeploymentActionProcessorIF
{
    /**
     * Shared by the static factory and every instance; both the factory and the constructor log a
     * fatal entry before rejecting an unsupported action type.
     */
    protected static final Logger log
        = Logger.getLogger();

    /**
     * Assigned in the constructor; the configurator accessors and prepareExternalFactory all reach
     * the target through it.
     */
    private InQMyTargetSystem   targetSystem        = null;

    //
    // Own member fields
    //

    private final DeploymentActionTypes action;
    /**
     * The new deployment, assigned for both DEPLOY and UPDATE; executeAction reads the SDA to
     * deploy from it.
     */
    private DeploymentInternalIF deployment         = null;
    /**
     * Stays null for DEPLOY, so getOldDeployment and getOldDevelopmentComponent return null in
     * that case.
     */
    private DeploymentInternalIF existingDeployment = null;
    /**
     * Taken from the update parameter list only; null for DEPLOY.
     */
    private String paramHandlingStrategy            = null;
    /**
     * The engine-specific descriptor part that the factory used to choose the subclass.
     */
    private SPOEngineIF spoEngine                   = null;

    /**
     * Factory for engine action processor object
     * 
     * @param  deploymentActionType                 DEPLOY or UPDATE
     * @param  paramList                            information about current (new) and previous (old) deployment
     * @param  targetSystem                         Target system of deployment
     * @return                                      EngineProcessor object
     * @throws DeploymentActionException            Software type data cannot be read or is wrong
     */
    final static EngineProcessor createActionProcessor (
                                                        final DeploymentActionTypes       deploymentActionType,
                                                        final ParameterListDeploymentActionIF paramList,
                                                        final InQMyTargetSystem           targetSystem
                                                        )
        throws
            DeploymentActionException
    {
        //
        // Determine software type (online/offline)
        //

        SdaInternalIF sda
            = null;

        // The action type decides which parameter list subtype paramList is cast to, so a list
        // that does not match the action fails here with ClassCastException.
        if (DeploymentActionTypes.DEPLOY.equals(deploymentActionType)) {
            final ParameterListInitialDeploymentIF paramListInitDepl = (ParameterListInitialDeploymentIF) paramList;
            // Both branches take the SDA of the new deployment, so the processor class follows the
            // incoming SDA, not the installed one.
            sda = paramListInitDepl.getNewDeployment().getSdaInternal();
        }
        else if (DeploymentActionTypes.UPDATE.equals(deploymentActionType)) {
            final ParameterListUpdateIF paramListUpdate       = (ParameterListUpdateIF) paramList;
            sda = paramListUpdate.getNewDeployment().getSdaInternal();
        }
        else {
            // Any other action type is rejected before a descriptor is read.
            final String errText
                = "Can't handle deployment action type " + deploymentActionType;
            log.fatal(errText);
            throw new IllegalArgumentException(errText);
        }
        // Maps the SDA's software type ID to an engine software type name; null means the engine
        // does not handle this type at all.
        final String swt = EngineSoftwareType.getSoftwareTypeEngine(sda.getSda().getSoftwareTypeID());
        if (swt == null)
            throw new DeploymentActionException("SDA has no supported software type for deployment on SAP J2EE Engine.");

        SPOEngineIF spo = null;
        try {
            // JAVA-LIB SDAs get a descriptor generated by EngineSoftwareTypeLib620 from null input
            // instead of one read from the SDA; every other type reads the descriptor part for swt
            // from the SDA.
            if ("JAVA-LIB".equals(swt)) {
                spo
                    = (SPOEngineIF) (new EngineSoftwareTypeLib620()).createDeploymentDescriptor(null);
            }
            else {
                spo
                    = (SPOEngineIF) sda.readDeploymentDescriptor(swt);
            }
            // A missing descriptor part is raised as CantReadDeploymentDescriptorException so the
            // catch below wraps it like any other read failure, and callers only ever see
            // DeploymentActionException.
            if (spo == null) {
                throw
                    new CantReadDeploymentDescriptorException(
                                                              "Specific part of "
                                                              + "SDA deployment descriptor is missing for software type \"" + swt + "\"."
                                                              );
            }
        }
        catch (DeplParamVarSubstException dpvse) {
            // The three catch blocks build the same text and differ only in the appended exception
            // string; the caught exception is not passed on as a cause object.
            throw
                new DeploymentActionException(
                                              "Cannot read or interpret SDA deployment descriptor."
                                              + Constants.EOL
                                              + "Additional error message is:"
                                              + Constants.EOL
                                              + dpvse.toString()
                                              );
        }
        catch (CantReadDeploymentDescriptorException crdde) {
            throw
                new DeploymentActionException(
                                              "Cannot read or interpret SDA deployment descriptor."
                                              + Constants.EOL
                                              + "Additional error message is:"
                                              + Constants.EOL
                                              + crdde.toString()
                                              );
        }
        catch (BadInputParamException bipe) {
            throw
                new DeploymentActionException(
                                              "Cannot read or interpret SDA deployment descriptor."
                                              + Constants.EOL
                                              + "Additional error message is:"
                                              + Constants.EOL
                                              + bipe.toString()
                                              );
        }

        //
        // Select processor by internal software type
        //

        switch (spo.getInternalSoftwareType()) {
            //
            // Offline software types
            //

            case 1:
            case 2:
            case 11:
            case 12:
            case 13:
                {
                    // Internal codes 1, 2, 11, 12 and 13 fall through to the same offline
                    // processor; a descriptor reporting 12, for example, lands here.
                    return new EngineOfflineProcessor(deploymentActionType, paramList, spo,  targetSystem);
                }

                //
                // Online software types
                //

            case 22:
                {
                    // Each online code gets its own processor class, built with the same four
                    // arguments.
                    return new EngineCompOnlineProcessor(deploymentActionType, paramList, spo,  targetSystem);
                }
            case 29:
                {
                    return new EngineLib620OnlineProcessor(deploymentActionType, paramList, spo,  targetSystem);
                }
            case 31:
                {
                    // Code 31 is not constructed directly but passed to a further factory method
                    // on EngineAbstractApplOnlineProcessor.
                    return EngineAbstractApplOnlineProcessor.createApplOnlineProcessor(deploymentActionType, paramList, spo,  targetSystem);
                }
            case 32:
                {
                    return new EngineSingleModuleOnlineProcessor(deploymentActionType, paramList, spo,  targetSystem);
                }

            // Any code not listed, such as 3 or 30, fails here even though its software type name
            // was accepted above.
            default:
                {
                    throw
                        new DeploymentActionException("SDA has no supported software type.");
                }
        }
    }

    /**
     * Constructor
     * 
     * @param  deploymentActionType  DEPLOY or UPDATE
     * @param  paramList             Information about current (new) and previous (old) deployment
     * @param  spoEngine             Engine-specific part of the SDA deployment descriptor
     * @param  targetSystem          Target system of deployment
     */
    EngineProcessor (
                     final DeploymentActionTypes           deploymentActionType,
                     final ParameterListDeploymentActionIF paramList,
                     final SPOEngineIF                     spoEngine,
                     final InQMyTargetSystem           targetSystem
                     )
    {
        // Stored first because the branches below test this.action, not the parameter.
        this.action       = deploymentActionType;

        if (DeploymentActionTypes.DEPLOY.equals(this.action)) {
            final ParameterListInitialDeploymentIF paramListInitDepl = (ParameterListInitialDeploymentIF) paramList;
            this.deployment         = paramListInitDepl.getNewDeployment();
            this.existingDeployment = null;
            this.paramHandlingStrategy = null;
        }
        else if (DeploymentActionTypes.UPDATE.equals(this.action)) {
            final ParameterListUpdateIF paramListUpdate = (ParameterListUpdateIF) paramList;
            this.deployment         = paramListUpdate.getNewDeployment();
            // Only UPDATE assigns the old deployment and parameter handling strategy, both taken
            // from the same update list.
            this.existingDeployment = paramListUpdate.getExistingDeployment();
            this.paramHandlingStrategy = paramListUpdate.getDeployParamHandlingStrategy();
        }
        else {
            // Repeats the factory's check, so a processor constructed directly with another action
            // type also fails at once.
            final String errText
                = "Can't handle deployment action type " + this.action;
            log.fatal(errText);
            throw new IllegalArgumentException(errText);
        }

        // The descriptor part is passed in by the factory rather than read again, so subclasses
        // work with the same object the processor was chosen by.
        this.spoEngine   = spoEngine;
        this.targetSystem = targetSystem;
    }

    /**
     * Deploys the SDA and creates a result object.
     * 
     * @return                           Result object
     * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF
     */
    final public DeploymentActionResultIF executeAction()
    {
        DeploymentActionResultIF daResult
            = null;

        String resultDescr
            = null;

        EngineDeployer deployer
            = null;

        //
        // Retrieve deployment info
        //

        final SdaInternalIF sda = this.deployment.getSdaInternal();
        // If the SDA file location is unknown, executeAction throws IllegalStateException instead
        // of returning a failure result, unlike the deployment errors below.
        try {
            log.info("SDA to be deployed: " + sda.getPhysicalFileName());
        }
        catch (SdaInternalIF.Unknown e) {
            final String errTxt
                = "Location of SDA to be deployed is unknown: " + ((SdaIF) sda.getSda()).getDevelopmentComponent();
            log.fatal(errTxt);
            throw
                new IllegalStateException(errTxt);
        }
        // Logged from the stored descriptor part, not from the SDA.
        log.info("Software type of SDA: " + this.spoEngine.getSoftwareType());

        //
        // Deployment of SDA
        //

        try {
            // Order of steps: the external factory is prepared, the subclass creates the deployer,
            // login info is created, then deploy runs with the stored action.
            deployer                    = createAndPrepareDeployer();
            daResult                    = deployer.deploy(this.action);
        }
        catch (Exception e) {
            // Any checked or runtime exception becomes a result built with 1, the qualified
            // message and the throwable itself.
            daResult                = Factory.getInstance().createDeploymentActionResult(1, getQualifiedErrorMessage(e), e, null);
        }
        catch (LinkageError le) {
            // LinkageError is an Error, not an Exception, so it needs its own catch; other Errors
            // are not caught and leave the method.
            daResult                = Factory.getInstance().createDeploymentActionResult(1, getQualifiedErrorMessage(le), le, null);
        }

        // Non-null unless deployer.deploy itself returned null.
        return daResult;
    }

    /**
     * Does nothing.
     */
    final public void deleteAction()
    {
    }

    /**
     * Returns action configuration.
     * 
     * @return                           <i>null</i>
     */
    final public XMLElementIF actionConfigurationToXML()
    {
        // No action configuration is kept, so there is nothing to write as XML.
        return null;
    }

    //
    // Other methods
    //

    /**
     * Creates an implementation-dependend deployer object. Used by <code>executeAction()</code>;
     * overridden by deployment descriptor-specific processor classes.
     * 
     * @return     Deployer object; type is deployer interface type (EngineDeployer)
     * @see #executeAction
     */
    protected abstract EngineDeployer createDeployer ()
        ;

    /**
     * Returns the component identification of the classes needed for external engine factory.
     * 
     * @return       Component identification
     */
    protected abstract ComponentId getExternalComponentId ()
        throws
            SDMClassLoaderException
        ;

    /**
     * Returns the target system object (configuration of target system)
     * 
     * @return                          Target system
     */
    final InQMyTargetSystem getTargetSystem ()
    {
        return this.targetSystem;
    }

    /**
     * Returns the target system configurator object
     * 
     * @return                          Target system configurator
     */
    final public InQMyTargetSystemConfigurator getTargetSystemConfigurator ()
    {
        // Read through the target system on each call; getClassLoadingConfigurator goes one level
        // deeper through this configurator.
        return getTargetSystem().getConfigurator();
    }

    /**
     * Returns the class loading configurator object
     * 
     * @return                          Class loading configurator
     */
    final ExternalClassLoadingConfigurator getClassLoadingConfigurator ()
    {
        return getTargetSystemConfigurator().getClassLoadingConfigurator();
    }

    /**
     * The action type passed to the constructor, either DEPLOY or UPDATE.
     */
    final DeploymentActionTypes getDeploymentAction()
    {
        return this.action;
    }

    /**
     * Returns the current deployment object
     * 
     * @return                          Current deployment
     */
    final public DeploymentInternalIF getNewDeployment ()
    {
        return this.deployment;
    }

    /**
     * Returns the old deployment object
     * 
     * @return                          Old deployment
     */
    final DeploymentInternalIF getOldDeployment ()
    {
        return this.existingDeployment;
    }

    /**
     * Returns the new development object
     * 
     * @return                          New Development Component
     */
    final public DevelopmentComponentIF getNewDevelopmentComponent ()
    {
        // Resolved on each call from the SDA of the new deployment.
        return getDevelopmentComponent(getNewDeployment());
    }

    /**
     * Returns the old development object
     * 
     * @return                          Old Development Component
     */
    final public DevelopmentComponentIF getOldDevelopmentComponent ()
    {
        // Returns null for DEPLOY, because getDevelopmentComponent turns a null old deployment
        // into null.
        return getDevelopmentComponent(getOldDeployment());
    }

    /**
     * Null for DEPLOY; for UPDATE, whatever the update parameter list supplied.
     */
    final String getParamHandlingStrategy()
    {
        return this.paramHandlingStrategy;
    }

    /**
     * The same descriptor part that selected this processor subclass.
     */
    final public SPOEngineIF getSpo()
    {
        return this.spoEngine;
    }

    /**
     * Creates a deployer  object and initializes the external factory; see method in subclass
     * 
     * @return     external engine deployer object
     */
    final EngineDeployer createAndPrepareDeployer ()
        throws
            SDMClassLoaderException
    {
        // The external factory must be prepared before createDeployer runs, because subclasses
        // such as EngineSingleModuleOnlineProcessor obtain their deployer from
        // ExternalEngineFactory.getInstance().
        EngineDeployer deployer
            = null;

        //
        // Engine factory initialized
        //

        prepareExternalFactory();

        //
        // Create deployer
        //

        deployer = createDeployer();
        // Login info is created before the deployer is returned, so executeAction can call deploy
        // on it directly.
        deployer.createLoginInfo();

        return deployer;
    }

    /**
     * Adds information to error message.
     * 
     * @param  t     Throwable object, resulting of a deployer class
     * @return       Message that describes cause of error detected by a deployer
     */
    final String getQualifiedErrorMessage (final Throwable t)
    {
        final String eol
            = Constants.EOL;

        final String helpMessage
            = eol + eol
            + "What can you do?"
            + eol;

        final String noteHint
            = "- See SAP note 514156 for further information.";

        // The base text names the throwable's class and its message; a null message is
        // concatenated as the text null.
        String result
            = "Error: Caught the following error or exception: \"" + t.getClass().getName() + "\""
            + eol
            + "Additional error message is:"
            + eol
            + t.getMessage();

        // Hints depend on the type: a TargetConfigurationException that is not a
        // TargetEngineConfigurationException gets the database target hint. One that is a
        // TargetEngineConfigurationException but not a TargetDBConfigurationException gets the two
        // engine hints. One that is both gets only the header.
        if (t instanceof TargetConfigurationException) {
            result = result + helpMessage;
            if (!(t instanceof TargetEngineConfigurationException)){
                result = result + "- Check the configuration of the database target system in view SDM Repository.";
            }else{
                if (!(t instanceof TargetDBConfigurationException)){
                    result = result
                        + "- Check the configuration of the SAP J2EE Engine target system in view SDM Repository."
                        + eol
                        + "- Check the value of Deploy Parameter Substitution for \""
                        + "com.sap.engine.installdir"
                        + "\" in view SDM Repository.";
                }
            }
        }
        else if (
            (t instanceof SDMClassLoaderException)
            || (t instanceof LinkageError)
            ) {
            // Class loading failures and linkage errors get the header plus the note hint; any
            // other throwable gets only the base text.
            result = result + helpMessage + noteHint;
        }
        return result;
    }

    // private methods

    private DevelopmentComponentIF getDevelopmentComponent (final DeploymentInternalIF depl)
    {
        // Null input, as for the old deployment of a DEPLOY, yields null instead of an exception.
        if (depl == null)
            return null;

        return ((SdaIF) depl.getSdaInternal().getSda()).getDevelopmentComponent();
    }

    /**
     * Initializes the external factory for the component of this processor.
     * 
     * @throws     SDMClassLoaderException Components not accessible or target system configuration not complete.
     */
    private void prepareExternalFactory ()
        throws
            SDMClassLoaderException
    {
        final InQMyTargetSystemConfigurator configurator
            = getTargetSystemConfigurator();

        // With a complete configuration, a new external factory instance is set up for this
        // processor's component ID. Otherwise deployment stops with
        // TargetEngineConfigurationException naming the target system ID, which executeAction
        // catches and turns into a failure result.
        if (configurator.isConfigurationComplete()) {
            final ComponentId cid = getExternalComponentId();
            // The return value is not kept here; EngineSingleModuleOnlineProcessor later gets its
            // factory through ExternalEngineFactory.getInstance().
            ExternalEngineFactory.newInstance(cid);
        }
        else {
            throw
                new TargetEngineConfigurationException("Configuration of SAP J2EE Engine \"" + getTargetSystem().getTargetSystemId() + "\" is not complete.");
        }
    }
}

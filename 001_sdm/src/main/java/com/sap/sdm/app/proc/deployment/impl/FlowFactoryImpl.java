package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionResultIDMapper;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.DeployParameterHandlingStrategy;
import com.sap.sdm.app.proc.deployment.DeploymentAction;
import com.sap.sdm.app.proc.deployment.ErrorHandlingStrategy;
import com.sap.sdm.app.proc.deployment.Flow;
import com.sap.sdm.app.proc.deployment.FlowFactory;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.SessionConfiguration;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.SessionStateObservers;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;

/**
 * Default implementation of the creation strategy for domain interface objects 
 * provided by the package com.sap.sdm.app.proc.deployment.
 */
public final class FlowFactoryImpl extends FlowFactory {
    
    //---------- Attributes ------------------------------------------------//
    
    private static final Logger log = Logger.getLogger();
    /**
     * Eagerly created singleton; the constructor is private so this is the only instance.
     */
    private static final FlowFactoryImpl INSTANCE = new FlowFactoryImpl();
    
    


    //---------- Methods for entry in abstract factory ---------------------//
    
    /**
     * Does register this implementation to the abstract factory FlowFactory. 
     */
    public static void registerToAbstractFactory() {
        // Until this runs, FlowFactory has no instance that comes from this class.
        FlowFactory.setInstance (INSTANCE);
    }

    
    //---------- Constructor -----------------------------------------------//
    
    /** Does construct this factory object. */
    private FlowFactoryImpl() {
    }

    
    //---------- Factory methods -------------------------------------------//
    
    /** Creates a new empty default flow object. */
    public Flow createFlow() {
        return new FlowImpl();
    }

    /** Creates a new empty default session configuration object. */
    public SessionConfiguration createDefaultSessionConfiguration() {
        final SessionConfiguration resultConfig = new SessionConfigurationImpl();
        // The defaults are: keep current deploy parameter values on update, update only lower
        // component versions, and stop on the first error.
        resultConfig.setDeployParamHandlingUpdateStrategy (DeployParameterHandlingStrategy.USE_CURRENT_VALUES_WHEN_UPDATING);
        resultConfig.setComponentVersionHandlingStrategy (ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS);
        resultConfig.setErrorHandlingStrategy (ErrorHandlingStrategy.ON_ERROR_STOP);
        return resultConfig;
    }

    /**
     * Creates a new DeploymentAction object associated with the given factory type.
     * The parameters may not be null.
     */
    public DeploymentAction createDeploymentAction(
        ActionTypeSpecific actionTypeSpecific, 
        Sdu[] groupedSDUs, // can be null 
        String[] groupedDeploymentActionIDs, 
        boolean isSelectable
    ) {
        // groupedSDUs is not checked here and may be null.
        if (actionTypeSpecific == null || groupedDeploymentActionIDs == null) {
            String errText = "FlowFactoryImpl.createDeploymentAction: Parameters are null";
            log.fatal (errText);
            throw new IllegalArgumentException (errText); 
        }
        return new DeploymentActionImpl (groupedSDUs, groupedDeploymentActionIDs, isSelectable, actionTypeSpecific);
    }
    
    /** Creates a new InitialDeployment object. */
    public InitialDeployment createActionTypeInitialDeployment (Deployment newDeployment, String[] idsOfRequiredDeployments) {
        return ActionTypeFactory.createInitialDeployment (newDeployment, idsOfRequiredDeployments);
    }

    /** Creates a new Update object. */
    public Update createActionTypeUpdate (Deployment existingDeployment, Deployment newDeployment, String[] idsOfRequiredDeployments) {
        return ActionTypeFactory.createUpdate (existingDeployment, newDeployment, idsOfRequiredDeployments);
    }

    /** Creates a new UseExistingDeployment object. */
    public UseExistingDeployment createActionTypeUseExistingDeployment (Deployment existingDeployment, Deployment newDeployment) {
        return ActionTypeFactory.createUseExistingDeployment (existingDeployment, newDeployment);
    }
    
    /** Creates a new ContainingSduNotDeployed object. */
    public ContainingSduNotDeployed createActionTypeContainingSduNotDeployed (Deployment newDeployment, Sdu containingSdu) {
        return ActionTypeFactory.createContainingSduNotDeployed (newDeployment, containingSdu);
    }
    
    /** Creates the SessionStateObservers of this session. */
    public SessionStateObservers createSessionStateObservers (RepositoryManager repositoryManager, SessionStateManager sessionStateManager) {
        return new SessionStateObserversImpl (repositoryManager, sessionStateManager);
    }
    
    /** Returns the action result ID mapper singleton of this package. */
    public ActionResultIDMapper getActionResultIDMapper() {
        return ActionResultIDMapperImpl.getInstance();
    }
    
}

/*
 * Builds the interface-typed objects that are handed to deployment processors and configuration
 * code, mostly by wrapping a repository object or the given values in a matching implementation
 * class. A single instance is created when the class loads and returned by getInstance, and the
 * only state it holds is the logger. Most create methods first pass their arguments to
 * checkParams, which logs a fatal message and throws NullPointerException at the first null.
 * Parameter lists for deployment actions are chosen by visiting the ActionTypeSpecific. Initial
 * deployments and updates get a list, and the two other action kinds are rejected. An update list
 * also depends on the session's current parameter handling strategy.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionSetIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Param;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainer;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamContainerObserver;
import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListInitialDeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListUpdateIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.DeployParameterHandlingStrategy;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.log.Logger;

/**
 * A factory for transport objects that expose data to folder-specific
 * deployment processor and SDM config framework implementations. These objects
 * are based on the internal (implementation) objects of the repository, and stay alive all the time (in contrast to the
 * internal objects with their repository DB dependencies).
 *
 * You normally get data objects by using the convenience methods provided on
 * <code>{@link com.sap.sdm.apiint.serverext.sdmprovided}</code>
 * 
 */
/* Implementation notes:

   SdmProvidedFactory implements the factory as singleton

*/


public class SdmProvidedFactory {
    private static final Logger log = Logger.getLogger();

    /**
     * The instance is created eagerly at class initialization, so getInstance needs no lazy check
     * or locking.
     */
    private static final SdmProvidedFactory instance = new SdmProvidedFactory();
    /**
     * With the constructor private, getInstance is the only way to obtain a factory.
     */
    private SdmProvidedFactory() {
    }
    
    /**
     * Get the singleton instance which should be used
     * for actual factory operations
     */
    public static SdmProvidedFactory getInstance() {
        return instance;
    }

    
    public DependencyIF createDependency(Dependency dependencyFromRepo) {
        // The argument is wrapped in a one-element array, so a null repository object fails here
        // before any wrapper is built.
        checkParams(new Object[] { dependencyFromRepo }, "createDependency");
        return new DependencyImpl(dependencyFromRepo);
    }

    public DependencyResolutionIF createDependencyResolution(DependencyIF dependency, DeploymentIF resolvingDepl) {
        // Both the dependency and the deployment that resolves it must be non-null.
        checkParams(new Object[] { dependency, resolvingDepl }, "createDependencyResolution");
        return new DependencyResolutionImpl(dependency, resolvingDepl);
    }

    public DependencyResolutionSetIF createDependencyResolutionSet(DependencyResolution[] dependencyResolutionFromRepoArr) {
        // Only the array reference is checked, because it is the single element passed; null
        // entries inside the array are not examined here.
        checkParams(new Object[] { dependencyResolutionFromRepoArr }, "createDependencyResolutionSet");
        return new DependencyResolutionSetImpl(dependencyResolutionFromRepoArr);
    }

    /**
     * There is no null check: the result code, description, throwable and supplement go to the
     * result object exactly as given, so any reference may be null.
     */
    public DeploymentActionResultIF createDeploymentActionResult(int result, String resultDescription, Throwable throwable, DeploymentSupplementIF deploymentSupplement) {
        return new DeploymentActionResultImpl(result, resultDescription, throwable, deploymentSupplement);
    }

    public UndeploymentActionResultIF createUndeploymentActionResult(UndeploymentActionResultTypes type, String description, Throwable throwable) {
        // Only the result type is required; description and throwable may be null.
        checkParams(new Object[] { type }, "createUndeploymentActionResult");
        return new UndeploymentActionResultImpl(type, description, throwable);
    }

    public DeploymentIF createDeployment(SdaDeployment sdaDeploymentFromRepo) {
        checkParams(new Object[] { sdaDeploymentFromRepo }, "createDeployment");
        return new DeploymentImpl(sdaDeploymentFromRepo);
    }

    public DeploymentInternalIF createDeploymentInternal(SdaDeployment sdaDeploymentFromRepo) {
        checkParams(new Object[]{sdaDeploymentFromRepo}, "createDeploymentInternal");
        return new DeploymentInternalImpl(sdaDeploymentFromRepo);
    }

    public DevelopmentComponentIF createDevelopmentComponent(DevelopmentComponent developmentComponentFromRepo) {
        checkParams(new Object[] { developmentComponentFromRepo }, "createDevelopmentComponent");
        return new DevelopmentComponentImpl(developmentComponentFromRepo);
    }

    public ParameterListDeploymentActionIF createParameterListDeploymentAction(ActionTypeSpecific actionTypeSpecific) {
        // Local visitor: accept calls exactly one visit overload, which stores the list in result
        // or throws. Each visit casts the outer actionTypeSpecific rather than using its own
        // parameter; both refer to the same object.
        class Creator implements ActionTypeSpecificVisitor {
            ParameterListDeploymentActionIF result;

            public void visit(InitialDeployment initialDeployment) {
                // The helper returns null when the new deployment is not an SdaDeployment, so
                // result can end up null.
                result = createParameterListInitialDeployment((InitialDeployment)actionTypeSpecific);
            }

            public void visit(Update update) {
                result = createParameterListUpdate((Update)actionTypeSpecific);
            }

            /**
             * An action that reuses an existing deployment has no parameter list, so this is
             * treated as a caller error: it is logged as fatal and thrown.
             */
            public void visit(UseExistingDeployment useExistingDeployment) {
                final String errText = "SdmProvidedFactory.createParameterListDeploymentAction() invoked with " +
                            "UseExistingDeployment";
                log.fatal(errText);
                throw new IllegalArgumentException(errText);
            }

            public void visit(ContainingSduNotDeployed contSduNotDeployed) {
                final String errText = "SdmProvidedFactory.createParameterListDeploymentAction() invoked with " +
                        "ContainingSduNotDeployed";
                log.fatal(errText);
                throw new IllegalArgumentException(errText);
            }
        }

        Creator c = new Creator();
        // No checkParams here, so a null actionTypeSpecific fails with a plain
        // NullPointerException on this call, without the fatal log.
        actionTypeSpecific.accept(c);
        // This is null if the chosen helper returned null.
        return c.result;
    }

    public SdaDeployableIF createSdaDeployable(Sda sdaFromRepo) {
        checkParams(new Object[] { sdaFromRepo }, "createSdaDeployable");
        return new SdaDeployableImpl(sdaFromRepo);
    }

    public SdaIF createSda(Sda sdaFromRepo) {
        checkParams(new Object[] { sdaFromRepo }, "createSda");
        return new SdaImpl(sdaFromRepo);
    }

    public SdaInternalIF createSdaInternal(Sda sdaFromRepo) {
        checkParams(new Object[] { sdaFromRepo }, "createSdaInternal");
        return new SdaInternalImpl(sdaFromRepo);
    }

    public SdmConfiguration createSdmConfiguration() {
        return new SdmConfigurationImpl();
    }


    /**
     * isHidden is a primitive and needs no check; name, displayName and type must be non-null.
     */
    public Param createParamModifiableValue(String name, String displayName, ParamType type, boolean isHidden) {
        checkParams(new Object[] { name, displayName, type }, "createParamModifiableValue");
        return new ParamModifiableValue(name, displayName, type, isHidden);
    }

    /**
     * value is deliberately left out of the check, so a constant parameter may carry a null value.
     */
    public Param createParamConstantValue(String name, String displayName, ParamType type, Object value, boolean isHidden) {
        checkParams(new Object[] { name, displayName, type }, "createParamConstantValue");
        return new ParamConstantValue(name, displayName, type, value, isHidden);
    }

    public ParamContainer createParamContainer(String description, Param[] params, ParamContainerObserver observer) {
        // Each Param in the array must be non-null, while description and observer are not
        // checked. A null array throws at params.length inside checkParams, before anything is
        // logged.
        checkParams(params, "createParamContainer");

        return new ParamContainerImpl(params, description, observer);
    }


    private ParameterListInitialDeploymentIF createParameterListInitialDeployment(InitialDeployment initialDeployment) {
        // Invalid input gives null instead of an exception, and callers must handle that.
        if(initialDeployment == null ||
           !(initialDeployment.getNewDeployment() instanceof SdaDeployment)) {
            // this method must not be called with another parameter
            return null;
        }
        else {
            return new ParameterListInitialDeploymentImpl(initialDeployment);
        }
    }

    private ParameterListUpdateIF createParameterListUpdate(Update update) {
        if(update == null ||
           !(update.getNewDeployment() instanceof SdaDeployment)) {
            // this method must not be called with another parameter
            return null;
        }
        else {

            // The strategy is read from the session configuration on every call, so a change to it
            // affects only lists created afterwards.
            DeployParameterHandlingStrategy currentDeployParamStrategy = SessionStateManager.getInstance().getSessionConfiguration().
                getDeployParamHandlingUpdateStrategy();
            String strategy;
            // The strategy constant is mapped to the string handed to ParameterListUpdateImpl; for
            // example, USE_CURRENT_VALUES_WHEN_UPDATING becomes "UseCurrentValues".
            if(DeployParameterHandlingStrategy.REQUEST_NEW_VALUES_WHEN_UPDATING.equals(currentDeployParamStrategy)) {
                strategy = "RequestNewValues";
            }
            else if(DeployParameterHandlingStrategy.USE_CURRENT_VALUES_WHEN_UPDATING.equals(currentDeployParamStrategy)) {
                strategy = "UseCurrentValues";
            }
            else {
                // this is a "should never happen"
                return null;
            }
            
            return new ParameterListUpdateImpl(strategy, update);
        }
    }

    /**
     * Scans the array in order and stops at the first null. An empty array passes, and the message
     * does not say which argument was null.
     */
    private void checkParams(Object params[], String methodName) throws NullPointerException {
        for (int i = 0; i < params.length; i++) {
            if (params[i] == null) {
                // getClass().getName() yields this factory's fully qualified class name, so the
                // message reads like "<class>.createSda: parameters are null".
                String errText = getClass().getName() + "." + methodName + ": parameters are null";
                log.fatal(errText);
                throw new NullPointerException(errText);
            }
        } // for
    }// checkParams()


}

package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.log.Trace;

/**
 * The deployment action post processor used for InitialDeployment deployment actions.
 * After an action has run successfully this post processor sets the deployment
 * supplement of the newly created SdaDeployment.
 */
final class InitialDeploymentActionPostProcessor extends DeploymentActionPostProcessorImpl {

    /** The trace instance of this class. */
    private static final Trace trace = Trace.getTrace (InitialDeploymentActionPostProcessor.initialDeploymentActionPostProcessorClass == null ? 
                               (initialDeploymentActionPostProcessorClass = loadClass ("com.sap.sdm.app.proc.deployment.impl.InitialDeploymentActionPostProcessor")) :
                                InitialDeploymentActionPostProcessor.initialDeploymentActionPostProcessorClass);
    
    /** The associated InitialDeployment instance. */
    private InitialDeployment initialDeployment;

    
    //---------- Constructor -----------------------------------------------//
    
    /** Constructs a new instance. */
    InitialDeploymentActionPostProcessor (InitialDeployment initDeployment) {
        // Back-reference to the owning action; the new deployment is read from it when postProcess
        // runs, not here.
        initialDeployment = initDeployment;
    }
    
    
    //---------- DeploymentActionPostProcessorImpl implementation -----------//
    
    /** 
     * Does nothing if the result type of the given DeploymentActionResult isn't 
     * SUCCESSFUL or WARNING. Does nothing if it's not an SDA deployment action.
     * Sets the deployment supplement of the newly created SDA deployment.
     */
    public void postProcess (DeploymentActionResultIF result) {
        trace.debug ("InitialDeploymentActionPostProcessor.postProcess");
        
        
        // Do nothing if the result type is neither SUCCESSFUL (2) nor WARNING (3).
        if (result.getResult() != 2 &&
            result.getResult() != 3) {
            trace.debug ("Result type is neither SUCCESSFUL nor WARNING. Return.");
            return;
        }
        
        
        // Do nothing if it's not an SDA deployment action.
        if (!(initialDeployment.getNewDeployment() instanceof SdaDeployment)) {
            trace.debug ("It's not an SDA deployment action. Return.");
            return;
        }
        trace.debug ("It's an SDA deployment action.");
        
        
        // Set the deployment supplement to the SDA deployment.
        SdaDeployment sdaDeployment = (SdaDeployment) initialDeployment.getNewDeployment();
        sdaDeployment.setDeploymentSupplement (result.getDeploymentSupplement());
        trace.debug ("DeploymentSupplement set to new SDA deployment.");
        trace.debug ("Return.");
    }

    /**
     * Class object for the trace lookup, filled lazily through loadClass.
     */
    static Class initialDeploymentActionPostProcessorClass;
    
    static Class loadClass (String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}

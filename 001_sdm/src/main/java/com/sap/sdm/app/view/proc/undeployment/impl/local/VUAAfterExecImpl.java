package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.ResultType;
import com.sap.sdm.app.proc.undeployment.action.UAAfterExec;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VResultType;
import com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;
import com.sap.sdm.util.log.Logger;

/**
 * Local implementation of 
 * {@link com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec}
 * <p>
 * 
 * 
 */
final class VUAAfterExecImpl extends VUndeploymentActionImpl 
    implements VUAAfterExec, CacheableNoArgMethods {
    
    private static final Logger log=Logger.getLogger();

    /** result type of the after executing action, mapped to 
        {@link com.sap.sdm.app.view.proc.undeployment.action.VResultType VResultType} */
    private final int resultType;
    
    /** additional information about the executed action, may be <code>null</code> or
        a string */
    private final String additionalInfo;
    
    /**
     * Constructor
     * 
     * @param viewedAction viewed action, the new view instance refers to 
     * @param deployment deployment the view action should be constructed for
     */
    VUAAfterExecImpl(UAAfterExec viewedAction, VDeployment deployment) {
        super(deployment);
        
        // ResultType is compared with equals and converted to the int constants of VResultType,
        // for example ERROR to 3.
        if (viewedAction.getResultType().equals(ResultType.ERROR))
            resultType=VResultType.ERROR;
        else if (viewedAction.getResultType().equals(ResultType.SUCCESS))
            resultType=VResultType.SUCCESS;
        else if (viewedAction.getResultType().equals(ResultType.WARNING))
            resultType=VResultType.WARNING;
        else {
            // Any result type beyond the three known ones is logged and rejected, so no view
            // action with an undefined type is built.
            String errText="Unknown result type "+viewedAction.getResultType();
            log.fatal(errText);
            throw new IllegalStateException(errText);
        }
        
        // Copied once at construction; later changes in the viewed action are not seen.
        additionalInfo=viewedAction.getAdditionalInfo();
    }
    
    /**
     * Equality by class, result type, additional information and deployment 
     */
    public boolean equals(Object other) {
        if (this==other)
            return true;
        if (other==null)
            return false;
        
        // Exact class comparison, so subclasses never compare equal.
        if (!other.getClass().equals(getClass()))
            return false;
        
        VUAAfterExecImpl otherAE=(VUAAfterExecImpl) other;
        
        if (otherAE.getResultType()!=
            getResultType())
            return false;
        
        String addInfo=otherAE.getAdditionalInfo();
        // Null-safe comparison of the additional information: two nulls are equal, one null is
        // not.
        if ((addInfo==null && additionalInfo==null) ||
            (addInfo!=null && additionalInfo!=null &&
             addInfo.equals(additionalInfo)))
            ; // OK
        else
            return false;
        if (!otherAE.getDeployment().equals(
            getDeployment()))
            return false;
        
        return true;
    }
    
    /**
     * implementation of {@link Object#hashCode()}
     */
    public int hashCode() {
        // Hashes only the deployment, which fits equals because equal objects always have equal
        // deployments.
        return getDeployment().hashCode();
    }
    
    /**
     * Implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec#getResultType()}
     */ 
    public int getResultType() {
        return resultType;
    }
    
    /**
     * Implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec#getAdditionalInfo()}
     */ 
    public String getAdditionalInfo() {
        return additionalInfo;
    }
}

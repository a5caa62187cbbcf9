package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.action.UANotSelectable;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.proc.undeployment.action.VUANotSelectable;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

/**
 * Local implementation of {@link com.sap.sdm.app.view.proc.undeployment.action.VUANotSelectable}
 * <p>
 * 
 * 
 */
final class VUANotSelectableImpl extends VUndeploymentActionImpl 
    implements VUANotSelectable, CacheableNoArgMethods {

    /** additional information about the undeployment process action (may be <code>null</code> 
     or String not empty) */
    private final String additionalInfo;
    
    /**
     * Constructor
     * 
     * @param viewedAction viewed action, the new view instance refers to 
     * @param deployment Deployment this view action is made for
     */
    VUANotSelectableImpl(UANotSelectable viewedAction, VDeployment deployment) {  
        super(deployment);
        
        // Read once at construction, so the view value does not follow later changes in the viewed
        // action.
        additionalInfo=viewedAction.getAdditionalInfo();
    }
    
    /**
     * Equality by class, additional information and deployment 
     */
    public boolean equals(Object other) {
        if (this==other)
            return true;
        
        if (other==null)
            return false;
        
        // Exact class comparison, so subclasses never compare equal.
        if (!other.getClass().equals(getClass()))
            return false;
        
        VUANotSelectableImpl otherNotSel=(VUANotSelectableImpl)other;
        
        String addInfo=otherNotSel.getAdditionalInfo();
        // Null-safe comparison: both null is equal, exactly one null is unequal.
        if ((addInfo==null && additionalInfo==null) ||
            (addInfo!=null && additionalInfo!=null &&
             addInfo.equals(additionalInfo)))
            ; // OK
        else
            return false;
        
        if (!otherNotSel.getDeployment().equals(
            getDeployment()))
            return false;
        
        return true;
    }
    
    /**
     * implementation of {@link Object#hashCode()}
     */
    public int hashCode() {
        // Deployment only, consistent with equals since equal objects share the deployment.
        return getDeployment().hashCode();
    }
    
    /**
     * Implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.action.VUANotSelectable#getAdditionalInfo()}
     */
    public String getAdditionalInfo() {
        return additionalInfo;
    }
}

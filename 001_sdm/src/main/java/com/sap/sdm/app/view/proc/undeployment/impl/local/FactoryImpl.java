/*
 * Creates view processes by asking the core undeployment factory for a new process and wrapping it
 * in a view implementation; the local initializer registers its single instance as the view
 * factory.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.local;

import com.sap.sdm.app.proc.undeployment.UndeploymentProcess;
import com.sap.sdm.app.view.proc.undeployment.Factory;
import com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcess;

/**
 * Local implementation of the 
 * {@link com.sap.sdm.app.view.proc.undeployment.Factory}.
 *
 * 
 */
final class FactoryImpl extends Factory {
    private FactoryImpl() { }
    
    /**
     * The only instance, since the constructor is private.
     */
    static final Factory INSTANCE=new FactoryImpl();
    
    /**
     * local implementation of 
     * {@link com.sap.sdm.app.view.proc.undeployment.Factory#createProcess()}
     */
    public  VUndeploymentProcess createProcess() {
        UndeploymentProcess viewedProcess=
            com.sap.sdm.app.proc.undeployment.Factory.getInstance().createProcess();
        return new VUndeploymentProcessImpl(viewedProcess);
    }
}

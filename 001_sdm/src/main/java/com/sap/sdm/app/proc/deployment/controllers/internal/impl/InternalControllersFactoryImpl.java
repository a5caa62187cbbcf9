/*
 * Concrete factory that gives out a new SduAdderImpl or DeploymentExecutorImpl on each call.
 * registerToAbstractFactory must run before InternalControllersFactory.getInstance can return this
 * factory; until then that getter returns whatever was set before, which is null at first.
 */
package com.sap.sdm.app.proc.deployment.controllers.internal.impl;

import com.sap.sdm.app.proc.deployment.controllers.internal.DeploymentExecutor;
import com.sap.sdm.app.proc.deployment.controllers.internal.InternalControllersFactory;
import com.sap.sdm.app.proc.deployment.controllers.internal.SduAdder;

public class InternalControllersFactoryImpl extends InternalControllersFactory {
    
    private static InternalControllersFactoryImpl instance = null;
    
    private InternalControllersFactoryImpl() {

    }

    public static void registerToAbstractFactory() {
        // Creation is lazy and keeps one shared instance. A repeat call registers the same object
        // again, replacing any other factory set in the meantime.
        if (null == instance) {
            instance = new InternalControllersFactoryImpl();
        }
        InternalControllersFactory.setInstance(instance);
    }
    
    /**
     * Creates an instance of the SDU adder.
     * 
     * @return The SDU adder.
     */
    public SduAdder createSduAdder() {
        return new SduAdderImpl();
    }
    
    public DeploymentExecutor createDeploymentExecutor() {
        return new DeploymentExecutorImpl();
    }
}

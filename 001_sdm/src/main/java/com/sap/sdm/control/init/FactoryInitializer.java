/*
 * Calls the static registration and setup hooks of the implementation classes in one fixed
 * sequence, covering class loading, command parsing, deployment and undeployment flows,
 * repository, security, views, server extensions, startup calls, string XML conversion and
 * cross-version deployment obstacles. SDMInitializer runs this after UtilInitializer and before
 * PropertyLoader and ServerExtInitializer, so none of these hooks can rely on the message
 * properties or the SDM configuration that are set up later.
 */
package com.sap.sdm.control.init;

import com.sap.sdm.app.cvers.deplobs.impl.CVersDeplObsFactoryImpl;
import com.sap.sdm.app.proc.deployment.controllers.internal.impl.InternalControllersFactoryImpl;
import com.sap.sdm.app.proc.deployment.impl.FlowFactoryImpl;
import com.sap.sdm.app.proc.undeployment.impl.UndeploymentProcessInitializer;
import com.sap.sdm.app.sequential.deployment.impl.SequentialDeploymentInitializer;
import com.sap.sdm.app.sequential.undeployment.impl.SequentialUndeploymentInitializer;
import com.sap.sdm.app.view.model.impl.ModelViewInitializer;
import com.sap.sdm.app.view.proc.deployment.impl.DeploymentProcessViewInitializer;
import com.sap.sdm.app.view.proc.undeployment.impl.local.UndeploymentProcessViewLocalInitializer;
import com.sap.sdm.control.command.cmds.CommandFactory;
import com.sap.sdm.is.classloaders.impl.ClassLoadingSystemFactoryImpl;
import com.sap.sdm.is.stringxml.impl.StringXMLizerFactoryImpl;
import com.sap.sdm.jstartup.calls.impl.JStartupCallWrapperFactoryImpl;
import com.sap.sdm.repo.impl.RepoImplInitializer;
import com.sap.sdm.serverext.sdmprovided.FactoryImpl;
import com.sap.sdm.is.security.impl.SecurityFactoryImpl;

/**
 * Registers all concrete factory classes to their corresponding factory
 * interfaces.
 */
final class FactoryInitializer {

    /**
     * Registers all concrete factory classes to their corresponding factory
     * interfaces.
     */
    static void registerConcreteFactories() {
        //
        // Classloading system related
        //
        ClassLoadingSystemFactoryImpl.registerToAbstractFactory();

        //
        // Command Line Syntax Parser
        //
        CommandFactory.registerToAbstractFactory();

        //
        // Deployment & Undeployment Flows
        //
        FlowFactoryImpl.registerToAbstractFactory();
        // The repository, the undeployment process and both sequential processes are set up
        // through initializer classes rather than a registerToAbstractFactory call, between the
        // flow factory and the internal controllers factory.
        RepoImplInitializer.initialize();
        UndeploymentProcessInitializer.init();
        SequentialDeploymentInitializer.init();
        SequentialUndeploymentInitializer.init();
        InternalControllersFactoryImpl.registerToAbstractFactory();

        //
        // Security related
        //
        SecurityFactoryImpl.registerToAbstractFactory();

        //
        // View related
        //
        ModelViewInitializer.init();
        // The deployment and undeployment process views follow the model view initializer, and the
        // undeployment view set up here is the local one.
        DeploymentProcessViewInitializer.init();
        UndeploymentProcessViewLocalInitializer.init();

        //
        // Server extensions
        //
        FactoryImpl.registerToAbstractFactory();
                
        //
        // JStartup and JLaunch related
        //
        JStartupCallWrapperFactoryImpl.registerToAbstractFactory();

        //
        // Various internal utitlites
        //
        StringXMLizerFactoryImpl.registerToAbstractFactory();

        //
        // Cross Version Deployment Obstacles
        //
        CVersDeplObsFactoryImpl.registerToAbstractFactory();        
    }
    
}

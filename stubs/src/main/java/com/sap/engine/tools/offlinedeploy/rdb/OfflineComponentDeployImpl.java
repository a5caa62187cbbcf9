/*
 * Stand-in for the application engine's offline deploy tool: keeps the components it deploys and
 * undeploys in the engine installation's record.
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.standin.EngineInstallation;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

class OfflineComponentDeployImpl implements OfflineComponentDeploy {

    private static final String[] KINDS = { "interface", "library", "service", "kernel", "bootstrap" };

    private final EngineInstallation engine;

    OfflineComponentDeployImpl(EngineInstallation engine) {
        this.engine = engine;
    }

    public void deployComponent(File sda, byte componentType, Properties substitutionVariables)
        throws ODeploymentException {
        String kind = kind(componentType);
        try {
            engine.record("deploy", kind, EngineInstallation.readComponentName(sda),
                sda.getAbsolutePath() + (substitutionVariables == null
                    || substitutionVariables.isEmpty() ? "" : " " + substitutionVariables));
        } catch (IOException e) {
            throw new ODeploymentException("Cannot deploy " + sda, e);
        }
    }

    public void undeployComponent(String vendor, String name, byte componentType)
        throws ODeploymentException {
        String kind = kind(componentType);
        String component = vendor + "/" + name;
        try {
            if (engine.getState(kind, component) == null) {
                throw new ComponentNotDeployedException("The " + kind + " " + component
                    + " is not deployed");
            }
            engine.record("undeploy", kind, component, null);
        } catch (IOException e) {
            throw new ODeploymentException("Cannot undeploy " + component, e);
        }
    }

    private static String kind(byte componentType) throws ODeploymentException {
        if (componentType < 100 || componentType > 104) {
            throw new ODeploymentException("Unknown component type " + componentType);
        }
        return KINDS[componentType - 100];
    }
}

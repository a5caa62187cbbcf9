/*
 * Stand-in for the application engine's offline deploy tool: deploys and undeploys the engine's
 * own components (component types 100 interface, 101 library, 102 service, 103 kernel,
 * 104 bootstrap).
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import java.io.File;
import java.util.Properties;

public interface OfflineComponentDeploy {

    void deployComponent(File sda, byte componentType, Properties substitutionVariables)
        throws ODeploymentException, OWarningException;

    void undeployComponent(String vendor, String name, byte componentType)
        throws OWarningException, ODeploymentException;
}

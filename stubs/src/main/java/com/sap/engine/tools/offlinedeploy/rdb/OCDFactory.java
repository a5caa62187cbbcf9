/*
 * Stand-in for the application engine's offline deploy tool: hands out the tool for the engine
 * installed above a deploy tool directory (<engine>/deploying).
 */
package com.sap.engine.tools.offlinedeploy.rdb;

import com.sap.engine.standin.EngineInstallation;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

public class OCDFactory {

    /**
     * @param deployToolDir <engine>/deploying
     * @param databaseProperties the engine database's connection (not opened by the stand-in)
     */
    public static OfflineComponentDeploy createOfflineComponentDeploy(String deployToolDir,
        boolean unused, Properties databaseProperties) throws ODeploymentException {
        try {
            return new OfflineComponentDeployImpl(
                EngineInstallation.at(new File(deployToolDir).getParentFile()));
        } catch (IOException e) {
            throw new ODeploymentException("No engine installation above " + deployToolDir, e);
        }
    }

    /** Closes the database connections of the tools handed out; the stand-in opens none. */
    public static void closeAll() {
    }
}

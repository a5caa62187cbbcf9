/*
 * Stand-in for the startup framework's API: connects cluster controllers to the message server
 * of the engine whose deploying/lib holds the framework's jar (see EngineInstallation).
 */
package com.sap.bc.proj.jstartup.api;

import com.sap.engine.standin.EngineInstallation;

import java.io.IOException;

public class JStartupClusterControllerFactory {

    private final ClassLoader loader;

    JStartupClusterControllerFactory(ClassLoader loader) {
        this.loader = loader;
    }

    public JStartupClusterController createClusterController(String msHost, int msPort)
        throws IOException {
        EngineInstallation engine = EngineInstallation.find(loader);
        if (engine == null) {
            throw new IOException("No message server at " + msHost + ":" + msPort
                + ": the framework's jar is not that of an engine installation");
        }
        return new JStartupClusterController(engine, msHost, msPort);
    }
}

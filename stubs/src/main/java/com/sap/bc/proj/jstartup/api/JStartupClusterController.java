/*
 * Stand-in for the startup framework's API: controls the processes of the engine's cluster (one
 * instance with a dispatcher, a server and the SDM process) and keeps every start and stop in
 * the engine installation's record.
 */
package com.sap.bc.proj.jstartup.api;

import com.sap.engine.standin.EngineInstallation;

import java.io.IOException;

public class JStartupClusterController {

    private final EngineInstallation engine;
    private final String msHost;
    private final int msPort;

    JStartupClusterController(EngineInstallation engine, String msHost, int msPort) {
        this.engine = engine;
        this.msHost = msHost;
        this.msPort = msPort;
    }

    public JStartupClusterInstance[] getInstances() throws JStartupClusterControlException {
        return new JStartupClusterInstance[] {
            new JStartupClusterInstance(new JStartupControlInstance(engine)) };
    }

    /** Starts the processes of a type. */
    public boolean enableProcesses(int type) {
        return setProcesses(type, false, "start");
    }

    public boolean disableProcesses(int type) {
        return setProcesses(type, false, "stop");
    }

    /** Starts the processes of all types but one. */
    public boolean enableProcessesExclude(int type) {
        return setProcesses(type, true, "start");
    }

    public boolean disableProcessesExclude(int type) {
        return setProcesses(type, true, "stop");
    }

    /** Marks the processes of all types but one to synchronize their binaries when they start. */
    public boolean bootstrapProcessesExclude(int type) {
        return setProcesses(type, true, "bootstrap");
    }

    private boolean setProcesses(int type, boolean exclude, String verb) {
        try {
            for (int i = 0; i < EngineInstallation.PROCESS_TYPES.length; i++) {
                if ((EngineInstallation.PROCESS_TYPES[i] == type) != exclude) {
                    engine.record(verb, EngineInstallation.PROCESS,
                        EngineInstallation.PROCESS_NAMES[i], null);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void exit() {
    }

    public String getMsHost() {
        return msHost;
    }

    public int getMsPort() {
        return msPort;
    }
}

/*
 * Stand-in for the startup framework's API: the control side of a cluster instance; its
 * processes as read at creation or at the last refresh.
 */
package com.sap.bc.proj.jstartup.api;

import com.sap.engine.standin.EngineInstallation;

import java.io.IOException;

public class JStartupControlInstance {

    private final EngineInstallation engine;
    private JStartupControlProcess[] processes;

    JStartupControlInstance(EngineInstallation engine) throws JStartupClusterControlException {
        this.engine = engine;
        refresh();
    }

    public String getName() {
        return engine.getInstanceName();
    }

    String getHost() {
        return engine.getInstanceHost();
    }

    public JStartupControlProcess[] getProcesses() throws JStartupClusterControlException {
        return getCurrentProcesses();
    }

    JStartupControlProcess[] getCurrentProcesses() {
        return processes.clone();
    }

    public void refresh() throws JStartupClusterControlException {
        String[] names = EngineInstallation.PROCESS_NAMES;
        JStartupControlProcess[] read = new JStartupControlProcess[names.length];
        try {
            for (int i = 0; i < names.length; i++) {
                boolean started = EngineInstallation.STARTED.equals(
                    engine.getState(EngineInstallation.PROCESS, names[i]));
                read[i] = new JStartupControlProcess(engine, names[i],
                    EngineInstallation.PROCESS_TYPES[i], started ? 3 : 6);
            }
        } catch (IOException e) {
            throw new JStartupClusterControlException("Cannot read the processes of "
                + getName() + ": " + e.getMessage());
        }
        processes = read;
    }
}

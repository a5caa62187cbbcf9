/*
 * Stand-in for the startup framework's API: the engine's cluster instance.
 */
package com.sap.bc.proj.jstartup.api;

public class JStartupClusterInstance {

    private final JStartupControlInstance controlInstance;

    JStartupClusterInstance(JStartupControlInstance controlInstance) {
        this.controlInstance = controlInstance;
    }

    public String getName() {
        return controlInstance.getName();
    }

    public String getHost() {
        return controlInstance.getHost();
    }

    /** 3 while a dispatcher or server runs, else 6. */
    public int getState() {
        JStartupControlProcess[] processes = controlInstance.getCurrentProcesses();
        for (int i = 0; i < processes.length; i++) {
            if (processes[i].getType() != 4 && processes[i].getState() == 3) {
                return 3;
            }
        }
        return 6;
    }

    /** 1: the instance is controlled (2 would be a monitored one). */
    public int getMessageType() {
        return 1;
    }

    public JStartupControlInstance getControlInstance() {
        return controlInstance;
    }

    public String toString() {
        return "Instance " + getName() + " on " + getHost();
    }
}

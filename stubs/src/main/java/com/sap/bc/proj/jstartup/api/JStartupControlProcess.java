/*
 * Stand-in for the startup framework's API: a process of a cluster instance (type 2 dispatcher,
 * 3 server, 4 SDM; state 3 running, 6 stopped). Starting and stopping take effect at once.
 */
package com.sap.bc.proj.jstartup.api;

import com.sap.engine.standin.EngineInstallation;

import java.io.IOException;

public class JStartupControlProcess {

    private final EngineInstallation engine;
    private final String name;
    private final int type;
    private int state;

    JStartupControlProcess(EngineInstallation engine, String name, int type, int state) {
        this.engine = engine;
        this.name = name;
        this.type = type;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getState() {
        return state;
    }

    public String getStateString() {
        return state == 3 ? "Running" : "Stopped";
    }

    public boolean enableProcess() {
        return set("start", 3);
    }

    public boolean disableProcess() {
        return set("stop", 6);
    }

    private boolean set(String verb, int newState) {
        try {
            engine.record(verb, EngineInstallation.PROCESS, name, null);
            state = newState;
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

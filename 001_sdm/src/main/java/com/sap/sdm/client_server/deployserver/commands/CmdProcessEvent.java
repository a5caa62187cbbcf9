package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * CmdProcessEvent is a command transferring <b>InstEvent</b> to the
 * counterpart of the ClientServer communication channel.
 * Prior using this command the user is responsible to setup an
 * <b>InstEvent</b> fitting to the kind of event to be processed.
 * @see com.sap.sdm.app.proc.deployment.states.events
 */

public class CmdProcessEvent implements CmdIF {
    /**
     * Element name on the wire. The event may be null, and then no child element is sent.
     */
    public static final String NAME = "ProcessEvent";
    private InstEventIF event = null;

    /**
     * The event is stored as given; callers must build an event that matches what is to be
     * processed.
     */
    public CmdProcessEvent(InstEventIF _event) {
        event = _event;
    }

    public String getMyName() {
        return NAME;
    }

    public InstEventIF getEvent() {
        return event;
    }
}

package com.sap.sdm.app.view.controllers;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;

/**
 * Passes deployment events on to the current deployment context.
 */
public final class DeployEventProcessor {

    /**
     * Delegates to whatever context the session state manager holds at call time; nothing is kept
     * between calls.
     */
    public static void processEvent(InstEventIF event) {
        SessionStateManager.getInstance().getInstContext().
            processEvent(event);
    }

}

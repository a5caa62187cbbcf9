/*
 * Persists the current session state and turns an I/O failure into a logged, returned message
 * rather than an exception, so callers treat null as success.
 */
package com.sap.sdm.app.view.controllers;

import com.sap.sdm.persistency.SessionStatePersistor;
import com.sap.sdm.util.log.Logger;

import java.io.IOException;

/**
 * Saves the state of the current session.
 */
public final class FlowSaver {

    private final static Logger log = Logger.getLogger();


    public static String save() {

        try {
            SessionStatePersistor.getInstance().persistSessionState();
        }
        catch (IOException e) {
            String errorMsg = "Could not save the state of this session: "
                + e;
            log.fatal(errorMsg);
            // The message embeds the exception's string form, not only its message text.
            return errorMsg;
        }

        return null;
    }

}

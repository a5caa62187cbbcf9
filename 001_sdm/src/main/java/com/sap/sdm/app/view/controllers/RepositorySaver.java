/*
 * Writes the repository to persistent storage, logging a failure as fatal together with its
 * exception and returning the message. Null means the save succeeded.
 */
package com.sap.sdm.app.view.controllers;

import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.util.log.Logger;

/**
 * Saves the repository.
 */
public final class RepositorySaver {

    private final static Logger log = Logger.getLogger();


    public static String save() {

        try {
            RepositoryPersistor.getInstance().persistRepository();
        }
        catch (PersistencyException e) {
            String errorMsg = "Could not save Repository: " + e.getMessage();
            log.fatal(errorMsg, e);
            return errorMsg;
        }

        return null;
    }

}

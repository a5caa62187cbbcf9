/*
 * Changes the repository's stored hashed password after checking the old one, then saves the whole
 * repository at once. Every outcome is reported as a returned message, with null meaning success.
 */
package com.sap.sdm.app.view.controllers;

import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

public final class RepositoryConfigurator {

    private final static Logger log = Logger.getLogger();


    public static String setHashedPassword(String oldHashedPW,
                                           String newHashedPW) {

        RepositoryConfiguration repoConfig =
            RepositoryManager.getInstance().getRepository().
            getRepositoryConfiguration();

        String errorMsg = null;

        // Checks run in this order and the first failing one sets the message, so a wrong old
        // password is reported even when the new one is also missing.
        if (oldHashedPW == null) {
            errorMsg = "Could not set new password: No old password was received.";
        }
        else if (!oldHashedPW.equals(repoConfig.getHashedPassword())) {
            errorMsg = "Could not set new password: Wrong old password supplied.";
        }
        else if (newHashedPW == null) {
            errorMsg = "Could not set new password: No new password received.";
        }
        else if (newHashedPW.length() < 3) {
            errorMsg = "Could not set new password: New password has to contain at least 3 characters.";
        }
        else {
            repoConfig.setHashedPassword(newHashedPW);
            try {
                // immediately save the repository
                RepositoryPersistor.getInstance().persistRepository();
                log.info("SDM password was changed successfully");
            }
            catch (PersistencyException e) {
                errorMsg = "Could not set new password: "
                    + "IOException occured when saving the repository: "
                    + e.getMessage();
            }
        }

        return errorMsg;
    }

}

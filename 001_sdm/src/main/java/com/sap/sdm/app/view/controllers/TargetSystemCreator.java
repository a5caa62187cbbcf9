/*
 * Registers a new target system of a given server type in the repository and refreshes the model
 * view. Failures are logged and returned as a message, and null means success.
 */
package com.sap.sdm.app.view.controllers;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.util.log.Logger;

public final class TargetSystemCreator
{
    private final static Logger log = Logger.getLogger();

    public static String create(String targetSystemID,
                                String serverTypeID) {
        Repository repo = RepositoryManager.getInstance().getRepository();
        
        ServerTypeContainer stContainer = repo.getServerTypeContainer();
        
        ServerType serverType = stContainer.getServerType(serverTypeID);
        
        if (serverType == null) {
            String errText = "Cannot add target system with unknown server type: "+serverTypeID;
            log.error(errText);
            return errText;
        }
        
        // The target system is built before the container checks it, so a rejected candidate is
        // created and then discarded.
        TargetSystem ts = Factory.getInstance().getRepositoryFactory().createTargetSystem(targetSystemID, serverType);

        TargetSystemContainer tsContainer = repo.getTargetSystemContainer();

        // The container decides acceptance; the message names a duplicate ID or a duplicate server
        // type as possible reasons.
        if (!tsContainer.canAddTargetSystem(ts)) {
            String errText = "New target system not registered. Possible reasons:"
                +" Target system with identical ID or server type already registered.";
            log.error(errText);
            return errText;
        }
        
        // The repository is not saved here, so the new entry exists only in memory until a later
        // save.
        tsContainer.addTargetSystem(ts);
        
        ModelViewUpdater.update();
        
        return null;
    }
}

/*
 * Copies parameter values from a view container into a named target system's configuration, then
 * notifies observers, refreshes the model view and saves the repository. Null means success; any
 * other result is an error message.
 */
package com.sap.sdm.app.view.controllers;

import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamContainer;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;

public final class TargetSystemConfigSaver {

    public static String save(String targetSystemID,
                              VFixedSizeParamContainer config) {    

        TargetSystemContainer targetSystemContainer = 
                RepositoryManager.getInstance().getRepository().getTargetSystemContainer();
                
        TargetSystem targetSystem = targetSystemContainer.getTargetSystem(targetSystemID);

        if (targetSystem == null) {
            return "Unknown target system " + targetSystemID;
        }

        VParam[] vParams = config.getParams();
        ParamContainer rConfig = targetSystem.getConfigurator().getConfiguration();
        // Values are set one at a time, so if a later parameter is unknown or has a rejected
        // value, earlier ones stay changed in memory while notification, the view update and the
        // save are skipped. With parameters a and b where b is unknown, a's new value is set but
        // not saved.
        for (int i = 0; i != vParams.length; ++i) {
            Param rParam = rConfig.getParamByName(vParams[i].getName());
            if (rParam == null) {
                return "Unknown parameter " + vParams[i].getName();
            }
            // Testing with canSetValue first means a rejected value is reported together with the
            // parameter's type instead of being set.
            if (!rParam.canSetValue(vParams[i].getValue())) {
                return "Can't set value " + vParams[i].getValue() + " to param "
                    + vParams[i].getName() + " with type " + rParam.getType();
            }
            rParam.setValue(vParams[i].getValue());
        }
        rConfig.notifyOfChanges();

        ModelViewUpdater.update();

        try {
            RepositoryPersistor.getInstance().persistRepository();
        }
        catch (PersistencyException e) {
            // On a save failure only the exception message is returned, after the in-memory change
            // and view update have already happened.
            return e.getMessage();
        }

        return null;
    }

}

/*
 * Replaces the repository's public substitution variables with those from a view container, then
 * notifies observers, refreshes the model view and saves the repository. Mapping errors and a save
 * error are gathered into one returned message, with null meaning no error.
 */
package com.sap.sdm.app.view.controllers;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.mappers.ParamMapper;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.RepositoryManager;

/**
 * Not thread-safe: the error buffer is shared between calls.
 */
public final class SubstVarsSaver {

    /**
     * Cleared at the start of each save; afterwards it holds one line per rejected parameter,
     * followed by any save error.
     */
    private static StringBuffer errorResult = new StringBuffer();


    public static String save(VDynSizeParamContainer substVars) {

        errorResult.setLength(0);

        DynSizeParamContainer repoCont =
            RepositoryManager.getInstance().getRepository().getPublicSubstVarContainer();

        // Nothing has been changed when this early return happens.
        if (repoCont == null) {
            return "Cannot get SubstVarContainer from SDM Repository";
        }
        
        VParam[] vParams = substVars.getParams();
        // All existing parameters are removed before mapping, so a parameter that fails to map is
        // dropped rather than keeping its old value: three view parameters with one rejected leave
        // two in the container.
        repoCont.removeAllParams();
        
        for (int i = 0 ; i < vParams.length; i++) {
            try {
                repoCont.addParam(ParamMapper.mapToRepoParam(vParams[i]));
            }
            catch (IllegalArgumentException e) {
                errorResult.append(e.getMessage()).append("\n");
            }
        }
        // Observers are notified, the view is refreshed and the repository is saved even when some
        // parameters were rejected.
        repoCont.notifyOfChanges();

        ModelViewUpdater.update();

        try {
            RepositoryPersistor.getInstance().persistRepository();
        }
        catch (PersistencyException e) {
            errorResult.append(e.getMessage());
        }

        if (errorResult.length() != 0) {
            return errorResult.toString();
        }
        else {
            return null;
        }
    }

}

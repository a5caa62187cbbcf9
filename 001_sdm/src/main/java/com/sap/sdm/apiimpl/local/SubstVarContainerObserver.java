/*
 * Writes an edited API parameter container back into the repository's public substitution-variable
 * container and then persists the whole repository, through one eagerly created shared instance.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.AbstractParamContainer;
import com.sap.sdm.api.local.Param;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;

import java.io.IOException;

public class SubstVarContainerObserver implements ParamContainerObserver
{

    /*
     * Members
     */
    private static SubstVarContainerObserver myInstance =
        new SubstVarContainerObserver();

    private SubstVarContainerObserver () {
        // private ! singleton!
    }

    public static SubstVarContainerObserver getInstance () {
        return SubstVarContainerObserver.myInstance;
    }

    /**
     * Replaces the container contents rather than merging: all parameters are removed, each one
     * from the API container is mapped and added again, the container is notified, and only then
     * is the repository persisted. Any parameter absent from the argument is therefore dropped,
     * and a null parameter array leaves the repository container empty. When there is no
     * repository, nothing happens.
     */
    public void saveContainer (AbstractParamContainer container)
        throws IOException {
        Repository repo = RepositoryManager.getInstance().getRepository();
        if (null == repo) {
            // nothing to save
            return;
        }
        
        DynSizeParamContainer substVars =
            repo.getPublicSubstVarContainer();

        /***********************************************************************
         * Update current in-memory model:
         **********************************************************************/

        /*
         * 1) delete all params
         */
        substVars.removeAllParams();

        /*
         * 2) add params again
         */
        Param[] newParams = container.getParams();
        
        if (newParams != null) {
            for (int i = 0; i < newParams.length; i++) {
                substVars.addParam(ParamMapper.mapAPIToRepo(newParams[i]));
            }
        }


        // notify repository of changed data
        substVars.notifyOfChanges();

        try {
            RepositoryPersistor.getInstance().persistRepository();
        } catch (PersistencyException e) {
            // The PersistencyException is rethrown as an IOException that carries only its
            // message, not the original exception as cause.
            throw new IOException(e.getMessage());
        }
    }

}

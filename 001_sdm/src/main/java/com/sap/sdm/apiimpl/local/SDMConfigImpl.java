/*
 * Exposes configuration views to API callers through one shared instance created on the first
 * getInstance call. These views are the repository's public substitution variables copied into an
 * API container, a new target system container, and the list of known server types. Edits to the
 * substitution container are written back through SubstVarContainerObserver, which the container
 * is wired to here.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.DynSizeParamContainer;
import com.sap.sdm.api.local.ParamValidator;
import com.sap.sdm.api.local.SDMConfig;
import com.sap.sdm.api.local.ServerType;
import com.sap.sdm.api.local.TargetSystemContainer;
import com.sap.sdm.repo.DynamicSubstVarContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;

import java.util.Vector;

public class SDMConfigImpl implements SDMConfig
{

    /*
     * Members
     */
    private static SDMConfigImpl myInstance = null;


    private SDMConfigImpl () {
        // private ! singleton!
    }


    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static SDMConfig getInstance () {
        if (SDMConfigImpl.myInstance == null) {
            SDMConfigImpl.myInstance = new SDMConfigImpl();
        }

        return SDMConfigImpl.myInstance;
    }


    /**
     * Each call builds a new container from the repository's current parameters, mapping them one
     * by one through ParamMapper. When there is no repository, it returns an empty container with
     * no observer or validator, so changes to that container are never written back.
     */
    public DynSizeParamContainer getSubstVarContainer () {
        DynSizeParamContainerImpl result = new DynSizeParamContainerImpl();
        
        Repository repo = RepositoryManager.getInstance().getRepository();
        if (null == repo) {
            // empty container
            return result;
        }
        
        Param[] params =
            repo.
                getPublicSubstVarContainer().
                    getParams();


        Vector paramList = new Vector();

        for (int i = 0; i < params.length; i++) {
            com.sap.sdm.api.local.Param param = ParamMapper.mapRepoToAPI(params[i]);

            paramList.add(param);
        }

        com.sap.sdm.api.local.Param[] paramArr = new com.sap.sdm.api.local.Param[paramList.size()];

        paramList.toArray(paramArr);

        result = new DynSizeParamContainerImpl(paramArr);
        
        // Registers the observer that clears the repository's public substitution container,
        // refills it from this container and persists the repository.
        result.registerObserver(
            SubstVarContainerObserver.getInstance());

        // The validator accepts a parameter only when the repository's DynamicSubstVarContainer
        // does not count its repository form as a valid dynamic variable, because the result is
        // the negation of that check.
        result.addParamValidator(
            new ParamValidator () {
                public boolean validate (com.sap.sdm.api.local.Param p) {
                    return !DynamicSubstVarContainer.isValidDynamicVariable(ParamMapper.mapAPIToRepo(p));
                }
            });

        return result;
    }


    public TargetSystemContainer getTargetSystemContainer () {
        return new TargetSystemContainerImpl();
    }


    public ServerType[] getServerTypes() {
        return ServerTypeHelper.getKnownServerTypes();
    }

}

package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;

/**
 * Implementation of VDynSizeParamContainer interface
 * 
 *
 */

public class VDynSizeParamContainerImpl
    extends VParamContainerImpl
    implements VDynSizeParamContainer
{
    VDynSizeParamContainerImpl(final String description)
    {
        super(description);
    }

    /**
     * Adds a Param to the internal List.
     * @param param to be added to the container
     * @return boolean
     */
    public boolean addParam(final VParam param)
    {
        // Validates the argument first. Returns false when the internal add rejects the param.
        checkInputParam(param, "addParam");

        if (addParamInternally(param))
            return true;

        return false;
    }

    /**
     * Removes the given Param from the internal List of the container.
     * @param name as name of the parameter to be removed
     * @return boolean
     */
    public boolean removeParamByName(final String name)
    {
        checkInputParam(name, "removeParamByName");

        // Removes only the first match found by name.
        VParam param = getParamByName(name);
        if (param != null)
        {
            this.paramList.remove(param);
            return true;
        }
        else
            return false;
    }

    public void removeAllParams()
    {
        this.paramList.clear();
    }
}

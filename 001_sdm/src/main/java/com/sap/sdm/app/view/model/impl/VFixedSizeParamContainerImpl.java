/*
 * Parameter container filled once from an array in its constructor. params must be non-null; each
 * element goes through addParamInternally in array order and the outcome is discarded.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;

/**
 * Implementation of VFixedSizeParamContainer interface
 * 
 *
 */

public class VFixedSizeParamContainerImpl
    extends VParamContainerImpl
    implements VFixedSizeParamContainer
{
    VFixedSizeParamContainerImpl(final VParam[] params, final String description)
    {
        super(description);
        for (int i = 0; i < params.length; i++)
            if (addParamInternally(params[i]))
                ; // the result is ignored
    }
}

/*
 * Holds the Param array given at construction and runs the inherited array2vector step; no add or
 * remove methods are declared here.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.FixedSizeParamContainer;
import com.sap.sdm.api.local.Param;

public class FixedSizeParamContainerImpl extends AbstractParamContainerImpl
		implements FixedSizeParamContainer {
	public FixedSizeParamContainerImpl(final Param[] params) {
		this.confParamArray = params;
		array2vector();
	}
}

package com.sap.sdm.repo;

/**
 * Container to store multiple parameters.
 * 
 */
public interface FixedSizeParamContainer extends ParamContainer {
	
}

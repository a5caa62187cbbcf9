/*
 * Groups parameters under a description, with lookup by name and change notification.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface ParamContainer {
	
	String getDescription();
	Param[] getParams();
	Param getParamByName( String name );
	void notifyOfChanges();
}

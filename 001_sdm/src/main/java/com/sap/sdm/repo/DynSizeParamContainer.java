package com.sap.sdm.repo;

/**
 * Container of substitutional variables and other parameters.
 * 
 */
public interface DynSizeParamContainer extends ParamContainer {
	
	/**
	 * Adds a parameter.
	 * 
	 * @param p       the parameter to add
	 * @return true, if the parameter is valid and could be added successfully 
	 */
	public boolean addParam(Param p);
	
	/**
	 * Removes a parameter.
	 * 
	 * @param varName the variable name
	 * @return true if parameter was found
	 */
	public boolean removeParamByName(String varName);
	
	/**
	 * Removes all parameters.
	 */
	public void removeAllParams();
}

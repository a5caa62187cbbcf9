package com.sap.sdm.repo;

/**
 * Parameter Validator 
 * 
 */
public interface ParamValidator {

	/*
	 * Validates a parameter.
	 * @param param - parameter to check
	 * @return true in case the param is valid.
	 */	
	public boolean validate(Param param);

}

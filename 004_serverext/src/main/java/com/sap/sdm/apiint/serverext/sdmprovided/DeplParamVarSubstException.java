/*
 * Checked exception for failed variable substitution, with or without a message.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public class DeplParamVarSubstException extends Exception {
	public DeplParamVarSubstException() {
	}
	public DeplParamVarSubstException( String message ) {
		super( message );
	}
}

package com.sap.sdm.apiint.serverext.sdmprovided;

/**
 * thrown if reading of a deployment descriptor failed
 */
public class CantReadDeploymentDescriptorException extends Exception {
	public CantReadDeploymentDescriptorException() {
	}
	/**
	 * Subclass of the checked Exception, so every caller of readDeploymentDescriptor must catch or
	 * declare it.
	 */
	public CantReadDeploymentDescriptorException(String message) {
		super( message );
	}
}

package com.sap.sdm.repo;

/**
 * Exception to indicate errors during storage
 * operations.
 * 
 */
public final class SduStorageException extends Exception {

	/**
	 * Carries only a message; no cause is chained.
	 */
	public SduStorageException(String message) {
		super(message);
	}
}

package com.sap.sdm.app.proc.deployment;

import java.util.HashSet;
import java.util.Set;

/*
 * The strategy to be used in case there was an error during deployment.
 */
public final class ErrorHandlingStrategy {
	
	/**
	 * Declared before the constants so the static blocks below can add them.
	 */
	private final static Set allStrategies = new HashSet();
	
	// on error skip depending actions
	public static final ErrorHandlingStrategy ON_ERROR_SKIP_DEPENDING = new ErrorHandlingStrategy("OnErrorSkipDepending");
	
	static {
		allStrategies.add(ON_ERROR_SKIP_DEPENDING);
	}
	
	// on error go on with the deployment
	public static final ErrorHandlingStrategy ON_ERROR_IGNORE = new ErrorHandlingStrategy("OnErrorIgnore");
	
	static {
		allStrategies.add(ON_ERROR_IGNORE);
	}
	
	// on error stop the deployment
	public static final ErrorHandlingStrategy ON_ERROR_STOP = new ErrorHandlingStrategy("OnErrorStop");
	
	static {
		allStrategies.add(ON_ERROR_STOP);
	}
	
	/**
	 * The one and only parameter for the only constructor which is private.
	 */
	private final String name;

	/**
	 * The only constructor which is private (==enum).
	 * 
	 * @param name
	 */
	private ErrorHandlingStrategy(String name) {
	    this.name = name;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString() {
	    return this.name;
	}
	
	/**
	 * Returns null for an unknown or null name, so callers must choose their own default.
	 */
	public static ErrorHandlingStrategy getByName(String errorHandlingStrategyName) {
		ErrorHandlingStrategy result = null;
		
		ErrorHandlingStrategy[] errorHandlingStrategies = getAllStrategies();
		for (int i=0; i<errorHandlingStrategies.length; i++) {
			if (errorHandlingStrategies[i].toString().equals(errorHandlingStrategyName)) {
				result = errorHandlingStrategies[i];
				break;
			}
		}
		return result;
	}
	
	/**
	 * A new array per call, in unspecified HashSet order.
	 */
	private static ErrorHandlingStrategy[] getAllStrategies() {
		ErrorHandlingStrategy[] result = (ErrorHandlingStrategy[])allStrategies.toArray(new ErrorHandlingStrategy[allStrategies.size()]);
		return result;
	}
	
}

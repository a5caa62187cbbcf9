package com.sap.sdm.app.proc.undeployment.action;

/**
 * These are the possible result types of an action that is executed during the undeployment wizard.
 * 
 *
 */
public final class ResultType {
	
	private final String typeName;
	/**
	 * Private constructor: the three constants below are the only instances, so comparing by
	 * equals is the same as comparing identity.
	 */
	private ResultType(String typeName) {
		this.typeName = typeName;
	}
	public String toString() {
		return this.typeName;
	}
	
	public static final ResultType SUCCESS = new ResultType("success");
	public static final ResultType WARNING = new ResultType("warning");
	public static final ResultType ERROR = new ResultType("error");
}

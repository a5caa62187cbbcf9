/*
 * Typesafe enumeration of deployment actions: the private constructor allows no instances beyond
 * the two constants, so they are compared by reference.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public final class DeploymentActionTypes {

	private final String typeName;

	private DeploymentActionTypes( String name ) {
		typeName = name;
	}
	
	/**
	 * Returns the name given at construction, such as "deploy" for DEPLOY.
	 */
	public String toString() {
		return typeName;
	}
	
	public static final DeploymentActionTypes DEPLOY = new DeploymentActionTypes( "deploy" );
	public static final DeploymentActionTypes UPDATE = new DeploymentActionTypes( "update" );
}

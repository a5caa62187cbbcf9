/*
 * Typesafe enumeration of the three undeployment outcomes. The instances carry no name and
 * toString comes from Object, so they can only be told apart by reference comparison.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public final class UndeploymentActionResultTypes {
    private UndeploymentActionResultTypes() {}
	
    public static final UndeploymentActionResultTypes SUCCESS =
            new UndeploymentActionResultTypes();
    public static final UndeploymentActionResultTypes WARNING =
            new UndeploymentActionResultTypes();
    public static final UndeploymentActionResultTypes ERROR =
            new UndeploymentActionResultTypes();
}

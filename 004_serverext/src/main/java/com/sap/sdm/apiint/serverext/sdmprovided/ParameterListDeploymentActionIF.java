/*
 * Empty marker type shared by the initial-deployment and update parameter lists.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface ParameterListDeploymentActionIF {}

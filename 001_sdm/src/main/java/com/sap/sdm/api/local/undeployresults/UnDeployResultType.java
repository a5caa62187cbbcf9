/*
 * Empty root of the undeploy result markers Error, NotExecuted, Success and Warning.
 */
package com.sap.sdm.api.local.undeployresults;

public interface UnDeployResultType
{
} // interface UnDeployResultType

/*
 * Undeploy result marker, unrelated to the deployresults Success despite the shared name.
 */
package com.sap.sdm.api.remote.undeployresults;

public interface Success extends UnDeployResultType
{
}// Success

/*
 * Empty marker under UnDeployResultType, with no methods of its own.
 */
package com.sap.sdm.api.local.undeployresults;

public interface Success extends UnDeployResultType
{
}// Success

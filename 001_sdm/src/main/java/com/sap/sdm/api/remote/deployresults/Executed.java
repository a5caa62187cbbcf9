/*
 * Empty DeployResultType branch; Aborted, Success and Warning here extend it.
 */
package com.sap.sdm.api.remote.deployresults;

public interface Executed extends DeployResultType 
{
}// Executed

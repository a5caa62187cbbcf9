/*
 * Empty marker under DeployResultType; Aborted, Success and Warning extend it.
 */
package com.sap.sdm.api.local.deployresults;

public interface Executed extends DeployResultType 
{
}// Executed

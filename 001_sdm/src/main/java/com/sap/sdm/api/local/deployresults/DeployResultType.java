/*
 * Empty root of the deploy result markers; Executed and NotExecuted extend it directly.
 */
package com.sap.sdm.api.local.deployresults;

public interface DeployResultType
{
} // interface DeployResultType

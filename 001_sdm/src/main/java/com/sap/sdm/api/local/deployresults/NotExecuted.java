/*
 * Empty marker under DeployResultType; Admitted, Initial, Rejected and Skipped extend it.
 */
package com.sap.sdm.api.local.deployresults;

public interface NotExecuted extends DeployResultType
{
}// NotExecuted

/*
 * Empty DeployResultType branch; Admitted, Initial, Rejected and Skipped here extend it.
 */
package com.sap.sdm.api.remote.deployresults;

public interface NotExecuted extends DeployResultType
{
}// NotExecuted

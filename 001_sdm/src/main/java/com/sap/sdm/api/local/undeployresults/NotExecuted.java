/*
 * Empty marker under UnDeployResultType, unrelated to the deploy NotExecuted.
 */
package com.sap.sdm.api.local.undeployresults;

public interface NotExecuted extends UnDeployResultType
{
}// NotExecuted

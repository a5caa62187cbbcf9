/*
 * Empty marker under Executed, separate from the undeploy Success type.
 */
package com.sap.sdm.api.local.deployresults;

public interface Success extends Executed
{
}// Success

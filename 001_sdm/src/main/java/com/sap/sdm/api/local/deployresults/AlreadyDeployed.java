/*
 * Empty marker under Rejected, so an AlreadyDeployed value is also a NotExecuted one.
 */
package com.sap.sdm.api.local.deployresults;

public interface AlreadyDeployed extends Rejected
{
}// AlreadyDeployed

/*
 * Empty marker under NotExecuted; AlreadyDeployed and PreconditionViolated narrow it further.
 */
package com.sap.sdm.api.local.deployresults;

public interface Rejected extends NotExecuted
{
}// Rejected

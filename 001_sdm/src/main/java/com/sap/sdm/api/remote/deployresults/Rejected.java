/*
 * Empty marker under NotExecuted; AlreadyDeployed and PreconditionViolated here specialize it.
 */
package com.sap.sdm.api.remote.deployresults;

public interface Rejected extends NotExecuted
{
}// Rejected

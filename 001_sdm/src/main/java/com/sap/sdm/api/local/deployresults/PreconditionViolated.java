/*
 * Empty marker under Rejected, and through it under NotExecuted.
 */
package com.sap.sdm.api.local.deployresults;

public interface PreconditionViolated extends Rejected 
{
}// PreconditionViolated

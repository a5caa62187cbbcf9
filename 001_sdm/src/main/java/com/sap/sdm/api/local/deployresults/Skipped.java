/*
 * Empty marker under NotExecuted, with no methods of its own.
 */
package com.sap.sdm.api.local.deployresults;

public interface Skipped extends NotExecuted
{
}// Skipped

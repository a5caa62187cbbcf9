/*
 * Empty marker under NotExecuted, a sibling of Admitted, Rejected and Skipped.
 */
package com.sap.sdm.api.local.deployresults;

public interface Initial extends NotExecuted
{
}// Initial

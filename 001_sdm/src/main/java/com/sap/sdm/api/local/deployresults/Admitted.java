/*
 * Empty marker interface, a subtype of NotExecuted, with no methods.
 */
package com.sap.sdm.api.local.deployresults;

public interface Admitted extends NotExecuted
{
}// Admitted

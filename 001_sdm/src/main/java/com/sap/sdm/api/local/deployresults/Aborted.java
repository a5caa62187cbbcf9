/*
 * Empty marker interface, a subtype of Executed, with no methods.
 */
package com.sap.sdm.api.local.deployresults;

public interface Aborted extends Executed
{
}// Aborted

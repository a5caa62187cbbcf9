/*
 * Empty marker under Executed, alongside Success and Aborted.
 */
package com.sap.sdm.api.local.deployresults;

public interface Warning extends Executed 
{
}// Warning

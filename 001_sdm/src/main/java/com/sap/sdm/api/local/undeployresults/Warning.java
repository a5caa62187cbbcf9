/*
 * Empty marker under UnDeployResultType, a sibling of Success and Error.
 */
package com.sap.sdm.api.local.undeployresults;

public interface Warning extends UnDeployResultType
{
}// Warning

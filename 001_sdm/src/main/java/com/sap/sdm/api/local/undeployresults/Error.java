/*
 * Empty marker under UnDeployResultType; inside this package its name shadows java.lang.Error.
 */
package com.sap.sdm.api.local.undeployresults;

public interface Error extends UnDeployResultType
{
}// Error

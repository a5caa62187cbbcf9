/*
 * Reports an undeployment's outcome as a typed result, a description and a throwable.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface UndeploymentActionResultIF {

    UndeploymentActionResultTypes getResultType();                           
    String getResultDescription();              
    Throwable getThrowable();   
}

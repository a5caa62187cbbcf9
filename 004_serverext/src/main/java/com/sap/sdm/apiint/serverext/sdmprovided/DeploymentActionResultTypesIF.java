package com.sap.sdm.apiint.serverext.sdmprovided;

public interface DeploymentActionResultTypesIF {
    /**
     * Plain int codes, so any int is accepted where one of these is expected.
     */
    int UNKNOWN    = 0;
    int ERROR      = 1;   // error in deployment action
    int SUCCESSFUL = 2;   // successful deployment action
    int WARNING    = 3;   // warning during deployment action
}

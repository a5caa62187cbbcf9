package com.sap.sdm.serverext.sdmprovided;

/**
 * Contains some common used constants for the deployment parameter variables.
 */
interface DeplParamVarConstants {

    /**
     * The prefix indicating that a string from a (ARCHIVE)DeploymentParameterContainer possible can
     * (ARCHIVE)DeploymentParameterVariable that can be substituted.
     */
    public static final String DEPLPARAMVARPREFIX = "${";

    /**
     * The suffix that surrounds the variable name of a (ARCHIVE)DeploymentParameterVariable that can
     * be substituted.
     */
    public static final String DEPLPARAMVARSUFFIX = "}";
} // interface DeplParamVarConstants

/*
 * Deploys an array of items under a component version handling rule and an error handling rule,
 * both of which can be read and replaced.
 */
package com.sap.sdm.api.local;

public abstract interface DeployProcessor
{
    public abstract void deploy ( DeployItem[] dia );

    public abstract ComponentVersionHandlingRule
                                    getComponentVersionHandlingRule ();

    public abstract void setComponentVersionHandlingRule
    ( ComponentVersionHandlingRule cvhr );

    public abstract ErrorHandlingRule getErrorHandlingRule ();

    public abstract void setErrorHandlingRule ( ErrorHandlingRule eor );
}

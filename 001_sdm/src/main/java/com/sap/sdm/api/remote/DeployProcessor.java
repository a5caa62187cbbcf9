/*
 * Deploys an array of DeployItem under two rules, one for component versions and one for error
 * handling, each with a getter and a setter. The deploy call returns nothing; each DeployItem
 * exposes its own DeployResult.
 */
package com.sap.sdm.api.remote;

public abstract interface DeployProcessor
{
    public abstract void deploy ( DeployItem[] dia ) throws RemoteException;

    public abstract ComponentVersionHandlingRule
                                    getComponentVersionHandlingRule () throws RemoteException;

    public abstract void setComponentVersionHandlingRule
    ( ComponentVersionHandlingRule cvhr ) throws RemoteException;

    public abstract ErrorHandlingRule getErrorHandlingRule () throws RemoteException;

    public abstract void setErrorHandlingRule ( ErrorHandlingRule eor ) throws RemoteException;
}

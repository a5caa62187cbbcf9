package com.sap.sdm.app.proc.deployment;

/**
 * <p>Superclass for exceptions about the target system, to be subclassed by the client.</p>
 */
public abstract class TargetSystemException extends Exception {}

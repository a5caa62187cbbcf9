package com.sap.sdm.app.proc.deployment;

/**
 * <p>Represents a deployment action for initial deployment of an Sdu.</p>
 */
public interface InitialDeployment extends ActionTypeSpecific {
}

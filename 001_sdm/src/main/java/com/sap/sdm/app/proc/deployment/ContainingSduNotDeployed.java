package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Sdu;

/**
 * <p>Represents a deployment action for an SDU whose containing SDU is not deployed.</p>
 */
public interface ContainingSduNotDeployed extends ActionTypeSpecific {
    /**
     * The SDU containing this action's SDU, which is itself not deployed.
     */
    public Sdu getContainingSdu();
}

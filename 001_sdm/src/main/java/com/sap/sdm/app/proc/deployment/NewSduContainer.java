package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.Sdu;

/**
 * Provide access for the containers of new top-level SDUs in the flow.
 */
public interface NewSduContainer {

    /**
     * Register a new top-level SDU in the appropriate container.
     *
     * @param sdu The sdu to register.
     */
    public void registerTopLevelSdu(Sdu sdu) throws RegisterException;

    /**
     * Remove an SDU from its container.
     *
     * @param anSdu The SDU to remove.
     */
    public void deregisterTopLevelSdu(Sdu anSdu) throws NullPointerException;

    /**
     * Get the top-level SDUs that have been registered in the current flow.
     */
    public Sdu[] getRegisteredTopLevelSdus();

}

/*
 * Gives access to the top-level SDUs registered for a new deployment.
 */
package com.sap.sdm.app.view.proc.deployment;

import com.sap.sdm.app.view.model.VSdu;

public interface VNewSduContainer {

    public VSdu[] getRegisteredTopLevelSdus();

}

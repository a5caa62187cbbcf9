/*
 * Singleton that turns a numeric action result into an ActionState.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionResultIDMapper;
import com.sap.sdm.app.proc.deployment.ActionState;

final class ActionResultIDMapperImpl implements ActionResultIDMapper
{
    private static final ActionResultIDMapperImpl INSTANCE = new ActionResultIDMapperImpl();

    static ActionResultIDMapper getInstance()
    {
        return INSTANCE;
    }

    /**
     * 1 maps to finished not successfully, 2 to finished successfully and 3 to finished with
     * warning; any other value, such as 0 or -1, gives UNKNOWN.
     */
    public ActionState mapToDeploymentActionStateID(int resultID)
    {
        if(resultID == 1) {
            return ActionState.ACTION_FINISHED_NOT_SUCCESSFULLY;
        } else if(resultID == 2) {
            return ActionState.ACTION_FINISHED_SUCCESSFULLY;
        } else if(resultID == 3) {
            return ActionState.ACTION_FINISHED_WARNING;
        } else {
            return ActionState.UNKNOWN;
        }
    }
}

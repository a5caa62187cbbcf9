/*
 * Routes an undeployment view state to the matching visit overload of a processor by testing its
 * runtime type.
 */
package com.sap.sdm.app.view.proc.undeployment;

import com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VFinished;
import com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments;
import com.sap.sdm.util.log.Logger;

/**
 * General dispatcher of view states for the undeployment process.
 */
public final class VStateDispatcher {
    private static final Logger log = Logger.getLogger();
    
    /**
     * The types are tested in a fixed order, so a state that implements several of the four types
     * goes to the first match. A null state fails every instanceof test and ends in the
     * IllegalStateException.
     */
    public static void dispatch(
        final VState state, final VUndeploymentProcessor processor)
        throws RemoteException {
        if (state instanceof VAfterExecutingAction) {
            processor.visit((VAfterExecutingAction) state);
        }
        else if (state instanceof VBeforeExecutingAction) {
            processor.visit((VBeforeExecutingAction) state);
        }
        else if (state instanceof VFinished) {
            processor.visit((VFinished) state);
        }
        else if (state instanceof VSelectingDeployments) {
            processor.visit((VSelectingDeployments) state);
        }
        else {
            // A state of any other type is logged as fatal and then thrown as an unchecked
            // exception rather than a RemoteException.
            final String errText = "Unknown state detected";
            log.fatal(errText);
            throw new IllegalStateException(errText);
        }
    }
}

package com.sap.sdm.app.view.proc.undeployment;

import com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VFinished;
import com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments;

/**
 *  Visitor that corresponds to all view states in undeployment process.
 *  These visitor methods will be called when a state is dispatched and
 *  processing of the concrete state should be done.
 */
public interface VUndeploymentProcessor {
    /**
     * One overload for each concrete state. VStateDispatcher picks the overload and calls it.
     */
    void visit(VSelectingDeployments state) throws RemoteException;

    void visit(VBeforeExecutingAction state) throws RemoteException;

    void visit(VAfterExecutingAction state) throws RemoteException;

    /**
     * Called for the terminal state of the undeployment process.
     */
    void visit(VFinished state) throws RemoteException;
}

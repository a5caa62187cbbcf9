package com.sap.sdm.app.view.proc.undeployment.action;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;

/**
 * An action that has been executed (status <code>after execute</code>)
 * (<code>VUndeploymentAction</code>). <p>
 * 
 * <b>Special constraints:</b><br>See {@link VUndeploymentAction}.
 * 
 */
public interface VUAAfterExec extends VUAInExecution {
    /**
     * Returns the result type of this executed action. The result type
     * may be one of {@link VResultType#SUCCESS},
     * {@link VResultType#ERROR}, or {@link VResultType#WARNING}.
     * 
     * @return result type as defined in {@link VResultType}
     * @throws RemoteException in case of any communication error
     */
    public int getResultType() throws RemoteException;
    
    /**
     * Returns additional information (such as server messages) if available.
     *
     * @return additional information; <code>null</code> or String not
     *    empty
     * @throws RemoteException in case of any communication error
     */
    public String getAdditionalInfo() throws RemoteException;

}

package com.sap.sdm.app.proc.undeployment.action;

/**
 * Any <code>UndeploymentAction</code> in the option list implements this interface 
 * in order to encapsulate the result type and an additional info message.
 *
 */
public interface UAAfterExec extends UAInExecution {
    /**
     * One of SUCCESS, WARNING or ERROR; an ERROR stops the execution sequence.
     */
    ResultType getResultType();
    String getAdditionalInfo();
}

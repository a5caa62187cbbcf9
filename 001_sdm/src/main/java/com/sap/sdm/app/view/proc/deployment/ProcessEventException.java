/*
 * A checked exception whose message names the event, the state in which processing it failed, and
 * the error text.
 */
package com.sap.sdm.app.view.proc.deployment;

public class ProcessEventException extends Exception {
    
    public ProcessEventException(String eventName, String stateName, String errorText){
        super("Processing event " + eventName + " in state " + stateName + " failed. " + errorText);
    }
}

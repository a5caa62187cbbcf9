/*
 * A checked exception reporting a broken connection while an event was processed in a given state,
 * with the error text appended.
 */
package com.sap.sdm.app.view.proc.deployment;

public class ServerConnectException extends Exception {
    
    public ServerConnectException(String eventName, String stateName, String errorText){
        super("Connection was broken during processing event " + eventName + " in state " + stateName + ". " + errorText);
    }
}

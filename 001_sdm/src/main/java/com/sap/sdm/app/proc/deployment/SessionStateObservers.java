/*
 * Registry of session observers; SessionStateManager notifies it after each initializeState to
 * broadcast changes.
 */
package com.sap.sdm.app.proc.deployment;

public interface SessionStateObservers {

    void addSessionStateObserver(SessionStateObserver sessionStateObserver);
    void removeSessionStateObserver(SessionStateObserver sessionStateObserver);
    
    public void notifySessionStateChanged();    
    
}

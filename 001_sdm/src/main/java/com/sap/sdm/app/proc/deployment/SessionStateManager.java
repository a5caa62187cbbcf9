/*
 * Process-wide holder of the current deployment session: the flow, its strategy configuration and
 * the install context. initializeState replaces these and then notifies observers through a
 * collection created by the FlowFactory.
 */
package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.app.proc.deployment.states.InstContext;
import com.sap.sdm.repo.RepositoryManager;

public class SessionStateManager {
    
    private static SessionStateManager instance = new SessionStateManager();
    
    private Flow flow = null;
    private SessionConfiguration sessionConfiguration = null;
    private InstContext instContext = null;
    
    /**
     * Built when the singleton is created at class load, so FlowFactory.setInstance must run
     * before this class is first used, otherwise FlowFactory.getInstance returns null and this
     * fails.
     */
    private final SessionStateObservers sso = FlowFactory.getInstance().createSessionStateObservers(RepositoryManager.getInstance(), this);
    
    private SessionStateManager() {}
    
    public static SessionStateManager getInstance() {
        return instance;
    }
    
    public Flow getFlow() {
        return flow;
    }
    
    public SessionConfiguration getSessionConfiguration() {
        return sessionConfiguration;
    }
    
    public InstContext getInstContext() {
        return instContext;
    }
    
    public void initializeState() {
        initializeState(true);
    }
    
    /**
     * With initConfig false the previous configuration is kept, which is still null if no earlier
     * call set it; observers are notified only after all fields are replaced.
     */
    public void initializeState(boolean initConfig) {
        flow = FlowFactory.getInstance().createFlow();
        
        if (initConfig) {
            sessionConfiguration = FlowFactory.getInstance().createDefaultSessionConfiguration();
        }
        instContext = new InstContext(sso);
        
        sso.notifySessionStateChanged();
    }
    
    public void addSessionStateObserver(SessionStateObserver sessionStateObserver) {
        sso.addSessionStateObserver(sessionStateObserver);
    }
    
    public void removeSessionStateObserver(SessionStateObserver sessionStateObserver) {
        sso.removeSessionStateObserver(sessionStateObserver);
    }
    
}

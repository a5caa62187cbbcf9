/*
 * Receives session-change notifications together with the repository and session managers.
 */
package com.sap.sdm.app.proc.deployment;

import com.sap.sdm.repo.RepositoryManager;

public interface SessionStateObserver {
    
    public void sessionStateChanged(RepositoryManager repositoryManager, SessionStateManager sessionStateManager);
    
}

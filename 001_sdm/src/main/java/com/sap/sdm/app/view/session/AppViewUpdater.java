/*
 * Session-state observer that refreshes the application view: it maps the session state manager
 * into a flow, sets that on the DeploymentProcessView singleton, and then calls
 * ModelViewUpdater.update.
 */
package com.sap.sdm.app.view.session;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.proc.deployment.SessionStateObserver;
import com.sap.sdm.app.view.controllers.ModelViewUpdater;
import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.app.view.proc.deployment.mapper.FlowMapper;
import com.sap.sdm.repo.RepositoryManager;

final class AppViewUpdater implements SessionStateObserver {
	public void sessionStateChanged(RepositoryManager rMgr, SessionStateManager sMgr) {
		updateAppView(rMgr, sMgr);
	}
	
	/**
	 * Also called directly by Session.begin before this observer is registered.
	 */
	void updateAppView(RepositoryManager rMgr, SessionStateManager sMgr) {
		DeploymentProcessView.getInstance().setFlow(FlowMapper.map(sMgr));
		ModelViewUpdater.update();
	}
}

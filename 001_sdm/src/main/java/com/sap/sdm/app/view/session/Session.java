package com.sap.sdm.app.view.session;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.mappers.DevelopmentComponentMapper;
import com.sap.sdm.control.SDMVersion;
import com.sap.sdm.repo.RepositoryManager;

public class Session {
	/**
	 * A single instance, so that end() removes exactly the observer that begin() registered.
	 */
	private final AppViewUpdater avu = new AppViewUpdater();
	
	/**
	 * Begin the session.
	 * Publishes the SDM version to the model view, updates the application view
	 * and registers it as observer of the session state.
	 */
	public void begin()
	{
		SDMVersion sdmVersion = new SDMVersion();
		VDevelopmentComponent vSdmVersion = DevelopmentComponentMapper.map(sdmVersion.getDevelopmentComponent());
		ModelView.getInstance().setSdmDevelopmentComponent(vSdmVersion);

		RepositoryManager rMgr = RepositoryManager.getInstance();
		SessionStateManager sMgr = SessionStateManager.getInstance();
        // The view is brought up to date once before registering, so it shows the current state
        // even if no change event ever arrives.
        avu.updateAppView(rMgr, sMgr);
        sMgr.addSessionStateObserver(avu);
	}

	/**
	 * End the session.
	 * Unregisters the application view from the session state.
	 */
	public void end()
	{
		SessionStateManager.getInstance().removeSessionStateObserver(avu);
	}
}

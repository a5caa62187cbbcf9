/*
 * Copies the component data of every deployment recorded in the repository into the system
 * component version store and reports per-deployment counts. sync() first obtains a version store
 * manager once per instance, then walks all deployments in order: it resolves each component's
 * absolute file location, reads that file as an SDU, extracts its full component element and
 * writes it through the manager. Any step that fails logs the deployment id, increments the failed
 * count and moves on to the next deployment. Only a completed write increments the success count,
 * and a summary is logged at the end.
 */
package com.sap.sdm.app.cvers.deplobs.impl;

import com.sap.sdm.app.cvers.deplobs.CVersSyncResult;
import com.sap.sdm.app.cvers.deplobs.CVersSyncResultType;
import com.sap.sdm.app.cvers.deplobs.CVersSyncer;
import com.sap.sdm.app.cvers.wrapper.CVersFactory;
import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;
import com.sap.sl.util.components.api.ComponentElementIF;
import com.sap.sl.util.cvers.api.CVersAccessException;
import com.sap.sl.util.cvers.api.CVersManagerIF;

import java.io.IOException;

/**
 * CVersSyncer implementation class.<br>
 */
public class CVersSyncerImpl implements CVersSyncer {
	
	private static final Logger log = Logger.getLogger();
	private static final Trace trace =
		Trace.getTrace(CVersSyncerImpl.class);
		
	/**
	 * Created on the first sync() call and reused by later calls on the same instance; it stays
	 * null if creation fails, so the next sync() tries again.
	 */
	private CVersManagerIF cVersManager = null;
	
	/**
	 * Constructor.
	 */
	public CVersSyncerImpl() {
		super();
	}
	
	public CVersSyncResult sync() {
		log.info("Sync all deployed components with the system "
			+ "component version store.");
		CVersSyncResultImpl result = new CVersSyncResultImpl();
		
		//get/create cvers manager
		if (null == this.cVersManager) {
			try {
				this.cVersManager = CVersFactory.getInstance().createCVersManager();
			} catch (CVersAccessException ex) {
				result.setResultText("Could not initialize CVersManager. No synchronization is possible. "
					+ ex.getMessage());
				result.setResultType(CVersSyncResultType.CVERS_SYNC_FAILED);
				// No deployment is touched in this case, so both counters are still zero when the
				// failed result is returned.
				return result;
			}
		}
		
		final Repository repository = RepositoryManager.getInstance().getRepository();
		final DeplContainer deploymentContainer = repository.getDeploymentContainer();
		repository.getSduContainer();
		final ComponentLocationManager componentLocationManager =  repository.getComponentLocationManager();
		final SduReader sduReader = SduReader.getInstance();

		// Deployments are processed one at a time in array order, and a failure in one does not
		// stop the others.
		final Deployment deployment[] = deploymentContainer.getAllDeployments();
		String deploymentId = null;
		Sdu sdu = null;
		Component component = null;
		// A one-element array because writeCVers takes an array. The slot is overwritten on each
		// pass, so only the current deployment's element is written.
		ComponentElementIF componentElement[] = new ComponentElementIF[1];
		String fileLocation = null;
		SduFile sduFile = null;

		for (int i = 0; i < deployment.length; i++) {
			deploymentId = deployment[i].getDeploymentId();
			log.info(deploymentId + ": Sync deployment...");
			sdu = deployment[i].getSdu();
			component = sdu.getComponent();
			log.info(deploymentId + ": " + "Component: " + component.toString());
			
			fileLocation = componentLocationManager.getAbsoluteLocation(component);
			// Without a location there is no file to read, so the deployment is counted as failed
			// before any read is attempted.
			if (null == fileLocation) {
				log.error(
					deploymentId + ": " + "Location of " + component
					+ " unknown. ");
				log.error(
					deploymentId + ": " + "system component version store"
					+ " not updated.");
				result.incrementFailed();
				continue;
			}
			log.info(deploymentId + ": " + "File location: " + fileLocation);

			// A file that is not an SDA or SCA and a file that cannot be accessed are logged
			// differently, but both are counted as failed.
			try {
				sduFile = sduReader.readFile(fileLocation);
			} catch (IllFormattedSduFileException ex) {
				log.error(
					deploymentId + ": " + "File is neither an SDA " +
					"nor an SCA: " + ex.getMessage());
				log.error(
					deploymentId + ": " + "system component version store"
					+ " not updated.");
				result.incrementFailed();
				continue;
			} catch (IOException ex) {
				log.error(
					deploymentId + ": " + "Cannot access file: " + ex.getMessage());
				log.error(
					deploymentId + ": " + "system component version store"
					+ " not updated.");
				result.incrementFailed();
				continue;
			}
			componentElement[0] = sduFile.getComponentElement();
			if (null == componentElement[0]) {
				log.info("Could not retrieve full component information from sdu file");
				result.incrementFailed();				
				continue;
			}
			log.info(deploymentId + ": " + "full component: " + (null == componentElement[0] ? "null" : componentElement[0].toString()));

			try {
				log.info(
					deploymentId + ": " + "updating "
					+ "system component version store" + "...");
				// Only a write that returns without a CVersAccessException reaches the success
				// increment below.
				this.cVersManager.writeCVers(componentElement);
			} catch (CVersAccessException ex) {
				log.error(
					deploymentId + ": " + "Could not update: "
					+ ex.getMessage());
				log.error(
					deploymentId + ": " + "system component version store"
					+ " not updated.");
				result.incrementFailed();
				continue;
			}
			//update was successful
			result.incrementSuccesses();
		}

		//log result summary
		log.info("Synchronization summary:");
		// For example, with three deployments where one has no known location, the failed count is
		// one and the success count is two.
		log.info("   Total updates: " + result.getTotal());
		log.info("  Failed updates: " + result.getFailed());
		log.info("Succeded updates: " + result.getSuccesses());
		
		//log result text
		log.info(result.getResultText());
		
		return result;
	}
}

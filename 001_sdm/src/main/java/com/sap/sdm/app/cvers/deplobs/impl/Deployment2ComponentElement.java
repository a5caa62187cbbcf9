package com.sap.sdm.app.cvers.deplobs.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;
import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.IOException;

/**
 * Helper class to get the ComponentElement from a Deployment.<br> 
 */
public class Deployment2ComponentElement {
	private final static Trace trace =
		Trace.getTrace(Deployment2ComponentElement.class);
	/**
	 * The flag and the fields below are static and unsynchronized, so they are set once per class
	 * loader on first use and never refreshed afterwards.
	 */
	private static boolean initialized = false;
	private static Repository repository = null;
	private static DeplContainer deploymentContainer = null;
	private static SduContainer sduContainer = null;
	private static ComponentLocationManager componentLocationManager = null;
	private static SduReader sduReader = null;

	/**
	 * No public constructor.
	 */
	private Deployment2ComponentElement() {
		//nothing to do
	}

	/**
	 * init machinery.
	 */
	private static void init() {
		// After the first call, later repository changes are not seen, because the references
		// fetched here are kept.
		if (!initialized) {
			repository = RepositoryManager.getInstance().getRepository();
			deploymentContainer = repository.getDeploymentContainer();
			sduContainer = repository.getSduContainer();
			componentLocationManager = repository.getComponentLocationManager();
			sduReader = SduReader.getInstance();
			initialized = true;
		}
	}

	/**
	 * Get component element from a deployment.
	 * @param deployment Deployment to get ComponentElementIF from
	 * @return ComponentElementIF derived (sdu.componentElement)
	 *         from the argument deployment.
	 * @throws IOException if somehow something goes wrong during
	 *         accessing a system resource (e.g. file),
	 * @throws IllFormattedSduFileException if file is neither an SDA nor an SCA.
	 */
	static ComponentElementIF getComponentElement(Deployment deployment)
		throws IOException, IllFormattedSduFileException {
		//lazily initialize static fields
		init();

		// Unlike CVersSyncerImpl, this helper throws on failure instead of counting it; callers
		// decide how to handle each deployment.
		String deploymentId = null;
		Sdu sdu = null;
		Component component = null;
		ComponentElementIF componentElement = null;
		String fileLocation = null;
		SduFile sduFile = null;

		deploymentId = deployment.getDeploymentId();
		trace.debug(
			deploymentId + ": " + "getComponentElement...");

		sdu = deployment.getSdu();
		component = sdu.getComponent();
		trace.debug(
			deploymentId + ": " + "Component: " + component);

		fileLocation = componentLocationManager.getAbsoluteLocation(component);
		trace.debug(
			deploymentId + ": " + "File location: " + fileLocation);
		//check if file location is retrieved succesfully
		if (fileLocation == null)
			throw new IOException("Location of " + component + " unknown");

		//get the ComponentElement Object
		sduFile = sduReader.readFile(fileLocation);
		// If the read fails, readFile throws IllFormattedSduFileException or IOException straight
		// to the caller.
		trace.debug(
			deploymentId + ": " + "sduFile: "
			+ sduFile.getPathName());

		componentElement = sduFile.getComponentElement();
		trace.debug(
			deploymentId + ": " + "componentElement: "
			+ componentElement);

		// May be null when the file has no component element; callers must check for that.
		return componentElement;
	}

}

package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

/**
 * Class to convert VDeployments into XML format and back again.
 */
final class VDeploymentXMLizer extends AbstractXMLizer {

	/**
	 * Name for use in XML format.
	 */
	private static final String XMLNAME = "Deployment";

	/**
	 * Name for use in XML format for deployment id
	 */	
	private static final String XMLNAME_DEPLOY_ID = "DeploymentID";
	
	/**
	 * Name for use in XML format for target system node
	 */
	private static final String XMLNAME_TARGET_SYSTEMS = "TargetSystems";
	
	/**
	 * Name for use in XML format for target system id
	 */
	private static final String XMLNAME_TARGET_SYSTEM_ID = "TargetSystemId";
	
	/**
	 * Instance of this class (Singleton).
	 */
	private static final VDeploymentXMLizer INSTANCE =
			new VDeploymentXMLizer();

	/**
	 * Constructor.
	 */
	private VDeploymentXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Return instance of this class (Singleton).
	 * @return instance
	 */
	static VDeploymentXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * Create object from Deployment XML.
	 * @param sduContainer SDU container to access during the conversion
	 * @param tsContainer target system container to access during the conversion
	 * @param xmlDeployment Deployment XML
	 * @return Deployment represented by the XML
	 * @throws XMLReconstructionException on error reconstructing object
	 */
	VDeployment fromXML(VSduContainer sduContainer, VTargetSystemContainer tsContainer,
			            XMLElementIF xmlDeployment) throws XMLReconstructionException {
		checkForCorrectRootElem(xmlDeployment);

		// Children are read by position: deployment ID, component, then the TargetSystems wrapper.
		XMLElementIteratorIF subEls = xmlDeployment.getXMLSubElements();
		String deployID = getContentFromElem(XMLNAME_DEPLOY_ID, subEls.getNextXMLElement());
		VComponent comp = VComponentXMLizer.fromXML(subEls.getNextXMLElement());
		// The component is resolved to an SDU already held by the container; the XML stores only
		// the component.
		VSdu sdu = sduContainer.getSdu(comp);
		if (sdu == null) {
			throw new XMLReconstructionException(
					"No SDU with component " + comp + " known");						
		}
		//get target systems under "TargetSystems" node
		checkForCorrectElem(XMLNAME_TARGET_SYSTEMS, subEls.getNextXMLElement());
		XMLElementIteratorIF subSubEls = subEls.getCurrentXMLElement().getXMLSubElements();
		Vector targetSystems = new Vector();
		while (subSubEls.hasNextXMLElement()) {
			String targetSystemID = getContentFromElem(XMLNAME_TARGET_SYSTEM_ID, subSubEls.getNextXMLElement());
			// Each ID must match a target system in the container or reconstruction fails.
			VTargetSystem ts = tsContainer.getTargetSystem(targetSystemID);
			if (ts == null) {
				throw new XMLReconstructionException(
						"No target system with ID " + targetSystemID + " known");													
			}
			
			targetSystems.add(ts);
		}
		// An empty TargetSystems element gives an empty array, not null.
		VTargetSystem[] tsArr = new VTargetSystem[targetSystems.size()];
		targetSystems.toArray(tsArr);

		VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
		return repoFact.createDeployment(deployID, sdu, tsArr);
	}

	/**
	 * Create XML representation from Deployment.
	 * @param deployment Deployment to convert
	 * @return XML representation of Deployment
	 */
	XMLElementIF toXML(VDeployment deployment) {
		XMLElementIF result = createRootElem();

		// Add deployment id
		result.add(createElemWithNameAndContent(
				XMLNAME_DEPLOY_ID, deployment.getDeploymentId()));
			
		// Add data for component
		result.add(VComponentXMLizer.toXML(deployment.getSdu().getComponent()));

		// Add data for target systems
		XMLElementIF xmlTargetSystems = createElemWithName(XMLNAME_TARGET_SYSTEMS);
		VTargetSystem[] tsArr = deployment.getTargetSystems();
		for (int i = 0; i < tsArr.length; i++) {
			// Only target system IDs are stored; fromXML looks them up in the container.
			xmlTargetSystems.add(createElemWithNameAndContent(XMLNAME_TARGET_SYSTEM_ID, tsArr[i].getTargetSystemId()));
		}			
		result.add(xmlTargetSystems);
		
		return result;
	}
}

package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to convert VDeplContainer into XML format and back again.
 */
final class VDeplContainerXMLizer extends AbstractXMLizer {

	/**
	 * Instance of this class (Singleton).
	 */
	private static final VDeplContainerXMLizer INSTANCE =
			new VDeplContainerXMLizer();

	/**
	 * Name for use in XML format.
	 */
	private static final String XMLNAME = "DeplContainer";

	/**
	 * Constructor.
	 */
	private VDeplContainerXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Return instance of this class (Singleton).
	 * @return instance
	 */
	static VDeplContainerXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * Create object from DeplContainer XML.
	 * @param tsContainer target system container to access during the conversion
	 * @param sduContainer SDU container to access during the conversion
	 * @param xmlDeplContainer DeplContainer XML
	 * @return DeplContainer represented by the XML
	 * @throws XMLReconstructionException on error reconstructing object
	 */
	VDeplContainer fromXML(VTargetSystemContainer tsContainer, VSduContainer sduContainer,
			               XMLElementIF xmlDeplContainer) throws XMLReconstructionException	{
		// Only Deployment children are expected; any other child fails inside VDeploymentXMLizer.
		checkForCorrectRootElem(xmlDeplContainer);

		XMLElementIteratorIF subEls = xmlDeplContainer.getXMLSubElements();
		// Deployments are collected first because their count is unknown until every child has
		// been read.
		List deployments = new ArrayList();

		while (subEls.hasNextXMLElement()) {
			// Argument order differs from this method's own parameters: SDU container comes first
			// here.
			deployments.add(VDeploymentXMLizer.getInstance().fromXML(
					sduContainer, tsContainer, subEls.getNextXMLElement()));
		}

		// No children give an empty array, not null.
		VDeployment[] deplArr = new VDeployment[deployments.size()];
		deployments.toArray(deplArr);
		VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
		return repoFact.createDeplContainer(deplArr);
	}

	/**
	 * Create XML representation from DeplContainer.
	 * @param deplContainer data to convert
	 * @return XML representation of DeplContainer data
	 */
	XMLElementIF toXML(VDeplContainer deplContainer) {
		XMLElementIF result = createRootElem();

		// Add data for deployments
		VDeployment[] allDeployments = deplContainer.getAllDeployments();
		// Deployments are written in container order; fromXML rebuilds them in the same order.
		for (int i = 0; i < allDeployments.length; i++) {
			result.add(VDeploymentXMLizer.getInstance().toXML(allDeployments[i]));
		}

		return result;
	}
}

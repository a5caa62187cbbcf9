package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert VDependencys into XML format and back again.
 */
public class VDependencyXMLizer extends AbstractXMLizer {

	/**
	 * Name for use in XML format.
	 */
	private static final String XMLNAME = "Dependency";

	/**
	 * Name of subelement Name.
	 */
	private static final String XMLNAMENAME = "Name";

	/**
	 * Name of subelement Vendor.
	 */
	private static final String XMLNAMEVENDOR = "Vendor";
	
	/**
	 * Instance of this class (Singleton).
	 */
	private static final VDependencyXMLizer INSTANCE =
			new VDependencyXMLizer();

	/**
	 * Constructor.
	 */
	private VDependencyXMLizer() {
		super (XMLNAME);
	}

	/**
	 * Return instance of this class (Singleton).
	 * @return instance
	 */
	public static VDependencyXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * Create object from XML content.
	 * @param xmlDep XML element
	 * @return object represented by XML element
	 * @throws XMLReconstructionException On error reconstructing object
	 */
	public VDependency fromXML(XMLElementIF xmlDep)
			throws XMLReconstructionException {
		checkForCorrectRootElem(xmlDep);

		// Sub-elements are read by position: Name must come before Vendor, matching toXML.
		XMLElementIteratorIF subEls = xmlDep.getXMLSubElements();
		VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
		String name = getContentFromElem(
				XMLNAMENAME, subEls.getNextXMLElement());
		String vendor = getContentFromElem(
				XMLNAMEVENDOR, subEls.getNextXMLElement());
		return repoFact.createDependency(name, vendor);
	}

	/**
	 * Create XML element from object.
	 * @param dep Object to create XML element from
	 * @return XML representation
	 */
	public XMLElementIF toXML(VDependency dep) {
		XMLElementIF result = createRootElem();
		// Name is written before Vendor; fromXML reads them in that order.
		result.add(createElemWithNameAndContent(
				XMLNAMENAME, dep.getName()));
		result.add(createElemWithNameAndContent(
				XMLNAMEVENDOR, dep.getVendor()));
		return result;
	}
}

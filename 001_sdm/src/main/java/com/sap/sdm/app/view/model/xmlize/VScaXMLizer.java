/*
 * Converts an SCA model object, made of a software component and an optional original path, to and
 * from XML. toXML writes the software component node followed by the path element, while fromXML
 * accepts the two children in any order and requires only the component.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

public class VScaXMLizer extends AbstractXMLizer {
	
	private static final String XMLNAME = "Sca";
	
	/** Original file path */
	private static final String XMLNAMEORIGINALPATH = "op";
	
	private static final VScaXMLizer INSTANCE = new VScaXMLizer();

	/**
	 * Constructor.
	 */
	private VScaXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Get the singleton instance.
	 * @return instance
	 */
	public static VScaXMLizer getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Create instance.
	 * @param xmlSca XML node with name {@value #XMLNAME}
	 * @return instance
	 * @throws XMLReconstructionException
	 */
	public VSca fromXML(XMLElementIF xmlSca) throws XMLReconstructionException {
		checkForCorrectRootElem(xmlSca);
		XMLElementIteratorIF subEls = xmlSca.getXMLSubElements();

		VRepositoryFactory repoFact = VRepositoryFactory.getInstance();

		VSoftwareComponent sc = null;
		String orgPath = null;

		// Each child is classified by its name rather than by its position; if an element appears
		// twice the later one overwrites the earlier value, and any other name aborts reading.
		while (subEls.hasNextXMLElement()) {
			XMLElementIF subElem = subEls.getNextXMLElement();
			if (VSoftwareComponentXMLizer.getInstance().acceptsAsRootElem(subElem)) {
				sc = VSoftwareComponentXMLizer.getInstance().fromXML(subElem);
			} else if (subElem.getName().equals(XMLNAMEORIGINALPATH)) {
				orgPath = subElem.getContent();
			} else {
				throw new XMLReconstructionException("Unexpected XML Element: " + subElem.getName());
			}
		}
		// The software component is mandatory, whereas a missing path element simply leaves
		// orgPath null for the factory.
		if (sc == null) {
			throw new XMLReconstructionException("Expected XML Element for Software Component not found");
		}

		// create the deployable unit
		return repoFact.createSca(sc, orgPath);
	}
	
	
	/**
	 * Create the XML representation.
	 * @param sca {@link com.sap.sdm.app.view.model.VSca}
	 * @return XML representation
	 */
	public XMLElementIF toXML(VSca sca) {
		XMLElementIF result = this.createRootElem();

		// add Sca data
		result.add(VSoftwareComponentXMLizer.getInstance().toXML(sca.getSoftwareComponent()));
		// Written after the component node; fromXML does not depend on this order.
		result.add(this.createElemWithNameAndContent(XMLNAMEORIGINALPATH, sca.getOriginalPath()));
		return result;
	}
	
	
	
}

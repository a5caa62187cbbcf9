package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to convert CompGroups into XML format and back again.
 */
public final class VCompGroupsXMLizer extends AbstractXMLizer {

	/**
	 * Instance of this class (singleton).
	 */
	private static final VCompGroupsXMLizer INSTANCE =
			new VCompGroupsXMLizer();

	/**
	 * Name for use in XML format.
	 */
	private static final String XMLNAME = "CompGroups";

	/**
	 * Constructor.
	 */
	private VCompGroupsXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Return instance of this class (singleton).
	 * @return instance
	 */
	public static VCompGroupsXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * Convert from object representation to XML representation.
	 * @param compGroups Object to convert
	 * @return XML representation of object
	 */
	public XMLElementIF toXML(VCompGroups compGroups) {
		// The grouping component is written first and the grouped one second; fromXML relies on
		// that order.
		XMLElementIF result = createRootElem();

		result.add(VComponentXMLizer.toXML(
				compGroups.getGroupingComponent()));
		result.add(VComponentXMLizer.toXML(
				compGroups.getGroupedComponent()));

		return result;
	}

	/**
	 * Convert from XML representation to object representation.
	 * @param xmlCompGroups XML representation to convert
	 * @return object representation of XML
	 * @throws XMLReconstructionException On error reconstructing object
	 */
	public VCompGroups fromXML(XMLElementIF xmlCompGroups)
			throws XMLReconstructionException {
		checkForCorrectRootElem(xmlCompGroups);

		// Children are read by position, not by name, so exactly two component elements in that
		// order are expected.
		XMLElementIteratorIF subEls = xmlCompGroups.getXMLSubElements();
		VComponent groupingComponent =
				VComponentXMLizer.fromXML(subEls.getNextXMLElement());
		VComponent groupedComponent =
				VComponentXMLizer.fromXML(subEls.getNextXMLElement());

		VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
		return repoFact.createCompGroups(groupingComponent, groupedComponent);
	}
}

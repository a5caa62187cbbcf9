package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.util.version.Version;
import com.sap.sdm.util.version.VersionFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Converts {@link DevelopmentComponent} objects from their internal
 * representation to an XML representation an vice versa.
 */
final class DevelopmentComponentXMLizer extends AbstractXMLizer {

	/* Singleton */
	private static DevelopmentComponentXMLizer instance = new DevelopmentComponentXMLizer();
	
	/* Constants */
	private static final String XMLNAME = "DevelopmentComponent";
	private static final String XMLNAMENAME = "Name";
	private static final String XMLNAMEVENDOR = "Vendor";
	private static final String XMLNAMELOCATION = "Location";
	private static final String XMLNAMECOUNT = "Count";

	/**
	 * Private constructor due to singleton pattern.
	 */
	private DevelopmentComponentXMLizer() {
		super(XMLNAME);
	}

	/**
	 * Returns the singleton instance of the xmlizer.
	 * @return the instance
	 */
	static DevelopmentComponentXMLizer getInstance() {
		return instance;
	}

	/**
	 * Creates a new {@link DevelopmentComponent} from an XML element.
	 * 
	 * @param xmlDevelopmentComponent
	 *            the XML element to be read
	 * @return a new {@link DevelopmentComponent}
	 * @throws XMLReconstructionException
	 *             if the XML element is invalid
	 */
	DevelopmentComponent fromXML(XMLElementIF xmlDevelopmentComponent) throws XMLReconstructionException {
		checkForCorrectRootElem(xmlDevelopmentComponent);
			
		XMLElementIteratorIF subEl = xmlDevelopmentComponent.getXMLSubElements();
		// Sub-elements are read by position, not looked up by name, so the stored order must be
		// Name, Vendor, Location, Count, exactly as toXML writes them. Each read passes the
		// element name expected at that position.
		String name = getContentFromElem(XMLNAMENAME, subEl.getNextXMLElement());
		String vendor = getContentFromElem(XMLNAMEVENDOR, subEl.getNextXMLElement());
		String location = getContentFromElem(XMLNAMELOCATION, subEl.getNextXMLElement());
		String countString = getContentFromElem(XMLNAMECOUNT, subEl.getNextXMLElement());
		Version count = null;
		// The count must parse as a Version. A string VersionFactory rejects stops the
		// reconstruction instead of producing a component with a null count.
		if(VersionFactory.isValidVersionString(countString)) {
			count = VersionFactory.createVersion(countString);
		}
		else {
			throw new XMLReconstructionException(
					"Development component contains invalid version string "
					+ countString);
		}

		// The component is built through the repository factory, not constructed here, so the
		// factory decides the concrete type.
		RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();
		return repoFact.createDevelopmentComponent(name, vendor, location, count);
	}

	/**
	 * Creates an XML element that contains the development component install
	 * information.
	 * 
	 * @param dc
	 *            development component
	 * @return an XML element that contains the development component
	 *         information
	 */
	XMLElementIF toXML(DevelopmentComponent dc) {
		XMLElementIF result = createRootElem();
		

		// The order of these four add calls is the order fromXML reads back. Reordering one side
		// without the other breaks reading stored data.
		result.add(createElemWithNameAndContent(XMLNAMENAME, dc.getName()));
		result.add(createElemWithNameAndContent(XMLNAMEVENDOR, dc.getVendor()));
		result.add(createElemWithNameAndContent(XMLNAMELOCATION, dc.getLocation()));
		// The Version's string form is what fromXML later checks with
		// VersionFactory.isValidVersionString, so the two must round-trip.
		result.add(createElemWithNameAndContent(XMLNAMECOUNT, dc.getCount().toString()));
		return result;
	}	
}

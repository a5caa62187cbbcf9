package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;
import java.util.Vector;

/**
* Holds information about <code>session</code> found in an <code>ejb-jar.xml</code>
*/
class SPOJ2eeEjbSession
	extends SPOJ2eeEjb
	implements SPOJ2eeEjbSessionIF, SPOJ2eeContainsEnvironmentEntriesIF, SPOJ2eeContainsResourceReferencesIF {

	/**
	 * Corresponding <code>resource-ref</code> elements
	 */
	private Vector resourceReferences = new Vector();

	/**
	 * Corresponding <code>env-entry</code> elements
	 */
	private Vector environmentEntries = new Vector();

	/**
	 * XML name of <code>session</code>
	 */
	public static final String XMLNAME = "session";

	/**
	 * Creates a new <code>session</code> for the given <code>deploymentDescriptor</code>
	 * 
	 * @param 	deploymentDescriptor	deployment descriptor to process
	 * @throws	BadInputParamException	if errors occur while processing the given deployment descriptor
	 */
	public SPOJ2eeEjbSession(XMLElementDecoratorSubst deploymentDescriptor)
		throws BadInputParamException {

		// First check: Is this XML element really <session>?
		if (!deploymentDescriptor.getName().equals(XMLNAME)) {
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML element "
					+ XMLNAME
					+ ", detected XML element "
					+ deploymentDescriptor.getName()
					+ " (error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0001)");
		}

		// Subelements -- begin by finding out how many subelements do we have...
		Iterator subElements = deploymentDescriptor.getSubElements();
		// Holds the current, not yet consumed subelement; each step below either consumes it and
		// advances, or leaves it for the next.
		XMLElementDecoratorSubst nextSubElement = null;	

		// We should have now a mandatory <ejb-name> element
		if (subElements.hasNext()) {
			nextSubElement = (XMLElementDecoratorSubst)subElements.next();
		} else {
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML subelements of "
					+ XMLNAME
					+ ", couldn't find any. (error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0002)");
		}
		// ejb-name must be the very first subelement; its content becomes the EJB name.
		if (!nextSubElement.getName().equals("ejb-name")) {
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML subelement of "
					+ XMLNAME
					+ "named "
					+ "ejb-name"
					+ ", detected "
					+ nextSubElement.getName()
					+ ". (error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0003)");
		} else {
			this.ejbName = nextSubElement.getContent();
		}

		// Next we should have an optional <display-name> element
		if (subElements.hasNext()) {
			nextSubElement = (XMLElementDecoratorSubst)subElements.next();
		} else {
			// A session with only ejb-name is rejected: at least one further subelement is
			// required.
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
					+ XMLNAME
					+ "after "
					+ nextSubElement.getName()
					+ ", couldn't find any. (error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0004)");				
		}
		if (nextSubElement.getName().equals("display-name")) {
			this.displayName = nextSubElement.getContent();
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// Ending right after display-name or description is an error; only a resource-ref
				// or env-entry list may end the element.
				throw new BadInputParamException(
					"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
						+ XMLNAME
						+ "after "
						+ nextSubElement.getName()
						+ ", couldn't find any. (error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0005)");				
			}
		}

		// Next we should have an optional <description> element
		if (nextSubElement.getName().equals("description")) {
			this.description = nextSubElement.getContent();
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				throw new BadInputParamException(
					"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
						+ XMLNAME
						+ "after "
						+ nextSubElement.getName()
						+ ", couldn't find any. (error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0006)");				
			}
		}

		// Next we should have an optional list of <resource-ref> elements.
		while (nextSubElement.getName().equals("resource-ref")) {
			SPOJ2eeResourceReference resourceReference = new SPOJ2eeResourceReference(nextSubElement);
			this.resourceReferences.add(resourceReference);
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// We have no more subelements, return at this point!
				return;				
			}
		}

		// Next we should have an optional list of <env-entry> elements.
		while (nextSubElement.getName().equals("env-entry")) {
			SPOJ2eeEnvironmentEntry environmentEntry = new SPOJ2eeEnvironmentEntry(nextSubElement);
			this.environmentEntries.add(environmentEntry);
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// We have no more subelements, return at this point!
				return;				
			}
		}

		// Unlike entity, no storage element is accepted, so any element left over after the lists
		// is rejected here.
		throw new BadInputParamException(
			"Error parsing the SDA deployment descriptor: Unexpected XML subelement of "
				+ XMLNAME
				+ ": "
				+ nextSubElement.getName()
				+ "(error ID: SPOJ2eeEjbSession.SPOJ2eeEjbSession(XMLElementDecoratorSubst).0007)");
	}
	
	/**
	 * Returns the iterator contained in {@link #resourceReferences resourceReferences}. 
	 */
	public Iterator getResourceReferences() {
		// Empty iterator when no resource-ref was present, never null.
		return this.resourceReferences.iterator(); 
	}

	/**
	* Returns the iterator contained in {@link #environmentEntries environmentEntries}. 
	*/
	public Iterator getEnvironmentEntries() {
		return this.environmentEntries.iterator(); 
	}
}

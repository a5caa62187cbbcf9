package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds information about <code>entity</code> found in an <code>ejb-jar.xml</code>
 */
class SPOJ2eeEjbEntity
	extends SPOJ2eeEjb
	implements SPOJ2eeEjbEntityIF, SPOJ2eeContainsEnvironmentEntriesIF, SPOJ2eeContainsResourceReferencesIF {

	/**
	 * Corresponding <code>resource-ref</code> elements
	 */
	private Vector resourceReferences = new Vector();

	/**
	 * Corresponding <code>env-entry</code> elements
	 */
	private Vector environmentEntries = new Vector();

	/**
	 * Whether a <code>storage</code> element was found
	 */
	private boolean isContainerManagedPersistency = false;

	/**
	 * Corresponding properties of <code>storage</code> element.
	 * Only defined if {@link #isContainerManagedPersistency isContainerManagedPersistency == true}
	 */
	private SPOJ2eeStorage storageProperties = null;

	/**
	 * XML name of <code>entity</code>
	 */
	public static final String XMLNAME = "entity";

	/**
	 * Creates a new <code>entity</code> for the given <code>deploymentDescriptor</code>
	 * 
	 * @param 	deploymentDescriptor	deployment descriptor to process
	 * @param 	standardEjbJar			the EJB Jar this EJB belongs to
	 * @throws	BadInputParamException	if errors occur while processing the given deployment descriptor
	 */
	public SPOJ2eeEjbEntity(
		SPOJ2eeEjbJar standardEjbJar,
		XMLElementDecoratorSubst deploymentDescriptor)
			throws BadInputParamException {

		// First check: Is this XML element really <entity>?
		if (!deploymentDescriptor.getName().equals(XMLNAME)) {
			// The check is repeated here so the constructor rejects elements of another kind even
			// when called without the factory.
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML element "
					+ XMLNAME
					+ ", detected XML element "
					+ deploymentDescriptor.getName()
					+ " (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0001)");
		}

		// Subelements -- begin by finding out how many subelements do we have...
		Iterator subElements = deploymentDescriptor.getSubElements();
		// Holds the current, not yet consumed subelement; each step below either consumes it and
		// advances, or leaves it for the next step.
		XMLElementDecoratorSubst nextSubElement = null;	

		// We should have now a mandatory <ejb-name> element
		if (subElements.hasNext()) {
			nextSubElement = (XMLElementDecoratorSubst)subElements.next();
		} else {
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML subelements of "
					+ XMLNAME
					+ ", couldn't find any. (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0002)");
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
					+ ". (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0003)");
		} else {
			this.ejbName = nextSubElement.getContent();
		}

		// Next we should have an optional <display-name> element
		if (subElements.hasNext()) {
			nextSubElement = (XMLElementDecoratorSubst)subElements.next();
		} else {
			// An entity with only ejb-name is rejected: at least one further subelement is always
			// required here, unlike after resource-ref or env-entry.
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
					+ XMLNAME
					+ "after "
					+ nextSubElement.getName()
					+ ", couldn't find any. (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0004)");				
		}
		// When display-name is absent the current element is left unconsumed and passed on to the
		// description check.
		if (nextSubElement.getName().equals("display-name")) {
			this.displayName = nextSubElement.getContent();
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// Ending right after display-name is an error, so display-name or description can
				// never be the last subelement.
				throw new BadInputParamException(
					"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
						+ XMLNAME
						+ "after "
						+ nextSubElement.getName()
						+ ", couldn't find any. (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0005)");				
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
						+ ", couldn't find any. (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0006)");				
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
			// Zero env-entry elements is fine; the loop simply does not run.
			SPOJ2eeEnvironmentEntry environmentEntry = new SPOJ2eeEnvironmentEntry(nextSubElement);
			this.environmentEntries.add(environmentEntry);
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// We have no more subelements, return at this point!
				return;				
			}
		}

		// Next we should have an optional <storage> element
		if (nextSubElement.getName().equals("storage")) {
			// storage is parsed with the enclosing EJB jar, and the flag is set only when it is
			// present, so getStorageProperties returns null otherwise.
			this.storageProperties = new SPOJ2eeStorage(standardEjbJar, nextSubElement);
			this.isContainerManagedPersistency = true;
			// Nothing may follow <storage>; any further element is reported below
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// We have no more subelements
				return;				
			}
		}

		// Reached for any element out of order or unknown, and for anything following storage.
		throw new BadInputParamException(
			"Error parsing the SDA deployment descriptor: Unexpected XML subelement of "
				+ XMLNAME
				+ ": "
				+ nextSubElement.getName()
				+ " (error ID: SPOJ2eeEjbEntity.SPOJ2eeEjbEntity(XMLElementDecoratorSubst).0007)");
	}
	
	/**
	 * Indicates whether the current bean is itself responsible for the persistency
	 * of its fields or whether the EJB container is responsible
	 * 
	 * @return	whether the current bean is itself responsible for the persistency
	 * 			of its fields, or whether the EJB container is responsible
	 */
	public boolean isContainerManagedPersistency() {
		// True only when a storage subelement was parsed.
		return isContainerManagedPersistency;
	}

	/**
	 * Returns properties of <code>storage</code> element. 
	 * 
	 * @return	properties of <code>storage</code> element
	 */
	public SPOJ2eeStorageIF getStorageProperties() {
		return this.storageProperties;
	}

	/**
	 * Returns the iterator contained in {@link #resourceReferences resourceReferences}. 
	 */
	public Iterator getResourceReferences() {
		return this.resourceReferences.iterator(); 
	}

	/**
	 * Returns the iterator contained in {@link #environmentEntries environmentEntries}. 
	 */
	public Iterator getEnvironmentEntries() {
		return this.environmentEntries.iterator(); 
	}
}

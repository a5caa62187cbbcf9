package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;
import java.util.Vector;

/**
 * EJB jars found in EAR files
 */
class SPOJ2eeEjbJar
	extends SPOJ2eeModule
	implements SPOJ2eeEjbJarIF {

	/**
	 * A vector containing the {@link SPOJ2eeEjb EJBs} within the EJB jar
	 */
	private Vector ejbs = new Vector();

	/**
	 * XML name of the <code>ejb-jar</code> element
	 */
	public static final String XMLNAME = "ejb-jar";

	/**
	 * XML name of the SAP extended <code>rdb-db-pool</code> element
	 */
	public static final String DBPOOLXMLNAME ="rdb-db-pool";

	/**
	 * Content of the <code>rdb-db-pool</code> element in the given deployment descriptor,
	 * or <code>null</code> if no such element is found
	 */
	private String dbPoolName= null;

	/**
	 * Creates a new EJB jar object with the EJBS for the given
	 * <code>deploymentDescriptor</code>
	 * 
	 * @param 	deploymentDescriptor	deployment descriptor to parse
	 * @throws	BadInputParamException	if deployment descriptor can't be parsed
	 */
	public SPOJ2eeEjbJar(XMLElementDecoratorSubst deploymentDescriptor)
		throws BadInputParamException {
			
		// First check: Is this XML element really <ejb-jar>?
		if (!deploymentDescriptor.getName().equals(XMLNAME)) {
			// Same name check as in the factory-driven EJB constructors, applied to the jar
			// element itself.
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML element "
					+ XMLNAME
					+ ", detected XML element "
					+ deploymentDescriptor.getName()
					+ " (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0001)");
		}

		// Subelements -- begin by finding out how many subelements do we have...
		Iterator subElements = deploymentDescriptor.getSubElements();
		XMLElementDecoratorSubst nextSubElement = null;

		// We should have now a mandatory <uri> element
		if (subElements.hasNext()) {
			nextSubElement = (XMLElementDecoratorSubst)subElements.next();
		} else {
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML subelements of "
					+ XMLNAME
					+ ", couldn't find any. (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0002)");
		}
		// uri must be the first subelement and is stored as the module URI.
		if (!nextSubElement.getName().equals("uri")) {
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected XML subelement of "
					+ XMLNAME
					+ "named "
					+ "uri"
					+ ", detected "
					+ nextSubElement.getName()
					+ ". (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0003)");
		} else {
			this.uri = nextSubElement.getContent();
		}

		// Next we should have an optional <display-name> element
		if (subElements.hasNext()) {
			nextSubElement = (XMLElementDecoratorSubst)subElements.next();
		} else {
			// A jar with only uri is rejected: at least one EJB element must follow the optional
			// header elements.
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
					+ XMLNAME
					+ "after "
					+ nextSubElement.getName()
					+ ", couldn't find any. (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0004)");				
		}
		if (nextSubElement.getName().equals("display-name")) {
			this.displayName = nextSubElement.getContent();
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				throw new BadInputParamException(
					"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
						+ XMLNAME
						+ "after "
						+ nextSubElement.getName()
						+ ", couldn't find any. (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0005)");				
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
						+ ", couldn't find any. (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0006)");				
			}
		}

		// Next we should have an optional <rdb-db-pool> element
		if (nextSubElement.getName().equals("rdb-db-pool")) {
			// Unlike the other elements, rdb-db-pool content undergoes variable substitution; a
			// failed substitution aborts parsing with the raw content in the message.
			try {
				this.dbPoolName = nextSubElement.getContentWithSubst();
			} catch (DeplParamVarSubstException e) {
				throw new BadInputParamException(
					"Error parsing the SDA deployment descriptor: "
						+ "XML element "
						+ "rdb-db-pool"
						+ " has the following content: "
						+ nextSubElement.getContent()
						+ " - "
						+ "it contains a variable which cannot be substituted. "
						+ "Additional error message is: "
						+ e.getMessage()
						+ " (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0007)");
			}
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
			// Ending after rdb-db-pool is rejected, so at least one EJB follows.
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: Expected further XML subelements of "
					+ XMLNAME
					+ "after "
					+ nextSubElement.getName()
					+ ", couldn't find any. (error ID: SPOJ2eeEjbJar.SPOJ2eeEjbJar(XMLElementDecoratorSubst).0008)");				
			}
		}

		// Now we should have to find a list of <ejb> elements
		while(nextSubElement != null) {
			// Every remaining subelement is handed to the factory, so any unknown name here fails
			// the whole jar.
			ejbs.add(SPOJ2eeEjbFactory.getInstance().createEjb(this, nextSubElement));
			if (subElements.hasNext()) {
				nextSubElement = (XMLElementDecoratorSubst)subElements.next();
			} else {
				// Setting null ends the loop; nextSubElement is never null on entry, so at least
				// one EJB is always added.
				nextSubElement = null;
				// we're done
			}
		}
	}

	/**
	 * Returns the vector {@link #ejbs ejbs}
	 * 
	 * @return 	an iterator over the vector {@link #ejbs ejbs}
	 */
	public Iterator getEjbs() {
		return this.ejbs.iterator();
	}

	/**
	 * Returns the SAP extended <code>rdb-db-pool</code> element of the deployment
	 * descriptor which is global for all EJBs in the module
	 * 
	 * @return	the SAP extended <code>rdb-db-pool</code> element of the deployment
	 * 			descriptor which is global for all EJBs in the module, or <code>null</code>
	 * 			if the element couldn't be found. 
	 */
	public String getModuleGlobalDbPoolName() {
		// Null when the descriptor had no rdb-db-pool element.
		return this.dbPoolName;
	}
}

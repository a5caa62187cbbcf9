package com.sap.sdm.serverext.swtype.j2ee;

import com.sap.sdm.apiint.serverext.sdmprovided.XMLElementDecoratorSubst;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

/**
 * Factory for generating {@link SPOJ2eeEjb EJBs}
 */
class SPOJ2eeEjbFactory {
	/**
	 * Holds the singleton instance of the factory
	 */
	private static SPOJ2eeEjbFactory instance = null;
	
	/**
	 * Returns the singleton instance of the factory
	 * 
	 * @return	the singleton instance of the factory
	 */
	public static SPOJ2eeEjbFactory getInstance() {
		// Lazy creation is unsynchronized; concurrent first calls may each build an instance,
		// which is harmless as the factory holds no state.
		if (instance == null) {
			instance = new SPOJ2eeEjbFactory();
		}
		return instance;
	}

	/**
	 * Empty private constructor to avoid instance creation
	 */
	private SPOJ2eeEjbFactory() {
	}

	/**
	 * Generates a new {@link SPOJ2eeEjb EJBs} for the given
	 * <code>deploymentDescriptor</code>
	 * 
	 * @param	standardEjbJar			EJB jar this EJB belongs to
	 * @param 	deploymentDescriptor	deployment descriptor to process
	 * @throws	BadInputParamException	if errors occur while processing the given deployment descriptor
	 */
	public SPOJ2eeEjb createEjb(
		SPOJ2eeEjbJar standardEjbJar,
		XMLElementDecoratorSubst deploymentDescriptor) 
		throws BadInputParamException {
		
		// Dispatch is by element name only; only entity receives the EJB jar, as storage parsing
		// needs it.
		if (deploymentDescriptor.getName().equals(SPOJ2eeEjbEntity.XMLNAME)) {
			return new SPOJ2eeEjbEntity(standardEjbJar, deploymentDescriptor);			
		} else if (deploymentDescriptor.getName().equals(SPOJ2eeEjbSession.XMLNAME)) {
			// Any name other than entity or session is rejected, so other EJB kinds make the whole
			// jar fail.
			return new SPOJ2eeEjbSession(deploymentDescriptor);
		} else {
			// This one's unhandled!
			throw new BadInputParamException(
				"Error parsing the SDA deployment descriptor: "
					+ "Detected XML element "
					+ deploymentDescriptor.getName()
					+ ", defining an unknown EJB type. "
					+ "(error ID: SPOJ2eeEjbFactory.createEjb(XMLElementDecoratorSubst).0001)");
		}
	}
}

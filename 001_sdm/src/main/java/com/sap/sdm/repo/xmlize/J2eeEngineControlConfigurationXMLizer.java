package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.J2eeEngineControlConfiguration;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Converts {@link J2eeEngineControlConfiguration} objects from/to their XML
 * representation. This is a singleton class.
 */
final class J2eeEngineControlConfigurationXMLizer extends AbstractXMLizer {

	private static final Logger log = Logger.getLogger();
	private static final String XML_NAME = "J2eeEngineControlConfiguration";
	private static final String XML_ATTR_AUTO_STARTSTOP = "automatic_start_stop";
	private static final String XML_ATTR_TIMEOUT_MILLISEC = "timeout_millisec";

	private static final J2eeEngineControlConfigurationXMLizer INSTANCE = new J2eeEngineControlConfigurationXMLizer();
	
	private J2eeEngineControlConfigurationXMLizer() {
		super(XML_NAME);
	}

	/**
	 * Returns the instance of the xmlizer.
	 * @return the instance
	 */
	static J2eeEngineControlConfigurationXMLizer getInstance() {
		return INSTANCE;
	}

	/** 
	 * Reads the J2EE engine control settings from the XML element into the
	 * given configuration.
	 * @param xmlControlConfig the XML element to be read
	 * @param controlConfig the configuration to be updated
	 * @param expectedRepoVersion the repository version of the stored data
	 * @throws XMLReconstructionException if the root element is not correct
	 */
	void fromXML(
		XMLElementIF xmlControlConfig,
		J2eeEngineControlConfiguration controlConfig,
		RepositoryVersion expectedRepoVersion)
		throws XMLReconstructionException {
		//---- parameter check
		checkForCorrectRootElem(xmlControlConfig);

		//---- get settings, if exists
		try {
			// Both attributes are read inside one try block. If either read fails, the catch block
			// runs, and the timeout keeps whatever value controlConfig held before this call.
			controlConfig.setStartStopAutomatic(
				xmlControlConfig.getAttrBoolean(XML_ATTR_AUTO_STARTSTOP));
			controlConfig.setStartStopTimeOutMilliSec(
				xmlControlConfig.getAttrInteger(XML_ATTR_TIMEOUT_MILLISEC));
			
			// raise the value of startstoptimeout to the default
			// if the repository version is lower than 2.7 and the current 
			// startstoptimeout is lower
			if(expectedRepoVersion.isLower(RepositoryVersion.V27) &&
				controlConfig.getStartStopTimeOutMilliSec() < J2eeEngineControlConfiguration.TIME_OUT_MILLISEC_DEFAULT) {
				log.info("Setting timeout value for starting and stopping the J2EE Engine from "
					+ controlConfig.getStartStopTimeOutMilliSec() + " ms to "
					+ J2eeEngineControlConfiguration.TIME_OUT_MILLISEC_DEFAULT + " ms");
				controlConfig.setStartStopTimeOutMilliSec(
					J2eeEngineControlConfiguration.TIME_OUT_MILLISEC_DEFAULT);
			}
		} catch (XMLException e) {
			// attributes missing -> fall back to default values
			log.error(
				"Couldn't read attributes '"
					+ XML_ATTR_AUTO_STARTSTOP
					+ "', '"
					+ XML_ATTR_TIMEOUT_MILLISEC
					+ "'. Taking default values.");
			// Only the automatic start/stop flag is reset on failure. The timeout setter is not
			// called here.
			controlConfig.setStartStopAutomatic(false);
		}
	}
	/** 
	 * Creates the XML representation of the given configuration.
	 * @param controlConfig the configuration to be converted
	 * @return the XML element representation of the J2EE engine control
	 * config information
	 */
	XMLElementIF toXML(J2eeEngineControlConfiguration controlConfig) {
		XMLElementIF result = createRootElem();
		// Written as "true" or "false", the form getAttrBoolean reads back.
		result.addAttr(
			XML_ATTR_AUTO_STARTSTOP,
			new Boolean(controlConfig.isStartStopAutomatic()).toString());
		// Stored as a plain decimal count of milliseconds, read back by getAttrInteger.
		result.addAttr(
			XML_ATTR_TIMEOUT_MILLISEC,
			Integer.toString(controlConfig.getStartStopTimeOutMilliSec()));
		return result;
	}

}

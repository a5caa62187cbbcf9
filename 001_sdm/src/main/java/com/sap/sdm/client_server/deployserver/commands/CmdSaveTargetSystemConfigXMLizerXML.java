package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.xmlize.VFixedSizeParamContXMLizer;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * An XML converter for the class CmdSaveTargetSystemConfig. 
 * The XML element format of the command
 * representation is as follows:
 *
 * <pre>
 * &lt;SaveTarConfig&gt;
 * 	 &lt;ID&gt; targetSystem-id &lt;/ID&gt;
 * 	 ...
 * &lt;/SaveTarConfig&gt;
 * </pre>
 *
 * 
 */

public class CmdSaveTargetSystemConfigXMLizerXML 
									extends CmdSaveTargetSystemConfigXMLizer {
	
	// static fields
	private final static CmdSaveTargetSystemConfigXMLizerXML INSTANCE =
		new CmdSaveTargetSystemConfigXMLizerXML();
	
	private final static Logger log = Logger.getLogger();
	
	// constructors
	/**
	 * Constructs a CmdSaveTargetSystemConfigXMLizerXML.
	 */
	private CmdSaveTargetSystemConfigXMLizerXML () {
		// do nothing
	}
	
	// static methods
	/**
	 * Returns the instance of the XML converter for the class CmdSaveTargetSystemConfig.
	 */
	public static CmdSaveTargetSystemConfigXMLizerXML getInstance () {
		return INSTANCE;
	}
	
	// CmdSaveTargetSystemConfigXMLizer methods
	/**
	 * Returns the XML string representation of the command.
	 * 
	 * @param cmd The command to be converted.
	 * @return The XML string representation or null if an IO error occurs.
	 */
	public String toXMLString (CmdIF cmd) {
		// Only CmdSaveTargetSystemConfig instances may be passed; any other command makes the cast
		// throw.
		CmdSaveTargetSystemConfig cmdSTS =  (CmdSaveTargetSystemConfig)cmd;
		XMLElementFactory factory = XMLElementFactory.newInstance ();
		XMLElementIF element = null;
		element = factory.createXMLElement ();
		element.setName(cmdSTS.getMyName());
		// The ID element is written before the configuration container, but the reader accepts
		// them in any order.
		element.add(factory.createXMLElementWithNameAndContent(XML_SAVE_TS_CONFIG_ID, 
																cmdSTS.getTargetSystemID()));

		// add configuration container
		element.add(
				VFixedSizeParamContXMLizer.getInstance().toXML(cmdSTS.getConfiguration()));
		
		// produce command XML string
		try {
			return XMLWriter.toXMLString (element);
		}
		catch (IOException ioE) {
			// An IO failure yields null instead of an exception.
			return null;
		}
	}
    
    /**
     * Returns the command reconstructed from the specified XML string.
     * If a reconstruction exception occurs a CmdReconstructionException is 
     * thrown. 
     *
     * @param xmlString  The XML string containing the command representation. 
     * @return The command reconstructed from the XML string representation.
     * @throws CmdReconstructionException Thrown in error cases.
     */    
	public CmdIF fromXMLString (String xmlString) 
		throws CmdReconstructionException {
		
		// get XML root element
		XMLElementIF element = XMLizerXML.parse (xmlString);
		
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer ();
			sbErrMsg.append ("CmdSaveTargetSystemConfigXMLizerXML could not get ").append("XMLElementIF element.")
				.append("\nXMLElementIF element is null.");
			throw new CmdReconstructionException (sbErrMsg.toString());
		}
		
		// create the corresponding command
		String targetSystemID = null;
		VFixedSizeParamContainer config = null;
		String strErrMsg = null;
		StringBuffer sbErrMsg = null;
		if (element.getName().equals (CmdSaveTargetSystemConfig.NAME)){
			
			XMLElementIF subElem = null;
			XMLElementIteratorIF subIter = element.getXMLSubElements();
			// All sub-elements are scanned; unknown ones are skipped, and if the ID or container
			// occurs twice the last one wins.
			while (subIter.hasNextXMLElement()) {
				
				subElem = subIter.getNextXMLElement();

				if (subElem.getName().equals(XML_SAVE_TS_CONFIG_ID)) {
		
					// read target system ID
					targetSystemID = subElem.getContent();
			        
				} else if (((AbstractXMLizer) VFixedSizeParamContXMLizer.getInstance()).
						acceptsAsRootElem(subElem)) {
					
					// reconstruct persistent configuration
					try {
						config = 
								VFixedSizeParamContXMLizer.getInstance().
									fromXML(subElem);

					} catch (XMLReconstructionException e) {
					
					
						strErrMsg = "CmdSaveTargetSystemConfigXMLizerXML could not reconstruct " +
								"the command";
						sbErrMsg = new StringBuffer ();
						sbErrMsg.append (strErrMsg)
							.append(". \nThe exception is: \"")
							.append(e.getMessage())
							.append("\".");
					
						log.error(sbErrMsg.toString(), e);
					
						// The log gets the detailed message and cause; the thrown exception only
						// the short text.
						throw new CmdReconstructionException (strErrMsg);
					}
				}
			} 
	
			// Both the ID and the configuration must be present; if either is missing, control
			// falls through to the "does not recognize" error.
			if (targetSystemID != null && config != null) {
				// return the command
				return (DeployCmdFactory.getInstance().
							createCmdSaveTargetSystemConfig(targetSystemID, config));				
			}
		} 
		
		// Reached for a wrong root name and also for a correct root missing the ID or the
		// configuration.
		sbErrMsg = new StringBuffer ();
		sbErrMsg.append ("CmdSaveTargetSystemConfigXMLizerXML does not ")
			.append("recognize this command. The XMLElementIf name is: \"")
			.append (element.getName()).append ("\", but \"")
			.append (CmdSaveTargetSystemConfig.NAME).append ("\" is expected.");
		throw new CmdReconstructionException (sbErrMsg.toString());
	}
	
}

package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.xmlize.VDynSizeParamContXMLizer;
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
 * An XML converter for the class CmdSaveSubstVarContainer. The XML element format of the command
 * representation is as follows:
 *
 * <pre>
 * &lt;SaveSubstVarContainer&gt;
 * 	 ...
 * &lt;/SaveSubstVarContainer&gt;
 * </pre>
 *
 * 
 */

public class CmdSaveSubstVarContainerXMLizerXML extends CmdSaveSubstVarContainerXMLizer {

	// static fields
	private final static CmdSaveSubstVarContainerXMLizerXML INSTANCE =
			new CmdSaveSubstVarContainerXMLizerXML();

	private final static Logger log = Logger.getLogger();
	
	// constructors
	/**
	 * Constructs a CmdSaveSubstVarContainerXMLizerXML.
	 */
	private CmdSaveSubstVarContainerXMLizerXML () {
		// do nothing
	}

	// static methods
	/**
	 * Returns the instance of the XML converter for the class CmdSaveSubstVarContainer.
	 */
	public static CmdSaveSubstVarContainerXMLizerXML getInstance () {
		return INSTANCE;
	}

	// CmdSaveSubstVarContainerXMLizer methods
	/**
	 * Returns the XML string representation of the command.
	 * 
	 * @param cmd The command to be converted.
	 * @return The XML string representation or null if an IO error occurs.
	 */
	public String toXMLString (CmdIF cmd) {
		// Only CmdSaveSubstVarContainer instances may be passed; any other command makes the cast
		// throw.
		CmdSaveSubstVarContainer cmdSSC =  (CmdSaveSubstVarContainer)cmd;
		XMLElementFactory factory = XMLElementFactory.newInstance ();
		XMLElementIF element = null;
		element = factory.createXMLElement ();
		element.setName(cmdSSC.getMyName());

		// add substitution variables
		element.add(
				VDynSizeParamContXMLizer.getInstance().toXML(cmdSSC.getSubstVarContainer()));
		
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
	 * Returns the command reconstructed from the specified XML string. If a
	 * reconstruction exception occurs a CmdReconstructionException is thrown.
	 * 
	 * @param xmlString
	 *            The XML string containing the command representation.
	 * @return The command reconstructed from the XML string representation.
	 * @throws CmdReconstructionException
	 *             Thrown in error cases.
	 */
	public CmdIF fromXMLString (String xmlString) 
	throws CmdReconstructionException {

		// get XML root element
		XMLElementIF element = XMLizerXML.parse (xmlString);

		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer ();
			sbErrMsg.append ("CmdSaveSubstVarContainerXMLizerXML could not get ").append("XMLElementIF element.")
			.append("\nXMLElementIF element is null.");
			throw new CmdReconstructionException (sbErrMsg.toString());
		}

		// create the corresponding command
		VDynSizeParamContainer substVarCont = null;
		String strErrMsg = null;
		StringBuffer sbErrMsg = null;
		// Only the first sub-element is examined; any further sub-elements are ignored.
		if (element.getName().equals (CmdSaveSubstVarContainer.NAME)){	
			XMLElementIF subElem = null;
			XMLElementIteratorIF subIter = element.getXMLSubElements();
			// A matching root with no sub-element falls through to the "does not recognize" error
			// below, even though the name was correct.
			if (subIter.hasNextXMLElement()) {

				subElem = subIter.getNextXMLElement();

				// The first sub-element must be one the container converter accepts as its root,
				// otherwise the input is rejected.
				if (((AbstractXMLizer) VDynSizeParamContXMLizer.getInstance()).acceptsAsRootElem(subElem)) {

					// reconstruct substitution variable container
					try {
						substVarCont = VDynSizeParamContXMLizer.getInstance().fromXML(subElem);
					} catch (XMLReconstructionException e) {

						strErrMsg = "CmdSaveSubstVarContainerXMLizerXML could not reconstruct the command";
						sbErrMsg = new StringBuffer ();
						sbErrMsg.append (strErrMsg)
						.append(". \nThe exception is: \"")
						.append(e.getMessage())
						.append("\".");

						// The full message with the cause is logged, but the thrown exception
						// carries only the short text and not the cause.
						log.error(sbErrMsg.toString(), e);

						throw new CmdReconstructionException (strErrMsg);
					}

					// return the command
					return (DeployCmdFactory.getInstance().
							createCmdSaveSubstVarContainer(substVarCont));	

				} else {

					sbErrMsg = new StringBuffer ();
					sbErrMsg.append ("CmdSaveSubstVarContainerXMLizerXML ")
					.append("found unexpected sub-element: \"")
					.append(subElem.getName())
					.append("\".");
					throw new CmdReconstructionException (sbErrMsg.toString());
				}			
			} 
		}

		// Reached for a wrong root name and also for a correct root without any sub-element, so
		// the message can name the expected root as the actual one.
		sbErrMsg = new StringBuffer ();
		sbErrMsg.append ("CmdSaveSubstVarContainerXMLizerXML does not ")
		.append("recognize this command. The XMLElementIf name is: \"")
		.append (element.getName()).append ("\", but \"")
		.append (CmdSaveSubstVarContainer.NAME).append ("\" is expected.");
		throw new CmdReconstructionException (sbErrMsg.toString());
	}
}

package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * An XML converter for the class CmdSaveRepository. The XML element format of the command
 * representation is as follows:
 *
 * <pre>
 * &lt;SaveRepository /&gt;
 * </pre>
 *
 * 
 */

public class CmdSaveRepositoryXMLizerXML extends CmdSaveRepositoryXMLizer {
	
	// static fields
	private final static CmdSaveRepositoryXMLizerXML INSTANCE =
		new CmdSaveRepositoryXMLizerXML();
	
	// constructors
	
	/**
	 * Constructs a CmdSaveRepositoryXMLizerXML.
	 */
	private CmdSaveRepositoryXMLizerXML () {
		// do nothing
	}
	
	// static methods
	
	/**
	 * 	Returns the instance of the XML converter for the class CmdSaveRepository.
	 */
	public static CmdSaveRepositoryXMLizerXML getInstance () {
		return INSTANCE;
	}
	
	// CmdSaveRepositoryXMLizer methods
	
	/**
	 *  Returns the XML string representation of the command.
	 * 
	 * @param cmd The command to be converted.
	 * @return The XML string representation or null if an IO error occurs.
	 */
	public String toXMLString (CmdIF cmd) {
		// Only CmdSaveRepository instances may be passed; any other command makes the cast throw.
		CmdSaveRepository cmdSR =  (CmdSaveRepository)cmd;
		XMLElementFactory factory = XMLElementFactory.newInstance ();
		XMLElementIF element = null;
		element = factory.createXMLElement ();
		// The command has no fields, so the XML is a single empty element named after NAME.
		element.setName(cmdSR.getMyName());
		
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
		
		XMLElementIF element = XMLizerXML.parse (xmlString);
		
		// Unparsable input is reported as CmdReconstructionException rather than a
		// NullPointerException below.
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer ();
			sbErrMsg.append ("CmdSaveRepositoryXMLizerXML could not get ").append("XMLElementIF element.")
				.append("\nXMLElementIF element is null.");
			throw new CmdReconstructionException (sbErrMsg.toString());
		}
		
		// Comparing with NAME, which the writer also uses, keeps the round trip consistent;
		// sub-elements are ignored.
		if (element.getName().equals (CmdSaveRepository.NAME)){
			return DeployCmdFactory.getInstance().createCmdSaveRepository();
		}
		
		StringBuffer sbErrMsg = new StringBuffer ();
		sbErrMsg.append ("CmdSaveRepositoryXMLizerXML does not ")
			.append("recognize this command. The XMLElementIf name is: \"")
			.append (element.getName()).append ("\", but \"")
			.append (CmdSaveRepository.NAME).append ("\" is expected.");
		throw new CmdReconstructionException (sbErrMsg.toString());
	}
	
}

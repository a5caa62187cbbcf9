package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * An XML converter for the class CmdRepoRequest. The XML element format of the command
 * representation is as follows:
 *
 * <pre>
 * &lt;RepoRequest /&gt;
 * </pre>
 *
 * 
 */

public class CmdRepoRequestXMLizerXML extends CmdRepoRequestXMLizer {

	// static fields
	private final static CmdRepoRequestXMLizerXML INSTANCE =
		new CmdRepoRequestXMLizerXML();

	// constructors
	/**
	 * Constructs a CmdRepoRequestXMLizerXML.
	 */
	private CmdRepoRequestXMLizerXML () {
		// do nothing
	}

	// static methods
	/**
	 * Returns the instance of the XML converter for the class CmdRepoRequest.
	 */
	public static CmdRepoRequestXMLizerXML getInstance () {
		return INSTANCE;
	}

	// CmdXMLizer methods
	/**
	 * Returns the XML string representation of the command.
	 * 
	 * @param cmd The command to be converted.
	 * @return The XML string representation or null if an IO error occurs.
	 */
	public String toXMLString (CmdIF cmd) {
		// A command of any other class makes this cast throw ClassCastException; only
		// CmdRepoRequest instances may be passed.
		CmdRepoRequest cmdRR =  (CmdRepoRequest)cmd;
		XMLElementFactory factory = XMLElementFactory.newInstance ();
		XMLElementIF element = null;
		element = factory.createXMLElement ();
		// The element name comes from the command, while fromXMLString compares against the
		// literal "RepoRequest", so both must stay equal for a round trip.
		element.setName(cmdRR.getMyName());
		try {
			return XMLWriter.toXMLString (element);
		}
		catch (IOException ioE) {
			// An IO failure is reported as null, not as an exception, so callers must check the
			// result.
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
		
		// A null root from the parser is turned into a CmdReconstructionException, so callers see
		// one exception type for unparsable input.
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer ();
			sbErrMsg.append ("CmdRepoRequestXMLizerXML could not get ").append("XMLElementIF element.")
			    .append("\nXMLElementIF element is null.");
			throw new CmdReconstructionException (sbErrMsg.toString());
		}

		// Only the root name is checked; attributes and sub-elements are ignored.
		if (element.getName().equals ("RepoRequest")) {
			return DeployCmdFactory.getInstance().createCmdRepoRequest();
		}

		StringBuffer sbErrMsg = new StringBuffer ();
		sbErrMsg.append ("CmdRepoRequestXMLizerXML does not ")
			.append("recognize this command. The XMLElementIf name is: \"")
			.append (element.getName()).append ("\", but \"")
			.append ("RepoRequest").append ("\" is expected.");
		throw new CmdReconstructionException (sbErrMsg.toString());
	}

}

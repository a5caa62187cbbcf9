/*
 * Rebuilds a CmdCommands batch from XML. The string is parsed once to learn the names of the child
 * elements in order; for each name the raw text of that child is cut out of the original string
 * and handed to the XMLizer registered for that name, so every nested command is rebuilt by its
 * own parser. A running offset keeps a repeated name from matching the same child twice.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

import java.util.ArrayList;
import java.util.List;

public class CmdCommandsXMLizerXML extends CmdCommandsXMLizer {

	private static final CmdCommandsXMLizer INSTANCE = new CmdCommandsXMLizerXML();

	private CmdCommandsXMLizerXML() {}

	public static CmdCommandsXMLizer getInstance() {
		return INSTANCE;
	}

	/***************************************************************************
	 * Creates a CmdCommands instance from the XML string
	 * 
	 * @param xmlString
	 *        Commands string
	 * @return CmdCommands instance
	 * @throws CmdReconstructionException
	 */

	public CmdIF fromXMLString(String xmlString)
		throws CmdReconstructionException {
				
		XMLElementIF element = XMLizerXML.parse(xmlString);
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("CmdCommandsXMLizerXML could not get ").append(
				"XMLElementIF element").append("\n").append("XMLElementIF is null.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}
		if (element.getName().equals(CmdCommands.NAME)) {
			List cmds = new ArrayList();
			XMLElementIteratorIF it = element.getXMLSubElements();
			// Offset into xmlString where the search for the next child starts; it only grows.
			int searchFrom = 0;
			while (it.hasNextXMLElement()) {
				String elemName = it.getNextXMLElement().getName();
				StringPos elemPos = null;
				try {
					// StringFinder searches the suffix from searchFrom, so the positions it
					// returns are relative and are shifted by searchFrom below.
					elemPos = StringFinder.findXMLElemOpen(elemName, xmlString.substring(searchFrom));
				} catch (Exception e) {
					continue; // skip elements that cannot be located
				}
				// Name length plus 3 is the length of a closing tag such as "</Foo>"; with name
				// Foo and endPos 20 the slice ends at suffix index 26, exclusive.
				String elemString =
					xmlString.substring(
						searchFrom + elemPos.beginPos,
						searchFrom + elemPos.endPos + elemName.length() + 3);
				// Moves the offset just past the child that was cut out, so the next search starts
				// after it.
				searchFrom += elemPos.endPos + elemName.length() + 3;
				CmdXMLizer xmlizer =
					CmdXMLFactory.getInstance().getXMLizer(elemName);
				// A CmdReconstructionException from a nested command propagates and aborts the
				// whole batch.
				CmdIF nestedCmd = xmlizer.fromXMLString(elemString);
				cmds.add(nestedCmd);
			}
			CmdIF[] cmdArr = new CmdIF[cmds.size()];
			cmds.toArray(cmdArr);
			return new CmdCommands(cmdArr);

		} else {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("CmdCommandsXMLizerXML does not recognize this command. ").append(
				"The XMLElementIf name is: \"").append(element.getName()).append(
				"\", but \"").append(CmdCommands.NAME).append("\" is expected.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}
	}

}

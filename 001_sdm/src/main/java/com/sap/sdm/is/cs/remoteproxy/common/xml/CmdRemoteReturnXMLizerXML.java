package com.sap.sdm.is.cs.remoteproxy.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.remoteproxy.common.ArrayElem;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteReturnXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to deserialize a "CmdRemoteReturn" command from an
 * XML string.
 */
public class CmdRemoteReturnXMLizerXML extends CmdRemoteReturnXMLizer {

	/**
	 * Singleton instance of this class.
	 */
	private static final CmdRemoteReturnXMLizer INSTANCE = new CmdRemoteReturnXMLizerXML();

	/**
	 * Private constructor because of Singleton pattern
	 */
	private CmdRemoteReturnXMLizerXML() {
	}

	/**
	 * Returns the singleton instance of the CmdRemoteReturnXMLizerXML.
	 * 
	 * @return singleton instance of CmdRemoteReturnXMLizerXML
	 */
	public static CmdRemoteReturnXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * Tries to reconstruct a CmdRemoteReturn based on a String representation
	 * of the return.
	 * <br>
	 * In this specific case the "CmdRemoteReturn" has to be sent over a XML
	 * based protocol. To send the return or to recover it, the object has to
	 * be converted in a format which can be sent over a connection. In our
	 * case, where we use a XML data representation, this means a XML document
	 * which contains extracted information which describes the return.
	 * <br>
	 * This means this class is the XML based command reconstruction module and
	 * knows the exact XML Element layout of the "CmdRemoteReturn" method call
	 * execution result.
	 * 
	 * @param input
	 *            String that contains XML document which describes the command.
	 * 
	 * @return the CmdIF implementation for the "CmdRemoteReturn" command.
	 * 
	 * @exception CmdReconstructionException
	 *                If the CmdRemoteReturn command could not be reconstructed
	 *                from the String representation.
	 */
	public CmdIF fromXMLString(String input) throws CmdReconstructionException {
		XMLElementIF element = XMLizerXML.parse(input);
		// Checking for a null parse result here gives a CmdReconstructionException with a message
		// instead of a later NullPointerException.
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg
					.append(
							"CmdRemoteReturnXMLizerXML could not get ")
					.append("XMLElementIF element.")
					.append("\nXMLElementIF element is null.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}

		String ifName = null;
		String instanceID = null;
		String value = null;
		ArrayElem[] arrElemArr = null;
		boolean hasCacheableNoArgMethods = false;

		if (element.getName().equals("RemoteReturn")) {

			XMLElementIteratorIF it = element.getXMLSubElements();
			while (it.hasNextXMLElement()) {

				XMLElementIF elem = it.getNextXMLElement();
				// The interface name is used exactly as received. No remote-to-local prefix
				// mapping is applied to return values.
				if (elem.getName().equals("If")) {
					ifName = elem.getContent();
				} else if (elem.getName().equals("Id")) {
					instanceID = elem.getContent();
				} else if (elem.getName().equals("Val")) {
					value = elem.getContent();
				} else if (elem.getName().equals("Arr")) {
					XMLElementIteratorIF it2 = elem.getXMLSubElements();
					List arrList = new ArrayList();
					while (it2.hasNextXMLElement()) {
						XMLElementIF subElem = it2.getNextXMLElement();
						// Children not named "ArE" become null entries, so the array length always
						// equals the child count.
						ArrayElem newArrElem = ArrayElemXMLizerXML
								.fromXML(subElem);
						arrList.add(newArrElem);
					}
					// When Arr is present the result is a non-null array, even if it is empty.
					// Without Arr it stays null.
					arrElemArr = new ArrayElem[arrList.size()];
					arrList.toArray(arrElemArr);
				} else if (elem.getName().equals("CacheableNoArgMethods")) {
					try {
						// An invalid or missing boolean is treated as false instead of aborting
						// reconstruction.
						hasCacheableNoArgMethods = elem.getContentBoolean();
					} catch (XMLException e) {
						hasCacheableNoArgMethods = false;
					}
				}

			}
			// Absent fields remain null, and the cacheable flag defaults to false.
			return CmdFactory.createCmdRemoteReturn(ifName, instanceID, value,
					arrElemArr, hasCacheableNoArgMethods);
		} else {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg
					.append("CmdRemoteReturnXMLizerXML does not ")
					.append("recognize this command. The XMLElementIf name is: \"")
					.append(element.getName()).append("\", but \"")
					.append("RemoteReturn").append("\" is expected.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}
	}
}

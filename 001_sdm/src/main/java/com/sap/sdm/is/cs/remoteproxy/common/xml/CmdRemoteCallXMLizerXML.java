package com.sap.sdm.is.cs.remoteproxy.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCallXMLizer;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceID;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceIDFactory;
import com.sap.sdm.is.cs.remoteproxy.common.RemoteCallArg;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to deserialize a "CmdRemoteCall" command from an
 * XML string.
 */
public class CmdRemoteCallXMLizerXML extends CmdRemoteCallXMLizer {

	/**
	 * Singleton instance of this class.
	 */
	private static final CmdRemoteCallXMLizer INSTANCE = new CmdRemoteCallXMLizerXML();

	/**
	 * Private constructor because of Singleton pattern
	 */
	private CmdRemoteCallXMLizerXML() {
	}

	/**
	 * Returns the singleton instance of the CmdRemoteCallXMLizerXML.
	 * 
	 * @return singleton instance of CmdRemoteCallXMLizerXML
	 */
	public static CmdRemoteCallXMLizer getInstance() {
		return INSTANCE;
	}

	/**
	 * Tries to reconstructs a CmdRemoteCall command based on a String
	 * representation of the command.
	 * <br>
	 * In this specific case the "CmdRemoteCall" has to be sent over a XML based
	 * protocol. To send the command or to recover it, the object has to be
	 * converted in a format which can be sent over a connection. In our case,
	 * where we use a XML data representation, this means a XML document which
	 * contains extracted information which describes the command.
	 * <br>
	 * This means this class is the XML based command reconstruction module and
	 * needs to know the exact XML Element layout of the "CmdRemoteCall"
	 * initiation command. 
	 * 
	 * @param input
	 *            String that contains XML document which describes the command.
	 * 
	 * @return The CmdIF implementation for the "CmdRemoteCall" command.
	 * 
	 * @exception CmdReconstructionException
	 *                If the CmdRemoteCall command could not be reconstructed
	 *                from the String representation.
	 */
	public CmdIF fromXMLString(String input) throws CmdReconstructionException {
		// The parse result is checked for null before its name is read, so a document that cannot
		// be parsed ends in CmdReconstructionException rather than a NullPointerException.
		XMLElementIF element = XMLizerXML.parse(input);
		if (element == null) {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg
					.append(
							"CmdRemoteCallXMLizerXML could not get ")
					.append("XMLElementIF element.")
					.append("\nXMLElementIF element is null.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}

		String sessionID = null;
		InterfaceID[] delArr = null;
		String ifName = null;
		String methodName = null;
		String[] sigClassNames = null;
		RemoteCallArg[] callArgs = null;
		String instanceID = null;

		// Sub-elements may come in any order. Unknown names are skipped, and a repeated element
		// overwrites the earlier value.
		if (element.getName().equals("RemoteCall")) {

			XMLElementIteratorIF it = element.getXMLSubElements();

			while (it.hasNextXMLElement()) {

				XMLElementIF elem = it.getNextXMLElement();

				if (elem.getName().equals("SessionID")) {

					sessionID = elem.getContent();
				} else if (elem.getName().equals("DelList")) {

					List delList = new ArrayList();
					XMLElementIteratorIF it1 = elem.getXMLSubElements();
					while (it1.hasNextXMLElement()) {
						XMLElementIF subElem = it1.getNextXMLElement();
						if (subElem.getName().equals("DelI")) {
							String delIFName = null;
							String delInstID = null;
							XMLElementIteratorIF it12 = subElem.getXMLSubElements();
							while (it12.hasNextXMLElement()) {
								XMLElementIF subSubElem = it12.getNextXMLElement();
								if (subSubElem.getName().equals("If")) {
									delIFName = subSubElem.getContent();
									// Both plain and array type names are mapped from remote to
									// local. For example, "[Lcom.sap.sdm.api.remote.X;" becomes
									// "[Lcom.sap.sdm.api.local.X;" and the trailing ';' is kept.
									// Plain names are checked first; the prefixes cannot overlap
									// because one starts with '['.
									if (delIFName.startsWith("com.sap.sdm.api.remote")) {
										StringBuffer serverIFName = new StringBuffer("com.sap.sdm.api.local");
										serverIFName.append(delIFName.substring("com.sap.sdm.api.remote"
												.length()));
										delIFName = serverIFName.toString();
                                    } else if (delIFName.startsWith("[Lcom.sap.sdm.api.remote")) {
                                        StringBuffer serverIFName = new StringBuffer("[Lcom.sap.sdm.api.local");
                                        serverIFName.append(delIFName.substring("[Lcom.sap.sdm.api.remote".length()));
                                        delIFName = serverIFName.toString();
                                    }
								} else if (subSubElem.getName().equals("Id")) {
									delInstID = subSubElem.getContent();
								}
							}
							// An entry lacking either an interface name or an instance id is
							// dropped silently rather than rejected.
							if (delIFName != null && delInstID != null) {
								// add new InterfaceID
								delList.add(InterfaceIDFactory.getInstance().createInterfaceID(delIFName, delInstID));
							}
						}
					}
					// An empty or entirely skipped DelList leaves delArr null, not a zero-length
					// array, so a missing list and an empty list look the same to the factory.
					if (delList.size() > 0) {
						delArr = new InterfaceID[delList.size()];
						delList.toArray(delArr);
					}
				} else if (elem.getName().equals("If")) {
					ifName = elem.getContent();
					// Unlike signature and argument types, the target interface name here has only
					// the non-array prefix mapped.
					if (ifName.startsWith("com.sap.sdm.api.remote")) {
						StringBuffer serverIFName = new StringBuffer("com.sap.sdm.api.local");
						serverIFName.append(ifName.substring("com.sap.sdm.api.remote".length()));
						ifName = serverIFName.toString();
					}
				} else if (elem.getName().equals("Mtd")) {
					XMLElementIteratorIF it3 = elem.getXMLSubElements();
					while (it3.hasNextXMLElement()) {
						XMLElementIF subElem = it3.getNextXMLElement();
						if (subElem.getName().equals("MName")) {
							methodName = subElem.getContent();
						} else if (subElem.getName().equals("Sig")) {
							XMLElementIteratorIF it4 = subElem.getXMLSubElements();
							List paramClassList = new ArrayList();
							while (it4.hasNextXMLElement()) {
								XMLElementIF subSubElem = it4.getNextXMLElement();
								// Only "If" children count as parameter types. Their order is kept
								// because it forms the method signature.
								if (subSubElem.getName().equals("If")) {
									String paramClassName = subSubElem.getContent();
									if (paramClassName.startsWith("com.sap.sdm.api.remote")) {
										StringBuffer serverClassName = new StringBuffer("com.sap.sdm.api.local");
										serverClassName
												.append(paramClassName.substring("com.sap.sdm.api.remote".length()));
										paramClassName = serverClassName.toString();
								    } else if (paramClassName.startsWith("[Lcom.sap.sdm.api.remote")) {
                                        StringBuffer serverClassName = new StringBuffer("[Lcom.sap.sdm.api.local");
                                        serverClassName
                                                .append(paramClassName.substring("[Lcom.sap.sdm.api.remote".length()));
                                        paramClassName = serverClassName.toString();
                                    }
									paramClassList.add(paramClassName);
								}
							}
							// Whenever a Sig element exists, sigClassNames is non-null even when
							// empty. A zero-length array then marks a no-arg signature, while null
							// means no Sig element was sent.
							sigClassNames = new String[paramClassList.size()];
							if (paramClassList.size() > 0) {
								paramClassList.toArray(sigClassNames);
							}
						}
					}
				} else if (elem.getName().equals("Id")) {
					instanceID = elem.getContent();
				} else if (elem.getName().equals("Args")) {
					XMLElementIteratorIF it2 = elem.getXMLSubElements();
					List argsList = new ArrayList();
					while (it2.hasNextXMLElement()) {
						// Every child is handed over, and children not named "Arg" come back as
						// null. Those nulls are still added, so the argument array keeps one slot
						// per child.
						RemoteCallArg newArg = RemoteCallArgXMLizerXML.fromXML(it2.getNextXMLElement());
						argsList.add(newArg);
					}
					// An Args element always produces a non-null array, possibly of length zero.
					// If the element is absent, callArgs stays null.
					callArgs = new RemoteCallArg[argsList.size()];
					argsList.toArray(callArgs);
				}
			}
			// Fields missing from the document reach the factory as null.
			return CmdFactory.createCmdRemoteCall(sessionID, ifName, methodName, instanceID, callArgs, sigClassNames,
					delArr);
		} else {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg
					.append("CmdRemoteCallXMLizerXML does not ")
					.append("recognize this command. The XMLElementIf name is: \"")
					.append(element.getName()).append("\", but \"")
					.append("RemoteCall").append("\" is expected.");
			throw new CmdReconstructionException(sbErrMsg.toString());
		}
	}
}

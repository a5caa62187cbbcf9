package com.sap.sdm.is.cs.remoteproxy.common.xml;

import com.sap.sdm.is.cs.remoteproxy.common.ArrayElem;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.is.cs.remoteproxy.common.RemoteCallArg;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible to deserialize a "RemoteCallArg" object from an
 * XML representation.
 */
public class RemoteCallArgXMLizerXML {

	/**
	 * Tries to reconstruct an RemoteCallArg implementation object based on an
	 * XMLElementIF representation of the object.
	 * 
	 * @param elem
	 *            XMLElementIF representation of the command.
	 * 
	 * @return The reconstructed RemoteCallArg implementation, <tt>null</tt> if
	 *         the name of the XMLElementIF does not match the command name
	 */
	public static RemoteCallArg fromXML(XMLElementIF elem) {
		// A wrong element name returns null, and the caller stores that null as an argument.
		if (!elem.getName().equals("Arg")) {
			return null;
		}
		XMLElementIteratorIF it = elem.getXMLSubElements();

		String ifName = null;
		String instanceID = null;
		String value = null;
		boolean isArray = false;
		ArrayElem[] arrElemArr = null;

		while (it.hasNextXMLElement()) {
			XMLElementIF subElem = it.getNextXMLElement();
			if (subElem.getName().equals("If")) {
				ifName = subElem.getContent();
				// convert remote interface name to the local server
				// interface name
				if (ifName.startsWith("com.sap.sdm.api.remote")) {
					StringBuffer serverIFName = new StringBuffer(
							"com.sap.sdm.api.local");
					serverIFName.append(ifName
							.substring("com.sap.sdm.api.remote".length()));
					ifName = serverIFName.toString();
				} else if (ifName.startsWith("[Lcom.sap.sdm.api.remote")) {
					StringBuffer serverIFName = new StringBuffer(
							"[Lcom.sap.sdm.api.local");
					serverIFName.append(ifName
							.substring("[Lcom.sap.sdm.api.remote"
									.length()));
					ifName = serverIFName.toString();
				}
			} else if (subElem.getName().equals("Id")) {
				instanceID = subElem.getContent();
			} else if (subElem.getName().equals("Val")) {
				value = subElem.getContent();
			} else if (subElem.getName().equals("Arr")) {
				List arrElemList = new ArrayList();
				XMLElementIteratorIF it2 = subElem.getXMLSubElements();
				while (it2.hasNextXMLElement()) {
					XMLElementIF arrElemXML = it2.getNextXMLElement();
					// Non-"ArE" children produce null entries, and these are kept in place.
					ArrayElem arrElem = ArrayElemXMLizerXML.fromXML(arrElemXML);
					arrElemList.add(arrElem);
				}
				arrElemArr = new ArrayElem[arrElemList.size()];
				arrElemList.toArray(arrElemArr);
				// isArray is set only by an Arr element, even an empty one. This lets an empty
				// array argument be told apart from a scalar whose arrElemArr is null.
				isArray = true;
			}
		}

		return CmdFactory.createRemoteCallArg(ifName, instanceID, value,
				arrElemArr, isArray);
	}
}

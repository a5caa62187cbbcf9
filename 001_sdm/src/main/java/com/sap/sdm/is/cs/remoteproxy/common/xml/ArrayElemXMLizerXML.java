package com.sap.sdm.is.cs.remoteproxy.common.xml;

import com.sap.sdm.is.cs.remoteproxy.common.ArrayElem;
import com.sap.sdm.is.cs.remoteproxy.common.ArrayElemXMLizer;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;

/**
 * This class is responsible to deserialize an ArrayElem object from an XML
 * representation.
 */
public class ArrayElemXMLizerXML extends ArrayElemXMLizer {

	/**
	 * Tries to reconstruct an ArrayElem implementation object based on an
	 * XMLElementIF representation of the object.
	 * 
	 * @param elem
	 *            XMLElementIF representation of the command.
	 * 
	 * @return The reconstructed ArrayElem implementation, <tt>null</tt> if the
	 *         name of the XMLElementIF does not match the command name
	 */
	public static ArrayElem fromXML(XMLElementIF elem) {
		// A non-matching name yields null instead of an exception, so callers must accept null
		// entries.
		if (!elem.getName().equals("ArE")) {
			return null;
		}
		String ifName = null;
		String instanceID = null;
		String value = null;
		boolean hasCacheableNoArgMethods = false;

		XMLElementIteratorIF it = elem.getXMLSubElements();
		while (it.hasNextXMLElement()) {
			XMLElementIF subElem = it.getNextXMLElement();
			if (subElem.getName().equals("If")) {
                // The remote-to-local rename only rewrites the package prefix and keeps the rest
                // of the name. For example, "com.sap.sdm.api.remote.Foo" becomes
                // "com.sap.sdm.api.local.Foo". Unlike the argument and call parsers, array type
                // names starting with "[L" are passed through unchanged here.
                ifName = subElem.getContent();
                // map the remote interface name to the local server interface name
                if (ifName.startsWith("com.sap.sdm.api.remote")) {
                    StringBuffer serverIFName = new StringBuffer("com.sap.sdm.api.local");
                    serverIFName.append(ifName.substring("com.sap.sdm.api.remote".length()));
                    ifName = serverIFName.toString();
                }
            } else if (subElem.getName().equals("Id")) {
				instanceID = subElem.getContent();
			} else if (subElem.getName().equals("Val")) {
				value = subElem.getContent();
			} else if (subElem.getName().equals("CacheableNoArgMethods")) {
				try {
					// A missing or unparseable boolean content counts as false rather than failing
					// the whole element.
					hasCacheableNoArgMethods = subElem.getContentBoolean();
				} catch (XMLException e) {
					hasCacheableNoArgMethods = false;
				}
			}
		}

		// Sub-elements that were absent stay null and are passed on as null; unknown sub-elements
		// are ignored, and a repeated one keeps only its last value.
		return CmdFactory.createArrayElem(ifName, instanceID, value, hasCacheableNoArgMethods);
	}
}

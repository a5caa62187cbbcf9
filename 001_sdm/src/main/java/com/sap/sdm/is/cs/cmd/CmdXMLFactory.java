package com.sap.sdm.is.cs.cmd;

import com.sap.sdm.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
  * Holds the {@link CmdXMLizer} of every command name and turns a received XML string back into
  * its command: the name of the root element selects the XMLizer.
  */
public final class CmdXMLFactory {

	/**
	 * Built eagerly at class loading, so getInstance needs no lock and always returns this one
	 * object.
	 */
	private static final CmdXMLFactory INSTANCE = new CmdXMLFactory();
	private static final Logger log = Logger.getLogger();

	/**
	 * Every access locks the map itself, so registration and lookup from different threads do not
	 * race.
	 */
	private final Map xmlizers = new HashMap(); // command name -> CmdXMLizer

	private CmdXMLFactory() {
	}

	public static CmdXMLFactory getInstance() {
		return INSTANCE;
	}

	/**
	 * Registers the XMLizer for the commands of the given name; a later registration replaces an
	 * earlier one.
	 */
	public void addXmlizer(String cmdName, CmdXMLizer xmlizer) {
		synchronized (xmlizers) {
			xmlizers.put(cmdName, xmlizer);
		}
	}

	/**
	 * @return the XMLizer registered for the command name, or null
	 */
	public CmdXMLizer getXMLizer(String cmdName) {
		synchronized (xmlizers) {
			return (CmdXMLizer) xmlizers.get(cmdName);
		}
	}

	/**
	 * Reconstructs a command from its XML string.
	 * 
	 * @return the command, or a {@link CmdError} that tells why it could not be reconstructed
	 */
	public CmdIF fromXmlString(String xml) {
		// A null or non-XML input yields no root name and ends in a CmdError, not an exception.
		String name = getRootElemName(xml);
		if (name == null) {
			String errText = "The received message is no command: " + xml;
			log.error(errText);
			return CmdErrorFactory.createCmdError(errText);
		}
		CmdXMLizer xmlizer = getXMLizer(name);
		if (xmlizer == null) {
			String errText = "The received command \"" + name + "\" is unknown.";
			log.error(errText);
			return CmdErrorFactory.createCmdError(errText);
		}
		try {
			return xmlizer.fromXMLString(xml);
		} catch (CmdReconstructionException cre) {
			String errText = "The received command \"" + name + "\" could not be reconstructed: " + cre.getMessage();
			log.error(errText);
			return CmdErrorFactory.createCmdError(errText, false, cre);
		} catch (RuntimeException re) {
			String errText = "The received command \"" + name + "\" could not be reconstructed: " + re.getMessage();
			log.error(errText, re);
			return CmdErrorFactory.createCmdError(errText, false, re);
		}
	}

	/**
	 * Returns the name of the first element, after the XML declaration, or null.
	 */
	private static String getRootElemName(String xml) {
		if (xml == null) {
			return null;
		}
		int pos = 0;
		while (true) {
			// For "<?xml version=\"1.0\"?><Error>" the declaration is skipped by jumping to its
			// '>', and the next '<' yields "Error". Tags starting with '!' are skipped the same
			// way.
			pos = xml.indexOf('<', pos);
			// A '<' as the last character has no name after it.
			if (pos < 0 || pos + 1 >= xml.length()) {
				return null;
			}
			char next = xml.charAt(pos + 1);
			if (next != '?' && next != '!') {
				break;
			}
			pos = xml.indexOf('>', pos);
			if (pos < 0) {
				return null;
			}
		}
		int begin = pos + 1;
		int end = begin;
		while (end < xml.length()) {
			char c = xml.charAt(end);
			// The name ends at '>', at '/' as in "<FileOK/>", or at the whitespace before
			// attributes.
			if (c == '>' || c == '/' || Character.isWhitespace(c)) {
				break;
			}
			end++;
		}
		// An empty name, as in "<>" or "< Error>", counts as no command.
		return end > begin ? xml.substring(begin, end) : null;
	}
}

/*
 * Writes the no-response test command as a single root element whose attribute holds the reply
 * flag as "true" or "false"; reading it back is left to subclasses.
 */
package com.sap.sdm.is.cs.cmd;

import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
  * Converts a {@link CmdNoResponseTest} into <code>&lt;NoResponseTest reply="b"/&gt;</code>;
  * the subclasses read it back.
  */
public abstract class CmdNoResponseTestXMLizer implements CmdXMLizer {

	protected CmdNoResponseTestXMLizer() {
	}

	public String toXMLString(CmdIF cmd) {
		// Any other command type fails here with a ClassCastException.
		CmdNoResponseTest cmdNRT = (CmdNoResponseTest) cmd;
		StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(CmdNoResponseTest.NAME, "reply",
				String.valueOf(cmdNRT.reply()));
		sXML.endRootElem();
		return sXML.getString();
	}

	public abstract CmdIF fromXMLString(String cmd) throws CmdReconstructionException;
}

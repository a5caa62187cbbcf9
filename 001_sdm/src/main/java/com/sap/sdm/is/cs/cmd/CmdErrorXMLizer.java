/*
 * Writes an error reply. The root element's attribute holds the wrong-password flag as "true" or
 * "false", and the error text goes into a child element. Any exception goes into a second child.
 * Reading the XML back is left to subclasses.
 */
package com.sap.sdm.is.cs.cmd;

import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
  * Converts a {@link CmdError} into its XML form
  * <code>&lt;Error wP="b"&gt;&lt;Er&gt;text&lt;/Er&gt;&lt;Ex n="class"&gt;message&lt;/Ex&gt;&lt;/Error&gt;</code>;
  * the subclasses read it back.
  */
public abstract class CmdErrorXMLizer implements CmdXMLizer {

	protected CmdErrorXMLizer() {
	}

	public String toXMLString(CmdIF cmd) {
		// Any command other than a CmdError fails here with a ClassCastException.
		CmdError cmdError = (CmdError) cmd;
		StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(CmdError.NAME, "wP",
				String.valueOf(cmdError.isWrongPasswordSupplied()));
		sXML.addElemWithContent("Er", cmdError.getErrorText());
		Exception exception = cmdError.getException();
		// The exception element is written only when one is attached, so its absence means none.
		if (exception != null) {
			sXML.addElemWithAttrAndContent("Ex", "n", exception.getClass().getName(), exception.getMessage());
		}
		sXML.endRootElem();
		return sXML.getString();
	}

	public abstract CmdIF fromXMLString(String cmd) throws CmdReconstructionException;
}

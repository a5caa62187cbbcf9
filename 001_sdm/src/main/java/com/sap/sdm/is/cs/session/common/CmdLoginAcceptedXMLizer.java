/*
 * Serializes a CmdLoginAccepted into an XML string by writing only the values that are set, and
 * leaves parsing to subclasses through fromXMLString.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
 * Writes a CmdLoginAccepted as
 * <code>&lt;LoginAccepted&gt;&lt;SessionID&gt;..&lt;/SessionID&gt;&lt;APIVersion&gt;..&lt;/APIVersion&gt;&lt;/LoginAccepted&gt;</code>;
 * a null value leaves its element out.
 */
public abstract class CmdLoginAcceptedXMLizer implements CmdXMLizer {

    /**
     * Protected so that the parsing subclass looks up the same element names.
     */
    protected static final String XML_SESSION_ID = "SessionID";
    protected static final String XML_API_VERSION = "APIVersion";

    public String toXMLString(CmdIF cmd) {
        CmdLoginAccepted cmdLA = (CmdLoginAccepted) cmd;
        StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(CmdLoginAccepted.NAME);
        // A null value leaves the element out rather than writing it empty, and the reader turns a
        // missing element back into null.
        if (cmdLA.getSessionID() != null) {
            sXML.addElemWithContent(XML_SESSION_ID, cmdLA.getSessionID());
        }
        if (cmdLA.getAPIVersion() != null) {
            sXML.addElemWithContent(XML_API_VERSION, cmdLA.getAPIVersion());
        }
        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}

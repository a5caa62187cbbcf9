/*
 * Writes a CmdCloseSessionAccepted as XML that holds only its session ID, and leaves reading it
 * back to subclasses.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

public abstract class CmdCloseSessionAcceptedXMLizer {

    protected static final String XML_SESSION_ID = "SessionID";

    /**
     * Writes the root element NAME with one SessionID child, the structure the fromXMLString
     * methods parse.
     */
    public String toXMLString(CmdCloseSessionAccepted cmdCSA) throws Exception {
        StringXMLizer sXML = StringXMLizerFactory.getInstance()
                .createStringXMLizer(CmdCloseSessionAccepted.NAME);
        sXML.addElemWithContent(XML_SESSION_ID, cmdCSA.getSessionID());
        sXML.endRootElem();
        return sXML.getString();
    }

    /**
     * Subclasses turn the string back into the command and may throw on input they cannot read.
     */
    public abstract CmdCloseSessionAccepted fromXMLString(String xmlString) throws Exception;

}

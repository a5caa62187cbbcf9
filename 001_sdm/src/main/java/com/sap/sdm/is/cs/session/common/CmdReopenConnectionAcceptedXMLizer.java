/*
 * Base converter for reopen-accepted commands. It writes the XML here and leaves parsing to
 * subclasses.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

public abstract class CmdReopenConnectionAcceptedXMLizer {

    protected static final String XML_SESSION_ID = "SessionID";

    /**
     * Builds a root element named after the command, adds the session ID as a SessionID child, and
     * closes the root before rendering the result to a string.
     */
    public String toXMLString(CmdReopenConnectionAccepted cmdREA) throws Exception {
        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
        StringXMLizer sXML
                = factory.createStringXMLizer(CmdReopenConnectionAccepted.NAME);
        sXML.addElemWithContent(XML_SESSION_ID, cmdREA.getSessionID());
        sXML.endRootElem();
        return sXML.toString();
    }

    public abstract CmdReopenConnectionAccepted fromXMLString(String xmlString) throws Exception;

}

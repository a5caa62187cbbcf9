/*
 * Writes any session command with the command's own name as the root element, holding one
 * SessionID child whose text is the session id; reading back is left to subclasses. Because the
 * root name comes from getMyName, one XMLizer serves every CmdSession subtype, and
 * CmdSessionXMLizerString picks the subtype again from that name.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
 * One XMLizer for all CmdSession commands:
 * <code>&lt;NAME&gt;&lt;SessionID&gt;id&lt;/SessionID&gt;&lt;/NAME&gt;</code>, where NAME is the
 * command's name.
 */
public abstract class CmdSessionXMLizer implements CmdXMLizer {

    protected static final String XML_SESSION_ID = "SessionID";

    public String toXMLString(CmdIF cmd) {
        CmdSession cmdSession = (CmdSession) cmd;
        StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(cmdSession.getMyName());
        sXML.addElemWithContent(XML_SESSION_ID, cmdSession.getSessionID());
        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}

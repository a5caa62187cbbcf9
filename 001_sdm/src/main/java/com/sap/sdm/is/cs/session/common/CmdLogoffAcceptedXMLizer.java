/*
 * Produces the XML text of a logoff-accepted command, which has no fields, and leaves parsing to
 * subclasses. toXMLString never reads its argument, so every call yields the same string.
 */
package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
 * Writes a CmdLogoffAccepted as the empty element <code>&lt;LogoffAccepted/&gt;</code>.
 */
public abstract class CmdLogoffAcceptedXMLizer implements CmdXMLizer {

    public String toXMLString(CmdIF cmd) {
        StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(CmdLogoffAccepted.NAME);
        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String xmlString) throws CmdReconstructionException;
}

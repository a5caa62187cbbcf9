/*
 * Serializes a CmdRemoteException into an XML string rooted at the RemoteException element, with
 * its name and message as Exc and Msg children. Subclasses supply reconstruction. toXMLString
 * casts its argument, so any other command type throws ClassCastException.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

public abstract class CmdRemoteExceptionXMLizer implements CmdXMLizer {

    public String toXMLString(CmdIF cmd) {
        CmdRemoteException cmdExc = (CmdRemoteException) cmd;

        StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
        StringXMLizer sXML = factory.createStringXMLizer(CmdRemoteException.NAME);

        sXML.addElemWithContent(XMLConstants.XMLEXCNAME, cmdExc.getExceptionName());
        sXML.addElemWithContent(XMLConstants.XMLEXCMSG, cmdExc.getExceptionMsg());

        // The root element must be closed before getString reads the finished text.
        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String input) throws CmdReconstructionException;
}

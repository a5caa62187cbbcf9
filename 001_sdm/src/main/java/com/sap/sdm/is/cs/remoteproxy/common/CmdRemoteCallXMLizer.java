/*
 * Serializes a CmdRemoteCall into one XML string through a StringXMLizer, and leaves parsing to
 * subclasses through fromXMLString. It writes the session ID, the optional delete list, the
 * interface, the method with its signature, the optional instance ID and the arguments, in that
 * order. Each startElem is matched by an endCurrentElem, and endRootElem closes the root before
 * getString is read.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
 * Writes a CmdRemoteCall as
 * <code>&lt;RemoteCall&gt;&lt;SessionID/&gt;[&lt;DelList&gt;&lt;DelI&gt;&lt;If/&gt;&lt;Id/&gt;&lt;/DelI&gt;..&lt;/DelList&gt;]&lt;If/&gt;&lt;Mtd&gt;&lt;MName/&gt;&lt;Sig&gt;&lt;If/&gt;..&lt;/Sig&gt;&lt;/Mtd&gt;[&lt;Id/&gt;]&lt;Args&gt;&lt;Arg/&gt;..&lt;/Args&gt;&lt;/RemoteCall&gt;</code>.
 */
public abstract class CmdRemoteCallXMLizer implements CmdXMLizer {

    /**
     * Protected so that parsing subclasses look for the same element names.
     */
    protected final static String XML_SESSION_ID = "SessionID";
    protected final static String XML_DEL_LIST = "DelList";
    protected final static String XML_DEL_ITEM = "DelI";

    public String toXMLString(CmdIF cmd) {
        CmdRemoteCall cmdRC = (CmdRemoteCall) cmd;

        StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(CmdRemoteCall.NAME);
        sXML.addElemWithContent(XML_SESSION_ID, cmdRC.getSessionID());

        InterfaceID[] delArr = cmdRC.getDelArr();
        // A null or empty delete list writes no DelList element at all.
        if (delArr != null && delArr.length > 0) {
            sXML.startElem(XML_DEL_LIST);
            for (int i = 0; i < delArr.length; i++) {
                sXML.startElem(XML_DEL_ITEM);
                sXML.addElemWithContent(XMLConstants.XMLIF, delArr[i].getClientClassName());
                sXML.addElemWithContent(XMLConstants.XMLID, delArr[i].getInstanceID());
                sXML.endCurrentElem();
            }
            sXML.endCurrentElem();
        }

        sXML.addElemWithContent(XMLConstants.XMLIF, cmdRC.getInterfaceName());

        sXML.startElem(XMLConstants.XMLMETHOD);
        sXML.addElemWithContent(XMLConstants.XMLMETHODNAME, cmdRC.getMethodName());
        // Sig is written even when there are no parameter types, which leaves it empty; each type
        // name goes into its own If element.
        sXML.startElem(XMLConstants.XMLSIGNATURE);
        String[] sigClassNames = cmdRC.getSignatureClassNames();
        if (sigClassNames != null) {
            for (int i = 0; i < sigClassNames.length; i++) {
                sXML.addElemWithContent(XMLConstants.XMLIF, sigClassNames[i]);
            }
        }
        // The first call closes Sig and the second closes Mtd.
        sXML.endCurrentElem();
        sXML.endCurrentElem();

        // Without an instance ID the Id element is left out, which marks a call for the initial
        // object.
        if (cmdRC.getInstanceID() != null) {
            sXML.addElemWithContent(XMLConstants.XMLID, cmdRC.getInstanceID());
        }

        sXML.startElem(XMLConstants.XMLARGS);
        RemoteCallArg[] callArgs = cmdRC.getCallArgs();
        if (callArgs != null) {
            for (int i = 0; i < callArgs.length; i++) {
                // Each argument appends its own XML to the same builder, inside Args.
                RemoteCallArgXMLizer.toXMLString(callArgs[i], sXML);
            }
        }
        sXML.endCurrentElem();

        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String input) throws CmdReconstructionException;
}

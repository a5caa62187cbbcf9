/*
 * Serializes a CmdRemoteReturn into an XML string and leaves parsing to subclasses. Only the
 * interface name is always written. The instance ID, value and cacheable flag appear only when
 * set, and ArrayElemXMLizer appends the array elements into the same builder.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/**
 * Writes a CmdRemoteReturn as
 * <code>&lt;RemoteReturn&gt;&lt;If/&gt;[&lt;Id/&gt;][&lt;Val/&gt;][&lt;CacheableNoArgMethods/&gt;][&lt;Arr&gt;&lt;ArE/&gt;..&lt;/Arr&gt;]&lt;/RemoteReturn&gt;</code>.
 * The elements of the return itself come before the array, because the string parser takes the
 * first occurrence of each name.
 */
public abstract class CmdRemoteReturnXMLizer implements CmdXMLizer {

    public String toXMLString(CmdIF cmd) {
        CmdRemoteReturn cmdRR = (CmdRemoteReturn) cmd;

        StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer(CmdRemoteReturn.NAME);
        sXML.addElemWithContent(XMLConstants.XMLIF, cmdRR.getInterfaceName());
        if (cmdRR.getInstanceID() != null) {
            sXML.addElemWithContent(XMLConstants.XMLID, cmdRR.getInstanceID());
        }
        if (cmdRR.getValue() != null) {
            // The value goes into a CDATA section, so characters such as '<' or '&' in a string
            // result need no escaping.
            sXML.addElemWithContentCDATA(XMLConstants.XMLVALUE, cmdRR.getValue());
        }
        // Written only when true, so a missing element stands for false.
        if (cmdRR.hasCacheableNoArgMethods()) {
            sXML.addElemWithContent(ArrayElemXMLizer.XML_CACHEABLE_NOARG_METHODS, "true");
        }
        // An empty array still writes an Arr element with no children, unlike a null array, which
        // writes none.
        if (cmdRR.containsArray()) {
            sXML.startElem(XMLConstants.XMLARRAY);
            ArrayElem[] arrElemArr = cmdRR.getArrElementArray();
            for (int i = 0; i < arrElemArr.length; i++) {
                ArrayElemXMLizer.toXMLString(arrElemArr[i], sXML);
            }
            sXML.endCurrentElem();
        }
        sXML.endRootElem();
        return sXML.getString();
    }

    public abstract CmdIF fromXMLString(String input) throws CmdReconstructionException;
}

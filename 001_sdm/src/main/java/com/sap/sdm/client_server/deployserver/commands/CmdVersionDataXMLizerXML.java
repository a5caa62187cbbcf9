/*
 * Converts a CmdVersionData to and from XML. Writing produces an element named after the command
 * that holds one child element: the development component from the command's ModelView, as written
 * by VDevelopmentComponentXMLizer. Reading parses the text, checks the root name, rebuilds the
 * component from the first child and stores it in the ModelView of a command made by
 * DeployCmdFactory. A failure while rebuilding is logged with its cause before a
 * CmdReconstructionException is thrown.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.xmlize.VDevelopmentComponentXMLizer;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;
import com.sap.sdm.xml.XMLWriter;

import java.io.IOException;

/**
 * XML version of XMLizer for CmdVersionData.
 *
 */
public class CmdVersionDataXMLizerXML extends CmdVersionDataXMLizer {

    private static final CmdVersionDataXMLizerXML INSTANCE = new CmdVersionDataXMLizerXML();
    /**
     * Used only in fromXMLString, to log a reconstruction error together with the exception that
     * caused it.
     */
    private static final Logger log = Logger.getLogger();

    private CmdVersionDataXMLizerXML() {
    }

    public static CmdVersionDataXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#toXMLString(com.sap.sdm.is.cs.cmd.CmdIF)
     */
    public String toXMLString(CmdIF cmd) {
        CmdVersionData cmdVersionData = (CmdVersionData) cmd;

        XMLElementFactory factory = XMLElementFactory.newInstance();

        XMLElementIF element = null;

        element = factory.createXMLElement();

        element.setName(cmdVersionData.getMyName());

        // The child element is derived from the ModelView held by the command. CmdVersionData's
        // default constructor takes that view from ModelView.getInstance().
        element.add(VDevelopmentComponentXMLizer.getInstance()
                                                .toXML(cmdVersionData.getModelView().getSdmDevelopmentComponent()));
        // An IOException from the writer is swallowed, and null is returned instead of XML text.
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
            return null;
        }
    }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdXMLizer#fromXMLString(java.lang.String)
     */
    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);

        if (element == null) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdVersionDataXMLizerXML could not get ")
                          .append("XMLElementIF element.")
                          .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }

        if (element.getName().equals(CmdVersionData.NAME)) {
            XMLElementIF xmlVersionData = null;

            XMLElementIteratorIF subIter = element.getXMLSubElements();
            // Only the first child element is read, and any further children are ignored. A root
            // with the right name but no child falls through to the "does not recognize" error
            // below.
            if (subIter.hasNextXMLElement()) {
                CmdVersionData result = DeployCmdFactory.getInstance().createCmdVersionData();

                xmlVersionData = subIter.getNextXMLElement();
                VDevelopmentComponent vDevelopmentComponent = null;
                try {
                    vDevelopmentComponent = VDevelopmentComponentXMLizer.getInstance().fromXML(xmlVersionData);
                } catch (XMLReconstructionException e) {
                    String strErrMsg = "CmdVersionDataXMLizerXML could not reconstruct the command";
                    StringBuffer sbErrMsg = new StringBuffer();
                    sbErrMsg.append(strErrMsg)
                               .append(". \nThe exception is: \"")
                               .append(e.getMessage())
                               .append("\".");
                    log.error(sbErrMsg.toString(), e);
                    // The thrown exception carries only the short message. The parser's message
                    // and stack trace go to the log alone.
                    throw new CmdReconstructionException(strErrMsg);
                }
                // The parsed component replaces whatever component the new command's ModelView
                // held before.
                result.getModelView().setSdmDevelopmentComponent(vDevelopmentComponent);
                return result;
            }
        }
        // Reached both for a wrong root name and for a correct root with no child element. In both
        // cases the message reports the found and the expected name.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdVersionDataXMLizerXML does not ")
                      .append("recognize this command. The XMLElementIf name is: \"")
                      .append(element.getName())
                      .append("\", but \"")
                      .append(CmdVersionData.NAME)
                      .append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }

}

/*
 * Converts a repository data command to and from XML, although the repository itself lives in
 * ModelView rather than in the command. Writing reads the current repository from
 * ModelView.getInstance() and nests its VRepositoryXMLizer form under an element named after the
 * command. Reading parses the text, checks the root name, rebuilds the repository from the first
 * child and stores it back into ModelView. The returned command therefore carries nothing, and
 * parsing has the side effect of replacing the model's repository.
 */
package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.xmlize.VRepositoryXMLizer;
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
 * CmdRepoDataXMLizerXML is a XMLizer for the CmdRepoData command into
 * its XML-based string representation. 
 */
public class CmdRepoDataXMLizerXML extends CmdRepoDataXMLizer {
    private final static CmdRepoDataXMLizerXML INSTANCE = new CmdRepoDataXMLizerXML();
    private static final Logger log = Logger.getLogger();

    private CmdRepoDataXMLizerXML() {
    }

    public static CmdRepoDataXMLizerXML getInstance() {
        return INSTANCE;
    }

    /**
     * The cast only checks the type, because the repository written comes from ModelView at call
     * time, not from the command. The method returns null when XMLWriter throws IOException.
     */
    public String toXMLString(CmdIF cmd) {
        CmdRepoData cmdRepoData = (CmdRepoData) cmd;
        XMLElementFactory factory = XMLElementFactory.newInstance();
        XMLElementIF element = null;
        element = factory.createXMLElement();
        element.setName(cmdRepoData.getMyName());
        VRepository vRepository = ModelView.getInstance().getRepository();
        XMLElementIF subelement = VRepositoryXMLizer.getInstance().toXML(vRepository);
        element.add(subelement);
        try {
            return XMLWriter.toXMLString(element);
        } catch (IOException ioE) {
        }
        return null;
    }

    public CmdIF fromXMLString(String xmlString) throws CmdReconstructionException {
        XMLElementIF element = XMLizerXML.parse(xmlString);
        if( element == null ) {
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append("CmdRepoDataXMLizerXML could not get ")
                    .append("XMLElementIF element.")
                    .append("\nXMLElementIF element is null.");
            throw new CmdReconstructionException(sbErrMsg.toString());
        }
        if( element.getName().equals( CmdRepoData.NAME ) ) {
            XMLElementIF xmlRepo = null;
            XMLElementIteratorIF subIter = element.getXMLSubElements();
            // The command is created before the child is read, so a RepoData element without a
            // child still yields a command and leaves ModelView's repository unchanged.
            CmdRepoData result = DeployCmdFactory.getInstance().createCmdRepoData();
            if( subIter.hasNextXMLElement() ) {
                xmlRepo = subIter.getNextXMLElement();
                if( null != xmlRepo ) {
                    VRepository vRepository;
                    try {
                        vRepository = VRepositoryXMLizer.getInstance().fromXML(xmlRepo);
                    }
                    catch (XMLReconstructionException e) {
                        String strErrMsg = "CmdRepoDataXMLizerXML could not reconstruct"
                                + " the command";
                        StringBuffer sbErrMsg = new StringBuffer();
                        sbErrMsg.append(strErrMsg).append(". \nThe exception is: \"")
                                .append(e.getMessage()).append("\".");
                        // Logs the message with the cause, then throws with the short message
                        // only; ModelView is not touched on this path.
                        log.error(sbErrMsg.toString(), e);
                        throw new CmdReconstructionException(strErrMsg);
                    }
                    // This write into ModelView is the actual result of parsing, so callers must
                    // read the repository from ModelView after fromXMLString returns.
                    ModelView.getInstance().setRepository(vRepository);
                }
            }
            return result;
        }
        // The element name is no RepoData... An exception will be thrown.
        StringBuffer sbErrMsg = new StringBuffer();
        sbErrMsg.append("CmdRepoDataXMLizerXML does not ")
                .append("recognize this command. The XMLElementIf name is: \"")
                .append(element.getName())
                .append("\", but \"").append( CmdRepoData.NAME ).append("\" is expected.");
        throw new CmdReconstructionException(sbErrMsg.toString());
    }
}

/*
 * Converts one target system to and from an element named TargetSystem whose children are, in
 * fixed order, the ID, the ServerTypeID and a TargetSystemConfig element. Reading resolves the
 * server type ID against a server type container, creates the target system through the repository
 * factory and then lets TargetSystemConfigXMLizer fill its configuration, so both methods must
 * keep the same child order.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.repo.ServerType;
import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class TargetSystemXMLizer extends AbstractXMLizer {

    private static TargetSystemXMLizer instance = 
                                        new TargetSystemXMLizer();
    private static final String      XMLNAME = "TargetSystem";
	
    private static final String      XMLNAMETARGETSYSTEMID = "ID";

    private static final String      XMLNAMESERVERTYPEID = "ServerTypeID";
	
    private TargetSystemXMLizer() {
        super(XMLNAME);
	}

    static TargetSystemXMLizer getInstance() {
        return instance;
    }

    XMLElementIF toXML(TargetSystem ts) {
        XMLElementIF result = createRootElem();

        result.add(createElemWithNameAndContent(XMLNAMETARGETSYSTEMID, 
                                                ts.getTargetSystemID()));

        result.add(createElemWithNameAndContent(XMLNAMESERVERTYPEID, 
                                                ts.getServerTypeID()));
        
        // The configuration element is written last, matching the third getNextXMLElement call in
        // fromXML.
        result.add(TargetSystemConfigXMLizer.getInstance().toXML(ts));

        return result;
	}

    TargetSystem fromXML(XMLElementIF xmlTargetSystem, ServerTypeContainer serverTypeContainer) 
        throws XMLReconstructionException 
    {
        TargetSystem result;
        
        checkForCorrectRootElem(xmlTargetSystem);
        XMLElementIteratorIF subEl = xmlTargetSystem.getXMLSubElements();
        
        RepositoryFactory repoFact = 
                        Factory.getInstance().getRepositoryFactory();
        
        String targetSystemID = getContentFromElem(XMLNAMETARGETSYSTEMID, 
                                                   subEl.getNextXMLElement());
        
        String serverTypeID = getContentFromElem(XMLNAMESERVERTYPEID, 
                                                 subEl.getNextXMLElement());

        // When the lookup returns null, an XMLReconstructionException naming the ID is thrown, so
        // target systems can only be read after their server types are in the container.
        ServerType serverType = serverTypeContainer.getServerType(serverTypeID);
        if(serverType == null){
            throw new XMLReconstructionException(
                    "TargetSystemXMLizer.fromXML: " +
                    "Unknown server type ID " + serverTypeID);
        }
        
        // The target system must exist before its configuration is read, because the config reader
        // writes into the configuration reached through this object's configurator.
        result = repoFact.createTargetSystem(targetSystemID, serverType);
        
        TargetSystemConfigXMLizer.getInstance().
                fromXML(result, subEl.getNextXMLElement());
        
        return result;
    }
}

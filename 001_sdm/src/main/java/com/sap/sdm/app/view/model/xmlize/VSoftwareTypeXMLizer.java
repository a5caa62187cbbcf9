/*
 * Converts a software type view object to and from an XML element holding an ID child followed by
 * a description child. The single shared instance is reached through getInstance. toXML writes the
 * children in the same order that fromXML reads them back, and fromXML builds the result through
 * the repository factory.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

public class VSoftwareTypeXMLizer extends AbstractXMLizer {                  
    
	private static final String XMLNAME = "SwTp";
    
    private static final String XMLNAMEID = "ID";
    private static final String XMLNAMEDESCRIPTION = "Desc";
    
    private static final VSoftwareTypeXMLizer INSTANCE = new VSoftwareTypeXMLizer();
    
    
    private VSoftwareTypeXMLizer(){
        super(XMLNAME);
    }
    
    
    public static VSoftwareTypeXMLizer getInstance(){
        return INSTANCE;
    }
    
    public VSoftwareType fromXML(XMLElementIF xmlSWType) throws XMLReconstructionException{
        checkForCorrectRootElem(xmlSWType);
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        XMLElementIteratorIF subEls = xmlSWType.getXMLSubElements();
        // Children are read by position, not by name: the first is taken as the ID and the second
        // as the description, so reordering the children in toXML would break reconstruction.
        String swTypeID = subEls.getNextXMLElement().getContent();
        String desc = subEls.getNextXMLElement().getContent();
        
        return repoFact.createSoftwareType(swTypeID, desc);
        
    }
    
    public XMLElementIF toXML(VSoftwareType swType){
        XMLElementIF result = createRootElem();
        result.add(createElemWithNameAndContent(XMLNAMEID, swType.getSoftwareTypeId()));
        result.add(createElemWithNameAndContent(XMLNAMEDESCRIPTION, swType.getDescription()));
        return result;
    }
}

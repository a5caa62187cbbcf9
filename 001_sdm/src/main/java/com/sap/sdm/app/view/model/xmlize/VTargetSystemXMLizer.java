/*
 * Converts one target system to and from an XML element whose children are, in order, the ID, the
 * server type ID, the completeness flag, an optional description and the configuration parameter
 * container. fromXML reads the children by position and hands the last one to
 * VFixedSizeParamContXMLizer. toXML writes the same sequence, leaving the description out when
 * there is none. Access is package-private, as used by VTargetSystemContainerXMLizer.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

public class VTargetSystemXMLizer extends AbstractXMLizer {

    private static final String XMLNAME = "TarS";
        
    private static final String XMLNAMETARGETSYSTEMID = "ID";
    private static final String XMLNAMESERVERTYPEID = "SrTID";
    private static final String XMLNAMEISCOMPLETE = "complete";
    private static final String XMLNAMECONFPARCONT = "cfgParCont"; 
    private static final String XMLNAMEDESCRIPTION = "desc";

    private static final VTargetSystemXMLizer INSTANCE = new VTargetSystemXMLizer();
    
    private VTargetSystemXMLizer(){
        super(XMLNAME);
    }
    
    static VTargetSystemXMLizer getInstance(){
        return INSTANCE;
    }
    
    VTargetSystem fromXML(XMLElementIF targetSystemXML) throws XMLReconstructionException{
        checkForCorrectRootElem(targetSystemXML);
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        XMLElementIteratorIF subEls = targetSystemXML.getXMLSubElements();

        // Each reader call is given the name the child is expected to have together with the next
        // child, so the order of these reads must match the order written in toXML.
        String targetSystemID = getContentFromElem(XMLNAMETARGETSYSTEMID, subEls.getNextXMLElement());
        String serverTypeID = getContentFromElem(XMLNAMESERVERTYPEID, subEls.getNextXMLElement());
        boolean isComplete = getContentFromElemAsBoolean(XMLNAMEISCOMPLETE, subEls.getNextXMLElement());
        // Whichever child comes fourth is handed to the optional-element reader. A null return
        // from it decides which element is passed to the parameter reader below.
        String description = getContentFromOptElem(XMLNAMEDESCRIPTION, subEls.getNextXMLElement());
        
        // without a description the element just read is already the parameter container
        XMLElementIF nextElem = null;
        if(description == null){
            // getCurrentXMLElement reuses the child already consumed by the optional read instead
            // of advancing, so the parameter container is not skipped.
            nextElem = subEls.getCurrentXMLElement();
        }else{
            nextElem = subEls.getNextXMLElement();
        }

        VFixedSizeParamContainer paramCont = VFixedSizeParamContXMLizer.getInstance().fromXML(nextElem);

        return repoFact.createTargetSystem(targetSystemID, serverTypeID, isComplete, description, paramCont); 
    }
 
    XMLElementIF toXML(VTargetSystem targetSystem) {
        XMLElementIF result = createRootElem();
        
        result.add(createElemWithNameAndContent(XMLNAMETARGETSYSTEMID, targetSystem.getTargetSystemId()));
        result.add(createElemWithNameAndContent(XMLNAMESERVERTYPEID, targetSystem.getServerTypeId()));
        result.add(createElemWithNameAndContent(XMLNAMEISCOMPLETE, String.valueOf(targetSystem.isComplete())));
        // With addWhenNotNull, a null optional element adds nothing, which matches the
        // missing-description case that fromXML handles.
        result.addWhenNotNull(createOptElemWithNameAndContent(XMLNAMEDESCRIPTION, targetSystem.getTargetDescription()));
        result.add(VFixedSizeParamContXMLizer.getInstance().toXML(targetSystem.getConfiguration()));  
        return result;
    }
}

/*
 * Converts a container of target systems to a root element holding one child per target system,
 * and back. Each child is handled by VTargetSystemXMLizer, so this class only iterates. The order
 * of the container array is kept in both directions.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.Vector;

public class VTargetSystemContainerXMLizer extends AbstractXMLizer {

    private static final String XMLNAME = "TarSs";
    
    private static final VTargetSystemContainerXMLizer INSTANCE = new VTargetSystemContainerXMLizer();
    
    private VTargetSystemContainerXMLizer(){
        super(XMLNAME);
    }
    
    public static VTargetSystemContainerXMLizer getInstance(){
        return INSTANCE;
    }
    
    public VTargetSystemContainer fromXML(XMLElementIF xmlTSContainer) throws XMLReconstructionException{
        checkForCorrectRootElem(xmlTSContainer);
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        XMLElementIteratorIF subEls = xmlTSContainer.getXMLSubElements();
        Vector tsVector = new Vector();
        
        // Every remaining child is treated as a target system. A root element with no children
        // yields a container built from an empty array.
        while(subEls.hasNextXMLElement()){
        	tsVector.add(VTargetSystemXMLizer.getInstance().fromXML(subEls.getNextXMLElement()));
        }
        
        // The untyped Vector is copied into a typed array because the factory takes
        // VTargetSystem[].
        VTargetSystem[] tsArr = new VTargetSystem[tsVector.size()];
        tsVector.toArray(tsArr);
        
        return repoFact.createTargetSystemContainer(tsArr);
    }
    
    
    public XMLElementIF toXML(VTargetSystemContainer tsContainer){
        XMLElementIF result = createRootElem();
        VTargetSystem[] tsArr = tsContainer.getTargetSystemArr();

        for(int i = 0; i < tsArr.length; i++){
            result.add(VTargetSystemXMLizer.getInstance().toXML(tsArr[i]));
        }
        
        return result;
    }
}

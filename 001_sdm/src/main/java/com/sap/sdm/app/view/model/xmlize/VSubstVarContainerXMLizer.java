/*
 * Wraps a substitution-variable container's dynamic-size parameter container in an outer root
 * element and rebuilds it again. Both directions hand the inner work to the shared
 * VDynSizeParamContXMLizer instance, so this class only adds and checks the outer element.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

public class VSubstVarContainerXMLizer extends AbstractXMLizer {
    
    private static final String XMLNAME = "VSubstVarCont";
    private static final VSubstVarContainerXMLizer INSTANCE = new VSubstVarContainerXMLizer();
    
    private VSubstVarContainerXMLizer(){
        super(XMLNAME);
    }

    public static VSubstVarContainerXMLizer getInstance() {
        return INSTANCE;
    }
    
    public VSubstVarContainer fromXML(XMLElementIF xmlSubstVarContainer) throws XMLReconstructionException{
        checkForCorrectRootElem(xmlSubstVarContainer);
        XMLElementIteratorIF subEls = xmlSubstVarContainer.getXMLSubElements();
        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        // Only the first child element is passed on to the parameter container reader; any further
        // children are ignored.
        return repoFact.createSubstVarContainer( 
                VDynSizeParamContXMLizer.getInstance().fromXML( subEls.getNextXMLElement() ) );
    }
    
    public XMLElementIF toXML(VSubstVarContainer substVarContainer){
        XMLElementIF result = createRootElem();
        result.add( VDynSizeParamContXMLizer.getInstance().toXML( substVarContainer.getSubstVarCont() ) );
        return result;
    }
}

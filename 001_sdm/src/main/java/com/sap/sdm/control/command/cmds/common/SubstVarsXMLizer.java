/*
 * Converts a substitution-variable container to and from a "SubstVars" XML element that wraps the
 * container's own XML as a child. Reading checks the root name, then rebuilds either a
 * DynSizeParamContainer or a ParamPartContainer from the first child, or returns a new empty
 * container when there is no child. Writing creates the root and adds the single child produced by
 * DynSizeParamContainerXMLizer.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Utility class for Serialization/Deserialization of a DynSizeParamContainer
 * holding the SubstVars.
 */
class SubstVarsXMLizer extends AbstractXMLizer
{
    /**
     * Passed to AbstractXMLizer, which uses it for createRootElem and checkForCorrectRootElem.
     */
    private static final String XMLNAME = "SubstVars";

    private static SubstVarsXMLizer instance = new SubstVarsXMLizer();
    
    private SubstVarsXMLizer()
    {
        super(XMLNAME);
    }
    
    static SubstVarsXMLizer getInstance()
    {
        return instance;
    }
    
    DynSizeParamContainer fromXML(XMLElementIF xmlSubstVars) throws XMLReconstructionException
    {
        // The root element's name is checked against XMLNAME before any child is read.
        checkForCorrectRootElem(xmlSubstVars);

        RepositoryFactory repoFactory = Factory.getInstance().getRepositoryFactory();
        DynSizeParamContainer result = null;
        
        XMLElementIteratorIF it = xmlSubstVars.getXMLSubElements();
        // Only the first child is read; any further children are ignored.
        if (it.hasNextXMLElement()) {
            result = DynSizeParamContainerXMLizer.getInstance().fromXML(it.getNextXMLElement());
        }
        else {
            // With no child element, an empty container from the repository factory is returned
            // instead of null.
            result = repoFactory.createDynSizeParamContainer();
        }
        
        return result;
    }

    /**
     * Reconstruct <code>ParamPartContainer</code> from XML.
     */
    ParamPartContainer fromXMLForParamPartContainer(XMLElementIF xmlSubstVars) throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlSubstVars);

        ParamPartContainer result = null;
        
        XMLElementIteratorIF it = xmlSubstVars.getXMLSubElements();
        if (it.hasNextXMLElement()) {
            // Same layout as fromXML, but the child is rebuilt as a ParamPartContainer.
            result = ParamPartContainerXMLizer.getInstance().fromXML(it.getNextXMLElement());
        }
        else {
            result = new ParamPartContainer();
        }
        
        return result;
    }

    XMLElementIF toXML(DynSizeParamContainer paramCont)
    {
        XMLElementIF result = createRootElem();
        
        // The root always gets exactly one child, the serialized container.
        result.add(DynSizeParamContainerXMLizer.getInstance().toXML(paramCont));
        
        return result;
    }
}

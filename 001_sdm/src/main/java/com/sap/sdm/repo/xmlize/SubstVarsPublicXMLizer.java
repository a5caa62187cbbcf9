/*
 * Handles the element SubstVarsPublic the same way the internal variant handles its own: the
 * element's single child is the container produced by DynSizeParamContainerXMLizer, and reading
 * writes into the container passed in.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class SubstVarsPublicXMLizer extends AbstractXMLizer {
  
    private static final String XMLNAME = "SubstVarsPublic";
    private static SubstVarsPublicXMLizer instance = 
                                            new SubstVarsPublicXMLizer();

    private SubstVarsPublicXMLizer() {
        super(XMLNAME);
    }

    static SubstVarsPublicXMLizer getInstance() {
        return instance;
    }

    void fromXML(XMLElementIF xmlSubstVarsPublic, 
                 DynSizeParamContainer targetSubstVarsPublic,
                 RepositoryVersion expectedRepoVersion)
        throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlSubstVarsPublic);
        XMLElementIteratorIF it = xmlSubstVarsPublic.getXMLSubElements();
        // Reads just the first child element and forwards whether expectedRepoVersion is lower
        // than V25; a repository of version V25 or later yields false.
        DynSizeParamContainerXMLizer.getInstance().
                                fromXML(it.getNextXMLElement(), 
                                        targetSubstVarsPublic,
                                        expectedRepoVersion.isLower(
                                                        RepositoryVersion.V25));
    }

    XMLElementIF toXML(DynSizeParamContainer substVarsPublic) {
        XMLElementIF result = createRootElem();
        // The result has one child, which fromXML reads back as its first element.
        result.add(DynSizeParamContainerXMLizer.getInstance().
                                            toXML(substVarsPublic));
        return result;
    }
}

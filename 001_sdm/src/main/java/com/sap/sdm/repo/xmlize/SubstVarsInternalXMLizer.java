/*
 * Wraps a dynamic-size parameter container in an element named SubstVarsInternal holding one
 * nested container element, delegating the container itself to DynSizeParamContainerXMLizer in
 * both directions. Reading fills a container supplied by the caller rather than returning a new
 * one.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.DynSizeParamContainer;
import com.sap.sdm.repo.RepositoryVersion;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class SubstVarsInternalXMLizer extends AbstractXMLizer {

    private static final String XMLNAME = "SubstVarsInternal";
    private static SubstVarsInternalXMLizer instance = 
                                            new SubstVarsInternalXMLizer();

    private SubstVarsInternalXMLizer() {
        super(XMLNAME);
    }

    static SubstVarsInternalXMLizer getInstance() {
        return instance;
    }

    void fromXML(XMLElementIF xmlSubstVarsInternal, 
                 DynSizeParamContainer targetSubstVarsInternal,
                 RepositoryVersion expectedRepoVersion)
        throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlSubstVarsInternal);
        XMLElementIteratorIF it = xmlSubstVarsInternal.getXMLSubElements();
        // Only the first child is read and any further children are ignored; the third argument is
        // true when the expected repository version is lower than V25, so the container reader is
        // told whether the data predates V25.
        DynSizeParamContainerXMLizer.getInstance().
                                fromXML(it.getNextXMLElement(), 
                                        targetSubstVarsInternal,
                                        expectedRepoVersion.isLower(
                                                        RepositoryVersion.V25));
    }

    XMLElementIF toXML(DynSizeParamContainer substVarsInternal) {
        XMLElementIF result = createRootElem();
        result.add(DynSizeParamContainerXMLizer.getInstance().
                                            toXML(substVarsInternal));
        return result;
    }
}

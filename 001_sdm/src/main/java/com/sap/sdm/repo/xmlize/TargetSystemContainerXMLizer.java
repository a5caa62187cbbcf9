/*
 * Writes each registered target system as a TargetSystem child of a RegisteredTargetSystems
 * element, in the order returned by getTargetSystemArr, and reads them back one by one into a
 * caller-supplied container. The server type container is passed through so each target system's
 * server type ID can be resolved while reading.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.ServerTypeContainer;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class TargetSystemContainerXMLizer extends AbstractXMLizer {
 
    private static TargetSystemContainerXMLizer instance = new TargetSystemContainerXMLizer();

    private static final String  XMLNAME = "RegisteredTargetSystems";

    private TargetSystemContainerXMLizer() {
        super(XMLNAME);
	}

    static TargetSystemContainerXMLizer getInstance() {
        return instance;
    }

    XMLElementIF toXML(TargetSystemContainer tsc) {
        XMLElementIF result = createRootElem();

        TargetSystem[] allTSs = tsc.getTargetSystemArr();
        for (int i = 0;  i < allTSs.length;  ++i) {
            result.add(TargetSystemXMLizer.getInstance().toXML(allTSs[i]));
		}

        return result;
    }

    void fromXML(XMLElementIF xmlTSC, 
                 TargetSystemContainer targetTSC,
                 ServerTypeContainer stc)
        throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlTSC);
        XMLElementIteratorIF subEl = xmlTSC.getXMLSubElements();
        
        // An element with no children adds nothing; a child that fails to reconstruct stops the
        // loop with its exception, leaving earlier systems already added.
        while (subEl.hasNextXMLElement()) {
            targetTSC.addTargetSystem(TargetSystemXMLizer.getInstance().
                                         fromXML(subEl.getNextXMLElement(), 
                                                 stc));
        }
    }
}

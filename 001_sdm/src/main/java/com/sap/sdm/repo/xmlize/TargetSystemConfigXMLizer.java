/*
 * Serialises a target system's configurator configuration inside an element named
 * TargetSystemConfig, delegating the parameters to FixedSizeParamContainerXMLizer. Reading never
 * creates a target system: it loads the parameters into the configuration already owned by the
 * given target system, so that system must be constructed first, as TargetSystemXMLizer does.
 */
package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLReconstructionException;

final class TargetSystemConfigXMLizer extends AbstractXMLizer {
    
    private static final TargetSystemConfigXMLizer INSTANCE =
                   new TargetSystemConfigXMLizer();

    private static final String XMLNAME = "TargetSystemConfig";

    private TargetSystemConfigXMLizer() {
        super(XMLNAME);
    }

    static TargetSystemConfigXMLizer getInstance() {
        return INSTANCE;
    }

    XMLElementIF toXML(TargetSystem repoTargetSystem) {
        XMLElementIF result = createRootElem();
        
        result.add(FixedSizeParamContainerXMLizer.getInstance().
                toXML(repoTargetSystem.getConfigurator().getConfiguration()));
        
        return result;
    }
     
    /**
     * Unlike the other readers here, the target system comes first and the XML element second;
     * only the first child element is read.
     */
    void fromXML(TargetSystem repoTargetSystem, 
                 XMLElementIF xmlConfig) throws XMLReconstructionException 
    {
        checkForCorrectRootElem(xmlConfig);

        FixedSizeParamContainerXMLizer.getInstance().
               fromXML(xmlConfig.getXMLSubElements().getNextXMLElement(), 
                       repoTargetSystem.getConfigurator().
                            getConfiguration());
    }
}

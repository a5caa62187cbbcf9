/*
 * Serializes the configuration of each target system into a "TargetSystemConfiguration" root
 * holding one "TargetSystem" element per system. Each element carries the name, type and
 * isComplete attributes plus the system's parameter container XML as a nested child. fromXML
 * creates no target systems: it looks each one up by name in the given container and fills that
 * system's existing configuration in place. The type and isComplete attributes are written but not
 * read back.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.repo.TargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Class to transform target system config into xml and vice versa.
 */
public final class TargetSystemConfigXMLizer extends AbstractXMLizer
{
    private static final String XMLNAME = "TargetSystemConfiguration";
    private static final String XMLNAME_TARGET_SYSTEM = "TargetSystem";

    /**
     * The name attribute is the key fromXML uses to find the target system again.
     */
    private static final String XMLATT_TS_NAME        = "name";
    private static final String XMLATT_TS_TYPE        = "type";
    private static final String XMLATT_TS_IS_COMPLETE = "isComplete";
    
    private static final TargetSystemConfigXMLizer INSTANCE;
    
    static
    {
        INSTANCE = new TargetSystemConfigXMLizer();
    }
    
    private TargetSystemConfigXMLizer()
    {
        super(XMLNAME);
    }
    
    public static TargetSystemConfigXMLizer getInstance()
    {
        return INSTANCE;
    }
    
    public XMLElementIF toXML(TargetSystemContainer tsContainer)
    {
        XMLElementIF result = createRootElem();

        TargetSystem[] targetSystems = tsContainer.getTargetSystemArr();
        for (int i = 0; i < targetSystems.length; i++) {
            XMLElementIF xmlTargetSystem = createElemWithName(XMLNAME_TARGET_SYSTEM);
            xmlTargetSystem.addAttr(XMLATT_TS_NAME, targetSystems[i].getTargetSystemID());
            xmlTargetSystem.addAttr(XMLATT_TS_TYPE, targetSystems[i].getServerTypeID());
            // Written as the text "true" or "false".
            xmlTargetSystem.addAttr(XMLATT_TS_IS_COMPLETE, new Boolean(targetSystems[i].getConfigurator().isConfigurationComplete()).toString());
            // The configuration is the element's only child, which fromXML reads back as the first
            // sub-element.
            xmlTargetSystem.add(FixedSizeParamContainerXMLizer.getInstance().toXML(targetSystems[i].getConfigurator().getConfiguration()));
            result.add(xmlTargetSystem);
        }
        
        return result;
    }

    /**
     * tsContainer must already contain every target system named in the XML; each matching
     * configuration is changed in place.
     */
    public void fromXML(XMLElementIF xmlTSContainer, TargetSystemContainer tsContainer) throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlTSContainer);

        XMLElementIteratorIF subEls = xmlTSContainer.getXMLSubElements();
        
        while (subEls.hasNextXMLElement()) {
            XMLElementIF xmlTargetSystem = subEls.getNextXMLElement();
            
            // Every child of the root must be a TargetSystem element.
            checkForCorrectElem(XMLNAME_TARGET_SYSTEM, xmlTargetSystem);
            
            String tsName;
            try{
                tsName = xmlTargetSystem.getAttrString(XMLATT_TS_NAME);
            } catch (XMLException e) {
                throw new XMLReconstructionException("Cannot read attribute " + XMLATT_TS_NAME + " of element " + XMLNAME_TARGET_SYSTEM);
            }
            
            // A missing name attribute yields null here and aborts the reconstruction.
            if (tsName == null){
                throw new XMLReconstructionException("Element " + XMLNAME_TARGET_SYSTEM + " has no attribute " + XMLATT_TS_NAME);
            }
            
            TargetSystem ts = tsContainer.getTargetSystem(tsName);
            // Aborting here leaves the target systems handled earlier in the loop already updated.
            if (ts == null){
                throw new XMLReconstructionException("Unknown target system '" + tsName + "'");
            }

            // Only the first sub-element is passed on, and it fills the system's existing
            // configuration.
            FixedSizeParamContainerXMLizer.getInstance().fromXML(xmlTargetSystem.getXMLSubElements().getNextXMLElement(), ts.getConfigurator().getConfiguration());
        }
    }
    
}

/*
 * Stores a component version configuration as a root element whose only data is the Active
 * attribute, and rebuilds it through the repository factory.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

public class VSystemComponentVersionConfigurationXMLizer extends AbstractXMLizer {

	private static final String XMLNAME = "SCVConfig";
    private static final String XMLNAMEACTIVE = "Active";

    private static final VSystemComponentVersionConfigurationXMLizer INSTANCE = new VSystemComponentVersionConfigurationXMLizer();
   
    private VSystemComponentVersionConfigurationXMLizer() {
        super (XMLNAME);
    }
    
    public static VSystemComponentVersionConfigurationXMLizer getInstance(){
        return INSTANCE;
    }
    
    public VSystemComponentVersionConfiguration fromXML(XMLElementIF xmlSCVConfig) throws XMLReconstructionException{
        checkForCorrectRootElem(xmlSCVConfig);

        // Whenever getAttrBoolean throws an XMLException, the configuration is created as inactive
        // instead of failing the whole reconstruction.
        boolean active = false;
        try{
            active = xmlSCVConfig.getAttrBoolean(XMLNAMEACTIVE);
        }catch(XMLException xmlE){
            //the default value is false
            active = false;
        }

        VRepositoryFactory repoFact = VRepositoryFactory.getInstance();
        return repoFact.createSystemComponentVersionConfiguration(
                active
        );
    }
    
    public XMLElementIF toXML(VSystemComponentVersionConfiguration scvConfig){
        XMLElementIF result = createRootElem();
        // Boolean.toString yields "true" or "false", and fromXML reads this attribute back with
        // getAttrBoolean.
        result.addAttr(XMLNAMEACTIVE, new Boolean(scvConfig.isActive()).toString());
        return result;
    }

}

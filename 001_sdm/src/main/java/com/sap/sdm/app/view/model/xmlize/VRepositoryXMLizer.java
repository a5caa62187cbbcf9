/*
 * Converts a whole repository to and from one XML node by delegating each part to that part's own
 * singleton XMLizer: the SDU, software type, server type, target system and deployment containers,
 * the repository configuration and the substitution variables. toXML appends the seven child nodes
 * in a fixed order and fromXML consumes them positionally in that same order, then hands all parts
 * to the repository factory. Reading has one dependency between parts: the deployment container is
 * rebuilt from the target system and SDU containers read before it.
 */
package com.sap.sdm.app.view.model.xmlize;

import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VServerTypeContainer;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * XML operation for {@link VRepository} objects.
 * 
 */
public class VRepositoryXMLizer extends AbstractXMLizer {
    
    private static final String XMLNAME = "VRepo";
    
    private static final VRepositoryXMLizer INSTANCE = new VRepositoryXMLizer();
    
    private VRepositoryXMLizer() {
        super(XMLNAME);
    }
    
    /**
     * Get the singleton instance.
     * 
     * @return {@link VRepositoryXMLizer}
     */
    public static VRepositoryXMLizer getInstance() {
        return INSTANCE;
    }
    
    /**
     * Create {@link VRepository}.
     * The deployment container is built from the already read
     * target system and SDU containers.
     * 
     * @param xmlRepo XML node with name {@value #XMLNAME}
     * @return fully initialized instance
     * @throws XMLReconstructionException
     */
    public VRepository fromXML( final XMLElementIF xmlRepo )
                                throws XMLReconstructionException {
        // Children are consumed one by one through this iterator, so each read below must match
        // the position at which toXML wrote that part.
        checkForCorrectRootElem( xmlRepo );
        final XMLElementIteratorIF subEls = xmlRepo.getXMLSubElements();
        
        final VSduContainer sduContainer =
            VSduContainerXMLizer.getInstance( ).fromXML( subEls.getNextXMLElement( ) );
        
        final VSoftwareTypeContainer swTypeContainer =
            VSoftwareTypeContainerXMLizer.getInstance( ).fromXML( subEls.getNextXMLElement( ) );
        
        final VServerTypeContainer serverTypeContainer =
            VServerTypeContainerXMLizer.getInstance( ).fromXML( subEls.getNextXMLElement( ) );
        
        final VTargetSystemContainer tsContainer =
            VTargetSystemContainerXMLizer.getInstance( ).fromXML( subEls.getNextXMLElement( ) );
        
        // Needs tsContainer and sduContainer, which is why both are read first; writing the
        // deployment node ahead of them in toXML would hand this XMLizer the wrong node.
        final VDeplContainer deplContainer =
            VDeplContainerXMLizer.getInstance( ).fromXML( tsContainer,
                                                          sduContainer,
                                                          subEls.getNextXMLElement( ) );
        
        final VRepositoryConfiguration repoConfig =
            VRepositoryConfigurationXMLizer.getInstance( ).fromXML( subEls.getNextXMLElement( ) );
        
        // substitution variables
        final VSubstVarContainer substVarCont =
            VSubstVarContainerXMLizer.getInstance( ).fromXML( subEls.getNextXMLElement( ) );
        
        final VRepositoryFactory repoFact = VRepositoryFactory.getInstance( );
        // The factory takes the deployment and substitution variable containers before the
        // configuration, unlike the XML order.
        return repoFact.createRepository( sduContainer, swTypeContainer, serverTypeContainer,
                                          tsContainer, deplContainer, substVarCont, repoConfig );
    }
    
    /**
     * Create XML representation.
     * 
     * @param repo {@link VRepository}
     * @return XML Element with name {@value #XMLNAME}
     */
    public XMLElementIF toXML( final VRepository repo ) {
        // Seven children are added in the order fromXML reads them; the deployment node comes
        // after the target system node, matching the read dependency.
        final XMLElementIF result = this.createRootElem( );
        
        result.add( VSduContainerXMLizer.getInstance( ).toXML( repo.getSduContainer( ) ) );
        result.add( VSoftwareTypeContainerXMLizer.getInstance( ).toXML( repo.getSoftwareTypeContainer( ) ) );
        result.add( VServerTypeContainerXMLizer.getInstance( ).toXML( repo.getServerTypeContainer( ) ) );
        result.add( VTargetSystemContainerXMLizer.getInstance( ).toXML( repo.getTargetSystemContainer( ) ) );
        result.add( VDeplContainerXMLizer.getInstance( ).toXML( repo.getDeploymentContainer( ) ) );
        result.add( VRepositoryConfigurationXMLizer.getInstance( ).toXML( repo.getRepositoryConfiguration( ) ) );
        result.add( VSubstVarContainerXMLizer.getInstance( ).toXML( repo.getSubstVarContainer( ) ) );
        
        return result;
    }
    
    
}

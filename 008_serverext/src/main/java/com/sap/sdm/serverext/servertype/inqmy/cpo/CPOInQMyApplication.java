package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMySecurityRoleIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeApplicationIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeModuleIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeSecurityRoleIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * J2EE application (enterprise application) configuration persisted object
 * implementation.
 */
class CPOInQMyApplication implements CPOInQMyApplicationIF {
    /**
     * Collection of {@link CPOInQMySecurityRole CPOInQMySecurityRole} objects that represent 
     * application-specific security roles.
     */
    private Vector securityRoles = new Vector();

    /**
     * Collection of {@link CPOInQMyModule CPOInQMyModule} objects that represent web and 
     * EJB modules that belong to this application.
     */
    private Vector modules = new Vector();

    
    /** The XML element name. */
    public final static String XMLNAME = "cpo-inqmy";

    
    /**
     * Private constructor. 
     */
    private CPOInQMyApplication() {
    }

    
    /**
     * Creates a new CPOInQMyApplication object based on data retrieved from the Enterprise Persisted Object.
     * <p />
     *
     * @param standardApplication      standard J2EE application
     * @param existingConfig           configuration for this application retrieved from the eo-inqmy object
     *
     * @exception BadInputParamException      XML input data is not well formed
     * @exception ServerException             some of the method parameters are null
     * @exception DeplParamVarSubstException  thrown when deployment parameter variable substitution fails
     */
    CPOInQMyApplication(
        SPOJ2eeApplicationIF  standardApplication, 
        EPOInQMyApplicationIF existingConfig)
    throws BadInputParamException, ServerException, DeplParamVarSubstException {
        // Create the module list.
        for (Iterator modules = standardApplication.getModules(); modules.hasNext(); ) {                
            // Modules are built before security roles, and the factory gets existingConfig even
            // when it is null, so any null handling for modules lies in the factory rather than in
            // this loop.
            this.modules.add(
                CPOInQMyModuleFactory.getInstance().createModule(
                    (SPOJ2eeModuleIF) modules.next(), existingConfig));
        }
        
        // Create the security role list.
        for (Iterator securityRoles = standardApplication.getSecurityRoles(); securityRoles.hasNext(); ) {
            // Every role in the standard descriptor yields exactly one CPOInQMySecurityRole,
            // whether or not the eo-inqmy object knows it; existingSecurityRole stays null when
            // there is no match.
            SPOJ2eeSecurityRoleIF standardSecurityRole = (SPOJ2eeSecurityRoleIF) securityRoles.next();
            
            // Get the corresponding security role from the eo-inqmy object.
            EPOInQMySecurityRoleIF existingSecurityRole = null;
            
            // With no prior configuration (first deployment) the lookup is skipped and each role
            // is built from the standard descriptor alone.
            if (existingConfig != null) {
                String roleName = standardSecurityRole.getRoleName();
        
                existingSecurityRole = existingConfig.getSecurityRole(roleName);
            }
            
            this.securityRoles.add(
                new CPOInQMySecurityRole(
                    standardSecurityRole, 
                    existingSecurityRole));
        }
    }
    
    
    /**
     * Creates a new CPOInQMyApplication object based on data retrieved from a persisted flow object.
     *
     * @param persistedJ2eeApplication  persisted form of this object
     *
     * @exception BadInputParamException  XML input data is not well formed 
     */
    CPOInQMyApplication(XMLElementIF persistedJ2eeApplication) 
    throws BadInputParamException, ServerException {        
        // Check the name of the XML element to be parsed.
        if (!(persistedJ2eeApplication.getName().equals(XMLNAME))) {
            throw new BadInputParamException(
                "Error parsing the persisted flow object: " +
                "Expected XML element " + XMLNAME + ", " +
                "detected XML element " + persistedJ2eeApplication.getName() + ". " + 
                "(error ID: CPOInQMyApplication.CPOInQMyApplication(XMLElementIF).0001)");
        }

        // On to parsing the XML subelements.
        Iterator subElements = persistedJ2eeApplication.getSubElements();
        // An element with no subelements is valid and leaves both lists empty.
        if (!subElements.hasNext()) {
            return;
        }
        XMLElementIF nextSubElement = (XMLElementIF) subElements.next();

        // XML subelements 'module' come first.
        while (nextSubElement.getName().equals("module")) {
            this.modules.add(
                CPOInQMyModuleFactory.getInstance().createModule(nextSubElement));
            // Running out of subelements ends parsing successfully at any point, so zero modules
            // or zero roles are both accepted.
            if (!subElements.hasNext()) {
                return;
            }
            nextSubElement = (XMLElementIF) subElements.next();
        }

        // XML subelements 'security-role' follow the modules.
        while (nextSubElement.getName().equals("security-role")) {
            this.securityRoles.add(new CPOInQMySecurityRole(nextSubElement));
            if (!subElements.hasNext()) {
                return;
            }
            nextSubElement = (XMLElementIF) subElements.next();
        }

        // Everything else is a format mismatch.
        throw new BadInputParamException(
            "Error parsing the persisted flow object: " +
            "Unexpected XML subelement of " + XMLNAME + ": " +
            nextSubElement.getName() + ". " +
            "(error ID: CPOInQMyApplication.CPOInQMyApplication(XMLElementIF).0002)");
    }
 
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF#getModules()
     */
    public Iterator getModules() {
        // Returns a live iterator over the internal Vector; removing through it changes this
        // object.
        return this.modules.iterator();
    }

    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF#getSecurityRoles()
     */
    public Iterator getSecurityRoles() {
        return this.securityRoles.iterator();
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF#isModifiable()
     */
    public boolean isModifiable() {
        // Check if any module is modifiable.
        for (Iterator modules = getModules(); modules.hasNext(); ) {
            // The casts assume every entry is a concrete CPOInQMyModule or CPOInQMySecurityRole,
            // which both constructors guarantee.
            CPOInQMyModule module = (CPOInQMyModule) modules.next();
            if (module.isModifiable()) {
                // Short-circuits: one modifiable module or role makes the whole application
                // modifiable. An application with no modules and no roles is not modifiable.
                return true;
            }
        }
        
        // Check if any security role is modifiable.
        for (Iterator securityRoles = getSecurityRoles(); securityRoles.hasNext(); ) {
            CPOInQMySecurityRole securityRole = 
                (CPOInQMySecurityRole) securityRoles.next();
            
            if (securityRole.isModifiable()) {
                return true;
            }
        }
        
        // All entries displayed read-only...
        return false;
    }
    
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF#isConfigObjectComplete()
     */
    public boolean isConfigObjectComplete() {
        // Check if any module is incomplete.
        for (Iterator modules = getModules(); modules.hasNext(); ) {
            CPOInQMyModule module = (CPOInQMyModule) modules.next();
            // An application with no modules and no roles counts as complete.
            if (!module.isModuleComplete()) {
                return false;
            }
        }
        
        // Check if any security role is incomplete.
        for (Iterator securityRoles = getSecurityRoles(); securityRoles.hasNext(); ) {
            CPOInQMySecurityRole securityRole = (CPOInQMySecurityRole) securityRoles.next();
            if (!securityRole.isRoleComplete()) {
                return false;
            }
        }
        
        // Configuration complete.
        return true;
    }    
            
    
    /* (non-Javadoc)
     * @see com.sap.sdm.serverext.servertype.inqmy.cpo.CPOInQMyApplicationIF#toXML()
     */
    public XMLElementIF toXML() {
        XMLElementIF j2eeApplicationXML  = null;   
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance(); 
        
        j2eeApplicationXML = xmlElementFactory.createXMLElement();
        j2eeApplicationXML.setName(CPOInQMyApplication.XMLNAME);

        // Persist the enclosed modules.
        for (Iterator modules = getModules(); modules.hasNext(); ) {
            // Modules are written before security roles to match the order the XML constructor
            // requires.
            j2eeApplicationXML.add(((CPOInQMyModule) modules.next()).toXML());
        }

        // Persist the enclosed security roles.
        for (Iterator securityRoles = getSecurityRoles(); securityRoles.hasNext(); ) {
            j2eeApplicationXML.add(
                ((CPOInQMySecurityRole) securityRoles.next()).toXML());
        }      
        
        return j2eeApplicationXML;
    }
}

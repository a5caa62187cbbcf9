package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * Represents the configuration of a J2EE application, i.e. the EJB modules and 
 * web modules contained in the application, and the security roles defined for 
 * the application. 
 */
public interface CPOInQMyApplicationIF {
    /**
     * Provides access to the application-specific security roles.
     *
     * @return  the application <code>{@link CPOInQMySecurityRoleIF CPOInQMySecurityRoleIF}</code> objects
     */
    Iterator  getSecurityRoles();
       
    
    /**
     * Provides access to the modules contained in the application.
     *
     * @return  the application <code>{@link CPOInQMyModuleIF CPOInQMyModuleIF}</code> objects 
     */
    Iterator  getModules();
    
    
    /**
     * Checks if any of the enclosed modules or security roles are modifiable.
     *
     * @return  true if any module or security role is modifiable, else false
     */
    boolean  isModifiable();
    
    
    /**
     * Checks whether any of the modules or security roles in this application have 
     * incomplete configuration. Used by other objects to verify the completeness
     * of the configuration.
     *
     * @return  true if all the modules and security roles of this application have complete 
     *          configuration, otherwise false
     */
    boolean  isConfigObjectComplete();
        
       
    /**
     * Serializes the modules and security roles of the application to an XML document.
     *
     * @return  the XML document
     */
    XMLElementIF  toXML();
}

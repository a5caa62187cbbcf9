package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMySecurityRoleIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeSecurityRoleIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * Container class for the configurable security role settings of the InQMy server type.
 * <p>
 * @see CPOInQMyFactory
 * @see CPOInQMySecurityRoleIF
 */
class CPOInQMySecurityRole implements CPOInQMySecurityRoleIF
{
    /** Role name of the security role */
    private String roleName = null;    
    /** Container with the user mapping */
    private CPOInQMyUserRoleMapping userRoleMapping = null;
    
    /** XML name of the security role element */
    public static final String XMLNAME = "security-role"; //$NON-NLS-1$
    /** XML name of the security role name */
    private final String ROLENAMEXMLNAME = "role-name";  //$NON-NLS-1$
    
    /**
     * Empty constructor to prevent the use of the default constructor
     */
    private CPOInQMySecurityRole ()
    {
    }
       
    /**
     * Constructor
     * <p>An object of this class is created with a standard security role parameter object. This constructor is typically 
     * called by {@link CPOInQMyFactory CPOInQMyFactory} which creates this object based on the information found in 
     * the standard security role parameter object (<code>standardSecurityRole</code>) and the existing (i.e. persisted) 
     * container object (<code>existingSecurityRole</code>).
     * <p>
     * @param standardSecurityRole  Security role parameter object as retrieved from the SPO. Must not be <code>null</code>.
     * @param existingSecurityRole  Security role parameter object as retrieved from the EPO.
     * @exception BadInputParamException  Invalid input parameters
     * @exception ServerException Internal server error
     */
    CPOInQMySecurityRole (SPOJ2eeSecurityRoleIF standardSecurityRole, EPOInQMySecurityRoleIF existingSecurityRole) 
    throws BadInputParamException, ServerException
    {
        // Check the input parameters:
        if (standardSecurityRole == null)
            throw new BadInputParamException (
                    "Error: Invalid standard security role. (error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(SPOJ2eeSecurityRoleIF).0001)"); //$NON-NLS-1$

        // Save the role name:
        roleName = standardSecurityRole.getRoleName();

        // Create the user role mapping:
        userRoleMapping = new CPOInQMyUserRoleMapping (standardSecurityRole.getMappedDefaultUsers(), 
                                                       existingSecurityRole);
    }

    
    /**
     * Constructor
     * <p>This objects of this class are typically reconstructed by the {@link CPOInQMyFactory CPOInQMyFactory} object from an XML
     * element with the contents of an XML document that had been created in a prior instance of this server extension by calling 
     * this object's {@link #toXML() toXML()} method. 
     * <p>
     * @param persistedSecurityRole  XML representation of the persisted security object
     * @exception BadInputParamException  The persisted parameter XML object has an unexpected format 
     * (e.g. missing or additional tags or unexpected content).
     * @exception ServerException Internal server error
     */
    CPOInQMySecurityRole (XMLElementIF persistedSecurityRole) throws BadInputParamException, ServerException
    {
        // Check the root element:
        if (!persistedSecurityRole.getName().equals(XMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML element " + XMLNAME //$NON-NLS-1$
                    + ", detected XML element " + persistedSecurityRole.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(XMLElementIF).0001)"); //$NON-NLS-1$
        
        // The persisted form is strictly ordered: role-name first, then mapped-users, and nothing
        // else. The checks below reject any other order, a missing element or an extra one, so
        // toXML must keep writing the same two children in the same order.
        Iterator subElements = persistedSecurityRole.getSubElements();
        if (!subElements.hasNext())
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelements of " + XMLNAME //$NON-NLS-1$
                    + ", couldn't find any. " //$NON-NLS-1$
                    + "(error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(XMLElementIF).0002)"); //$NON-NLS-1$

        // Get the role name element:
        XMLElementIF nextSubElement = (XMLElementIF) subElements.next();
        // Only the element name is checked here; the content is taken as it stands, so an empty
        // role-name element is accepted.
        if (!nextSubElement.getName().equals(ROLENAMEXMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + " named " + ROLENAMEXMLNAME + ", detected " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + "(error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(XMLElementIF).0003)"); //$NON-NLS-1$

        // The role name is stored without further checks on its content, unlike the first
        // constructor, which takes it from the standard security role object.
        roleName = nextSubElement.getContent();
        
        // A role-name without a following mapped-users element counts as malformed, even when no
        // users are mapped; toXML always writes the mapping element.
        if (!subElements.hasNext())
            throw new BadInputParamException (
                    "Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME //$NON-NLS-1$
                    + " after " + nextSubElement.getName() + ", couldn't find any. " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(XMLElementIF).0004)"); //$NON-NLS-1$
        
        // Get the user role mapping element:
        nextSubElement = (XMLElementIF) subElements.next();
        // This literal has to match the element name that CPOInQMyUserRoleMapping.toXML writes,
        // because that class's own XML constructor receives this same element.
        if (!nextSubElement.getName().equals("mapped-users")) //$NON-NLS-1$
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + " named " + "mapped-users" + ", detected " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    + "(error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(XMLElementIF).0005)"); //$NON-NLS-1$

        // Parsing of the mapped users is handed to the mapping class, which may throw its own
        // BadInputParamException or ServerException.
        userRoleMapping = new CPOInQMyUserRoleMapping (nextSubElement);
  
        // Read the remaining elements of the persisted security role parameter object:
        if (subElements.hasNext())
        {
            // The surplus element is read only so that its name can appear in the error message.
            nextSubElement = (XMLElementIF) subElements.next();
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Unexpected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + ": " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMySecurityRole.CPOInQMySecurityRole(XMLElementIF).0006)"); //$NON-NLS-1$
        }        
    }
    
    
    /**
     * Get name of role for which the user role mapping is defined
     * <p>
     * @return Name of the role for which the user role mapping is defined
     */
    public String getRoleName()
    {
        return roleName;
    }
        
    
    /**
     * Get the user role mapping object.
     * <p>
     * @return User role mapping object of this security role
     */
    public CPOInQMyUserRoleMappingIF getUserRoleMapping()
    {
        return userRoleMapping;
    }

    
    /**
     * Check whether or not the user role mapping is complete, i.e. whether or not all mandantory users are specified
     * <p>
     * @return <code>true</code> if the security role object is complete, <code>false</code> otherwise
     */
    public boolean isRoleComplete()
    {
        // Completeness is decided entirely by the user role mapping.
        return userRoleMapping.isMappingComplete();
    }

    
    /**
     * Check whether or not the user role mapping is modifiable in the SOC, i.e. whether or not the mandantory users
     * are defined in the standard deployment descriptor.
     * <p>
     * @return <code>true</code> if the user role mapping is modifiable in the SOC, <code>false</code> otherwise
     */
    public boolean isModifiable()
    {
        // Whether the role can be modified is also decided entirely by the user role mapping.
        return userRoleMapping.isModifiable();
    }
    
    
    /**
     * Convert the security role parameter object into an XML representation
     * <p>
     * This method is for internal use only. It is typically called by 
     * {@link CPOInQMyFactory CPOInQMyFactory} to persist the change parameter object data.
     * <p>
     * @return XML element with the persisted dtata
     */
    XMLElementIF toXML ()
    {
        // The result is the mirror image of the XML constructor: security-role, holding role-name
        // and then the mapped-users element that the mapping writes. Changing the order or the
        // names breaks the reading of data persisted earlier.
        XMLElementIF securityRoleXML = null;
        XMLElementIF roleNameXML = null;
        
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
        securityRoleXML = xmlElementFactory.createXMLElement();
        roleNameXML = xmlElementFactory.createXMLElement();
        
        securityRoleXML.setName (XMLNAME); 
        roleNameXML.setName (ROLENAMEXMLNAME);
        // The role name is written as it stands.
        roleNameXML.setContent (getRoleName());
        securityRoleXML.add (roleNameXML);
        
        // The mapping writes its own subtree.
        securityRoleXML.add (userRoleMapping.toXML());
        
        return securityRoleXML;
    }
}

package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;

/**
 * Container class for a mapped user of the InQMy server type.
 * <p>
 * @see CPOInQMyFactory
 * @see CPOInQMyUserIF
 */
class CPOInQMyUser implements CPOInQMyUserIF
{
    /* Name of the user to which a role is mapped */
    private String userName;
    
    /* Flag whether or not the user name is a group */
    private boolean isGroup;
    
    /* XML name of the mapped-user element */
    public static final String XMLNAME = "mapped-user"; //$NON-NLS-1$
    /* XML name of the user-name element */
    private final String USERNAMEXMLNAME = "user-name"; //$NON-NLS-1$
    /* XML name of the is-group element */
    private final String ISGROUPXMLNAME = "is-group";  //$NON-NLS-1$
    /* XML value if the user or group is specified as group */
    private final String BOOLEANTRUEXMLVALUE = "true"; //$NON-NLS-1$
    /* XML value if the user or group is not specified as group */
    private final String BOOLEANFALSEXMLVALUE = "false"; //$NON-NLS-1$

    /**
     * Empty constructor to prevent the use of the default constructor
     */
    private CPOInQMyUser ()
    {
    }


    /**
     * Constructor
     * <p>
     * Creates a mapped user or group from its name and group flag.
     * <p>
     * @param userName      Name of the user. Must not be <code>null</code>.
     * @param isGroupOfUser Specifies whether or not <code>userName</code> specifies a group (<code>true</code>) or a user
     * @exception BadInputParamException  The user name is <code>null</code>.
     */
    CPOInQMyUser (String userName, boolean isGroupOfUser) 
    throws BadInputParamException
    {
        // Check the input parameters:
        if (userName == null)
            throw new BadInputParamException (
                    "Error: Invalid user name. (error ID: CPOInQMyUser.CPOInQMyUser(String, boolean).0001)"); //$NON-NLS-1$

        // Null is rejected above, but an empty name passes.
        this.userName = userName;
        isGroup = isGroupOfUser;
    }

    
    /**
     * Constructor
     * <p>
     * This objects of this class are typically reconstructed by the {@link CPOInQMyFactory CPOInQMyFactory} object from an XML
     * element with the contents of an XML document that had been created in a prior instance of this server extension by calling 
     * this object's {@link #toXML() toXML()} method. 
     * <p>
     * @param persistedUser  XML representation of the persisted user object
     * @exception BadInputParamException  The persisted parameter XML object has an unexpected format 
     * (e.g. missing or additional tags or unexpected content).
     * @exception ServerException Internal server error
     */
    CPOInQMyUser (XMLElementIF persistedUser) throws BadInputParamException, ServerException
    {
        // Check the root element:
        if (!persistedUser.getName().equals(XMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML element " + XMLNAME //$NON-NLS-1$
                    + ", detected XML element " + persistedUser.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0001)"); //$NON-NLS-1$
        
        // The persisted user has exactly two children, user-name then is-group, in that order. The
        // checks below reject a missing element, a reordered element or an extra one.
        Iterator subElements = persistedUser.getSubElements();
        if (!subElements.hasNext())
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelements of " + XMLNAME //$NON-NLS-1$
                    + ", couldn't find any. " //$NON-NLS-1$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0002)"); //$NON-NLS-1$

        // Get the user name element:
        XMLElementIF nextSubElement = (XMLElementIF) subElements.next();
        // The user-name element is checked by name only; its content, even if empty, is accepted.
        if (!nextSubElement.getName().equals(USERNAMEXMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + " named " + USERNAMEXMLNAME + ", detected " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0003)"); //$NON-NLS-1$

        // This path has no null check on the name, unlike the other constructor.
        userName = nextSubElement.getContent();
        
        // A user-name with no following is-group is rejected; toXML always writes both.
        if (!subElements.hasNext())
            throw new BadInputParamException (
                    "Error parsing the SDA deployment descriptor: Expected further XML subelements of " + XMLNAME //$NON-NLS-1$
                    + " after " + nextSubElement.getName() + ", couldn't find any. " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0004)"); //$NON-NLS-1$
        
        // Get the is group element:
        nextSubElement = (XMLElementIF) subElements.next();
        if (!nextSubElement.getName().equals(ISGROUPXMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + " named " + ISGROUPXMLNAME + ", detected " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0005)"); //$NON-NLS-1$

        try
        {
            // The flag text must be readable as a boolean; toXML writes only "true" or "false".
            isGroup = nextSubElement.getContentBoolean();
        }
        catch (XMLException e)
        {
            // An XMLException from unreadable flag content is turned into BadInputParamException,
            // so callers see one exception type for every malformed input. The original exception
            // is not chained.
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Can't interpret contents of XML element " //$NON-NLS-1$
                    + nextSubElement.getName() + ": " + nextSubElement.getContent() //$NON-NLS-1$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0006)"); //$NON-NLS-1$
        }
        
        // Read the remaining elements of the persisted user object:
        if (subElements.hasNext())
        {
            // The extra element is read only so that its name can be reported.
            nextSubElement = (XMLElementIF) subElements.next();
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Unexpected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + ": " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyUser.CPOInQMyUser(XMLElementIF).0007)"); //$NON-NLS-1$
        }        
    }
    
        
    /**
     * Get name of the mapped user
     * <p>
     * @return Name of the mapped user
     */
    public String getUserName()
    {
        return userName;
    }
        
   
    /**
     * Return whether or not the user is a mapped group
     * <p>
     * @return <code>true</code> if the user name specifies a group, <code>false</code> if it specifies a user.
     */
    public boolean isGroup()
    {
        return isGroup;
    }

    
    /**
     * Convert the user object into an XML representation
     * <p>
     * This method is for internal use only. It is typically called by 
     * {@link CPOInQMyFactory CPOInQMyFactory} to persist the change parameter object data.
     * <p>
     * @return XML element with the persisted dtata
     */
    XMLElementIF toXML ()
    {
        // The output mirrors the XML constructor: mapped-user, holding user-name and then
        // is-group. Order and names must stay in step with that constructor.
        XMLElementIF userXML = null;
        XMLElementIF userNameXML = null;
        XMLElementIF isGroupXML = null;
        
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
        userXML = xmlElementFactory.createXMLElement();
        userNameXML = xmlElementFactory.createXMLElement();
        isGroupXML = xmlElementFactory.createXMLElement();
        
        userXML.setName (XMLNAME); 
        userNameXML.setName (USERNAMEXMLNAME);
        userNameXML.setContent (getUserName());
        userXML.add (userNameXML);
        
        isGroupXML.setName (ISGROUPXMLNAME);
        // The boolean is written as the literal "true" or "false", which the getContentBoolean
        // call in the XML constructor must be able to read back.
        if (isGroup())
          isGroupXML.setContent (BOOLEANTRUEXMLVALUE);
        else
          isGroupXML.setContent (BOOLEANFALSEXMLVALUE);
        userXML.add (isGroupXML);
        
        return userXML;
    }
}

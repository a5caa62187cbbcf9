package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyStorageRdbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeStorageIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * Container class for the configurable storage properties of the InQMy server type.
 * <p>
 * @see CPOInQMyFactory
 * @see CPOInQMyStorageIF
 */
class CPOInQMyStorage implements CPOInQMyStorageIF
{
    /** Relational database storage parameters */
    private CPOInQMyStorageRdb storageRdb = null;
    
    /** XML name of the storage element */
    public static final String XMLNAME = "storage"; //$NON-NLS-1$
    
    
    /**
     * Empty constructor to prevent the use of the default constructor
     */
    private CPOInQMyStorage ()
    {
    }


    /**
     * Constructor
     * <p>An object of this class is created with a standard storage parameter object. This constructor is typically 
     * called by {@link CPOInQMyFactory CPOInQMyFactory} which creates this object based on the information found in 
     * the standard storage parameter object (<code>standardStorage</code>) and the existing (i.e. persisted) 
     * container object (<code>existingStorageRdb</code>).
     * <p>
     * @param standardEjbJar        EJB JAR parameter object as retrieved from the SPO. Must not be <code>null</code>.
     * @param configEjbJar          Container with the configurable EJB JAR properties. Must not be <code>null</code>.
     * @param standardStorage       Storage parameter object as retrieved from the SPO. Must not be <code>null</code>.
     * @param existingStorageRdb    Storage parameter object as retrieved from the EPO. Can be <code>null</code>.
     * @exception BadInputParamException  Invalid input parameters
     * @exception ServerException Internal server error
     * @exception DeplParamVarSubstException Variable substitution did not work
     */
    CPOInQMyStorage (SPOJ2eeEjbJarIF standardEjbJar, CPOInQMyEjbJar configEjbJar, SPOJ2eeStorageIF standardStorage, 
                     EPOInQMyStorageRdbIF existingStorageRdb) 
         throws BadInputParamException, ServerException, DeplParamVarSubstException
    {
        // Check the input parameters:
        if (standardStorage == null)
            throw new BadInputParamException (
                    "Error: Invalid standard storage param object. (error ID: CPOInQMyStorage.CPOInQMyStorage(SPOJ2eeStorageIF).0001)"); //$NON-NLS-1$

        // Create the RDB parameter object:
        storageRdb = new CPOInQMyStorageRdb (standardEjbJar, configEjbJar, 
                                             standardStorage.getRdbStorageProperties(), existingStorageRdb);
    }
    
    
    /**
     * Constructor
     * <p>This objects of this class are typically reconstructed by the {@link CPOInQMyFactory CPOInQMyFactory} object from an XML
     * element with the contents of an XML document that had been created in a prior instance of this server extension by calling 
     * this object's {@link #toXML() toXML()} method. 
     * <p>
     * @param persistedStorage  XML representation of the persisted storage parameter object
     * @exception BadInputParamException  The persisted parameter XML object has an unexpected format 
     * (e.g. missing or additional tags or unexpected content).
     * @exception ServerException Internal server error
     */
    CPOInQMyStorage (XMLElementIF persistedStorage) throws BadInputParamException, ServerException
    {
        // Check the root element:
        if (!persistedStorage.getName().equals(XMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML element " + XMLNAME //$NON-NLS-1$
                    + ", detected XML element " + persistedStorage.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyStorage.CPOInQMyStorage(XMLElementIF).0001)"); //$NON-NLS-1$
        
        // A storage element must contain exactly one child, storage-rdb. An empty storage element
        // is rejected, even though an empty storage-rdb element is allowed.
        Iterator subElements = persistedStorage.getSubElements();
        if (!subElements.hasNext())
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelements of " + XMLNAME //$NON-NLS-1$
                    + ", couldn't find any. " //$NON-NLS-1$
                    + "(error ID: CPOInQMyStorage.CPOInQMyStorage(XMLElementIF).0002)"); //$NON-NLS-1$

        // Get the RDB storage properties element:
        XMLElementIF nextSubElement = (XMLElementIF) subElements.next();
        // The expected name is taken from CPOInQMyStorageRdb.XMLNAME, so writer and reader share
        // one constant and cannot drift apart.
        if (!nextSubElement.getName().equals(CPOInQMyStorageRdb.XMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + " named " + CPOInQMyStorageRdb.XMLNAME + ", detected " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + "(error ID: CPOInQMyStorage.CPOInQMyStorage(XMLElementIF).0003)"); //$NON-NLS-1$

        // The child element is parsed by CPOInQMyStorageRdb, which also accepts it with no pool
        // name.
        storageRdb = new CPOInQMyStorageRdb (nextSubElement);
  
        // Read the remaining elements of the persisted storage parameter object:
        if (subElements.hasNext())
        {
            // The extra element is fetched only to report its name before the XML is rejected.
            nextSubElement = (XMLElementIF) subElements.next();
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Unexpected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + ": " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyStorage.CPOInQMyStorage(XMLElementIF).0004)"); //$NON-NLS-1$
        }        
    }
    
    
    /**
     * Get the RDB storage properties
     * <p>
     * @return RDB storage properties object
     */
    public CPOInQMyStorageRdbIF getRdbStorageProperties()
    {
        // This is never null after either constructor completes, because each one either assigns
        // it or throws.
        return storageRdb;
    }
    
    
    /**
     * Convert the storage parameter object into an XML representation
     * <p>
     * This method is for internal use only. It is typically called by 
     * {@link CPOInQMyFactory CPOInQMyFactory} to persist the change parameter object data.
     * <p>
     * @return XML element with the persisted dtata
     */
    XMLElementIF toXML ()
    {
        XMLElementIF storageXML = null;
        
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
        storageXML = xmlElementFactory.createXMLElement();
        
        storageXML.setName (XMLNAME);
        
        // Exactly one child is written, matching the single child that the XML constructor
        // requires.
        storageXML.add (storageRdb.toXML());
        
        return storageXML;
    }
}

package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyStorageRdbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeStorageRdbIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * Container class for the relational database storage parameters of the InQMy server type.
 * <p>
 * @see CPOInQMyFactory
 * @see CPOInQMyStorageIF
 */
class CPOInQMyStorageRdb implements CPOInQMyStorageRdbIF
{
    /** DB pool name specified for the EJB components */
    private String poolName = null;
    
    /** XML name of the storage-rdb element */
    public static final String XMLNAME = "storage-rdb"; //$NON-NLS-1$
    
    /** XML name of the pool name element */
    private static final String POOLNAMEXMLNAME = "db-pool-name"; //$NON-NLS-1$

    
    /**
     * Empty constructor to prevent the use of the default constructor
     */
    private CPOInQMyStorageRdb ()
    {
    }


    /**
     * Constructor
     * <p>An object of this class is created with a standard RDB storage parameter object. This constructor is typically 
     * called by {@link CPOInQMyFactory CPOInQMyFactory} which creates this object based on the information found in 
     * the standard storage parameter object (<code>standardStorageRdb</code>) and the existing (i.e. persisted) 
     * container object (<code>existingStorageRdb</code>).
     * <p>
     * @param standardEjbJar         EJB JAR parameter object as retrieved from the SPO. Must not be <code>null</code>.
     * @param configEjbJar           Container with the configurable EJB JAR properties. Must not be <code>null</code>.
     * @param standardStorageRdb     Storage parameter object as retrieved from the SPO. Must not be <code>null</code>.
     * @param existingStorageRdb     Storage parameter object as retrieved from the EPO. Can be <code>null</code>.
     * @exception BadInputParamException  Invalid input parameters
     * @exception ServerException Internal server error
     * @exception DeplParamVarSubstException Variable substitution did not work
     */
    CPOInQMyStorageRdb (SPOJ2eeEjbJarIF standardEjbJar, CPOInQMyEjbJar configEjbJar, 
                        SPOJ2eeStorageRdbIF standardStorageRdb, EPOInQMyStorageRdbIF existingStorageRdb) 
        throws BadInputParamException, ServerException, DeplParamVarSubstException
    {
        // Save the specified DB Pool name:
        poolName = standardStorageRdb.getDbPoolName();
        
        // If no DB Pool name is specified for the storage in the SPO, try to get the name from the 
        // deployment descriptor or take the global one:
        if (poolName == null || poolName.equals(""))                                             //$NON-NLS-1$
        {
            // If no DB Pool name is specified in the deployment descriptor, try to get the name from 
            // the EJB JAR settings or take the global one:
            poolName = standardEjbJar.getModuleGlobalDbPoolName();
            // Fallback order for the pool name: the storage's own db pool name, then the
            // module-wide name from the EJB JAR, then the previously persisted value, then the
            // global name. Null and the empty string are both treated as "not specified" at every
            // step.
            if (poolName == null || poolName.equals(""))                                         //$NON-NLS-1$
            {
                // If no DB Pool name is specified in the EJB JAR deployment descriptor, try to get the name from 
                // the previously persisted data or take the global one:
                if (existingStorageRdb != null)
                    poolName = existingStorageRdb.getDbPoolName();
                // existingStorageRdb may be null, for example on a first deployment. In that case
                // poolName still holds the empty or null module value, and this check moves on to
                // the global name.
                if (poolName == null || poolName.equals(""))                                     //$NON-NLS-1$
                {
                    // The final fallback. Whatever the global name returns is kept without a
                    // check, so poolName can still be null or empty here.
                    poolName = CPOInQMyFactory.getGlobalDBPoolName();
                }
            }
        }
    }
        
    
    /**
     * Constructor
     * <p>This objects of this class are typically reconstructed by the {@link CPOInQMyFactory CPOInQMyFactory} object from an XML
     * element with the contents of an XML document that had been created in a prior instance of this server extension by calling 
     * this object's {@link #toXML() toXML()} method. 
     * <p>
     * @param persistedStorageRdb   XML representation of the persisted parameter object
     * @exception BadInputParamException  The persisted parameter XML object has an unexpected format 
     * (e.g. missing or additional tags or unexpected content).
     * @exception ServerException Internal server error
     */
    CPOInQMyStorageRdb (XMLElementIF persistedStorageRdb) throws BadInputParamException, ServerException
    {
        // Check the root element:
        if (!persistedStorageRdb.getName().equals(XMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML element " + XMLNAME //$NON-NLS-1$
                    + ", detected XML element " + persistedStorageRdb.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyStorageRdb.CPOInQMyStorageRdb(XMLElementIF).0001)"); //$NON-NLS-1$
        
        // Unlike the other containers, an empty storage-rdb element is valid: it is what toXML
        // writes when poolName is null. Returning early restores that null.
        Iterator subElements = persistedStorageRdb.getSubElements();
        if (!subElements.hasNext())
        {
            poolName = null;                 // No pool name spcified
            return;                          // finish the construction of poolname set to null
        }

        // Get the pool name element from the XML document:
        XMLElementIF nextSubElement = (XMLElementIF) subElements.next();
        // If a child is present, it must be db-pool-name.
        if (!nextSubElement.getName().equals(POOLNAMEXMLNAME))
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Expected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + " named " + POOLNAMEXMLNAME + ", detected " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    + "(error ID: CPOInQMyStorageRdb.CPOInQMyStorageRdb(XMLElementIF).WRONG_SUBELEMENT)"); //$NON-NLS-1$

        // Content is taken as it stands, so an empty db-pool-name element gives an empty string
        // rather than null.
        poolName = nextSubElement.getContent();
  
        // Read the remaining elements of the persisted storage RDB parameter object:
        if (subElements.hasNext())
        {
            // More than one child is rejected. The second element is read only for the message.
            nextSubElement = (XMLElementIF) subElements.next();
            throw new BadInputParamException (
                    "Error parsing the persisted flow object: Unexpected XML subelement of " + XMLNAME //$NON-NLS-1$
                    + ": " + nextSubElement.getName() + ". " //$NON-NLS-1$ //$NON-NLS-2$
                    + "(error ID: CPOInQMyStorageRdb.CPOInQMyStorageRdb(XMLElementIF).ILLEGAL_SUBELEMENT)"); //$NON-NLS-1$
        }        
    }
    
    
    /**
     * Check if the storage RDB parameters can be changed
     * <p>
     * @return Always <code>false</code>
     */
    public boolean isModifiable()
    {
        // Pool names are resolved from the descriptors and defaults, so they are never reported as
        // changeable.
        return false;
    }
    

    /**
     * Check whether or not the storage RDB parameters are complete
     * <p>
     * @return Always <code>true</code>
     */
    public boolean isStorageRdbComplete() 
    {
        // The storage RDB parameters impose no requirements to the administrator
        return true;
    }

    
    /**
     * Get the connection pool name that has to be used to determine the database connections (or the global 
     * pool name if no specific name is specified for the EJB components).
     * <p>
     * @return Name of the DB pool
     */
    public String getDbPoolName()
    {
        // Can be null, either when resolution found no name or when it was restored from an empty
        // persisted element.
        return poolName;
    }


    /**
     * Convert the parameter object into an XML representation
     * <p>
     * This method is for internal use only. It is typically called by 
     * {@link CPOInQMyFactory CPOInQMyFactory} to persist the storage parameter object data.
     * <p>
     * @return XML element with the persisted data
     */
    XMLElementIF toXML ()
    {
        XMLElementIF storageRdbXML = null;
        XMLElementIF poolNameXML = null;
        
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
        storageRdbXML = xmlElementFactory.createXMLElement();
        
        storageRdbXML.setName (XMLNAME);
        
        // A null pool name is persisted as a storage-rdb element with no child. The XML
        // constructor turns that back into null, so the round trip keeps the null/non-null
        // distinction.
        if (poolName != null)        // else no subelement is needed
        {
          poolNameXML = xmlElementFactory.createXMLElement();
          poolNameXML.setName (POOLNAMEXMLNAME);
          poolNameXML.setContent (poolName);
          storageRdbXML.add (poolNameXML);
        }
        
        return storageRdbXML;
    }
}

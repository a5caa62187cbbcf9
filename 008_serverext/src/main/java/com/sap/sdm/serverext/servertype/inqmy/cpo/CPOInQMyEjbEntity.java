package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyEnvEntryIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyResRefIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyStorageRdbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsEnvironmentEntriesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeContainsResourceReferencesIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbEntityIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEnvironmentEntryIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeResourceReferenceIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * The class is a container for InQMy specific EJB entity properties enriched by 
 * the information ascertained in the course of checking.
 */
class CPOInQMyEjbEntity extends CPOInQMyEjb 
                        implements CPOInQMyEjbEntityIF
                                 , CPOInQMyContainsEnvironmentEntriesIF
                                 , CPOInQMyContainsResourceReferencesIF
{
    /** envelope XML tag name */
    public static final String XMLNAME = "entity"; 

    /**
     * The storage properties used by this entity if container managed
     * persistence is used; otherwise null.
     */
    private CPOInQMyStorage storageProperties = null;
    
    /** 
     * Constructor. Checks the parameters for plausibility and completeness.
     * @param standardEjbJar standard EJB JAR SPO
     * @param configEjbJar InQMy EJB JAR CPO
     * @param standardEjbEntity standard EJB SPO
     * @param existingCompConfig EPO copy of a previously deployed deployment unit
     * @throws BadInputParamException if invalid parameters are detected.
     * @throws ServerException    If a server error occurs.
     * @throws DeplParamVarSubstException if some variables in the deployment parameters couldn't
     *                                    be substituted due to missing information. 
     */
    CPOInQMyEjbEntity( SPOJ2eeEjbJarIF                  standardEjbJar
                     , CPOInQMyEjbJar                    configEjbJar
                     , SPOJ2eeEjbEntityIF                standardEjbEntity
                     , EPOInQMyComponentIF               existingCompConfig ) 
          throws BadInputParamException
               , ServerException
               , DeplParamVarSubstException
    {
        SPOJ2eeEnvironmentEntryIF standardEnvEntry = null;
        SPOJ2eeResourceReferenceIF standardResRef = null;
        EPOInQMyEnvEntryIF existingEnvEntry = null;
        EPOInQMyResRefIF existingResRef = null;
        EPOInQMyStorageRdbIF existingStorageRdb = null;

        ejbName = standardEjbEntity.getEjbName();
        
        // Both iterators are taken before either loop runs; resource references are read first,
        // environment entries second, while toXML writes them in the opposite order.
        Iterator standardResourceReferences = ((SPOJ2eeContainsResourceReferencesIF)standardEjbEntity).getResourceReferences();
        Iterator standardEnvironmentEntries = ((SPOJ2eeContainsEnvironmentEntriesIF)standardEjbEntity).getEnvironmentEntries();
        while( standardResourceReferences.hasNext() )
        {
            standardResRef = (SPOJ2eeResourceReferenceIF)standardResourceReferences.next();
            // With no previous deployment every resource reference starts without a prior value;
            // otherwise the match is by name and resource type together.
            if( existingCompConfig != null )
            {
                existingResRef = existingCompConfig.getResRef( standardResRef.getResourceReferenceName()
                                                             , standardResRef.getResourceType() );
            }
            else
            {
                existingResRef = null;
            }
            resourceReferences.add( new CPOInQMyResourceReference( standardResRef
                                                                 , existingResRef ) );
        }
        while( standardEnvironmentEntries.hasNext() )
        {
            standardEnvEntry = (SPOJ2eeEnvironmentEntryIF)standardEnvironmentEntries.next();
            if( existingCompConfig != null )
            {
                existingEnvEntry = existingCompConfig.getEnvEntry( standardEnvEntry.getEnvironmentEntryName() );
                // A previous entry is reused only if its type still equals the declared type, so a
                // changed type starts over with no prior value.
                if( (existingEnvEntry != null) &&
                    (!existingEnvEntry.getEntryType().equals(standardEnvEntry.getEnvironmentEntryType())) )
                {
                    existingEnvEntry = null;
                }
            }
            else
            {
                existingEnvEntry = null;
            }
            environmentEntries.add( new CPOInQMyEnvironmentEntry( standardEnvEntry
                                                                , existingEnvEntry ) );
        }
        // Storage is built only for container-managed persistence; otherwise storageProperties
        // stays null and the flag stays false.
        if( standardEjbEntity.isContainerManagedPersistency() )
        {
            isContainerManagedPersistency = true;
            if( existingCompConfig != null )
            {
                // existingStorageRdb stays null when there is no previous deployment, so
                // CPOInQMyStorage gets null in that case.
                existingStorageRdb = existingCompConfig.getStorageRdb();
            }
            storageProperties = new CPOInQMyStorage( standardEjbJar
                                                    , configEjbJar
                                                    , standardEjbEntity.getStorageProperties()
                                                    , existingStorageRdb );
        }
    }

    /** 
     * Constructor to initialize the internal state of the object from a persisted
     * model. This persisted model has been generated using the 
     * method <code>toXML()</code>.
     * @param persistedEjbEntity the persisted XML model of the EJB object
     * @throws BadInputParamException if the XML doesn't contain a persisted
     *                   CPOInQMyEJBEntity object or if it isn't well formed.
     * @throws ServerException    If a server error occurs.
     */
    CPOInQMyEjbEntity( XMLElementIF persistedEjbEntity )     
         throws BadInputParamException
              , ServerException
    {
        if( persistedEjbEntity.getName().equals( CPOInQMyEjbEntity.XMLNAME ) == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected XML element " 
                                            + CPOInQMyEjbEntity.XMLNAME 
                                            + ", detected XML element " 
                                            + persistedEjbEntity.getName() + ". "
                                            + "(error ID: CPOInQMyEjbEntity.CPOInQMyEjbEntity(XMLElementIF).0001)" );    
        }
        
        Iterator subElements = persistedEjbEntity.getSubElements();
        // At least one subelement, ejb-name, is required; an empty entity element is rejected.
        if( subElements.hasNext() == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected XML subelements of " 
                                            + CPOInQMyEjbEntity.XMLNAME 
                                            + ", couldn't find any. "
                                            + "(error ID: CPOInQMyEjbEntity.CPOInQMyEjbEntity(XMLElementIF).0002)" ); 
        }
                
        XMLElementIF nextSubElement = (XMLElementIF)subElements.next();
        if( nextSubElement.getName().equals( "ejb-name" ) == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected XML subelement of " 
                                            + CPOInQMyEjbEntity.XMLNAME 
                                            + " named "
                                            + "ejb-name"
                                            + ", detected " + nextSubElement.getName() + ". "
                                            + "(error ID: CPOInQMyEjbEntity.CPOInQMyEjbEntity(XMLElementIF).0003)" ); 
        }
        ejbName = nextSubElement.getContent();
        
        // ejb-name alone is accepted; an entity may have no further subelements.
        if( subElements.hasNext() == false )
        {
            return;
        }
        // Subelements must come in the order toXML writes them: env-entry elements, then
        // resource-ref elements, then at most one storage element.
        nextSubElement = (XMLElementIF)subElements.next();
        
        /* expected order: environment entries, resource references, optional storage */
        while( nextSubElement.getName().equals( "env-entry" ) )
        {
            environmentEntries.add( new CPOInQMyEnvironmentEntry( nextSubElement ) );
            if( subElements.hasNext() == false )
            {
                // Running out of subelements inside any group ends parsing without error.
                return;
            }
            nextSubElement = (XMLElementIF)subElements.next();
        }
        while( nextSubElement.getName().equals( "resource-ref" ) )
        {
            resourceReferences.add( new CPOInQMyResourceReference( nextSubElement ) );
            if( subElements.hasNext() == false )
            {
                return;
            }
            nextSubElement = (XMLElementIF)subElements.next();
        }
        // Storage, when present, must be the last subelement; anything after it, or any unknown
        // name, falls through to the exception below.
        if( nextSubElement.getName().equals( "storage" ) )
        {
            // The flag is derived from the presence of storage, keeping isModifiable and
            // isEjbComplete from dereferencing a null storage.
            isContainerManagedPersistency = true;
            storageProperties = new CPOInQMyStorage( nextSubElement );
            if( subElements.hasNext() == false )
            {
                return;
            }
            nextSubElement = (XMLElementIF)subElements.next();
        }
        throw new BadInputParamException( "Error parsing the persisted flow object: Unexpected XML subelement of " 
                                        + CPOInQMyEjbEntity.XMLNAME 
                                        + ": " + nextSubElement.getName() + ". "
                                        + "(error ID: CPOInQMyEjbEntity.CPOInQMyEjbEntity(XMLElementIF).0005)" ); 

    }
    
    /**
     * Checks the component for modifiability. This is the case if at least 
     * one parameter value in the component can be modified, or, if container
     * managed persistency is used, the storage properties can be modified.
     * @return True if the component can be modified, otherwise false.
     */
    public boolean isModifiable()
    {
        // The first modifiable item ends the scan; order only affects how many items are checked.
        Iterator resourceReferences = getResourceReferences();
        while( resourceReferences.hasNext() )
        {
            if( ((CPOInQMyResourceReference)resourceReferences.next()).isModifiable() )
            {
                return true;
            }
        }
        Iterator environmentEntries = getEnvironmentEntries();
        while( environmentEntries.hasNext() )
        {
            if( ((CPOInQMyEnvironmentEntry)environmentEntries.next()).isModifiable() )
            {
                return true;
            }
        }
        if( isContainerManagedPersistency )
        {
            // Storage is consulted only under container-managed persistence, because
            // storageProperties is null otherwise.
            if( getStorageProperties().getRdbStorageProperties().isModifiable() )
              
            {
                return true;
            }       
        }
        return false;
    }

    /**
     * Checks the EJB for completeness. An EJB is considered to be complete, if 
     * 1. all resource references are complete
     * 2. all environment entries are complete
     * 3. if container-managed persistent, the RDB storage properties are complete.
     * @return True if the EJB is complete, otherwise false.
     */
    public boolean isEjbComplete()
    {
        Iterator resourceReferences = getResourceReferences();
        while( resourceReferences.hasNext() )
        {
            if( ((CPOInQMyResourceReference)resourceReferences.next()).isResourceReferenceComplete() == false )
            {
                return false;
            }
        }
        Iterator environmentEntries = getEnvironmentEntries();
        while( environmentEntries.hasNext() )
        {
            if( ((CPOInQMyEnvironmentEntry)environmentEntries.next()).isEnvironmentEntryComplete() == false )
            {
                return false;
            }
        }
        if( isContainerManagedPersistency )
        {
            // The first incomplete item makes the whole EJB incomplete; with no references,
            // entries or storage the EJB counts as complete.
            if( getStorageProperties().getRdbStorageProperties().isStorageRdbComplete() == false )
              
            {
                return false;
            }       
        }
        return true;
    }
    
    /**
     * Function to determine whether the EJB uses container managed persistence.
     * @return True if the EJB uses container managed persistence, false if not.
     */
    public boolean isContainerManagedPersistency()
    {
        return isContainerManagedPersistency;
    }
    
    /**
     * Returns the storage properties, if isContainerManagedPersistence() returns true.
     * @return Storage properties, if container managed persistence is used.
     */
    public CPOInQMyStorageIF getStorageProperties()
    {
        return storageProperties;
    }

    /**
     * Returns an iterator over all resource references of this component.
     * @return An iterator over all resource references of this component.
     */
    public Iterator getResourceReferences()
    {
        return resourceReferences.iterator();
    }
    
    /**
     * Returns an iterator over all environment entries of this EJB.
     * @return An iterator over all environment entries of this EJB.
     */
    public Iterator getEnvironmentEntries()
    {
        return environmentEntries.iterator();
    }
    
    /**
     * Converts the object to an XML model, e.g. to persist the model.
     * @return XML model of the object. 
     */
    XMLElementIF toXML()
    {
        XMLElementIF ejbEntityXML = null;
        XMLElementIF ejbNameXML = null;
        
        /* create the xml model objects */
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
        ejbEntityXML = xmlElementFactory.createXMLElement();
        ejbNameXML   = xmlElementFactory.createXMLElement();

        /* set name values of ejb xml model objects */
        ejbEntityXML.setName( CPOInQMyEjbEntity.XMLNAME );
        ejbNameXML.setName( "ejb-name" );

        /* set content values of ejb xml model objects */
        ejbNameXML.setContent( getEjbName() );
        
        /* add the subobjects */
        ejbEntityXML.add( ejbNameXML );

        // Environment entries must be written before resource references and storage, because the
        // XML constructor accepts only that order.
        Iterator environmentEntries = getEnvironmentEntries();
        while( environmentEntries.hasNext() ) 
        {
            ejbEntityXML.add( ((CPOInQMyEnvironmentEntry)environmentEntries.next()).toXML() );    
        }
        Iterator resourceReferences = getResourceReferences();
        while( resourceReferences.hasNext() ) 
        {
            ejbEntityXML.add( ((CPOInQMyResourceReference)resourceReferences.next()).toXML() );    
        }
        // Storage is written last and only when the flag is set, matching the check for a trailing
        // storage element in the XML constructor.
        if( isContainerManagedPersistency() )
        {
            ejbEntityXML.add( storageProperties.toXML() );
        }
        
        return ejbEntityXML;
    }

    /**
     * Constructor not to be used
     */
    private CPOInQMyEjbEntity()
    {
    }

    /**
     * Instance variable to store resource reference objects of this entity.
     */
    private Vector resourceReferences = new Vector();

    /**
     * Instance variable to store environment entry objects of this entity.
     */
    private Vector environmentEntries = new Vector();
    
    /**
     * Flag, describing if the entity uses container managed persistency.
     */
    private boolean isContainerManagedPersistency = false;
        
}

package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbEntityIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbSessionIF;
import com.sap.sdm.xml.XMLElementIF;

/**
 * The class is a factory for InQMy specific EJB properties enriched by 
 * the information ascertained in the course of checking.
 */
class CPOInQMyEjbFactory
{
    /**
     * Returns the singleton object. The object is created if it doesn't exist, 
     * otherwise the internally stored one is returned.
     * @return Instance of the singleton object for this type.
     */
    public static CPOInQMyEjbFactory getInstance()
    {
        // Lazy creation without synchronization; two threads calling at the same time could each
        // create an instance.
        if( instance == null )
        {
            instance = new CPOInQMyEjbFactory();
        }
        return instance;
    }
    
    /**
     * Creates the InQMy specific CPO for a standard EJB, depending on its type.
     * @param standardEjbJar           standard EJB JAR SPO
     * @param configEjbJar             EJB JAR CPO
     * @param standardEjb              standard SPO generated from EJB declaration in XML
     * @param existingCompConfig       existing EJB component of a previously 
     *                                 deployed deployment unit or null if no
     *                                 configuration present
     * @return new CPO object representing an EJB 
     * @throws BadInputParamException if invalid parameters are detected.
     * @throws ServerException if a server error occurs
     * @throws DeplParamVarSubstException if some variables in the deployment parameters couldn't
     *                                    be substituted due to missing information. 
     */
    public CPOInQMyEjb createEjb( SPOJ2eeEjbJarIF standardEjbJar
                                , CPOInQMyEjbJar configEjbJar
                                , SPOJ2eeEjbIF standardEjb
                                , EPOInQMyComponentIF existingCompConfig ) 
          throws BadInputParamException
               , ServerException
               , DeplParamVarSubstException
    {
        CPOInQMyEjb result = null;
        // Session is tested before entity; a standard EJB of neither type is rejected, and the
        // session CPO gets no JAR information.
        if( standardEjb instanceof SPOJ2eeEjbSessionIF )
        {
            result = new CPOInQMyEjbSession( (SPOJ2eeEjbSessionIF)standardEjb
                                           , existingCompConfig );
        }
        else if( standardEjb instanceof SPOJ2eeEjbEntityIF )
        {
            result = new CPOInQMyEjbEntity( standardEjbJar
                                          , configEjbJar
                                          , (SPOJ2eeEjbEntityIF)standardEjb
                                          , existingCompConfig );
        }
        else
        {
            throw new BadInputParamException( "Error checking the standard EJB param object: Unknown EJB type detected: " 
                                            + standardEjb.getClass().getName()
                                            + "(error ID: CPOInQMyEjbFactory.createEjb(SPOJ2eeEjbIF).0001)" );
        }
        return result;
    }
    
    /**
     * Create an EJB to initialize the internal state of the object from a persisted
     * model. This persisted model has been generated using the 
     * method <code>toXML()</code>.
     * @param persistedConfigEjb the persisted XML model of the ejb
     * @return parsed CPOInQMyEjb subclass object
     * @throws BadInputParamException if the XML doesn't contain a persisted
     *                   EJB of known type or if it isn't well formed
     * @throws ServerException    If a server error occurs
     */
    public CPOInQMyEjb createEjb( XMLElementIF persistedConfigEjb )
          throws BadInputParamException
               , ServerException
    {
        CPOInQMyEjb result = null;
        // The element name selects the subclass; it must match the XMLNAME or the tag each
        // subclass writes in toXML.
        if( persistedConfigEjb.getName().equals( CPOInQMyEjbEntity.XMLNAME ) )
        {
            result = new CPOInQMyEjbEntity( persistedConfigEjb );
        }
        else if( persistedConfigEjb.getName().equals( "session" ) )
        {
            result = new CPOInQMyEjbSession( persistedConfigEjb );
        }
        else
        {
            // The element name is appended directly to the message with no separator before the
            // error ID.
            throw new BadInputParamException( "Error parsing the persisted flow object: Unknown EJB type detected: " 
                                            + persistedConfigEjb.getName()
                                            + "(error ID: CPOInQMyEjbFactory.createEjb(XMLElementIF).0001)" );
        }
        return result;
    }

    /**
     * Singleton object
     */
    private static CPOInQMyEjbFactory instance = null;
                  
    /**
     * Constructor not to be used
     */
    private CPOInQMyEjbFactory()
    {
    }


}

package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.serverext.servertype.inqmy.ServerException;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyApplicationIF;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyComponentIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbIF;
import com.sap.sdm.serverext.swtype.j2ee.SPOJ2eeEjbJarIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;
import java.util.Vector;

/**
 * The class is a container for InQMy specific EJB JAR properties enriched by 
 * the information ascertained in the course of checking.
 */
class CPOInQMyEjbJar extends CPOInQMyModule implements CPOInQMyEjbJarIF
{

    /** envelope XML tag name */
    public static final String XMLNAME = "ejb-jar"; 

    /** 
     * Constructor. Checks the parameters for plausibility and completeness.
     * @param standardEjbJar EJB JAR standard component SPO
     * @param existingConfig EPO copy of a previously deployed deployment unit
     * @throws BadInputParamException    If invalid or incomplete application configuration parameters are detected or specified.
     * @throws ServerException    If a server error occurs.
     * @throws DeplParamVarSubstException if some variables in the deployment parameters couldn't
     *                                    be substituted due to missing information. 
     */
    CPOInQMyEjbJar( SPOJ2eeEjbJarIF standardEjbJar
                  , EPOInQMyApplicationIF   existingConfig ) 
         throws BadInputParamException
              , ServerException
              , DeplParamVarSubstException
    {
        uri = standardEjbJar.getURI();

        EPOInQMyComponentIF existingCompConfig = null;
        String ejbUri = null;
        Iterator standardEjbs = standardEjbJar.getEjbs();
        while( standardEjbs.hasNext() )
        {
            SPOJ2eeEjbIF           standardEjb = (SPOJ2eeEjbIF)standardEjbs.next(); 
            // The component key is the module URI, a hash sign and the EJB name, for example
            // "app.jar" and "Order" give "app.jar#Order".
            ejbUri = uri + "#" + standardEjb.getEjbName();
            if( existingConfig != null )
            {
                // A previous component is looked up only when a previous deployment exists; it is
                // reused only if its component type is 1.
                existingCompConfig = existingConfig.getComponent( ejbUri );
                /* ignore existing components that are not of type 1 (EJB) */
                if( (existingCompConfig != null) &&
                    (existingCompConfig.getComponentType() != 1) )
                {
                    existingCompConfig = null;
                }
            }
            else
            {
                existingCompConfig = null;
            }
            // Each EJB receives this JAR under construction, so the EJB CPO can read only the
            // fields set so far, such as uri.
            ejbs.add( CPOInQMyEjbFactory.getInstance().createEjb( standardEjbJar
                                                                , this
                                                                , standardEjb
                                                                , existingCompConfig ) );
        }
    }
    
    /** 
     * Constructor to initialize the internal state of the object from a persisted
     * model. This persisted model has been generated using the 
     * method <code>toXML()</code>.
     * @param persistedEjbJar the persisted XML model of the EJB JAR
     * @throws BadInputParamException if the XML doesn't contain a persisted
     *                   EJB JAR object or if it isn't well formed.
     * @throws ServerException If a server error occurs.
     */
    CPOInQMyEjbJar( XMLElementIF persistedEjbJar )     
         throws BadInputParamException
              , ServerException
    {
        if( persistedEjbJar.getName().equals( CPOInQMyEjbJar.XMLNAME ) == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected XML element " 
                                            + CPOInQMyEjbJar.XMLNAME 
                                            + ", detected XML element " 
                                            + persistedEjbJar.getName() + ". "
                                            + "(error ID: CPOInQMyEjbJar.CPOInQMyEjbJar(XMLElementIF).0001)" );    
        }
        
        Iterator subElements = persistedEjbJar.getSubElements();
        // An ejb-jar element with no subelements is rejected; the first one must be uri.
        if( subElements.hasNext() == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected XML subelements of " 
                                            + CPOInQMyEjbJar.XMLNAME 
                                            + ", couldn't find any. "
                                            + "(error ID: CPOInQMyEjbJar.CPOInQMyEjbJar(XMLElementIF).0003)" ); 
        }
                
        XMLElementIF nextSubElement = (XMLElementIF)subElements.next();
        if( nextSubElement.getName().equals( "uri" ) == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected XML subelement of " 
                                            + CPOInQMyEjbJar.XMLNAME 
                                            + " named "
                                            + "uri"
                                            + ", detected " + nextSubElement.getName() + ". "
                                            + "(error ID: CPOInQMyEjbJar.CPOInQMyEjbJar(XMLElementIF).0004)" ); 
        }
        uri = nextSubElement.getContent();
                
        // After uri at least one EJB element is required, so a persisted JAR always holds one or
        // more EJBs.
        if( subElements.hasNext() == false )
        {
            throw new BadInputParamException( "Error parsing the persisted flow object: Expected further XML subelements of " 
                                            + CPOInQMyEjbJar.XMLNAME 
                                            + " after " + nextSubElement.getName()
                                            + ", couldn't find any. "
                                            + "(error ID: CPOInQMyEjbJar.CPOInQMyEjbJar(XMLElementIF).0005)" ); 
        }
        nextSubElement = (XMLElementIF)subElements.next();
        
        while( true )
        {
            // Every remaining subelement is handed to the factory, which throws on any name that
            // is not a known EJB type.
            ejbs.add( CPOInQMyEjbFactory.getInstance().createEjb( nextSubElement ) );
            if( subElements.hasNext() == false )
            {
                return;
            }
            nextSubElement = (XMLElementIF)subElements.next();
        }
    }
    
    /**
     * Checks the component for modifiability. This is the case if at least 
     * one parameter value in the component can be modified.<br>
     * @return True if the component can be modified, otherwise false.
     */
    public boolean isModifiable()
    {
        Iterator ejbs = getEjbs();
        while( ejbs.hasNext() )
        {
            if( ((CPOInQMyEjb)ejbs.next()).isModifiable() )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks all EJBs in the module for completeness. Returns
     * true if none of the contained EJBs has incomplete 
     * configurations.
     * @return True if the module is complete, otherwise false.
     */
    public boolean isModuleComplete()
    {
        Iterator ejbs = getEjbs();
        while( ejbs.hasNext() )
        {
            if( ((CPOInQMyEjb)ejbs.next()).isEjbComplete() == false )
            {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns an iterator over all EJBs hosted inside the EJB JAR.
     * @return An iterator over all EJBs hosted inside the EJB JAR.
     */
    public Iterator getEjbs()
    {
        return ejbs.iterator();
    }
    
    /**
     * Converts the object to an XML model. 
     * @return XML model of the object. 
     */
    protected XMLElementIF toXML()
    {
        // The ejb-jar element is nested inside the element produced by the superclass, and that
        // outer element is returned.
        XMLElementIF superXMLElement = super.toXML(); 
        XMLElementIF ejbJarXML                    = null;
        XMLElementIF uriXML                       = null;
        XMLElementIF moduleGlobalDbPoolNameXML    = null;
        
        /* create the xml model objects */
        XMLElementFactory xmlElementFactory = XMLElementFactory.newInstance();
        ejbJarXML                    = xmlElementFactory.createXMLElement();
        uriXML                       = xmlElementFactory.createXMLElement();
        // moduleGlobalDbPoolNameXML is created here but never named or added to the output.
        moduleGlobalDbPoolNameXML    = xmlElementFactory.createXMLElement();

        /* set name values of ejb xml model objects */
        ejbJarXML.setName( CPOInQMyEjbJar.XMLNAME );
        uriXML.setName( "uri" );
        
        /* set content values of ejb xml model objects */
        uriXML.setContent( getURI() );
        
        /* add the subobjects */
        ejbJarXML.add( uriXML );
        // EJBs are written in the order they were added, and the XML constructor reads them back
        // in the same order.
        Iterator ejbs = getEjbs();
        while( ejbs.hasNext() ) 
        {
            ejbJarXML.add( ((CPOInQMyEjb)ejbs.next()).toXML() );    
        }
                
        superXMLElement.add( ejbJarXML );
        return superXMLElement; 
    }

    /**
     * Constructor not to be used
     */
    private CPOInQMyEjbJar()
    {
    }

    /**
     * Instance variable to store the EJB objects of the module.
     */
    private Vector ejbs = new Vector();
    
}

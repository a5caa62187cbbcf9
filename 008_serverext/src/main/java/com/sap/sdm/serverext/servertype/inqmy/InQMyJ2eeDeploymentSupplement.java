/*
 * Holds the application name of a J2EE deployment as a supplement that can be built either from
 * XML or from a plain name. The XML constructor lets the base class fix the type to "J2EE", checks
 * that the element is named "J2eeApplicationSupplement", takes the content of an "ApplicationName"
 * child and rejects a missing or empty name. specialtiesToXML writes that same shape back, and the
 * base class's supplementToXML nests it under its own top element. getApplicationName gives the
 * name to code in the same package.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementException;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * Implementation of a Deployment Supplement for the J2EE Engine server type.
 */
public class InQMyJ2eeDeploymentSupplement extends InQMyDeploymentSupplement
{

    // XML definitions

	private static final String XMLELEM_TOP  = "J2eeApplicationSupplement";
	/**
	 * Name of the only child element that is read; other children are skipped.
	 */
	private static final String XMLELEM_APPLNAME  = "ApplicationName";

    // Further specialties
    private String applicationName = null;

    /**
     * Create my supplement object from supplement XML 
     */
    InQMyJ2eeDeploymentSupplement( XMLElementIF xmlDescr )
        throws DeploymentSupplementException
    {
        // The base constructor accepts only "J2EE" or "JAVA-LIB" and throws for anything else, so
        // this fixed value always passes.
        super( "J2EE" );

        // A null element is reported as the supplement's own element being missing.
        if( xmlDescr == null )
            throw new DeploymentSupplementException( "Cannot create deployment supplement: XML element \"" + InQMyJ2eeDeploymentSupplement.XMLELEM_TOP + "\" is missing." );

        String name = xmlDescr.getName();
        // The element name must match exactly, or construction fails.
        if( !InQMyJ2eeDeploymentSupplement.XMLELEM_TOP.equals( name ) )
            throw new DeploymentSupplementException( "Cannot create deployment supplement from unknown XML element \"" + name + "\"." );

        Iterator childs = xmlDescr.getSubElements();
        while( childs.hasNext() ){
            XMLElementIF child = (XMLElementIF)childs.next();
            if( child == null )
                continue;
            // If several "ApplicationName" children appear, each overwrites the last, so the last
            // one wins.
            if( InQMyJ2eeDeploymentSupplement.XMLELEM_APPLNAME.equals( child.getName() ) )
                this.applicationName = child.getContent();
        }
        // Both an absent child and empty content end up here, so an object built from XML always
        // has a non-empty name.
        if( (applicationName==null) || applicationName.equals("") )
            throw new DeploymentSupplementException(
                "Cannot create deployment supplement from XML element \"" +
                InQMyJ2eeDeploymentSupplement.XMLELEM_TOP +
                "\": Subelement \"" + InQMyJ2eeDeploymentSupplement.XMLELEM_APPLNAME +
                "\" is missing or empty.");
    }

    /** 
     * Create my supplement object from the application name
     */
    public InQMyJ2eeDeploymentSupplement( String applicationName )
    {
        super( "J2EE" );
        // This constructor does no check, so the value is stored exactly as given and later
        // written into XML as is.
        this.applicationName = applicationName;
    }
    

    /** 
     * Create a further XML element, depending on the specialties of J2EE application supplements.
     */
    protected final XMLElementIF specialtiesToXML()
    {        

        XMLElementFactory xmlFactory = XMLElementFactory.newInstance();

        // Top-Element:
        XMLElementIF result = xmlFactory.createXMLElement();
        result.setName( XMLELEM_TOP );

        // Subelement:
        XMLElementIF xmlName = xmlFactory.createXMLElement();
        xmlName.setName( XMLELEM_APPLNAME );
        // The name becomes the text content of the child, which is the form the XML constructor
        // reads back.
        xmlName.setContent( this.applicationName );
        result.add( xmlName );
    
        return result;
    }  


    /** 
     * Get the Application Name 
     */
    String getApplicationName(){ return this.applicationName; }
}

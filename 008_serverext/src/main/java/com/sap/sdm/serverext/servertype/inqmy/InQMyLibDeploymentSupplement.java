/*
 * Holds the reference name of a Java library deployment as a supplement that can be built either
 * from XML or from a plain name. The XML constructor lets the base class fix the type to
 * "JAVA-LIB", checks that the element is named "LibrarySupplement", takes the content of a
 * "ReferenceName" child and rejects a missing or empty value. specialtiesToXML writes that same
 * shape back under the base class's top element. getReferenceName gives the name to code in the
 * same package.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementException;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

/**
 * Implementation of a Deployment Supplement for the J2EE Engine server type.
 */
public class InQMyLibDeploymentSupplement extends InQMyDeploymentSupplement
{

    // XML definitions

	private static final String XMLELEM_TOP  = "LibrarySupplement";
	/**
	 * Name of the only child element that is read; other children are skipped.
	 */
	private static final String XMLELEM_REFNAME  = "ReferenceName";

    // Further specialties
    private String refName = null;

    /**
     * Create my supplement object from supplement XML 
     */
    InQMyLibDeploymentSupplement( XMLElementIF xmlDescr )
        throws DeploymentSupplementException
    {
        // The base constructor accepts only "J2EE" or "JAVA-LIB", so this fixed value always
        // passes its check.
        super( "JAVA-LIB" );

        if( xmlDescr == null )
            throw new DeploymentSupplementException( "Cannot create deployment supplement: XML element \"" + InQMyLibDeploymentSupplement.XMLELEM_TOP + "\" is missing." );

        String name = xmlDescr.getName();
        // The element name must match exactly, or construction fails.
        if( !InQMyLibDeploymentSupplement.XMLELEM_TOP.equals( name ) )
            throw new DeploymentSupplementException( "Cannot create deployment supplement from unknown XML element \"" + name + "\"." );

        Iterator childs = xmlDescr.getSubElements();
        while( childs.hasNext() ){
            XMLElementIF child = (XMLElementIF)childs.next();
            if( child == null )
                continue;
            // When several "ReferenceName" children appear, the last one read wins.
            if( InQMyLibDeploymentSupplement.XMLELEM_REFNAME.equals( child.getName() ) )
                this.refName = child.getContent();
        }
        // Covers both an absent child and empty content, so an object built from XML always has a
        // non-empty name.
        if( (refName==null) || refName.equals("") )
            throw new DeploymentSupplementException(
                "Cannot create deployment supplement from XML element \"" +
                InQMyLibDeploymentSupplement.XMLELEM_TOP +
                "\": Subelement \"" + InQMyLibDeploymentSupplement.XMLELEM_REFNAME +
                "\" is missing or empty.");
    }

    /** 
     * Create my supplement object from the library reference name
     */
    public InQMyLibDeploymentSupplement( String refName )
    {
        super( "JAVA-LIB" );
        // No check is made here, so the value is stored exactly as given and later written into
        // XML as is.
        this.refName = refName;
    }
    

    /** 
     * Create a further XML element, depending on the specialties of JavaLibrary supplements.
     */
    protected final XMLElementIF specialtiesToXML()
    {        
        XMLElementFactory xmlFactory = XMLElementFactory.newInstance();

        // Top-Element:
        XMLElementIF result = xmlFactory.createXMLElement();
        result.setName( XMLELEM_TOP );

        // Subelement:
        XMLElementIF xmlName = xmlFactory.createXMLElement();
        xmlName.setName( XMLELEM_REFNAME );
        // The name becomes the text content of the child, which is the form the XML constructor
        // reads back.
        xmlName.setContent( this.refName );
        result.add( xmlName );
    
        return result;
    }  

    /** 
     * Returns the Reference Name 
     */
    String getReferenceName(){ return this.refName; }


}

package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.xml.XMLElementFactory;
import com.sap.sdm.xml.XMLElementIF;

/**
 * Implementation of a Deployment Supplement for the J2EE Engine server type.
 * The only existing subclasses are for J2EE deployment and Java Library.
 */
abstract class InQMyDeploymentSupplement implements DeploymentSupplementIF
{
    // XML definitions

    static final String XMLELEM_TOP  = "J2eeEngineSupplement";
    /**
     * Attribute name shared with the handler, which reads the type back from the same attribute on
     * load. Renaming it breaks the loading of existing descriptors.
     */
    static final String XMLATT_TYPE  = "Type";

    // Type of Deployment of this Supplement
    private String swType = null;

    /** 
     * No more default, please 
     */
    private InQMyDeploymentSupplement(){}

    /**
     * Create a supplement for the given software type.
     * Currently, only 'J2EE' and 'Java Library' are supported.
     */
    protected InQMyDeploymentSupplement( String swType )
    {
        // Only these two types are accepted, and they must match the values the handler dispatches
        // on. Any other value fails at construction.
        if( "J2EE".equals( swType ) )
            this.swType = swType;
        else if( "JAVA-LIB".equals( swType ) )
            this.swType = swType;
        else
            throw new InternalRuntimeException( "Cannot create deployment supplement for unknown software type \"" + swType + "\"." );
    }


    /**
     * Factory method to create an XML representation of this Deployment Supplement.
     */
    public final XMLElementIF supplementToXML()
    {
        // The supplement is written as a top element with a Type attribute and exactly one child.
        // The handler rejects a supplement with zero children or more than one.
        XMLElementFactory xmlFactory = XMLElementFactory.newInstance();

        // Top-Element:
        XMLElementIF result = xmlFactory.createXMLElement();
        result.setName( XMLELEM_TOP );
        result.addAttr( XMLATT_TYPE, this.swType );

        // First child: specialties for subclasses
        result.add( specialtiesToXML() );

        return result;
    }

    /** 
     * Create a further XML element, depending on the specialties for subclasses.
     */
    protected abstract XMLElementIF specialtiesToXML();

}

package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementException;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementHandler;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;

import java.util.Iterator;

/**
 * Turns the XML written by supplementToXML back into a supplement object, choosing the subclass
 * from the Type attribute.
 */
final class InQMyDeploymentSupplementHandler implements DeploymentSupplementHandler
{
    /**
     * Read supplement information from the packages deployment descriptor.
     * @see DeploymentSupplementHandler#loadDeploymentSupplement
     */
    public DeploymentSupplementIF loadDeploymentSupplement( XMLElementIF xmlDescr )
        throws DeploymentSupplementException
    {
        // For containing the return info:
        InQMyDeploymentSupplement result = null;

        // For shortage:
        String name;
        // A null descriptor returns null rather than throwing, so callers must treat null as "no
        // supplement".
        String type;

        // No deployment description?
        if( xmlDescr == null )
            return result;

        // This should be given from the InQMyClient or from this handler, so
        // assumptions may be made. Hence, I don't write 'null' checks for
        // the contents of the XML element.

        // Topelement:

        name = xmlDescr.getName();
        // Checked first, so a foreign element is reported by its own name before its attributes
        // are looked at.
        if( !InQMyDeploymentSupplement.XMLELEM_TOP.equals( name ) )
            throw new DeploymentSupplementException( "Cannot create deployment supplement from unknown XML element \"" + name + "\"." );

        // Attribute type:

        type = null;
        // A missing attribute shows up as an XMLException and is turned into a
        // DeploymentSupplementException, so callers see only that exception type.
        try
        {
            type = xmlDescr.getAttrString( InQMyDeploymentSupplement.XMLATT_TYPE );
        }
        catch( XMLException xe )
        {
            throw new DeploymentSupplementException( "Cannot create deployment supplement from XML element \"" + InQMyDeploymentSupplement.XMLELEM_TOP + "\": Attribute \"" + InQMyDeploymentSupplement.XMLATT_TYPE + "\" is missing." );
        }

        // Subelement:

        Iterator childs = xmlDescr.getSubElements();
        XMLElementIF child = null;
        // Exactly one child is required: none is an error, and a second one is reported as
        // ambiguous.
        if( childs.hasNext() )
            child = (XMLElementIF)childs.next();
        else
            throw new DeploymentSupplementException( "Cannot create deployment supplement from XML element \"" + InQMyDeploymentSupplement.XMLELEM_TOP + "\": Subelement is missing." );
        if( childs.hasNext() )
            throw new DeploymentSupplementException( "Cannot create deployment supplement from XML element \"" + InQMyDeploymentSupplement.XMLELEM_TOP + "\": Ambiguous subelement." );

        // Now I can read the subelement, since I know:
        // 		- the type of the supplement
        // 		- there is exactly one child element, and I'm reading it

        if( "J2EE".equals( type ) )
            result = new InQMyJ2eeDeploymentSupplement( child );
        else if( "JAVA-LIB".equals( type ) )
            result = new InQMyLibDeploymentSupplement( child );
        else
            throw new DeploymentSupplementException( "Cannot create deployment supplement from XML element \"" + InQMyDeploymentSupplement.XMLELEM_TOP + "\": Attribute \"" + InQMyDeploymentSupplement.XMLATT_TYPE + "\" has unknown value \"" + type + "\"." );

        // Any type other than "J2EE" or "JAVA-LIB" has already thrown, so result is non-null here.
        return result;

    }
}

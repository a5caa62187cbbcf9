/*
 * Turns one DevelopmentComponentLine XML element into a repository object. It reads the name and
 * vendor attributes and passes them to the repository factory obtained from Factory. It is used
 * through the single shared instance, as ComponentsXMLizer does for each child of a Components
 * element.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.DevelopmentComponentLine;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLException;
import com.sap.sdm.xml.XMLReconstructionException;

/**
 * Just converts a "DevelopmentComponentLine" XML-Document into a
 * DevelopmentComponentLine.
 * This class is a singleton and declared final.
 * 
 * @see DevelopmentComponentLine
 * @see AbstractXMLizer
 */

final class DCLineXMLizer extends AbstractXMLizer
{
    private static final String XMLNAME = "DevelopmentComponentLine";
    
    private static final String XML_ATTR_NAME = "name";
    private static final String XML_ATTR_VENDOR = "vendor";
    
    private static DCLineXMLizer instance = new DCLineXMLizer();
    
    private DCLineXMLizer()
    {
        super(XMLNAME);
    }
    
    static DCLineXMLizer getInstance()
    {
        return instance;
    }
    
    DevelopmentComponentLine fromXML(XMLElementIF xmlDCLine)
        throws XMLReconstructionException
    {
        checkForCorrectRootElem(xmlDCLine);

        try
        {
            // If reading either attribute throws XMLException, the factory is never called and no
            // line is created.
            String compName = xmlDCLine.getAttrString(DCLineXMLizer.XML_ATTR_NAME);
            String compVendor = xmlDCLine.getAttrString(DCLineXMLizer.XML_ATTR_VENDOR);
            
            return Factory.getInstance().getRepositoryFactory().createDCLine(
                compName, compVendor);
        }
        catch (XMLException e)
        {
            // Only the message is carried over, so callers handle XMLReconstructionException
            // alone, as for the other failures of fromXML.
            throw new XMLReconstructionException(e.getMessage());
        }    
    }


}

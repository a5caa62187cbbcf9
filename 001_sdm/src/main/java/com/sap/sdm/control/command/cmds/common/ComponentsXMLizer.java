/*
 * Rebuilds an array of ComponentLine objects from a "Components" XML element, reached through the
 * shared instance from getInstance. Each child element goes to DCLineXMLizer, which turns one
 * development component line element into one repository object.
 */
package com.sap.sdm.control.command.cmds.common;

import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.xml.AbstractXMLizer;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLElementIteratorIF;
import com.sap.sdm.xml.XMLReconstructionException;

import java.util.ArrayList;
import java.util.List;

/**
 * Just converts a "Components" XML-Document into ComponentLines.
 * This class is a singleton and declared final.
 * 
 * @see ComponentLine
 * @see AbstractXMLizer
 */

public final class ComponentsXMLizer extends AbstractXMLizer
{
    private static final String XMLNAME = "Components";
    
    private static ComponentsXMLizer INSTANCE = new ComponentsXMLizer(); 
    
    private ComponentsXMLizer ()
    {
        super(XMLNAME);
    }
    
    public static ComponentsXMLizer getInstance()
    {
        return INSTANCE;
    }
    
    /**
     * reconstructs a Components document into a
     * ComponentLine-composition
     */
    public ComponentLine[] fromXML(XMLElementIF xmlComponents)
        throws XMLReconstructionException
    {
        // The inherited root check runs before any child is read, so a wrongly named element fails
        // before any conversion starts.
        checkForCorrectRootElem(xmlComponents);
        
        XMLElementIteratorIF iter = xmlComponents.getXMLSubElements();
        
        List componentList = new ArrayList();
        
        while (iter.hasNextXMLElement())
        {
            // Any XMLReconstructionException thrown for one child leaves this method, so no
            // partial array is returned.
            componentList.add(DCLineXMLizer.getInstance().fromXML(iter.getNextXMLElement()));    
        }
        
        // An element with no children yields an empty array, not null.
        return (ComponentLine []) componentList.toArray(new ComponentLine[componentList.size()]);
    }
}

package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.AttributeIF;
import com.sap.sdm.ant.api.EntryIF;

import java.util.Vector;

/**
 * internal implementation of manifest entry objects.
 *
 * @see com.sap.sdm.ant.api.EntryIF
 */

class EntryImpl implements EntryIF {

    /**
     * this is a java.util.Vector containing
     * all attributes within one entry.
     */
    private Vector subattributes = new Vector();
    
    /**
     * this is the name of the entry
     */
    private String name = "";

    /**
     * @see com.sap.sdm.ant.api.EntryIF
     */
    public void setName ( String name ) 
    {
        // Existing attributes are updated so that they carry the new entry name, not the one
        // current when they were created.
        this.name = name;
        for (int i=0; i < subattributes.size(); i++)
        {
            ((AttributeImpl)subattributes.elementAt(i)).psetEntry(name);
        }
    };

    /**
     * @see com.sap.sdm.ant.api.EntryIF
     */
    public AttributeIF createAttribute() 
    {
        // The attribute starts out with the entry name current at this moment.
        AttributeImpl attribute = new AttributeImpl( this.name );
        subattributes.addElement( attribute );
        return attribute;
    };
  
    /**
     * return array of attributes.
     */
    AttributeImpl[] getAttributes() 
    { 
        // Returns a new array on each call, in creation order; the attribute objects themselves
        // are shared, not copied.
        AttributeImpl[] att = new AttributeImpl[subattributes.size()];
        for ( int i=0; i<subattributes.size(); i++ )
        {
           att[i] = (AttributeImpl) subattributes.elementAt(i);
        }
        return att;  
    };

}

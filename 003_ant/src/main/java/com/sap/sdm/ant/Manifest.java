package com.sap.sdm.ant;

import java.util.Vector;

/**
 * This is the container class for a manifest element.
 * 
 * This class is instantiated by the JarSAP class. This container class
 * holds references to the Attribute and Entry classes of JarSAP.
 *  
 * @see JarSAP
 */
public class Manifest {
    private Vector subattributes = new Vector();
    private Vector subentries = new Vector();

/** method for generating an Attribute
* @return an Attribute instance
*/ 
    public Attribute createAttribute() {
        // Top-level attributes are created with an empty entry name, unlike the attributes of an
        // Entry.
        Attribute attribute = new Attribute("");
        subattributes.addElement(attribute);
        return attribute;
    }

/** A getter method for the Attributes
*/
    Attribute[] getAttributes() {
        // Returns a new array each time; it is empty when no attributes exist.
        Attribute[] att = new Attribute[this.subattributes.size()];
        for (int i = 0; i < this.subattributes.size(); i++) {
            att[i] = (Attribute) this.subattributes.elementAt(i);
        }
        return att;
    }

/** 
* creates an entry 
*@return an instance of an entry
*/
    public Entry createEntry() {
        Entry entry = new Entry();
        subentries.addElement(entry);
        return entry;
    }

/**
* getter for the entries
*
*/
   Entry[] getEntries() {
        // The entries come back in the order they were created.
        Entry[] ent = new Entry[this.subentries.size()];
        for (int i = 0; i < this.subentries.size(); i++) {
            ent[i] = (Entry) this.subentries.elementAt(i);
        }
        return ent;
    }

}

package com.sap.sdm.ant.impl;

import java.util.Vector;

/**
 * Gathers the attributes and entries of one manifest as they are created. Each create method
 * appends a new object to its vector and returns it for the caller to fill.
 */
class ManifestImpl implements com.sap.sdm.ant.api.ManifestIF{

	// Attributs
    private Vector subattributes = new Vector();
    private Vector subentries = new Vector();
    
    // Creators and getters
    public com.sap.sdm.ant.api.AttributeIF createAttribute(){
    	AttributeImpl attribute = new AttributeImpl("");
    	subattributes.addElement((Object) attribute);
    	return attribute;
    }
    /**
     * Copies into a new array in creation order; an empty array when nothing was created.
     */
    AttributeImpl[] getAttributes(){
		AttributeImpl[] att = new AttributeImpl[subattributes.size()];
		for(int i=0;i<subattributes.size();i++){
		    att[i] = (AttributeImpl) subattributes.elementAt(i);
		}
    	return att;
    }

    public com.sap.sdm.ant.api.EntryIF createEntry()
	    {
		EntryImpl entry = new EntryImpl();
		subentries.addElement((Object) entry);
		return entry;
    	}
    
    EntryImpl[] getEntries(){
		EntryImpl[] ent = new EntryImpl[subentries.size()];
		for(int i=0;i<subentries.size();i++){
		    ent[i] = (EntryImpl) subentries.elementAt(i);
		}
    	return ent;
    }

}

package com.sap.sdm.ant;

import java.util.Vector;

/**
* This is the container class for the Attribute subclass of a 
* Manifest entry. 
*  
* This class is instantiated by the Manifest class. This container class
* holds references to the Attribute class of JarSAP. 
* 
* @see Manifest
* @see Attribute
*/
public class Entry {

	private Vector subattributes = new Vector();
	private String name =""; // name of the entry
/**
* This setter method sets the name of this entry.
*
* If method was already called, all childs will get the new parent entry name.
*
* @param name the name to set
*/
	public void setName(String name) {

			// Existing attributes keep the entry name given at creation, so a rename has to be
			// pushed to every child already created.
			this.name = name;
			for (int i=0; i< this.subattributes.size(); i++) {
				((Attribute)this.subattributes.elementAt(i)).psetEntry(name);
			}
	}
/**
* This factory method creates a new instance of the Attribute type class
* for this entry.
* 
*/
	public Attribute createAttribute() {
		// The attribute takes the entry name at creation time; a later setName call updates it
		// through psetEntry.
		Attribute attribute = new Attribute(this.name);
		subattributes.addElement(attribute); 
		return attribute;
	}
	
/**
* This "getter" method returns all subordinate Attribute instances to this instance of an Entry
* in an array.
* @return Attribute[] Attribute[] containing the return values 
* @see Attribute
*/
	Attribute[] getAttributes() {
		// A fresh array is returned on each call; for an entry with no attributes it is empty,
		// never null.
		Attribute[] att = new Attribute[subattributes.size()];
		for (int i=0; i< this.subattributes.size(); i++) {
			att[i] = (Attribute)this.subattributes.elementAt(i);
		}
		return att;
	}
}

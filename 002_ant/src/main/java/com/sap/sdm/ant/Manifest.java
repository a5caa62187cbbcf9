/*
 * Collects the main attributes and the named entries of one nested manifest element, in creation
 * order. createAttribute and createEntry hand out new objects that the caller fills in afterwards.
 * JarSAP.execute later reads them back as arrays to copy onto the builder.
 */
package com.sap.sdm.ant;

import com.sap.sdm.ant.api.AttributeIF;
import com.sap.sdm.ant.api.EntryIF;
import com.sap.sdm.ant.api.ManifestIF;

import java.util.Vector;

/**
 * Description:Manifest with attributes and entries
 */

public class Manifest implements ManifestIF {

  private Vector subattributes=new Vector();
  private Vector subentries=new Vector();

  /**
   * Description:createAttribute
   *@return       AttributeIF
   */
  @Override
  public AttributeIF createAttribute() {
    Attribute attribute= new Attribute("");
    subattributes.addElement(attribute);
    return attribute;
  }

  /**
   * Description:getAttributes
   *@return       Attribute[]
   */
  Attribute[] getAttributes() {
    // Builds a new array on each call, in the order the Vector holds the attributes; with no
    // attributes the array is empty, never null.
    Attribute[] att=new Attribute[subattributes.size()];
    for (int i=0; i<subattributes.size(); i++) {
      att[i]=(Attribute) subattributes.elementAt(i);
    }
    return att;
  }

  
  /**
   * Description:createEntry
   *@return       EntryIF
   */
  @Override
  public EntryIF createEntry() {
    Entry entry= new Entry();
    subentries.addElement(entry);
    return entry;
  }
  /**
   * Description:getEntries
   *@return       Entry[]
   */
  Entry[] getEntries() {
    // Same as getAttributes: a new array in creation order, empty when no entry was created.
    Entry[] ent=new Entry[subentries.size()];
    for (int i=0; i<subentries.size(); i++) {
      ent[i]=(Entry) subentries.elementAt(i);
    }
    return ent;
  }
}

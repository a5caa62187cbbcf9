/*
 * Collects the attributes of one named entry, keeping each attribute's entry name in step with the
 * entry. Attributes receive the current name when they are created, and setName pushes a new name
 * to those already made, so attributes and the name can be given in either order.
 */
package com.sap.sdm.ant;

import com.sap.sdm.ant.api.AttributeIF;
import com.sap.sdm.ant.api.EntryIF;

import java.util.Vector;

public class Entry implements EntryIF {
  private Vector subattributes = new Vector();
  private String name = "";


  public void setName(String val) {
    name = val;
    // Without this loop, attributes created before setName would keep the earlier name, which is
    // "" by default.
    for (int i = 0; i < subattributes.size(); i++) {
      ((Attribute) subattributes.elementAt(i)).psetEntry(val);
    }
  }

 public AttributeIF createAttribute(){
    Attribute attribute = new Attribute(name);
    subattributes.addElement(attribute);
    return attribute;
  }

  /**
   * Copies the attributes into a new array in creation order.
   */
  Attribute[] getAttributes() {
    Attribute[] att = new Attribute[subattributes.size()];
    for(int i=0;i<subattributes.size();i++){
      att[i] = (Attribute) subattributes.elementAt(i);
    }
    return att;
  }
}

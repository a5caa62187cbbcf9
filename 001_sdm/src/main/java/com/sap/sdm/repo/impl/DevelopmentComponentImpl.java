/*
 * Models a development component identified by name, vendor, location and a Version-valued count,
 * and converts between the component and a string ID. createFromID parses the same ID format the
 * constructor builds. The comparison methods first require the same component line, meaning name
 * and vendor, then the same location, and only then compare counts.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.repo.ComponentVisitor;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.version.Version;
import com.sap.sdm.util.version.VersionFactory;

import java.util.StringTokenizer;

/**
 * Default implementation of an development component.
 */
final class DevelopmentComponentImpl extends ComponentImpl implements DevelopmentComponent {

  private static final Logger log = Logger.getLogger();

  /**
   * Every ID starts with this prefix, and every field, the count included, is followed by the
   * separator. For example, name n, vendor v, location l and a count printing as 1 give
   * DC%%n%%v%%l%%1%%.
   */
  private static final String COMP_TYPE_ID = "DC%%";
  private static final String ID_SEP= "%%";

  // ID composed of type prefix, name, vendor, location and count
  private final String id;
  private final String stringRep;

  private final ComponentLine componentLine;

  /**
   * @param componentID the ID of the component to be created
   * @returns true if the ID <code>componentID</code> is a valid ID for a development component
   */
  static boolean accepts(String componentID) {
    if (componentID == null) {
      return false;
    }
    return componentID.startsWith(COMP_TYPE_ID);
  }

  static DevelopmentComponent createFromID(String componentID) {
    if (! accepts(componentID)) {
      String errText = "DevelopmentComponentImpl.createFromID: Don't accept ID "+componentID;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    String strippedID = componentID.substring(COMP_TYPE_ID.length());
    // StringTokenizer treats each separator character as a delimiter and skips runs of them, so
    // n%%v%%l%%1%% yields n, v, l, 1. Fields must therefore be non-empty and free of percent
    // signs. Tokens after the fourth are ignored.
    StringTokenizer stringTokenizer = new StringTokenizer(strippedID, ID_SEP);
    try {
      return new DevelopmentComponentImpl(stringTokenizer.nextToken(), // name
                                          stringTokenizer.nextToken(), // vendor
                                          stringTokenizer.nextToken(), // location
                                          VersionFactory.createVersion(
                                            stringTokenizer.nextToken())); // count
    } catch (Exception e){
      // Both too few tokens and a count that VersionFactory rejects end up here as
      // IllegalArgumentException.
      String errText = "DevelopmentComponentImpl.createFromID: Bad ID "+componentID;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

  DevelopmentComponentImpl(String name, String vendor, String location, Version count) {
    super(name, vendor, location, count);

    // The line is built from name and vendor only, so components that differ in location or count
    // share an equal line.
    componentLine = new DevelopmentComponentLineImpl(name, vendor);

    id = COMP_TYPE_ID+getName()+ID_SEP+getVendor()+ID_SEP+getLocation()+ID_SEP+
         getCount()+ID_SEP;

    stringRep = "development component '"+getName()+"'/'"+getVendor()+"'/'"+getLocation()+
                "'/'"+getCount()+"'";
  }

  public ComponentLine getComponentLine() {
    return componentLine;
  }

  public String getID() {
    return id;
  }

  public void accept(ComponentVisitor visitor) {
    paramCheck(visitor, "accept");
    visitor.visit(this);
  }

  public String toString() {
    return stringRep;
  }

  public boolean isComparable(Component otherComp) {
    paramCheck(otherComp, "isComparable");

    if (!isSameComponentLine(otherComp)) {
      String errText = "DevelopmentComponentImpl.isComparable(): other component "+otherComp+
                       " is from different component line than "+this;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
    // Within one line, differing locations give false rather than an exception.
    return otherComp.getLocation().equals(getLocation());
  }

  public boolean isSameComponent(Component otherComp) {
    paramCheck(otherComp, "isSameComponent");

    // Components with different locations therefore throw here instead of returning false, so
    // callers comparing across locations must check isComparable first.
    if (!isComparable(otherComp)) {
      String errText = "DevelopmentComponentImpl.isSameComponent(): other component "+otherComp+
                       "is not comparable to "+this;
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }

    if (!getCount().isEquivalent(otherComp.getCount())) {
      return false;
    }
    return true;
  }
}

/*
 * Value object for a development component line. It equals another exactly when the class, name
 * and vendor all match.
 */
package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DevelopmentComponentLine;

/**
 * Default implementation of a component line for development components.
 */
final class DevelopmentComponentLineImpl implements DevelopmentComponentLine {
  
  private final String name;
  private final String vendor;
  private final int    hashCode;
  private final String stringRep;

  DevelopmentComponentLineImpl(String name, String vendor) {
    this.name   = name;
    this.vendor = vendor;
    // The hash is computed once as 17 + 53*name hash + 2809*vendor hash, with int wraparound. It
    // uses the same fields equals compares. A null name or vendor throws here.
    hashCode = 17 
               + 53*getName().hashCode()
               + 53*53*getVendor().hashCode();
    stringRep = "development component line '"+name+"', '"+vendor+"'";
  }

  public String getName() {return name;}

  public String getVendor() {return vendor;}

  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null) {
      return false;
    }

    if (!other.getClass().equals(getClass())) {
      return false;
    }

    DevelopmentComponentLine otherDCL = (DevelopmentComponentLine)other;

    if (!getName().equals(otherDCL.getName())) {
      return false;
    }

    if (!getVendor().equals(otherDCL.getVendor())) {
      return false;
    }

    return true;
  }

  public int hashCode() {
    return hashCode;
  }

  public String toString() {
    return stringRep;
  }
}

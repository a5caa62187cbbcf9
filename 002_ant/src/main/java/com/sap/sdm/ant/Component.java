/*
 * Holds one component's identity and specification metadata as plain strings, all null until set.
 * Each value is filled in through public setters, and the package reads it back through
 * package-private getters. Several setters are aliases that write the same field, so the last call
 * among them wins. Specification title and name both land in specificationname. Implementation
 * title and name both land in name. Implementation vendor id and vendor both land in vendor.
 * Implementation version and counter both land in counter.
 */
package com.sap.sdm.ant;

import com.sap.sdm.ant.api.ComponentIF;

public class Component implements ComponentIF {
  /**
   * Written by setName, setImpltitle and setImplementationtitle, and read by both getName and
   * getImpltitle.
   */
  private String name = null;
  /**
   * dcname, location, provider, scname and scvendor each have exactly one setter and one getter,
   * with no alias.
   */
  private String dcname = null;
  private String vendor = null;
  private String location = null;
  private String provider = null;
  /**
   * Version value, reached through setCounter, setImplversion or setImplementationversion and read
   * by getCounter or getImplversion.
   */
  private String counter = null;
  private String scname = null;
  private String scvendor = null;
  private String specificationname = null;
  private String specificationvendor = null;
  private String specificationversion = null;
  /**
   * Kept apart from vendor: implvendor is the implementation vendor text, while vendor holds the
   * implementation vendor id.
   */
  private String implvendor = null;

  public void setSpecificationname(String val) {
    specificationname = val;
  }

  public void setSpecificationtitle(String val) {
    // Alias of setSpecificationname; there is no separate title field, so calling both keeps only
    // the later value.
    specificationname = val;
  }

  public void setSpecificationvendor(String val) {
    specificationvendor = val;
  }

  public void setSpecificationversion(String val) {
    specificationversion = val;
  }

  public void setImpltitle(String val) {
    name = val;
  }

  public void setImplementationtitle(String val) {
    name = val;
  }

   /**
    * Getters are package-private, so only classes in this package, such as Dependency, can read
    * the values back.
    */
   String getSpecificationname() {
    return specificationname;
  }

   String getSpecificationvendor() {
    return specificationvendor;

  }

   String getSpecificationversion() {
    return specificationversion;

  }

   String getImpltitle() {
    return name;
  }

   /**
    * Returns the same field as getVendor.
    */
   String getImplvendorid() {
    return vendor;
  }

   String getImplvendor() {
    return implvendor;

  }

   /**
    * Returns the same field as getCounter.
    */
   String getImplversion() {
    return counter;
  }

  //alias
  public void setImplvendorid(String val) {
    vendor = val;
  }


  //alias
  public void setImplementationvendorid(String val) {
    vendor = val;
  }

  public void setImplvendor(String val) {
    implvendor = val;
  }

  public void setImplversion(String val) {
    counter = val;
  }


  //alias
  public void setImplementationversion(String val) {
    counter = val;
  }


  public void setName(String val) {
    name = val;
  }

  public void setDcname(String val) {
    dcname = val;
  }

  public void setVendor(String val) {
    vendor = val;
  }

  public void setCounter(String val) {
    counter = val;
  }

  public void setLocation(String val) {
    location = val;
  }

  public void setProvider(String val) {
    provider = val;
  }
  
  public void setScname(String val) {
    scname = val;
  }
  
  public void setScvendor(String val) {
    scvendor = val;
  }

   String getName() {
    return name;
  }

   String getDcname() {
    return dcname;
  }

   String getVendor() {
    return vendor;
  }
  
  String getScname() {
	    return scname;
	  }
  String getScvendor() {
	    return scvendor;
	  }

   String getLocation() {
    return location;
  }

   String getProvider() {
    return provider;
  }

   String getCounter() {
    return counter;
  }
}

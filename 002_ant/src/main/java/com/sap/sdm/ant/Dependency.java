/*
 * Describes one dependency, whose target is a Component built either from a nested component
 * element or from attribute setters on the dependency itself. The componentstatus field decides
 * which path owns the component. The first path used creates it, and the other path is then shut
 * out. The two static methods turn an array of dependencies into a string of dependency elements
 * for a manifest attribute.
 */
package com.sap.sdm.ant;

import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.DependencyIF;

public class Dependency implements DependencyIF {

  private String dependencytype = null;
  /**
   * Stays null until createComponent or one of the attribute setters runs, so the getters below
   * guard against null.
   */
  private Component component = null;
  //0=non, 1=Componenttag, 2=Attrib
  private int componentstatus = 0;

  /**
   * Hands out a new component only while none exists; if attributes have already built one, or a
   * component was already created, it returns null.
   */
  public ComponentIF createComponent() {
    if (componentstatus == 0) {
      component = new Component();
      // Status 1 locks the attribute setters out, so later attribute values are dropped and do not
      // overwrite the nested element's values.
      componentstatus = 1;
      return (ComponentIF) component;
    }
    return (ComponentIF) null;
  }

  public void setDependencytype(String val) {
    dependencytype = val;
  }


  /**
   * Each attribute setter follows the same pattern: create the component on first use with status
   * 2, then forward the value. If createComponent ran first (status 1), the value is silently
   * ignored.
   */
  public void setImplvendorid(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      // The vendor id maps to the component's vendor field, which the output methods write as
      // Implementation-Vendor-Id or keyvendor.
      component.setVendor(repLoc);
    }
  }


  //alias
  public void setImplementationvendorid(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setVendor(repLoc);
    }
  }

  public void setImplvendor(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setImplvendor(repLoc);
    }
  }

  //alias
  public void setImplementationvendor(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setImplvendor(repLoc);
    }
  }

  public void setImplversion(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      // Versions are stored in the component's counter field.
      component.setCounter(repLoc);
    }
  }


  //alias
  public void setImplementationversion(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setCounter(repLoc);
    }
  }


  public void setSpecificationname(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setSpecificationname(repLoc);
    }
  }

  public void setSpecificationvendor(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setSpecificationvendor(repLoc);
    }
  }

  public void setSpecificationversion(String repLoc) {

    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setSpecificationversion(repLoc);
    }
  }


  public void setImpltitle(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      // Title and name attributes both feed the component's name, so the later call wins.
      component.setName(repLoc);
    }
  }

  public void setImplementationtitle(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setName(repLoc);
    }
  }


  public void setName(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setName(repLoc);
    }
  }

  public void setVendor(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setVendor(repLoc);
    }
  }

  public void setCounter(String repLoc) {
    if (componentstatus == 0) {
      component = new Component();
      componentstatus = 2;
    }
    if (componentstatus == 2) {
      component.setCounter(repLoc);
    }
  }

  /**
   * Returns the component whichever way it was created, or null if neither path ran.
   */
  Component getComponent() {
    return component;
  }

  String getDependencytype() {
    return dependencytype;
  }

  /**
   * Same value as getVendor; both read the component's vendor field.
   */
  String getImplvendorid() {
    if (component != null) {
      return component.getVendor();
    } else {
      return (String) null;
    }
  }

  String getImplvendor() {
    if (component != null) {
      return component.getImplvendor();
    } else {
      return (String) null;
    }
  }

  String getImplversion() {
    if (component != null) {
      return component.getCounter();
    } else {
      return (String) null;
    }
  }

  String getVendor() {
    if (component != null) {
      return component.getVendor();
    } else {
      return (String) null;
    }
  }

  String getCounter() {
    if (component != null) {
      return component.getCounter();
    } else {
      return (String) null;
    }
  }

  /**
   * creates the value for Dependency-List attribute in SAP_MANIFEST for SCA build tool 6.20
   * 
   * @param subdependencies the dependencies to write
   * @return returns the attribute value
   */
  public static String createDependenciesAttribute620(Dependency[] subdependencies){
    // An empty array yields "". Each dependency must have a component, because getComponent() is
    // dereferenced without a null check.
    String value = "";
    for (int i = 0; i < subdependencies.length; i++) {
      Dependency dep=subdependencies[i];
      // Example: type "hard", name "a", counter "1" gives <dependency  dependencyType="hard"
      // Implementation-Title="a" Implementation-Version="1" />, followed by a space. The double
      // space after the tag name comes from the fixed trailing space plus each attribute's leading
      // space.
      value += "<dependency ";
      if (dep.getDependencytype() != null) {
        value += " dependencyType=\"" + dep.getDependencytype()+"\"";
      }
      if (dep.getComponent().getSpecificationname()!= null) {
        value += " Specification-Title=\"" + dep.getComponent().getSpecificationname()+"\"";
      }
      if (dep.getComponent().getSpecificationversion() != null) {
        value += " Specification-Version=\"" + dep.getComponent().getSpecificationversion()+"\"";
      }
      if (dep.getComponent().getSpecificationvendor() != null) {
        value += " Specification-Vendor=\"" + dep.getComponent().getSpecificationvendor()+"\"";
      }
      if (dep.getComponent().getName() != null) {
        value += " Implementation-Title=\"" + dep.getComponent().getName()+"\"";
      }
      if (dep.getComponent().getCounter() != null) {
        value += " Implementation-Version=\"" + dep.getComponent().getCounter()+"\"";
      }
      if (dep.getComponent().getImplvendor() != null) {
        value += " Implementation-Vendor=\"" + dep.getComponent().getImplvendor()+"\"";
      }
      // Implementation-Vendor comes from implvendor, while Implementation-Vendor-Id comes from
      // vendor.
      if (dep.getComponent().getVendor() != null) {
        value += " Implementation-Vendor-Id=\"" + dep.getComponent().getVendor()+"\"";
      }
      value += " /> ";
    }
    return value;
  }
  
  /**
   * creates the value for Dependency-List attribute in SAP_MANIFEST for SCA build tool 6.10
   * 
   * @param subdependencies the dependencies to write
   * @return returns the attribute value
   */
  public static String createDependenciesAttribute(Dependency[] subdependencies){
    // The older format writes only three keys: name as keyname, counter as keycounter and vendor
    // as keyvendor. The specification fields and the implvendor field are left out.
    String value = "";
    for (int i = 0; i < subdependencies.length; i++) {
      Dependency dep=subdependencies[i];
      value += "<dependency ";
      if (dep.getComponent().getName() != null) {
        value += " keyname=\"" + dep.getComponent().getName()+"\"";
      }
      if (dep.getComponent().getCounter() != null) {
        value += " keycounter=\"" + dep.getComponent().getCounter()+"\"";
      }
      if (dep.getComponent().getVendor() != null) {
        value += " keyvendor=\"" + dep.getComponent().getVendor()+"\"";
      }
      value += " /> ";
    }
    return value;
  }

}

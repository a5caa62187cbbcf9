package com.sap.sdm.ant;

/**
 * This is the container class for the JarSL LIBNAME element. 
 * 
 * This container class
 * does not hold references to lower level entities of JarSAP. 
 * @see JarSAP
*/
public class LibName {
/** the current name */
    private String name = null;
/**
 * setter for the name
 * @param name  name to set
*/
    public void setName(String name) {
        this.name = name;
    }
/**
*  getter method for name
*  @return name of the libname 
*/
    String getName() {
        // Returns null until setName is called.
        return this.name;
    }

}

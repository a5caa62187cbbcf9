package com.sap.sdm.util.classloaders;

/**
 * Identifies a component of the class loading system. Each registered
 * component gets a class loader of its own.<br>
 * Ids are used as keys of hash maps, so implementations have to provide
 * <code>equals</code> and <code>hashCode</code>.
 */
public interface ComponentId {

    /**
     * Returns a text describing the component, e.g. for messages.
     * 
     * @return description of the component
     */
    public String getDescription();

}

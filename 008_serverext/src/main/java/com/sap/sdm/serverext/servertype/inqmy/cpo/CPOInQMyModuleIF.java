package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * This class represents a configured module of the deployed J2EE application.
 */
public interface CPOInQMyModuleIF {

    /**
     * Returns the uri of the module.
     */
    String getURI();

    /**
     * Returns if the JSR88 client is allowed to modify this module.
     * @return true if it is modifiable, false otherwise
     */
    boolean isModifiable();

    /**
     * Returns if the module is attached to a component and if the component
     * is complete.
     *
     * @return true if the module is complete.
     */
    boolean isModuleComplete();

}

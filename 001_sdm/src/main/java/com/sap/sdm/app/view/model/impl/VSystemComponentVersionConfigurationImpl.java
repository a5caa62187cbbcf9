/*
 * Holds one immutable active flag, set by the package-private constructor and only read afterwards
 * through isActive.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.util.log.Logger;

public class VSystemComponentVersionConfigurationImpl implements VSystemComponentVersionConfiguration {
    private static final Logger log = Logger.getLogger();

    private final boolean isActive;
   
    VSystemComponentVersionConfigurationImpl(boolean active) {        
        this.isActive  = active;
    }
    
    public boolean isActive() {
        return isActive;
    }
}

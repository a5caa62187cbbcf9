package com.sap.sdm.app.install.updater;

/**
 * This exception is thrown if installed software is not upgradable.
 *
 */
class NotUpgradableException extends Exception {
            
    /**
     * Constructor having a message as parameter.
     * 
     * @param msg           message for that exception
     */
    NotUpgradableException(String msg) {        
        // Package-private, so only the updater package creates it.
        super(msg);        
    }
    
}

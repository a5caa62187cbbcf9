/*
 * Subtype thrown when saving the repository fails with an IOException.
 */
package com.sap.sdm.persistency;

public class SeverePersistencyException extends PersistencyException {
    
    SeverePersistencyException(String msg) {
        super(msg);
    }
}

package com.sap.sdm.persistency;

/**
 * Basis Klasse fuer Persistency Fehler.
 */
public class PersistencyException extends Exception { 
    
    /** Erzeugt eine PersistencyException mit einer Fehlernachricht. */ 
    PersistencyException(String msg) {
        super(msg);
    }
}

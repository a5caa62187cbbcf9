package com.sap.sdm.apiint.serverext.servertype;

/**
 *
 * Defines several constants naming default server types.
 */
public interface ServerTypeConstants {

    /** Constant for the SAP J2EE Engine server type*/
    static final String SERVERTYPE_INQMY  = "SAP J2EE Engine";

    /** Constants for Java FS server type*/
    static final String SERVERTYPE_FSJAVA = "Java-FS";

    /**Variable representing database server type*/
    static final String SERVERTYPE_DATABASE = "DATABASE";
}

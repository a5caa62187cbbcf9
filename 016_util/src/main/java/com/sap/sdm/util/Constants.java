package com.sap.sdm.util;

import java.io.File;

/**
 * Platform constants used throughout the SDM.
 */
public final class Constants {

    /** The line separator of the platform. */
    public static final String EOL = System.getProperty("line.separator");

    /** The delimiter of class path entries on the platform. */
    public static final String PATH_DELIM = File.pathSeparator;

    /**
     * Not instantiable. EOL and PATH_DELIM are read once, when the class is initialized.
     */
    private Constants() {
    }
}

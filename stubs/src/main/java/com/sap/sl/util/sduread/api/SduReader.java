/*
 * Stand-in for the outside archive reading library (sduread API): reads an SDA or SCA.
 */
package com.sap.sl.util.sduread.api;

import java.io.IOException;

public interface SduReader {

    /**
     * Reads the archive's manifest: an SdaFile for an SDA, a plain SduFile for an SCA.
     *
     * @param unused not evaluated
     * @throws IOException if the file cannot be read or names no component (keyname, keyvendor,
     *             keylocation and keycounter in the main manifest section)
     */
    SduFile readFile(String pathName, boolean unused) throws IOException;
}

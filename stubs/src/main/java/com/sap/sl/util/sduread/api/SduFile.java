/*
 * Stand-in for the outside archive reading library (sduread API): a read SDA or SCA.
 */
package com.sap.sl.util.sduread.api;

public class SduFile {

    private final String pathName;

    SduFile(String pathName) {
        this.pathName = pathName;
    }

    /**
     * The archive's absolute path.
     */
    public String getPathName() {
        return pathName;
    }
}

/*
 * Holds one SDA file path, null until setSdafile stores it.
 */
package com.sap.sdm.ant;

public class Sda {

    private String sdafile = null;

    public void setSdafile(String _sdafile) {
        sdafile = _sdafile;
    }

    String getSdafile() {
        return sdafile;
    }

}

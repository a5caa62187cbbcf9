/*
 * Reports a fixed version string built from three static numbers, plus a constant source
 * identifier.
 */
package com.sap.sdm.util.dbaccess;

public class SapTransVersion {

    static int release = 701;
    static int version = 16;
    static int patchno = 2;

    static String sccsid = "@(#) $Id: " +
        "//sdt/com.sap.sdm/701_SP_COR/src/java/com/sap/sdm/util/dbaccess/SapTransVersion.java#3 $ SAP";

    public String getSapTransVersion() {
        return ("SAPtrans version " + release + "." + version + "." + patchno + ".1");
    }

    public String getSourceId() {
        return sccsid;
    }
}

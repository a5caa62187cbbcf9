/*
 * Reply command holding two flags, read and write access, for the path named in a file access
 * request; FileAccessChecker reads one flag per query, and NAME marks the XML root element its
 * converter writes and expects.
 */
package com.sap.sdm.is.cs.fileaccesschecker.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdFileAccessRespose implements CmdIF{

    public static final String NAME = "FileAccessRespose";

    private boolean readAccess;
    private boolean writeAccess;
    
    public CmdFileAccessRespose(boolean readAccess, boolean writeAccess){
        this.readAccess = readAccess;
        this.writeAccess = writeAccess;
    }
    
    public String getMyName() {
        return NAME;
    }

    public boolean hasReadAccess() {
        return readAccess;
    }

    public boolean hasWriteAccess() {
        return writeAccess;
    }

    public void setReadAccess(boolean readAccess) {
        this.readAccess = readAccess;
    }

    public void setWriteAccess(boolean writeAccess) {
        this.writeAccess = writeAccess;
    }

}

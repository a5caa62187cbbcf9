/*
 * Command carrying one absolute file path whose access is to be checked; NAME is both what
 * getMyName returns and the XML root element name its converter writes and expects.
 */
package com.sap.sdm.is.cs.fileaccesschecker.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdFileAccessRequest implements CmdIF{

    public static final String NAME = "FileAccessRequest";
    private String absoluteFilePath;
    
    public CmdFileAccessRequest(String absoluteFilePath){
        this.absoluteFilePath = absoluteFilePath;
    }
    
    public String getMyName() {
        return NAME;
    }

    public String getAbsoluteFilePath() {
        return absoluteFilePath;
    }
    
    public void setAbsoluteFilePath(String absoluteFilePath) {
        this.absoluteFilePath = absoluteFilePath;
    }

}

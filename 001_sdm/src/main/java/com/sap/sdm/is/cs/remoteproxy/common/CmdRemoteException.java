/*
 * Command that carries a remote exception's name and message, both possibly null. getMyName
 * returns the fixed NAME, which the XMLizers also use as the root element tag.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

public class CmdRemoteException implements CmdIF {
    public final static String NAME = "RemoteException";

    private String exceptionName = null;
    private String exceptionMsg = null;

    public CmdRemoteException(String name, String msg) {
        exceptionName = name;
        exceptionMsg = msg;
    }

    public String getMyName() {
        return CmdRemoteException.NAME;
    }

    public String getExceptionName() {
        return exceptionName;
    }

    public String getExceptionMsg() {
        return exceptionMsg;
    }
}

package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

import java.io.File;

/**
 * Calls a method on a remote object, or, if no object is named, asks for the initial object
 * registered for the interface and method name.
 */
public class CmdRemoteCall implements CmdIF {

    /**
     * Root element name of the command on the wire.
     */
    public final static String NAME = "RemoteCall";

    private final String sessionID;
    private final String interfaceName;
    private final String methodName;
    /**
     * Null asks for the initial object registered for the interface and method name.
     */
    private final String instanceID;
    private final RemoteCallArg[] callArgs;
    /**
     * Declared parameter types in order, which may differ from the runtime types of callArgs.
     */
    private final String[] signatureClassNames;
    /**
     * Piggybacks releases on a call, so no separate command is needed.
     */
    private final InterfaceID[] delArr;
    /**
     * Not written by CmdRemoteCallXMLizer, so it never travels inside the command itself.
     */
    private final File[] fileArrForTransfer;

    CmdRemoteCall(String sessionID, String interfaceName, String methodName, String instanceID,
                  RemoteCallArg[] callArgs, String[] signatureClassNames, InterfaceID[] delArr,
                  File[] fileArrForTransfer) {
        this.sessionID = sessionID;
        this.interfaceName = interfaceName;
        this.methodName = methodName;
        this.instanceID = instanceID;
        this.callArgs = callArgs;
        this.signatureClassNames = signatureClassNames;
        this.delArr = delArr;
        this.fileArrForTransfer = fileArrForTransfer;
    }

    public String getMyName() {
        return NAME;
    }

    /**
     * The ID of the calling remote proxy client.
     */
    public String getSessionID() {
        return sessionID;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public RemoteCallArg[] getCallArgs() {
        return callArgs;
    }

    public String[] getSignatureClassNames() {
        return signatureClassNames;
    }

    /**
     * The remote objects whose proxies are gone and which the server may drop; null if none.
     */
    public InterfaceID[] getDelArr() {
        return delArr;
    }

    /**
     * The files among the arguments, which must reach the server's temp directory before the
     * call; null if none. Known on the client side only.
     */
    public File[] getFileArrForTransfer() {
        return fileArrForTransfer;
    }
}

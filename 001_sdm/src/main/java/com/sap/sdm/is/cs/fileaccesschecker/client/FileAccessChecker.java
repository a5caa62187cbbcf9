/*
 * Answers whether a file path is readable or writable, either by asking java.io.File on this
 * machine or by sending a CmdFileAccessRequest through the injected CmdClient and reading the
 * flags of a CmdFileAccessRespose reply. The one-argument methods default to the remote route. Any
 * reply of another type, including null, yields false.
 */
package com.sap.sdm.is.cs.fileaccesschecker.client;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRequest;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRespose;

import java.io.File;

public class FileAccessChecker {
    private CmdClient cmdClient;
    
    private FileAccessChecker(CmdClient cmdClient) {
        this.cmdClient = cmdClient;
    }
    
    /**
     * Builds a new checker on each call; nothing is cached, so two calls with the same client give
     * distinct objects.
     */
    public static synchronized FileAccessChecker getInstance(CmdClient cmdClient) {
        return new FileAccessChecker(cmdClient);
    }

    public boolean hasReadAccess(String absoluteFilePath) {
        return hasReadAccess(absoluteFilePath, false);
    }

    public boolean hasReadAccess(String absoluteFilePath, boolean doCheckOnLocalhost) {
        if (doCheckOnLocalhost) {
            return new File(absoluteFilePath).canRead();
        } else {
            CmdFileAccessRequest fileAccessCheckerRequest = new CmdFileAccessRequest(absoluteFilePath);
            CmdIF result = cmdClient.processCommand(fileAccessCheckerRequest);
            // instanceof also rejects a null result, so a failed or unexpected reply reads as no
            // access.
            if (result instanceof CmdFileAccessRespose) {
                return ((CmdFileAccessRespose) result).hasReadAccess();
            }
        }
        return false;
    }

    public boolean hasWriteAccess(String absoluteFilePath) {
        return hasWriteAccess(absoluteFilePath, false);
    }

    public boolean hasWriteAccess(String absoluteFilePath, boolean doCheckOnLocalhost) {
        if (doCheckOnLocalhost) {
            return new File(absoluteFilePath).canWrite();
        } else {
            CmdFileAccessRequest fileAccessCheckerRequest = new CmdFileAccessRequest(absoluteFilePath);
            CmdIF result = cmdClient.processCommand(fileAccessCheckerRequest);

            if (result instanceof CmdFileAccessRespose) {
                return ((CmdFileAccessRespose) result).hasWriteAccess();
            }
            return false;
        }
    }
}

package com.sap.sdm.is.cs.cmd.server;

import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.shutdown.server.ShutDownManager;
import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.security.auth.SDMAuthenticatorFactory;

/**
 * CmdErrorFinalizer is a specific finalizer which processes a CmdError response. <br> It
 * checks, if the account is locked and in this case, it starts the shutdown.
 *
 */
class CmdErrorFinalizer extends CmdServerResponseFinalizer
    {
    /**
     * CmdErrorFinalizer listens to Cmd with the same name as the responseCmdName
     * 
     * @param responseCmdName the name to which this listens
     */
    public CmdErrorFinalizer (String responseCmdName)
        {
        super (responseCmdName);
        }
    /**
     * In this method, all real responses are processed.
     * 
     * @param responseCmd the responseCmd
     * @return Returns the reponse for sending-off.
     */
    protected CmdIF processFinalizing (CmdIF responseCmd)
        {
        // This finalizer is registered under the name "Error", so only CmdError responses are
        // expected here. Any other type, including null, is replaced by a new CmdError that names
        // the type actually received.
        if (responseCmd instanceof CmdError)
            {
            // A new authenticator is created for every error response. A locked account turns the
            // error into a server shutdown.
            SDMAuthenticator authenticator = SDMAuthenticatorFactory.getInstance ().createAuthenticator ();
            if (authenticator.isAccountLocked ())
                {
                CmdIF shutDownResponse = ShutDownManager.doShutDown ();
                // In execCommand the reply has already been sent when finalizing runs. The
                // shutdown response returned here is therefore only traced and never reaches the
                // client.
                ShutDownManager.getInternalShutDown ().setReplyingToShutDown (false);
                return shutDownResponse;
                }
            else
                {
                return responseCmd;
                }
            }
        else
            {
            return CmdErrorFactory
                    .createCmdError ("Could not process the command. The responsed command has to be of type "
                            + "CmdError, but is of type " + (responseCmd == null ? "null" : responseCmd.getClass ()
                            .getName ()));
            }
        }
    }

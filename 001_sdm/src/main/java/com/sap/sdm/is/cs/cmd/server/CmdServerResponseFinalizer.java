package com.sap.sdm.is.cs.cmd.server;

import com.sap.sdm.is.cs.cmd.CmdIF;

import java.util.HashMap;
import java.util.Map;

/**
 * CmdServerResponseFinalizer is needed to finalize an already processed response cmd.
 * 
 * The Command is read, put in the CmdProcessor and from there put through the entire
 * response-chain and sent to client. At the end of this, the finalizing of the command is done
 * by the finalizer registered for the response's name.
 * 
 * 
 */
public abstract class CmdServerResponseFinalizer
    {
    /**
     * The registry is keyed by the response's getMyName(). The last finalizer constructed for a
     * name wins.
     */
    private final static Map finalizersRegistry = new HashMap ();

    /**
     * Registers itself in the finalizersRegistry.
     * 
     * @param cmdName the name of the response command.
     */
    public CmdServerResponseFinalizer (String cmdName)
        {
        finalizersRegistry.put (cmdName, this);
        }
    /**
     * Static method to retrieve the CmdResponseFinalizer for this command and to start the processing.
     * 
     * @param responseCmd the first and best (most time this is a final) response for the client
     * @return Returns the final version of the response.
     */
    public static CmdIF doFinalize (CmdIF responseCmd)
        {
        // responseCmd must not be null, since its name is read here. Names without a finalizer are
        // returned unchanged.
        CmdServerResponseFinalizer pp = (CmdServerResponseFinalizer)finalizersRegistry.get (responseCmd.getMyName ());
        if (pp != null)
            {
            CmdIF result = pp.processFinalizing (responseCmd);
            return result;
            }
        else
            {
            return responseCmd;
            }
        }

    /**
     * In this method, all real responses are processed.
     * 
     * @param responseCmd the first and best (most time this is a final) response for the client
     * @return Returns the new reponse.
     */
    protected abstract CmdIF processFinalizing (CmdIF responseCmd);
    }

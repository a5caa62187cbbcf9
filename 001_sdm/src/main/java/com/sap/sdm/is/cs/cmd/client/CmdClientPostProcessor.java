package com.sap.sdm.is.cs.cmd.client;

import com.sap.sdm.is.cs.cmd.CmdConnectionHandler;
import com.sap.sdm.is.cs.cmd.CmdIF;

import java.util.HashMap;
import java.util.Map;

/**
 * CmdClientPostProcessor processes the response the client received to a request, before it is
 * handed to the caller; the client side mirror of the CmdServerPostProcessor.
 * 
 * A post processor is registered for the name of the request command.
 */
public abstract class CmdClientPostProcessor
    {
    /**
     * There is one entry per request command name; a later constructor for the same name replaces
     * the earlier post processor.
     */
    private static final Map postProcessorsRegistry = new HashMap ();

    /**
     * Registers itself in the postProcessorsRegistry.
     * 
     * @param cmdName the name of the request command.
     */
    public CmdClientPostProcessor (String cmdName)
        {
        // Registration happens in the constructor, so creating a subclass instance is enough to
        // make it active for every client.
        synchronized (postProcessorsRegistry)
            {
            postProcessorsRegistry.put (cmdName, this);
            }
        }

    /**
     * Retrieves the post processor for the request and lets it process the response.
     * 
     * @param request the command sent to the server.
     * @param response the response received from the server.
     * @param cmdConnectionHandler the handler giving access to the connection.
     * @return Returns the response for the caller.
     */
    public static CmdIF process (CmdIF request, CmdIF response, CmdConnectionHandler cmdConnectionHandler)
        {
        CmdClientPostProcessor pp;
        synchronized (postProcessorsRegistry)
            {
            // The key is the name of the request, not of the response.
            pp = (CmdClientPostProcessor)postProcessorsRegistry.get (request.getMyName ());
            }
        if (pp != null)
            {
            return pp.doProcess (request, response, cmdConnectionHandler);
            }
        else
            {
            // Without a registered post processor the response reaches the caller unchanged.
            return response;
            }
        }

    /**
     * Processes the response.
     * 
     * @param request the command sent to the server.
     * @param response the response received from the server.
     * @param cmdConnectionHandler the handler giving access to the connection.
     * @return Returns the processed response.
     */
    protected abstract CmdIF doProcess (CmdIF request,
                                        CmdIF response,
                                        CmdConnectionHandler cmdConnectionHandler);
    }

package com.sap.sdm.is.cs.cmd.server;

import com.sap.sdm.is.cs.cmd.CmdConnectionHandler;
import com.sap.sdm.is.cs.cmd.CmdIF;

import java.util.HashMap;
import java.util.Map;

/**
 * CmdServerPostProcessor is needed to implement the processing of an already processed response cmd.
 * 
 * The Command is read, put in the CmdProcessor and the response is then put through the
 * post processor registered for the request's name before it is sent to the client.
 * 
 */
public abstract class CmdServerPostProcessor
    {
    /**
     * The registry is static and keyed by the request's getMyName(). A later post processor built
     * for the same name replaces the earlier one.
     */
    private static final Map postProcessorsRegistry = new HashMap ();

    /**
     * Registers itself in the postProcessorsRegistry.
     * 
     * @param cmdName the name of the request command.
     */
    public CmdServerPostProcessor (String cmdName)
        {
        // Registration happens in the constructor, so creating an instance is enough to activate
        // it. The instance is registered before any subclass constructor has finished.
        postProcessorsRegistry.put (cmdName, this);
        }
    /**
     * Static method to retrieve the CmdPostProcessor for this command and to start the processing.
     * 
     * @param request the Command from the client.
     * @param response the first and best (most time this is a final) response for the client
     * @param cmdConnectionHandler the handler giving access to the Inputstream and Outputstream of the connection.
     * @return Returns the final version, that is/ will be send to the client.
     */
    public static CmdIF process (CmdIF request, CmdIF response, CmdConnectionHandler cmdConnectionHandler)
        {
        // The lookup uses the request name, not the response name. Without a registered post
        // processor, the response passes through unchanged.
        CmdServerPostProcessor pp = (CmdServerPostProcessor)postProcessorsRegistry.get (request.getMyName ());
        if (pp != null)
            {
            // The result replaces the response. It goes to the client only if a reply is
            // requested.
            CmdIF result = pp.doProcess (request, response, cmdConnectionHandler);
            return result;
            }
        else
            {
            return response;
            }
        }

    /**
     * In this method, all real responses are processed.
     * 
     * @param request the command from the client.
     * @param response the first and best (most time this is a final) response for the client
     * @param cmdConnectionHandler the handler giving access to the Inputstream and Outputstream of the connection.
     * @return Returns the processed reponse.
     */
    protected abstract CmdIF doProcess (CmdIF request,
                                        CmdIF response,
                                        CmdConnectionHandler cmdConnectionHandler);
    }

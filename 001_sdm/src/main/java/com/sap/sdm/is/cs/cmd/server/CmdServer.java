package com.sap.sdm.is.cs.cmd.server;

import com.sap.sdm.is.cs.cmd.CmdConnectionHandler;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.cmd.NoResponseCmdIF;
import com.sap.sdm.is.cs.ncwrapper.NetComm;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * CmdServer is the root class for all actions on the server side.
 * CmdProcessor have to be registered, but in addition a default Processor can be set.
 * 
 *  Private constructor in combination with static newInstance().
 * 
 */
public final class CmdServer implements CmdSource, CmdConnectionHandler
    {
    private static final Trace trace = Trace.getTrace (CmdServer.class);
    /**
     * The formatter and the time fields are static, so they are shared by every CmdServer
     * instance. The delta in a trace line is measured from the previous trace line of any
     * instance.
     */
    private static final SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss SSSS");
    private static long lastTime = 0;
    private static long currentTime = 0;
    private static String currentTimestamp = null;
    static
        {
        formatter.setTimeZone (TimeZone.getDefault ());
        // This seeds lastTime so that the first trace delta is measured from class loading rather
        // than from zero.
        currentTime = System.currentTimeMillis ();
        lastTime = currentTime;
        }
    private CmdProcessor defaultProcessor;
    /**
     * This map is keyed by the fully qualified class name of the request, not by getMyName() as
     * post processors and finalizers are. registerProcessor stores the key exactly as given.
     */
    private final Map processorMap = new HashMap (); // class name of the Cmd -> CmdProcessor

    /**
     * This is set only while execCommand runs. The stream getters and send(CmdIF) depend on it.
     */
    private NetComm currentNetCommand;

    /**
     * Creates a CmdServer.
     * 
     */
    private CmdServer()
        {
        }

    /**
     * Creates a new CmdServer.
     * 
     * @return a new instance of CmdServer.
     */
    public static CmdServer newInstance()
        {
        return new CmdServer ();
        }

    /**
     * Receives one command from the connection, processes it and replies if requested.
     * 
     * @param nc the NetLineWrapper
     * @throws IOException if there occures one.
     */
    public void execCommand (NetComm nc)
        throws IOException
        {
        // The finally block clears the connection reference even when receiving, parsing,
        // processing or sending throws.
        try
            {
            // remember the connection of the current command.
            setCmdConnectionHandlerData (nc);
            String fromClient;
            CmdIF clientCmd;
            CmdProcessor cp;
            CmdIF responseCmd;

            boolean reply = true;
            mytrace ("receive from client");
            fromClient = nc.receive ();
            // Messages longer than 60 characters are cut to their first 56 plus "...". For
            // example, a 100 character message is logged as 59 characters.
            mytrace ("received: " + ((fromClient.length () > 60) ? (fromClient.substring (0, 56) + "...")
                    : fromClient));
            mytrace ("received --- convert from String to Cmd");
            // Convert the String to a Cmd
            CmdXMLFactory cmdXMLFactory = CmdXMLFactory.getInstance ();
            clientCmd = cmdXMLFactory.fromXmlString (fromClient);

            mytrace ("converted --- process Cmd");
            // Determine if the response shall be sent
            if (clientCmd instanceof NoResponseCmdIF)
                {
                // Only NoResponseCmdIF commands can suppress the reply. Processing, post
                // processing and finalizing still run when no reply is sent.
                reply = ((NoResponseCmdIF)clientCmd).reply ();
                mytrace ("instanceof NoResponseCmdIF: reply=" + reply);
                }

            // get the processor for that command - if registered.
            cp = (CmdProcessor)processorMap.get (clientCmd.getClass ().getName ());

            // process
            mytrace ("process Cmd " + clientCmd.getMyName ());
            // Commands whose class has no registered processor go to defaultProcessor. That
            // processor must be set before the first such command arrives.
            if (null != cp)
                {
                // Work with the registered CmdProcessor.
                responseCmd = cp.process (clientCmd);
                }
            else
                {
                // Otherwise with the most generic one.
                responseCmd = defaultProcessor.process (clientCmd);
                }

            mytrace ("Cmd processed. Result: " + responseCmd.getMyName ());
            mytrace ("processed --- convert Cmd to XML String");

            mytrace ("post processing");
            // The post processor is chosen by the request name. It receives this server as its
            // connection handler, so it can use the streams of the current connection.
            responseCmd = CmdServerPostProcessor.process (clientCmd, responseCmd, this);
            mytrace ("post processed --- " + ToStringBuilder.getInstance ().toString (responseCmd));
            // Only if a response to the client is requested.
            if (reply)
                {
                mytrace ("reply to Client");
                mytrace ("convert Cmd to String");
                // The XMLizer is chosen by the response name. Every response name a processor can
                // return therefore needs an XMLizer in CmdXMLFactory.
                String toClient = CmdXMLFactory.getInstance ().getXMLizer (responseCmd.getMyName ()).toXMLString (
                        responseCmd);
                mytrace ("converted --- sending String part");
                nc.send (toClient);
                // The payload is followed by nc.getEOCS(). send(CmdIF) below uses the same
                // framing.
                nc.send (nc.getEOCS ());
                mytrace ("sent String part");
                }
            else
                {
                mytrace ("Dont send a reply");
                }

            // Finalize the command, e.g. the decision if the server shall be shut
            // down or not is made.
            mytrace ("finalizing the command --- " + ToStringBuilder.getInstance ().toString (responseCmd));
            // Finalizing runs after the reply, so a finalizer cannot change what the client
            // received. The returned command is only traced.
            responseCmd = CmdServerResponseFinalizer.doFinalize (responseCmd);
            mytrace ("command finalized --- " + ToStringBuilder.getInstance ().toString (responseCmd));
            }
        finally
            {
            // forget the connection of the finished command.
            resetCmdConnectionHandlerData ();
            }
        }

    /**
     * Sets the Processor for commands without a registered processor.
     * 
     * @param p the Processor to be called for unregistered Commands.
     */
    public void setDefaultProcessor (CmdProcessor p)
        {
        defaultProcessor = p;
        }

    /**
     * Registers a Processor for a specific command.
     * 
     * @param cmdPrototypeName the Name of the Cmd, for which the processor should be called.
     * @param cp the CmdProcessor to be called, if the CmdIF is of the same Type as the Prototype.
     */
    public void registerProcessor (String cmdPrototypeName, CmdProcessor cp)
        {
        processorMap.put (cmdPrototypeName, cp);
        }

    private static void mytrace (String message)
        {
        // Each line carries a timestamp and the milliseconds since the previous trace line. For
        // example, "/15 Server: received" means 15 ms after the previous line.
        currentTime = System.currentTimeMillis ();
        currentTimestamp = formatter.format (new Date (currentTime));

        trace.debug (currentTimestamp + "/" + (currentTime - lastTime) + " Server: " + message);
        lastTime = currentTime;
        }

    private void setCmdConnectionHandlerData (NetComm nc)
        {
        currentNetCommand = nc;
        }

    private void resetCmdConnectionHandlerData ()
        {
        currentNetCommand = null;
        }
    /**
     * @see com.sap.sdm.is.cs.cmd.CmdConnectionHandler#getInputStream()
     */
    public InputStream getInputStream ()
        {
        // Outside execCommand there is no current connection, so this returns null.
        return currentNetCommand != null ? currentNetCommand.getInputStream () : null;
        }
    /**
     * @see com.sap.sdm.is.cs.cmd.CmdConnectionHandler#getOutputStream()
     */
    public OutputStream getOutputStream ()
        {
        return currentNetCommand != null ? currentNetCommand.getOutputStream () : null;
        }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdConnectionHandler#receive()
     */
    public CmdIF receive ()
        {
        // This server only answers requests. Commands are read inside execCommand, not pulled
        // through the handler.
        throw new UnsupportedOperationException ("Operation CmdServer.receive() : CmdIF is not supported!");
        }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdConnectionHandler#receiveWithTimeout()
     */
    public CmdIF receiveWithTimeout ()
        {
        throw new UnsupportedOperationException ("Operation CmdServer.receiveWithTimeout() : CmdIF is not supported!");
        }

    /**
     * @see com.sap.sdm.is.cs.cmd.CmdConnectionHandler#send(com.sap.sdm.is.cs.cmd.CmdIF)
     */
    public void send (CmdIF cmd)
        {
        // Outside execCommand the command is dropped without notice.
        if (currentNetCommand == null)
            {
            return;
            }
        // convert CmdIF to string
        String xmlizedCmd = CmdXMLFactory.getInstance ().getXMLizer (cmd.getMyName ()).toXMLString (cmd);
        // send string to client
        currentNetCommand.send (xmlizedCmd);
        currentNetCommand.send (currentNetCommand.getEOCS ());
        }
    }

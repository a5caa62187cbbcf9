/*
 * Starts the main SDM server: an admin Manager, a GUI command listener and an HTTP listener for
 * the web GUI, all in one thread group. startServer reads the three ports from the repository
 * configuration and starts the Manager on the admin port. When the startup framework configuration
 * is active, it reports the SDM and HTTP ports to the message server. It then opens the GUI
 * listener and the web-server listener, in that order. Each GUI connection gets a handler with its
 * own CmdServer and SessionCmdProcessor, wired to the alive-check, shutdown, file-access-check and
 * session command sources, with API-client and GUI-admin roles registered. A missing server socket
 * or a failed thread start ends setup with SDMRunningException.
 */
package com.sap.sdm.client_server.launch;

import com.sap.sdm.apiimpl.remote.server.ApiClientRoleCmdProcessorFactory;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdInitializer;
import com.sap.sdm.client_server.webserver.WebServerFactory;
import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.gui.server.GuiAdminRoleCmdProcessorFactory;
import com.sap.sdm.is.cs.alivecheck.server.AliveCheckerCmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdServer;
import com.sap.sdm.is.cs.fileaccesschecker.server.FileAccessCheckerCmdProcessor;
import com.sap.sdm.is.cs.init.server.ServerComponentInitializer;
import com.sap.sdm.is.cs.ncserver.ConnectionHandler;
import com.sap.sdm.is.cs.ncserver.ConnectionHandlerFactory;
import com.sap.sdm.is.cs.ncserver.NetCommServerFactory;
import com.sap.sdm.is.cs.ncwrapper.Listener;
import com.sap.sdm.is.cs.ncwrapper.Manager;
import com.sap.sdm.is.cs.ncwrapper.NCWrapperFactory;
import com.sap.sdm.is.cs.ncwrapper.NetComm;
import com.sap.sdm.is.cs.session.server.SessionCmdProcessor;
import com.sap.sdm.is.cs.session.server.SessionCmdProcessorFactory;
import com.sap.sdm.is.cs.shutdown.server.ShutdownServerInitializer;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperFactory;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResult;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResultType;
import com.sap.sdm.jstartup.calls.JStartupNativeCallWrapper;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.IOException;
import java.net.ServerSocket;

public class ServerLauncher
{
  /**
   * Runs before trace, log and instance are initialized, because static initializers execute in
   * textual order.
   */
  static
  {
    ServerComponentInitializer.init();
  }

  private static final Trace trace = Trace.getTrace(ServerLauncher.class);
  private static final Logger log = Logger.getLogger();
  private static final String JSTARTUPFRAMEKWORKCLASSNAME = "com.sap.bc.proj.jstartup.JStartupFramework";
  private static ServerLauncher instance = null;

  private ServerLauncher()
  {
    super();
  }

  /**
   * Creates the instance on the first call and returns that same object on later calls.
   */
  public static ServerLauncher getInstance()
  {
    if (null == instance)
    {
      instance = new ServerLauncher();
    }
    return instance;
  }

  /**
   * The ports stay 0 until they are read. A ClassCastException while reading them is printed and
   * logged, and the method returns normally, starting no thread and throwing nothing.
   */
  public void startServer()
    throws SDMRunningException
  {
    int port = 0;
    int httpport = 0;
    Repository repo = null;
    int admin_port = 0;
    try
    {
      repo = RepositoryManager.getInstance().getRepository();
      port = repo.getRepositoryConfiguration().getGuiPort();
      httpport = repo.getRepositoryConfiguration().getHttpPort();
      admin_port = repo.getRepositoryConfiguration().getAdminPort();
    }
    catch (ClassCastException cce)
    {
      System.err.println(
        MessageProvider.getMessage("msg.client_server.0004", new String[]
        {
          cce.getMessage()
        }));
      log.error(MessageProvider.getMessage("msg.client_server.0004",
        new String[] {cce.getMessage()}));
      return;
    }

    // The Manager thread and both listener threads are placed in this single group.
    ThreadGroup tg = new ThreadGroup("SDMServer");

    // create the Manager object (and the associated thread)
    System.out.println(
      MessageProvider.getMessage("msg.client_server.0018", new String[]
      {
        String.valueOf(admin_port)
      }));
    log.info(MessageProvider.getMessage("msg.client_server.0018",
      new String[] {String.valueOf(admin_port)}));

    // The Manager is created before any other port is opened, and both listeners below are
    // attached to it.
    Manager m = NCWrapperFactory.getInstance().createManager(tg,
        4, 3, admin_port, 40);

    // this is a little bit ugly:
    // the thread above (the NetComm thread) does an 'accept()' on the admin
    // port directly after its start - if no client connection wants to be
    // established in this time span, this thread must be given an explicit
    // chance to go to the 'accept' state.
    Thread.yield();

    // Transfer port information to message server
    transferInfosToMessageServer(httpport, port);

    // now as the admin port is working and even listening on the socket, the
    // server port is handled.

    // create the Listener object ...
    System.out.println(MessageProvider.getMessage("msg.client_server.0002",
      new String[] {"" + port}));
    log.info(MessageProvider.getMessage("msg.client_server.0002",
      new String[] {"" + port}));
    // Connections on the GUI port are served through HandlerFactoryImpl, which builds one fully
    // wired ConnectionHandlerImpl per call.
    Listener l = NCWrapperFactory.getInstance().createListener(m, port,
        NetCommServerFactory.newInstance(new HandlerFactoryImpl()));
    Object testingObject = null;

    // Uses the same probe as the other listener: a NoSuchMethodError or a null socket leaves
    // testingObject null and aborts with SDMRunningException before any listener thread starts.
    try
    {
      ServerSocket ss = l.getServerSocket();
      testingObject = ss;
    }
    catch (NoSuchMethodError nsme)
    {
      System.out.println("INFO: The implementation of "
        + l.getClass().getName() + " does not support the 'getServerSocket'"
        + " method.");
      log.info("INFO: The implementation of " + l.getClass().getName()
        + " does not support the 'getServerSocket' method.");
      testingObject = null;
    }

    if (null == testingObject)
    {
      System.err.println(
        MessageProvider.getMessage("msg.client_server.0006"));
      log.error(MessageProvider.getMessage("msg.client_server.0006"));
      System.err.println("Exiting ....");
      throw new SDMRunningException();
    }

    // ... execute a thread and finally start the listener.
    Thread tl = new Thread(tg, (Runnable) l);
    // Names the thread that runs the GUI listener.
    tl.setName("GuiServerListener");
    // If this thread cannot start, the method throws before the HTTP listener is created, so the
    // web GUI is never started without the GUI port.
    try
    {
      tl.start();
    }
    catch (NullPointerException npe)
    {
      System.err.println(
        MessageProvider.getMessage("msg.client_server.0006"));
      log.error(MessageProvider.getMessage("msg.client_server.0006"));
      System.err.println("Exiting ....");
      throw new SDMRunningException();
    }

    // start also the http server (webgui)
    System.out.println(
      MessageProvider.getMessage("msg.client_server.0016", new String[]
      {
        String.valueOf(httpport)
      }));
    log.info(MessageProvider.getMessage("msg.client_server.0016",
      new String[] {String.valueOf(httpport)}));
    // The web server factory receives the log directory, the configured host and the HTTP port,
    // plus null, -1 and null as its last three arguments. This listener shares Manager m with the
    // GUI listener.
    Listener hl = NCWrapperFactory.getInstance().createListener(m, httpport,
        new WebServerFactory(LogConfiguration.getInstance()
        .getLogDir(), repo.getRepositoryConfiguration().getHost(), httpport,
          null, -1, null));

    // check the HTTP listener
    testingObject = null;
    // testingObject was reset to null just above. Without that reset, the socket found for the GUI
    // listener would let a missing HTTP socket pass the check below.
    try
    {
      ServerSocket ss = hl.getServerSocket();
      testingObject = ss;
    }
    catch (NoSuchMethodError nsme)
    {
      System.out.println("INFO: The implementation of "
        + l.getClass().getName() + " does not support the 'getServerSocket'"
        + " method.");
      log.info("INFO: The implementation of " + l.getClass().getName()
        + " does not support the 'getServerSocket' method.");
      testingObject = null;
    }

    // Uses its own message key, distinct from the GUI listener's, so the output shows which
    // listener failed.
    if (null == testingObject)
    {
      System.err.println(
        MessageProvider.getMessage("msg.client_server.0017"));
      log.error(MessageProvider.getMessage("msg.client_server.0017"));
      System.err.println("Exiting ....");
      throw new SDMRunningException();
    }

    // ... execute a thread and finally start the listener.
    Thread htl = new Thread(tg, (Runnable) hl);
    // Names the thread that runs the web-server listener.
    htl.setName("WebServerListener");
    try
    {
      htl.start();
    }
    catch (NullPointerException npe)
    {
      System.err.println(
        MessageProvider.getMessage("msg.client_server.0017"));
      log.error(MessageProvider.getMessage("msg.client_server.0017"));
      System.err.println("Exiting ....");
      throw new SDMRunningException();
    }
  }

  /**
   * Reads the startup framework configuration again from the repository rather than taking the
   * caller's repo. When the configuration is active, it creates the call wrapper (its result is
   * not kept), then a native call wrapper, and sets the SDM port followed by the HTTP port on it.
   * When it is inactive, the method only traces. The finally block makes trace.exiting run even if
   * a call throws, and such an exception propagates to startServer before the GUI listener is
   * created.
   */
  private void transferInfosToMessageServer(int httpPort, int sdmPort)
  {
    trace.entering("transferInfosToMessageServer");
    try
    {
      JStartupCallWrapperResult jStartupCallWrapperResult = null;
      JStartupCallWrapperResultType jStartupCallWrapperResultType = null;

      JStartupConfiguration jStartupConfiguration = RepositoryManager
        .getInstance().getRepository().getRepositoryConfiguration()
        .getJStartupConfiguration();
      if (jStartupConfiguration.isActive())
      {     // JStartupFramework active
        trace.debug("JStartupFramework is active. "
          + "Transfer port information to message server.");

        // Start transfering java environment information to message handler
        JStartupCallWrapperFactory.getInstance().createCallWrapper();
        JStartupNativeCallWrapper jStartupNativeCallWrapper = JStartupCallWrapperFactory
          .getInstance().createNativeCallWrapper();
        // Transfer the SDM port information
        trace.debug("transfer sdm port: " + sdmPort);
        jStartupNativeCallWrapper.setSDMPort(sdmPort);

        // Transfer the HTTP port information
        trace.debug("transfert http port: " + httpPort);
        jStartupNativeCallWrapper.setHttpPort(httpPort);
      }
      else
      {
        trace.debug("JStartupFramework is not active. "
          + "Cannot transfer port information to message server.");
      }     // JStartupFramework active
    }
    finally
    {
      trace.exiting();
    }

  }

  /**
   * Gives NetCommServerFactory a new ConnectionHandlerImpl for each call, so every connection has
   * its own CmdServer and session processor.
   */
  private static class HandlerFactoryImpl
    implements ConnectionHandlerFactory
  {
    public ConnectionHandler createConnectionHandler()
    {
      return new ConnectionHandlerImpl();
    }
  }

  private static class ConnectionHandlerImpl
    implements ConnectionHandler
  {
    /**
     * scp and cmdServer are assigned by their field initializers before this body runs, even
     * though they are declared below it. The body runs DeployCmdInitializer.init again for every
     * handler and plugs the alive-check, shutdown, file-access-check and session sources into
     * cmdServer. Only after that does it register the two role factories with scp.
     */
    private ConnectionHandlerImpl()
    {
      // register command XMLizers in CmdXMLFactory
      DeployCmdInitializer.init();

      // plug the cmd sources
      AliveCheckerCmdProcessor.getInstance().configureCmdSource(cmdServer);
      ShutdownServerInitializer.configureCmdSource(cmdServer);
      FileAccessCheckerCmdProcessor.getInstance().configureCmdSource(
        cmdServer);
      scp.configureCmdSource(cmdServer);
      scp.registerRoleCmdProcessorFactory(ApiClientRoleCmdProcessorFactory
        .getInstance());
      scp.registerRoleCmdProcessorFactory(GuiAdminRoleCmdProcessorFactory
        .getInstance());
    }

    private final SessionCmdProcessor scp = SessionCmdProcessorFactory
      .getInstance().createSessionCmdProcessor();
    private final CmdServer cmdServer = CmdServer.newInstance();

    /**
     * Delegates the connection to this handler's own CmdServer; any IOException propagates to the
     * caller.
     */
    public void handle(NetComm nc)
      throws IOException
    {
      cmdServer.execCommand(nc);
    }

    /**
     * Tells this connection's session processor that the connection closed; this is the handler's
     * only cleanup.
     */
    public void connectionClosed()
    {
      scp.connectionClosed();
    }
  }
}

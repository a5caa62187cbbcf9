/*
 * Starts a restricted command server that accepts connections but answers commands with an error
 * saying logons cannot be accepted in monolithic mode. startServer reads the GUI and admin ports
 * from the repository configuration and starts an admin Manager on the admin port. It then opens a
 * Listener on the GUI port, and each connection there is handled by a new CmdServer that has only
 * a default error-returning processor. The Manager and listener threads share one thread group. A
 * missing server socket or a failed thread start ends in SDMRunningException.
 */
package com.sap.sdm.client_server.launch;

import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdServer;
import com.sap.sdm.is.cs.init.server.ServerComponentInitializer;
import com.sap.sdm.is.cs.ncserver.ConnectionHandler;
import com.sap.sdm.is.cs.ncserver.ConnectionHandlerFactory;
import com.sap.sdm.is.cs.ncserver.NetCommServerFactory;
import com.sap.sdm.is.cs.ncwrapper.Listener;
import com.sap.sdm.is.cs.ncwrapper.Manager;
import com.sap.sdm.is.cs.ncwrapper.NCWrapperFactory;
import com.sap.sdm.is.cs.ncwrapper.NetComm;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;

import java.io.IOException;
import java.net.ServerSocket;

public class ProtectionServerLauncher
{
  /**
   * Runs before log and INSTANCE are initialized, because static initializers execute in textual
   * order. Server components are therefore set up before the first instance exists.
   */
  static
  {
    ServerComponentInitializer.init();
  }

  private static final Logger log = Logger.getLogger();
  private static final ProtectionServerLauncher INSTANCE;

  static
  {
    // Created in its own static block, after the component initialization above.
    INSTANCE = new ProtectionServerLauncher();
  }

  private ProtectionServerLauncher()
  {
    super();
  }

  public static ProtectionServerLauncher getInstance()
  {
    return INSTANCE;
  }

  /**
   * Ports start at 0 and are used only after they are read. A ClassCastException while reading the
   * configuration is printed and logged, and the method then returns normally without throwing and
   * without starting any thread.
   */
  public void startServer()
    throws SDMRunningException
  {
    int port = 0;
    Repository repo = null;
    int admin_port = 0;
    try
    {
      repo = RepositoryManager.getInstance().getRepository();
      port = repo.getRepositoryConfiguration().getGuiPort();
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

    ThreadGroup tg = new ThreadGroup("SDMProtectionServer");

    // create the Manager object (and the associated thread)
    System.out.println(
      MessageProvider.getMessage("msg.client_server.0018", new String[]
      {
        String.valueOf(admin_port)
      }));
    log.info(MessageProvider.getMessage("msg.client_server.0018",
      new String[] {String.valueOf(admin_port)}));

    // The Manager runs on the admin port in the shared thread group. Compared with ServerLauncher,
    // only the last numeric argument differs: 150 here against 40 there.
    Manager m = NCWrapperFactory.getInstance().createManager(tg,
        4, 3, admin_port,
        150);

    // this is a little bit ugly:
    // the thread above (the NetComm thread) does an 'accept()' on the admin
    // port directly after its start - if no client connection wants to be
    // established in this time span, this thread must be given an explicit
    // chance to go to the 'accept' state.
    Thread.yield();

    // now as the admin port is working and even listening on the socket, the
    // server port is handled.

    // create the Listener object ...
    // (we need a different type of ConnectionHandlerFactory here)
    System.out.println(MessageProvider.getMessage("msg.client_server.0025",
      new String[] {String.valueOf(port)}));
    log.info(MessageProvider.getMessage("msg.client_server.0025",
      new String[] {String.valueOf(port)}));
    // The Listener is attached to the Manager above, and each accepted connection gets its own
    // handler from HandlerFactoryImpl through NetCommServerFactory.
    Listener l = NCWrapperFactory.getInstance().createListener(m, port,
        NetCommServerFactory.newInstance(new HandlerFactoryImpl()));

    Object testingObject = null;

    // Probes for a server socket. A Listener class without getServerSocket throws
    // NoSuchMethodError at run time, and a null socket also leaves testingObject null. Both cases
    // lead to the same error message and SDMRunningException.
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
        MessageProvider.getMessage("msg.client_server.0026"));
      log.error(MessageProvider.getMessage("msg.client_server.0026"));
      System.err.println("Exiting ....");
      throw new SDMRunningException();
    }

    // ... execute a thread and finally start the listener.
    Thread tl = new Thread(tg, (Runnable) l);
    // Names the thread that runs the listener inside the server thread group.
    tl.setName("ProtexServerListener");
    // A NullPointerException from starting the thread is reported with the same message as a
    // missing socket and also ends in SDMRunningException.
    try
    {
      tl.start();
    }
    catch (NullPointerException npe)
    {
      System.err.println(
        MessageProvider.getMessage("msg.client_server.0026"));
      log.error(MessageProvider.getMessage("msg.client_server.0026"));
      System.err.println("Exiting ....");
      throw new SDMRunningException();
    }
  }

  /**
   * Returns a new ConnectionHandlerImpl on every call, so no CmdServer is shared between
   * connections.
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
     * The cmdServer field initializer runs before this constructor body even though it is declared
     * below it, so cmdServer is already set here.
     */
    private ConnectionHandlerImpl()
    {
      cmdServer.setDefaultProcessor(new CmdProcessor()
      {
        // Ignores the request and answers any command reaching the default processor with an error
        // command that carries the monolithic-mode message.
        public CmdIF process(CmdIF requestCmd)
        {
          return CmdErrorFactory
            .createCmdError("SDM currently runs in "
            + "monolithic mode. Logons cannot be accepted." );
        }
      });
    }

    private CmdServer cmdServer = CmdServer.newInstance();

    /**
     * Delegates the connection to this handler's own CmdServer; any IOException it raises
     * propagates to the caller.
     */
    public void handle(NetComm nc)
      throws IOException
    {
      cmdServer.execCommand(nc);
    }

    /**
     * Empty, since this handler holds nothing besides its CmdServer.
     */
    public void connectionClosed()
    {
    }
  }

}

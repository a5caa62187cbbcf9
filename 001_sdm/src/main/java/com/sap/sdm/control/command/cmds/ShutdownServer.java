/*
 * Sends a shutdown request to a running SDM server, then polls until the server is down or a
 * timeout passes, and maps the outcome to a CommandResult. The host, port, optional password (sent
 * SHA-hashed) and shutdown mode come from the command line; mode "abort" forces the shutdown.
 * shutdownServer opens a command client, wraps it in a ShutdownClient, and reports back through a
 * ShutDownServerResult, which pairs one of the fixed ShutDownServerResultType constants with
 * optional detail text. execute compares that type by identity to choose the console messages and
 * the returned result.
 */
package com.sap.sdm.control.command.cmds;

import com.sap.sdm.control.command.Command;
import com.sap.sdm.control.command.ConcreteCommand;
import com.sap.sdm.control.command.decorator.DecoratorFactory;
import com.sap.sdm.control.command.syntax.CommandLineParamsIF;
import com.sap.sdm.control.command.syntax.CommandResult;
import com.sap.sdm.control.command.syntax.CommandResultType;
import com.sap.sdm.is.cs.alivecheck.client.AliveChecker;
import com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.cs.shutdown.client.ShutdownClient;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;

import java.io.IOException;

/*
 * definitions of shutdown command
 */
final class ShutdownServer extends ConcreteCommand {

  /**
   * Used both for the first pause after the request is sent and for each polling step of the alive
   * check.
   */
  private final static int SERVER_STOP_WAIT_INTERVAL_SECONDS = 5;

  /**
   * Compared only with the seconds counted inside the polling loop, not with the first pause. The
   * loop therefore runs at most 120 times (600 / 5), for a total sleep of up to 605 seconds.
   */
  private final static int SERVER_STOP_WAIT_TIMEOUT_SECONDS = 600;

  /**
   * Unlike the local-repository commands, this chain adds no SDM initializer or standalone checks.
   * It adds a client component initializer, because the command only talks to a server over a
   * port.
   */
  public Command buildCompleteCommand() {
    Command decoCmd = this;
    decoCmd = DecoratorFactory.addGlobalParamEvaluator(decoCmd);
    decoCmd = DecoratorFactory.addSdmHomeLibDirSetter(decoCmd);
    decoCmd = DecoratorFactory.addExitPostProcessor(decoCmd);
    decoCmd = DecoratorFactory.addClientComponentInitializer(decoCmd);
    return decoCmd;
  }

  public CommandResult execute(CommandLineParamsIF params) {
    String host = params.getParamValue("sdmhostname");
    // If the port parameter is missing or not numeric, the Integer constructor throws
    // NumberFormatException, and nothing here catches it.
    int port = (new Integer(params.getParamValue("sdmguiport"))).intValue();
    String password = params.getParamValue("password");
    String hashedPassword = null;
    // A hash is made only when a password was given; otherwise null is passed on to the shutdown
    // client.
    if (null != password) {
      String2SHA string2SHA = SecurityFactory.getInstance().createHashedString(password);
      hashedPassword = string2SHA.getSHAString();
    }
    boolean force = false;
    String shutdownMode = params.getParamValue("shutdownmode");
    // Only "abort", in any case, forces the shutdown; any other mode, or none, sends a normal
    // request.
    if (null != shutdownMode && shutdownMode.equalsIgnoreCase("abort")) {
      force = true;
    }

    ShutDownServerResult result = null;
    // ///// BEGIN SHUTDOWN SERVER ////////
    result = shutdownServer(host, port, hashedPassword, force);
    // ///// END SHUTDOWN SERVER ////////
    ShutDownServerResultType resulttype = result.getResultType();
    // Counts only the seconds slept inside the loop, so the timeout message reports time waited
    // after the first check.
    int secondsWaiting = 0;
    if (ShutDownServerResultType.OK == resulttype) {
      // A null host is shown as localhost, which matches shutdownServer connecting by port alone
      // in that case.
      System.out.println("Successfully sent shutdown request to the server at '" + (null == host ? "localhost" :
        host) + ":" + port + "'.");
      System.out.println("Waiting " + SERVER_STOP_WAIT_INTERVAL_SECONDS + " seconds for SDM server to shut down...");
      try {
        // An interrupt only cuts the pause short; the alive check still follows.
        Thread.sleep(SERVER_STOP_WAIT_INTERVAL_SECONDS * 1000L);
      } catch (InterruptedException e) {
      }
      AliveChecker ac = AliveCheckerFactory.getInstance().createAliveChecker();
      int acResult = ac.doCheck(host, port);
      secondsWaiting = 0;
      // alive checker result 1: server still running, 2: server down
      while ((acResult == 1) && (secondsWaiting < SERVER_STOP_WAIT_TIMEOUT_SECONDS)) {
        // Incremented before sleeping, so the message states the total waited so far. After 5 and
        // 10 seconds it prints 5, then 10.
        secondsWaiting += SERVER_STOP_WAIT_INTERVAL_SECONDS;
        System.out.println("SDM server not down after " + secondsWaiting + " seconds. Waiting " + "for another " +
          SERVER_STOP_WAIT_INTERVAL_SECONDS + " seconds.");
        try {
          Thread.sleep(SERVER_STOP_WAIT_INTERVAL_SECONDS * 1000L);
        } catch (InterruptedException e) {
        }
        acResult = ac.doCheck(host, port);
      }
      // The loop also exits at once on any code other than 1, so three outcomes are possible here:
      // down, still running at the timeout, or an unknown code.
      if (acResult == 2) {
        System.out.println("SDM server successfully shut down.");
        return CommandResult.createDefaultCommandResult(CommandResultType.SUCCESS);
      } else if (acResult == 1) {
        System.err.println("SDM server shutdown not finished after " + secondsWaiting + " seconds. Giving up.");
        return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
      } else {
        String errMsg = "Error in ShutdownServer class. Unknown or unexpected result " + acResult + " from " +
          "alive checker service was received.";
        System.err.println(errMsg);
        // This exception propagates out of execute instead of being turned into a CommandResult.
        throw new IllegalStateException(errMsg);
      }
    } else {
      System.err.println("Could not shutdown server: " + resulttype.getText() + "(" + resulttype.getResult() + ")");
      System.err.println("Details: " + result.getResultText());
      if (ShutDownServerResultType.LOGINFAILED == resulttype) {
        // A failed login and a server in use both map to identifier 2, a server that is not
        // running maps to 1, and a failed shutdown uses the default result.
        return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, 2);
      } else if (ShutDownServerResultType.SERVERINUSE == resulttype) {
        return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, 2);
      } else if (ShutDownServerResultType.SERVERNOTRUNNING == resulttype) {
        return CommandResult.createCommandResultWithIdentifier(CommandResultType.PROCESSING_ERROR, 1);
      } else if (ShutDownServerResultType.SHUTDOWNFAILED == resulttype) {
        return CommandResult.createDefaultCommandResult(CommandResultType.PROCESSING_ERROR);
      } else {
        // Reached only for a type not covered above, so the server's state cannot be reported.
        System.err.println("Internal error: shutdown server returned a result with unknown type " + resulttype
          .getResult() + resulttype.getText());
        System.err.println("State of Server is unknown.");
        return CommandResult.createDefaultCommandResult(CommandResultType.SEVERE_INTERNAL_ERROR);
      }
    }
  }

  /**
   * classes used for access to result of shutdown server command
   */
  private class ShutDownServerResult {
    /**
     * Holds the type and the detail text. The text is null for OK and is printed only in the
     * failure branch of execute.
     */
    private ShutDownServerResultType type = null;

    private String text = null;

    ShutDownServerResult(ShutDownServerResultType type, String text) {
      this.type = type;
      this.text = text;
    }

    String getResultText() {
      return text;
    }

    ShutDownServerResultType getResultType() {
      return type;
    }
  }

  /**
   * A fixed set of instances behind a private constructor. Callers compare them with ==, so no
   * other instances can exist.
   */
  private static class ShutDownServerResultType {
    private int result = -1;

    private String text = null;

    /**
     * The numeric code and text are printed together when execute reports a failed shutdown.
     */
    static final ShutDownServerResultType OK = new ShutDownServerResultType(0, "OK");

    static final ShutDownServerResultType SERVERNOTRUNNING = new ShutDownServerResultType(1,
      "The SDM Server is not running.");

    static final ShutDownServerResultType SERVERINUSE = new ShutDownServerResultType(2, "SDM Server is in use");

    static final ShutDownServerResultType LOGINFAILED = new ShutDownServerResultType(3, "Could not logon to SDM Server");

    static final ShutDownServerResultType SHUTDOWNFAILED = new ShutDownServerResultType(4, "Could not shutdown Server");

    // -----------------------------------------------------
    // private constructor
    private ShutDownServerResultType(int result, String text) {
      this.result = result;
      this.text = text;
    }

    // end of private constructor
    // -----------------------------------------------------

    // -----------------------------------------------------
    // general methods
    int getResult() {
      return result;
    }

    public String getText() {
      return text;
    }
    // end of general methods
    // -----------------------------------------------------
  }

  /**
   * Sends a shutdown request to the SDM server. The method does not wait for the server
   * to shut down.
   * 
   * @param host the host name of the sdm server to be shut down, or null for the local host.
   * @param port the port of the running sdm server to be shut down.
   * @param hashedPassword the password (hashed) to be used for security check.
   * @param force if true, force the shutdown.
   * 
   * @return a result of type OK if the request was sent, otherwise SERVERNOTRUNNING or SHUTDOWNFAILED.
   */
  private ShutDownServerResult shutdownServer(String host, int port, String hashedPassword, boolean force) {
    CmdClient c = null;
    CmdClientFactory clientFactory = CmdClientFactory.getInstance();

    // Open channel to the server
    try {
      // A null host selects the factory method that takes only the port.
      if (null == host) {
        System.out.println("Sending shutdown request on Port " + port);
        c = clientFactory.create(port);
      } else {
        System.out.println("Sending shutdown request on Port " + port + " for server " + host);
        c = clientFactory.create(port, host);
      }
    } catch (IOException e) {
      // Any IOException while connecting is reported as not running. The detail text includes
      // host, port and the exception message.
      return new ShutDownServerResult(ShutDownServerResultType.SERVERNOTRUNNING,
        "Could not establish connection to server '" + (null == host ? "localhost" : host) + "/" + port + "': " + e
          .getMessage());
    }

    // Set up ShutdownClient.
    ShutdownClient sc = ShutdownClient.newInstance(c);

    // Shut it DOWN!
    try {
      sc.sendShutdownRequest(hashedPassword, force);
    } catch (ShutdownClient.ShutdownException e) {
      System.err.println(e.getMessage());
      // A ShutdownException is both printed and stored as the detail text, so execute prints it a
      // second time under "Details".
      return new ShutDownServerResult(ShutDownServerResultType.SHUTDOWNFAILED, e.getMessage());
    }

    try {
      // A failure while closing is ignored, because the request has already been sent at this
      // point.
      c.close();
    } catch (IOException e) {
    }

    return new ShutDownServerResult(ShutDownServerResultType.OK, null);
  }
}

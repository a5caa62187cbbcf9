package com.sap.sdm.is.cs.alivecheck.client.impl;

import com.sap.sdm.is.cs.alivecheck.client.AliveChecker;
import com.sap.sdm.is.cs.alivecheck.common.AliveCheckerCmdFactory;
import com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationAccepted;
import com.sap.sdm.is.cs.alivecheck.common.CmdPong;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;

import java.io.IOException;

/**
 *  The AliveChecker implementation to check automatically if the
 *  automatic startup strategy for the IntegrationServer server instance seems to work properly.
 *
 * @see com.sap.sdm.is.cs.alivecheck.client.impl.AliveCheckerFactoryImpl
 * @see com.sap.sdm.is.cs.alivecheck.client.AliveChecker
 * @see com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory
 */
class AliveCheckerImpl implements AliveChecker {
    /**
     *  Creates an instance of AliveChecker to control IntegrationServer server instances.
     * The IntegrationServer usually runs on "localhost".
     */
     AliveCheckerImpl() {}

    /**
     *  Checks the IntegrationServer server instance indicated by an IP port number. This method checks the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @return an integer value indicating the result of the check. Valid values are
     * SERVER_RUNNING_AND_WORKING, SERVER_NOT_RUNNING, SERVER_PORT_IN_USE and SERVER_RUNNING_IN_MONOLITH_MODE.
     * @see com.sap.sdm.is.cs.alivecheck.client.impl.AliveCheckerFactoryImpl
     * @see com.sap.sdm.is.cs.alivecheck.client.AliveChecker
     * @see com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory
     */
    public int doCheck(int pidPort) {
      return doCheck(null, pidPort);
    }
    
    /**
     *  Checks the IntegrationServer server instance indicated by a hostname and an IP port number. 
     * This method checks the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param machineName the hostname of the alive port of the IntegrationServer.
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @return an integer value indicating the result of the check. Valid values are
     * SERVER_RUNNING_AND_WORKING, SERVER_NOT_RUNNING, SERVER_PORT_IN_USE and SERVER_RUNNING_IN_MONOLITH_MODE.
     * @see com.sap.sdm.is.cs.alivecheck.client.impl.AliveCheckerFactoryImpl
     * @see com.sap.sdm.is.cs.alivecheck.client.AliveChecker
     * @see com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory
     */
    public int doCheck(String machineName, int pidPort) {
        // A null client means the connection could not be opened, which is reported as the server
        // not running.
        CmdClient cmdClient = getCmdClient(machineName, pidPort);
        if (cmdClient == null) {
          return SERVER_NOT_RUNNING;
        }

        // The client is closed after every check; a failure while closing is ignored so it cannot
        // replace the check result.
        int ret = doCheckByPing(cmdClient);
        try {
          cmdClient.close();
        } catch (IOException ioE){}

        return ret;
    }

    /**
     *  Authenticates at the IntegrationServer server instance indicated by an IP port number.
     * This method authenticates at the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @param password the password used for the authentication at the IntegrationServer instance.
     * @return an integer value indicating the result of the authentication. Valid values are
     * SERVER_NOT_RUNNING, SERVER_PORT_IN_USE, SERVER_RUNNING_IN_MONOLITH_MODE, AUTHENTICATED and NOT_AUTHENTICATED.
     */
    public int doCheckAndAuthenticate(int pidPort, String password) {
      return doCheckAndAuthenticate(null, pidPort, password);
    }

    /**
     *  Authenticates at the IntegrationServer server instance indicated by a hostname and an IP port number.
     * This method authenticates at the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param machineName the hostname of the alive port of the IntegrationServer.
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @param password the password used for the authentication at the IntegrationServer instance.
     * @return an integer value indicating the result of the authentication. Valid values are
     * SERVER_NOT_RUNNING, SERVER_PORT_IN_USE, SERVER_RUNNING_IN_MONOLITH_MODE, AUTHENTICATED and NOT_AUTHENTICATED.
     */
    public int doCheckAndAuthenticate(String machineName, int pidPort, String password) {
      return doCheckAndAuthenticate(machineName, pidPort, password, false);
    }

    /**
     *  Authenticates at the IntegrationServer server instance indicated by a hostname and an IP port number.
     * This method authenticates at the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param machineName the hostname of the alive port of the IntegrationServer.
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @param password the password used for the authentication at the IntegrationServer instance.
     * @param isAlreadyHashed specifies if the necessary password hashing is already made.
     * @return an integer value indicating the result of the authentication. Valid values are
     * SERVER_NOT_RUNNING, SERVER_PORT_IN_USE, SERVER_RUNNING_IN_MONOLITH_MODE, AUTHENTICATED and NOT_AUTHENTICATED.
     */
    public int doCheckAndAuthenticate(String machineName, int pidPort, String password, boolean isAlreadyHashed) {
        CmdClient cmdClient = getCmdClient(machineName, pidPort);
        if (cmdClient == null) {
          return SERVER_NOT_RUNNING;
        }

        // The password is only sent after a successful ping, so a server in monolith mode or a
        // foreign port never receives it and its ping result is returned instead.
        int ret = doCheckByPing(cmdClient);
        if (ret == SERVER_RUNNING_AND_WORKING) {
            ret = doCheckByPassword(cmdClient, password, isAlreadyHashed);
        }
        
        // Closing happens on every path that got a client, including when authentication was
        // refused.
        try {
          cmdClient.close();
        } catch (IOException ioE){}

        return ret;
    }
    
    // -------------- Private helpers ----------------------------------------------------------------------

    // helper method to get a CmdClient
    private CmdClient getCmdClient(String machineName, int pidPort) {
      CmdClient ret = null;
      try {
        // A null host name selects the create overload without a host, which the interface
        // documents as usually meaning localhost.
        if (machineName == null)
          ret = CmdClientFactory.getInstance().create(pidPort, true);
        else
          ret = CmdClientFactory.getInstance().create(pidPort, machineName, true);
      } catch (IOException ioE) {
        // Any IOException while connecting is turned into a null client rather than thrown, and
        // callers map null to SERVER_NOT_RUNNING.
        ret = null;
      }
      return ret;
    }

    // helper method, that emits a ping check
    private int doCheckByPing(CmdClient cmdClient) {
      /* The CmdClient has been created by getCmdClient.
       * The next step is to let this client send a ping request.
       */
      CmdIF answer = cmdClient.processCommand(AliveCheckerCmdFactory.getInstance().createCmdPing());
      // check the answer
      if (answer instanceof CmdPong) {
        // A Pong answer is the only reply that counts as a running and working server.
        return SERVER_RUNNING_AND_WORKING;
      }
      else if (answer instanceof CmdError) {
        // A CmdError without an IOException means the server answered but could not handle the
        // ping command, which is reported as monolith mode.
        if (!cmdClient.isIOExceptionThrown()) {
          return SERVER_RUNNING_IN_MONOLITH_MODE;
        }
        else {
          // After an IOException the ping is sent once more on the same client; only a Pong on
          // this retry counts as running, anything else is reported as not running.
          answer = cmdClient.processCommand(AliveCheckerCmdFactory.getInstance().createCmdPing());
          if (answer instanceof CmdPong) {
          return SERVER_RUNNING_AND_WORKING;
          }
        }
        return SERVER_NOT_RUNNING;
      }
      // Any other reply, including null, means something answered on the port that does not speak
      // this protocol.
      return SERVER_PORT_IN_USE;
    }

    // helper method, that emits a password check
    private int doCheckByPassword(CmdClient cmdClient, String password, boolean isAlreadyHashed) {
      String hashedPassword = password;
      // The flag is set to true after hashing so the request always tells the server that the
      // password it carries is hashed.
      if (!isAlreadyHashed) {
        hashedPassword = getHashedPassword(password);
        isAlreadyHashed = true;
      }

      String description = "Authentication request.";
      // Only a CmdAthenticationAccepted answer counts as success; an error or any other reply is
      // reported as NOT_AUTHENTICATED.
      CmdIF answer = cmdClient.processCommand(AliveCheckerCmdFactory.getInstance().createCmdAthenticationRequest(hashedPassword, description, isAlreadyHashed));
      // check the answer
      if (answer instanceof CmdAthenticationAccepted) {
        return AUTHENTICATED;
      }
      
      return NOT_AUTHENTICATED;
    }

    // helper method to get a SHA hashed password String
    private String getHashedPassword(String password) {
        String hashedPassword = password;
        // A null password is passed through unhashed, and the request XMLizer then leaves the
        // password attribute out.
        if (password != null) {
            String2SHA hashedString = SecurityFactory.getInstance().createHashedString(password);
            hashedPassword = hashedString.getSHAString();
        }
        return hashedPassword;
    }

}

package com.sap.sdm.is.cs.alivecheck.client;

/**
 *  The AliveChecker interface must be implemented by every service checker implementation.
 *
 * @see com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory
 */

public interface AliveChecker {
    /**
     * Returns a value that signalizes a successfully absolved alive check.
     */
    public static final int SERVER_RUNNING_AND_WORKING = 1;
    /**
     * Returns a value that signalizes that the alive check was unseccessful, because
     * the server was not running at the specified port. This could mean that it is not started
     * or that it has terminated.
     */
    public static final int SERVER_NOT_RUNNING = 2;
    /**
     * Returns a value that signalizes that the alive check was unseccessful, because
     * the specified port is used by another application.
     */
    public static final int SERVER_PORT_IN_USE = 3;
    /**
     * Returns a value that signalizes that the server, corresponding to the specified port
     * is running, but in monolith mode. Additional configuration of this server is necessary.
     */
    public static final int SERVER_RUNNING_IN_MONOLITH_MODE = 4;
    /**
     * Returns a value that signalizes that the server, corresponding to the specified port
     * is running and accepted the authentication request.
     */
    public static final int AUTHENTICATED = 5;
    /**
     * Returns a value that signalizes that the server, corresponding to the specified port
     * is running but didn't accept the authentication request.
     * The server might not be protected by a password.
     */
    public static final int NOT_AUTHENTICATED = 6;
    
    /**
     *  Checks the IntegrationServer server instance indicated by an IP port number. This method checks the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @return an integer value indicating the result of the check. Valid values are
     * SERVER_RUNNING_AND_WORKING, SERVER_NOT_RUNNING, SERVER_PORT_IN_USE and SERVER_RUNNING_IN_MONOLITH_MODE.
     */
    public abstract int doCheck(int pidPort);

     /**
     *  Checks the IntegrationServer server instance indicated by a hostname and an IP port number.
     * This method checks the PID port.
     *  The IntegrationServer usually runs on "localhost".
     *
     * @param machineName the hostname of the alive port of the IntegrationServer.
     * @param pidPort the IP port number of the alive port of the IntegrationServer.
     * @return an integer value indicating the result of the check. Valid values are
     * SERVER_RUNNING_AND_WORKING, SERVER_NOT_RUNNING, SERVER_PORT_IN_USE and SERVER_RUNNING_IN_MONOLITH_MODE.
     */
    public abstract int doCheck(String machineName, int pidPort);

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
    public abstract int doCheckAndAuthenticate(int pidPort, String password);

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
    public abstract int doCheckAndAuthenticate(String machineName, int pidPort, String password);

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
    public abstract int doCheckAndAuthenticate(String machineName, int pidPort, String password, boolean isAlreadyHashed);
}

package com.sap.sdm.serverext.servertype.inqmy;

/**
 * Login data of Engine.
 */
public interface EngineLoginData {
    /**
     * Returns the host name.
     *
     * @return the host name
     */
    public String getHostName();

    /**
     * Returns the port number.
     *
     * @return the port number
     */
    public int getPortNumber();

    /**
     * Returns the user name of the security principal.
     *
     * @return the user name of the security principal
     */
    public String getUserName();

    /**
     * Returns the password for logging on with the user name.
     *
     * @return the password for logging on
     */
    public String getPassword();
}

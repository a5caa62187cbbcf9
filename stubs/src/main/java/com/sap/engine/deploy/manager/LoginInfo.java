/*
 * Stand-in for the application engine's deploy API: where and as whom to log in to the engine.
 */
package com.sap.engine.deploy.manager;

public class LoginInfo {

    private String remoteHost;
    private int remotePort;
    private String userName;
    private String userPassword;
    private String[] transportProtocol;

    public void setRemoteHost(String remoteHost) {
        this.remoteHost = remoteHost;
    }

    public String getRemoteHost() {
        return remoteHost;
    }

    public void setRemotePort(int remotePort) {
        this.remotePort = remotePort;
    }

    public int getRemotePort() {
        return remotePort;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setTransportProtocol(String[] transportProtocol) {
        this.transportProtocol = transportProtocol;
    }
}

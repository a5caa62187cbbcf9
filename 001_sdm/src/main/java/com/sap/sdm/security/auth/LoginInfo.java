package com.sap.sdm.security.auth;

/**
 * The data a login is authenticated with.
 */
public class LoginInfo {

    private final String userName;
    private final String password;
    private final boolean passwordHashed;

    /**
     * @param userName        The name the login was made under.
     * @param password        The password, clear or hashed.
     * @param passwordHashed  <code>true</code> when <code>password</code> is already hashed.
     */
    public LoginInfo(String userName, String password, boolean passwordHashed) {
        this.userName = userName;
        this.password = password;
        this.passwordHashed = passwordHashed;
    }

    public String getPassword() {
        return password;
    }

    public boolean isPasswordHashed() {
        return passwordHashed;
    }
}

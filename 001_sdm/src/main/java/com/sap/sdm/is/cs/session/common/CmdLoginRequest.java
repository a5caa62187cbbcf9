package com.sap.sdm.is.cs.session.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Asks the server to open a session in a role. Created by CmdFactory only.
 */
public class CmdLoginRequest implements CmdIF {

    public static final String NAME = "LoginRequest";

    private final String guiVersion;
    private final String role;
    /**
     * Held as given; this class neither hashes nor checks it.
     */
    private final String password;
    private final boolean hashed;
    private final String description;
    private final boolean passwordExceptionWanted;

    /**
     * Package-private, so requests are made through CmdFactory, which passes the values in this
     * order.
     */
    CmdLoginRequest(String guiVersion, String role, String password,
                    boolean hashed, String description, boolean passwordExceptionWanted) {
        this.guiVersion = guiVersion;
        this.role = role;
        this.password = password;
        this.hashed = hashed;
        this.description = description;
        this.passwordExceptionWanted = passwordExceptionWanted;
    }

    public String getMyName() {
        return NAME;
    }

    public String getGuiVersion() {
        return guiVersion;
    }

    public String getRole() {
        return role;
    }

    public String getPassword() {
        return password;
    }

    public boolean isHashed() {
        return hashed;
    }

    public String getDescription() {
        return description;
    }

    /**
     * A wrong password is then answered with a CmdError that is marked as such.
     */
    public boolean isPasswordExceptionWanted() {
        return passwordExceptionWanted;
    }
}

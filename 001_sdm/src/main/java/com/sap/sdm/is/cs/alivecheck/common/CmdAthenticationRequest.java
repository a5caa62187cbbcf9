package com.sap.sdm.is.cs.alivecheck.common;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * The command asks the server to check a password without opening a session.
 *
 * @see com.sap.sdm.is.cs.alivecheck.common.AliveCheckerCmdFactory
 * @see com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationAccepted
 */
public class CmdAthenticationRequest implements CmdIF {
    /**
     * The name is both the XML element name and the key used to find this command's XMLizer.
     */
    public final static String NAME = "AthenticationRequest";

    private final String password;
    private final String description;
    /**
     * Tells the receiver whether password is the SHA hash or plain text.
     */
    private final boolean hashed;

    /**
     * Package-private, so only classes of this package, such as the command factory, create
     * requests.
     */
    CmdAthenticationRequest(String password, String description, boolean hashed) {
        this.password = password;
        this.description = description;
        this.hashed = hashed;
    }

    public String getMyName() { return NAME; }

    public String getPassword() { return password; }

    public String getDescription() { return description; }

    /**
     * Tells whether getPassword() is already the SHA hash of the password.
     */
    public boolean isHashed() { return hashed; }
}

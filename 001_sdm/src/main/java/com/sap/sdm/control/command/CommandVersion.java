package com.sap.sdm.control.command;

/**
 * Version identifier for command handling related stuff.
 */
public final class CommandVersion {
    /**
     * Version string shared by command handling; changing it affects everything that compares
     * against it.
     */
    public static final String COMMAND_VERSION = "1.0";

    private CommandVersion() {
    }
}

/*
 * A static boolean shared by every caller in the JVM, false until setInternal changes it.
 */
package com.sap.sdm.control.command.cmds;

/**
 * Global flag for internal behaviour.
 */
public final class InternalFlag {

    private static boolean internal = false;
    
    public static boolean isInternal() {
        return internal;
    }
    
    
    public static void setInternal( boolean internal ) {
            InternalFlag.internal = internal;
    }
}

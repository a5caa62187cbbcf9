/*
 * Holds one process-wide factory set through setInstance; Command.exec asks it to turn a parsed
 * command name into a Command, so setInstance must run before exec.
 */
package com.sap.sdm.control.command;

public abstract class AbstractCommandFactory {
    private static AbstractCommandFactory instance = null;

    public static void setInstance(final AbstractCommandFactory instance) {
        AbstractCommandFactory.instance = instance;
    }

    public static AbstractCommandFactory getInstance() {
        return instance;
    }

    public abstract Command createCommand(final String commandName);
}

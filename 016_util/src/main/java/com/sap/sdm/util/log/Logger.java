/*
 * Two shared instances send lines to one of two destinations: getLogger to the SDM log and
 * getGuiLogger to the GUI log. Each level method passes its gui flag, a severity word and the
 * message to LogConfiguration.log, which formats, timestamps and writes the line. The overloads
 * without a Throwable pass null, so no stack trace is appended. Debug lines are dropped unless
 * tracing is on.
 */
package com.sap.sdm.util.log;

/**
 * Writes user-visible log lines, either to the SDM log or to the GUI log
 * (see {@link LogConfiguration}).
 */
public final class Logger {

    private static final Logger logger = new Logger(false);
    private static final Logger guiLogger = new Logger(true);

    /**
     * False means SDM log plus any additional files and the console; true means only the GUI log
     * file.
     */
    private final boolean gui;

    private Logger(boolean gui) {
        this.gui = gui;
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Logger getGuiLogger() {
        return guiLogger;
    }

    public void info(String message) {
        LogConfiguration.getInstance().log(gui, "Info", message, null);
    }

    public void warning(String message) {
        warning(message, null);
    }

    public void warning(String message, Throwable t) {
        LogConfiguration.getInstance().log(gui, "Warning", message, t);
    }

    public void error(String message) {
        error(message, null);
    }

    public void error(String message, Throwable t) {
        LogConfiguration.getInstance().log(gui, "Error", message, t);
    }

    public void fatal(String message) {
        fatal(message, null);
    }

    public void fatal(String message, Throwable t) {
        LogConfiguration.getInstance().log(gui, "Fatal", message, t);
    }

    /**
     * Written only while tracing is turned on (see {@link Trace}).
     */
    public void debug(String message) {
        // Checked on every call, so switching the trace property on or off takes effect at the
        // next line.
        if (Trace.isOn()) {
            LogConfiguration.getInstance().log(gui, "Debug", message, null);
        }
    }
}

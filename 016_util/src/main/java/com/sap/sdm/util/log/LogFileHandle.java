package com.sap.sdm.util.log;

import java.io.IOException;
import java.io.Writer;

/**
 * An open log file. Returned by
 * {@link LogConfiguration#startLoggingTo(String)} to end that logging later.
 */
public final class LogFileHandle {

    private final String logFileName;
    private final Writer out;

    LogFileHandle(String logFileName, Writer out) {
        this.logFileName = logFileName;
        this.out = out;
    }

    /**
     * @return the name of the log file as it was given
     */
    public String getLogFileName() {
        return logFileName;
    }

    /**
     * Each line is flushed at once so that it reaches the file even if the process ends without
     * close.
     */
    void write(String text) {
        try {
            out.write(text);
            out.flush();
        } catch (IOException e) {
            // a log line that cannot be written is lost; logging must not break the caller
        }
    }

    /**
     * A later write to a closed handle fails inside write and is silently dropped.
     */
    void close() {
        try {
            out.close();
        } catch (IOException e) {
            // nothing more can be logged to this destination
        }
    }
}

package com.sap.sdm.util.log;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.StackTrace;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Central configuration of SDM logging. The SDM log is written to
 * <code>sdmlog.log</code> in the log directory once {@link #configureLogging(String)}
 * has been called; additional log files and the console receive the same lines while
 * they are started. The GUI log is written to <code>sdmgui.log</code> in the log
 * directory, which is the current working directory until one is configured.
 */
public final class LogConfiguration {

    private static final String LOG_FILE_NAME = "sdmlog.log";
    private static final String GUI_LOG_FILE_NAME = "sdmgui.log";

    /**
     * The single instance. All of its mutable state is read and written only inside its
     * synchronized methods.
     */
    private static final LogConfiguration instance = new LogConfiguration();

    /**
     * SimpleDateFormat is not thread-safe. It is used only inside the synchronized log method.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The directory always ends with a separator, so file names can be appended directly.
     */
    private String logDir = withSeparator(System.getProperty("user.dir"));
    private LogFileHandle mainLog = null;
    private LogFileHandle guiLog = null;
    private boolean toConsole = false;
    private final List additionalLogs = new ArrayList();

    private LogConfiguration() {
    }

    public static LogConfiguration getInstance() {
        return instance;
    }

    /**
     * Writes the SDM log into the given directory from now on.
     *
     * @param logDir the log directory
     * @throws LogConfigurationException if the directory or the log file cannot be used
     */
    public synchronized void configureLogging(String logDir) throws LogConfigurationException {
        if (logDir == null) {
            throw new LogConfigurationException("No log directory given.");
        }
        File dir = new File(logDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new LogConfigurationException("Cannot create log directory " + logDir + ".");
        }
        String newLogDir = withSeparator(logDir);
        // The new file is opened before anything is closed, so a failed open leaves the previous
        // SDM log in use.
        LogFileHandle newMainLog = openFile(newLogDir + LOG_FILE_NAME);
        if (mainLog != null) {
            mainLog.close();
        }
        // The GUI log is closed and cleared so that the next GUI line reopens it in the new
        // directory.
        if (guiLog != null) {
            guiLog.close();
            guiLog = null;
        }
        mainLog = newMainLog;
        this.logDir = newLogDir;
    }

    /**
     * Writes the SDM log additionally into the given file until
     * {@link #endLoggingTo(LogFileHandle)} is called.
     *
     * @throws LogConfigurationException if the file cannot be opened
     */
    public synchronized LogFileHandle startLoggingTo(String logFilePath)
            throws LogConfigurationException {
        // Opening the same path twice gives two handles, and each line is written to the file
        // twice.
        LogFileHandle handle = openFile(logFilePath);
        additionalLogs.add(handle);
        return handle;
    }

    public synchronized void endLoggingTo(LogFileHandle handle) {
        // The handle is closed only if it is still registered, so ending an unknown or already
        // ended handle does nothing.
        if (additionalLogs.remove(handle)) {
            handle.close();
        }
    }

    public synchronized void startLoggingToConsole() {
        toConsole = true;
    }

    /**
     * @return the log directory, ending with a separator
     */
    public synchronized String getLogDir() {
        return logDir;
    }

    /**
     * @return the name of the SDM log file relative to the log directory
     */
    public String getLogFileName() {
        return LOG_FILE_NAME;
    }

    public synchronized String getLogPathName() {
        return logDir + LOG_FILE_NAME;
    }

    public synchronized String getGuiLogPathName() {
        return logDir + GUI_LOG_FILE_NAME;
    }

    /**
     * Writes one line of the SDM log (gui == false) or of the GUI log.
     */
    synchronized void log(boolean gui, String severity, String message, Throwable t) {
        StringBuffer line = new StringBuffer();
        line.append(dateFormat.format(new Date())).append(' ').append(severity).append(": ")
            .append(message).append(Constants.EOL);
        if (t != null) {
            line.append(StackTrace.getStackTrace(t));
        }
        String text = line.toString();
        if (gui) {
            // The GUI log is opened on its first line. If it cannot be opened, that line is
            // dropped and the next line tries again.
            if (guiLog == null) {
                try {
                    guiLog = openFile(getGuiLogPathName());
                } catch (LogConfigurationException e) {
                    return;
                }
            }
            guiLog.write(text);
            return;
        }
        // Until configureLogging succeeds, SDM lines reach only the additional logs and the
        // console.
        if (mainLog != null) {
            mainLog.write(text);
        }
        for (Iterator it = additionalLogs.iterator(); it.hasNext();) {
            ((LogFileHandle) it.next()).write(text);
        }
        if (toConsole) {
            System.out.print(text);
            System.out.flush();
        }
    }

    private static LogFileHandle openFile(String path) throws LogConfigurationException {
        try {
            // Opens in append mode, so lines already in the file are kept.
            return new LogFileHandle(path, new FileWriter(path, true));
        } catch (IOException e) {
            throw new LogConfigurationException("Cannot open log file " + path + ": "
                                                + e.getMessage());
        }
    }

    private static String withSeparator(String dir) {
        // A trailing "/" is accepted too. For example, "/tmp/logs" becomes "/tmp/logs/", and
        // "C:/logs/" is left as it is.
        if (dir.endsWith("/") || dir.endsWith(File.separator)) {
            return dir;
        }
        return dir + File.separator;
    }
}

package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
 * JStartupConfiguration is a configuration data holder
 * that contains configuration of JStartup Framework.
 */
final class JStartupConfigurationImpl implements JStartupConfiguration {


    private static final Trace trace = Trace.getTrace(JStartupConfigurationImpl.class);
    private static final Logger log = Logger.getLogger();

    /**
     * <code>isActive</code> tells whether JStartup Framework is active for this instance.
     * When <code>isActive</code> is <code>false</code>, the rest of the data in this
     * instance is not valid.
     */
    private boolean isActive;

    /**
     * <code>msHost</code> is the host name of Startup Manager
     * that contains services. When there is no Startup Manager,
     * this field is null.
     */
    private String msHost;

    /**
     * <code>msPort</code> is the port number at which Startup Manager
     * that contains services listens. If the whole Startup Manager is not valid,
     * (<code>isActive</code> is <code>false</code>), the value of this field is irrelevant.
     */
    private int msPort;

    /**
     * <code>apiRootDir</code> is the path
     * where code of the implementation of JStartup Framework is located.
     * If an SDM client does not work in JStartup environment,
     * the value of this field will be undefined.
     */
    private String apiRootDir;

    /**
     * <code>opMode</code> is the SDM operation mode by which
     * all other SDM components are guided.
     */
    private int opMode;

    /**
     * Creates empty JStartup configuration data objects.
     */
    JStartupConfigurationImpl() {
        // Every new instance starts inactive, with host null, port -1, root dir null and operation
        // mode 1.
        setInactive();
    }

    // public methods
    public boolean isActive() {
        return isActive;
    }

    public String getMsHost() {
        return msHost;
    }

    public int getMsPort() {
        return msPort;
    }

    public String getJStartupAPIRootDir() {
        return apiRootDir;
    }

    public int getOperationMode() {
        return opMode;
    }

    /**
     * Requires the instance to be active. Only 0 (integrated) and 1 (standalone) are accepted, and
     * any other value throws without changing opMode.
     */
    public void setOperationMode(int mode) {
        String logMode = null;
        if (!isActive) {
            String mess = "Internal error: Cannot change SDM operation mode in JStartup Framework. JStartup Framework is not active for this SDM installation.";
            log.error(mess);
            throw new IllegalStateException(mess);
        }
        // 0 is the integrated mode, 1 the standalone mode
        if (mode == 0) {
            logMode = "Integrated";
        } else if (mode == 1) {
            logMode = "Standalone";
        } else {
            String mess = "Internal error: Cannot change SDM operation mode to illegal value " + mode + ".";
            log.error(mess);
            throw new IllegalArgumentException(mess);
        }
        // Assigned only after both checks pass, so a rejected call leaves the previous mode in
        // place.
        opMode = mode;
        log.info("SDM operation mode successfully set to: " + logMode);
    }

    /**
     * Only flips the flag. Host, port and root dir keep their reset values until the setters are
     * called, so activate before setting them.
     */
    public void setActive() {
        isActive = true;
    }

    /**
     * Clears every field back to its default, and mode returns to 1. It is also the constructor's
     * initializer, so the setters throw until setActive() is called.
     */
    public void setInactive() {
        isActive = false;
        msHost = null;
        msPort = -1;
        apiRootDir = null;
        opMode = 1;
    }

    /**
     * Like the other setters, this throws IllegalStateException while inactive. Null is stored as
     * given.
     */
    public void setMsHost(String msHost) {
        if (!isActive) {
            String mess = "Internal error: Cannot set ms host for JStartup Framework. JStartup Framework is not active for this SDM installation.";
            log.error(mess);
            throw new IllegalStateException(mess);
        }
        this.msHost = msHost;
    }

    public void setMsPort(int msPort) {
        if (!isActive) {
            String mess = "Internal error: Cannot set ms port for JStartup Framework. JStartup Framework is not active for this SDM installation.";
            log.error(mess);
            throw new IllegalStateException(mess);
        }
        this.msPort = msPort;
    }

    public void setJStartupAPIRootDir(String apiRootDir) {
        if (!isActive) {
            String mess = "Internal error: Cannot set root directory for implementation of JStartup Framework. JStartup Framework is not active for this SDM installation.";
            log.error(mess);
            throw new IllegalStateException(mess);
        }
        this.apiRootDir = apiRootDir;
    }
}

package com.sap.sdm.control;

import com.sap.sdm.app.proc.deployment.SessionStateManager;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.diag.DiagException;
import com.sap.sdm.persistency.FileCantReadException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SessionStatePersistor;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.xmlize.RepositoryVersionException;
import com.sap.sdm.repo.xmlize.TooOldRepositoryVersionException;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This class provides methods to initialize the session state and
 * the repository as needed by different components.
 */
public class SDMMain {

    /** the trace instance */
    private static final Trace trace = Trace.getTrace(SDMMain.sdmMainClass == null
            ? (SDMMain.sdmMainClass = classForName("com.sap.sdm.control.SDMMain"))
            : SDMMain.sdmMainClass);

    /** the logger instance */
    private static final Logger log = Logger.getLogger();

    /** holder of all shared libraries */
    private static final String LIB_DIR = "lib";

    /** the one and only repository file */
    private static File sdmRepo = null;

    /** the config directory */
    private static File configDir = null;
    
    /** the file containing the used location of the dispersed file system */
    private static File locatorFile = null;

    /** indicating flag for SDM runs always in the same directory */
    private static boolean isSDMDir = false;
    
    /** the URL specifying the location of the SDM home */
    private static URL sdmHome = null;


    /** no instances */
    private SDMMain() {
    }

    /**
     * Get the current SDM home location.
     *
     * @return URL specifying the location of the SDM home
     */
    public static URL getSDMHOME() {
        // Null until setSDMHOME is called; initializeSDM relies on that to apply its default.
        return(sdmHome);
    }

    /**
     * Set the current SDM home location and set it to lib path.
     *
     * @param    locator URL specifying the new location of the SDM home
     */
    public static void setSDMHOME(URL locator) {
        sdmHome = locator;
        File homeFile = new File(locator.getPath());
        File libDir = new File(homeFile, LIB_DIR);
        
        // The lib directory is passed as an absolute path, fixed against the current working
        // directory at this moment.
        LibDirConfigurator.setSdmHomeLibDir(libDir.getAbsolutePath());
    }

    /** Call initializeSdmRepository and load or initialize the session state.
     * @throws DiagException if repository or session state can't be intialized.
     */
    public static void initializeSDM() throws DiagException {
        // A home set earlier is kept; only a missing one defaults to the current directory.
        if(getSDMHOME() == null) {        
            try {
                URL locator = new URL("file", "localhost", "." );
                setSDMHOME(locator);
            } catch (MalformedURLException mue) {
                throw new DiagException(mue.getMessage());
            }
        }
        // The repository must be loaded before the session state, which is only then loaded or
        // initialized.
        initializeSdmRepository();
        // A persisted session state is restored if present; otherwise a fresh state is created,
        // never both.
        if (SessionStatePersistor.getInstance().isSessionStateLoadable()) {
            try {
                SessionStatePersistor.getInstance().loadSessionState();
            } catch (com.sap.sdm.persistency.FileCantReadException e) {
                throw new DiagException(e.getMessage());
            }
        } else {
            SessionStateManager.getInstance().initializeState();
        }



    }

    /** Loads the repository and checks its configuration.
     * @throws DiagException, if the repository can't be loaded or is not correctly configured
     */
    private static void initializeSdmRepository() throws DiagException {
        DiagException dex = null;
        String excText = "Error while reading the SDM repository.";
        String eol = Constants.EOL;
        String helpLine = eol + eol + "What can you do?" + eol;
        String noteHint =
                eol + "Please see SAP note 532892 for further information.";

        String infoText = "Starting SDM - Software Deployment Manager...";
        log.info(infoText);
        System.out.println(infoText);

        // The version line is logged before the repository is read, so it appears even when
        // loading fails.
        SDMVersion sdmVersion = new SDMVersion();
        String versionInfo = sdmVersion.getDevelopmentComponent().getName() + "/" +
            sdmVersion.getDevelopmentComponent().getVendor() + "/" +
            sdmVersion.getDevelopmentComponent().getLocation() + "/" +
            sdmVersion.getDevelopmentComponent().getCount();

        log.info(versionInfo);
        System.out.println(versionInfo);

        try {
            // try to read the repository
            RepositoryPersistor.getInstance().loadRepository();
        } catch (FileCantReadException fcre) {
            String errText =
                "Error while reading the SDM repository. "
                + "Error message is:"
                + eol
                + fcre.toString()
                + eol;

            System.out.println(eol + errText + eol);
            log.error(errText);
            dex = new DiagException();
            dex.setMsgText(excText);
            // The thrown exception carries only the generic text; the details go to stdout and the
            // log.
            throw dex;

        } catch (RepositoryVersionException rve) {
            // handle version exception
            String specificText = null;
            // The subclass decides which side must be upgraded; every other version error is
            // treated as a too-new repository.
            if (rve instanceof TooOldRepositoryVersionException) {
                // the repository version is too old for this release
                specificText =
                    "Your SDM repository needs to be updated to a newer version.";

            } else {
                // the repository version is too new for this SDM
                specificText = "Your SDM needs to be updated to a newer version.";
            }

            String errText = rve.getMessage() + helpLine + specificText + noteHint;
            System.out.println(eol + errText + eol);
            log.error(errText);
            dex = new DiagException();
            dex.setMsgText(excText);

            throw dex;
        }

        // the gui port must not be negative
        if (RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getGuiPort() < 0) {
            // This check runs only after a successful load; a negative GUI port stops startup.
            String errText = "Repository is not correctly configured. Gui port is set to negative value.";
            System.out.println(errText);
            System.out.println();
            log.error(errText);
            throw new DiagException(errText);
        }

    }

    /**
     * A missing class becomes a NoClassDefFoundError, so a failure in the static trace initializer
     * fails class loading.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Cache for the Class object used by the trace initializer; it is filled on first use.
     */
    static Class sdmMainClass;
}

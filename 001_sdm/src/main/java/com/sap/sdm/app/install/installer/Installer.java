package com.sap.sdm.app.install.installer;

import com.sap.sdm.app.install.common.JarFileExtractor;
import com.sap.sdm.app.install.common.SkriptUtil;
import com.sap.sdm.app.install.common.Unpacker;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.persistency.FileCantReadException;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduVisitor;
import com.sap.sdm.repo.xmlize.RepositoryVersionException;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Properties;

/**
 * Installs the SDM.
 */

public class Installer {

    public static class InstallErrorException extends Exception {

        InstallErrorException(String msg) {
            super(msg);
        }
    }

    public static class InstallWarningException extends Exception {

        InstallWarningException(String msg) {
            super(msg);
        }
    }

    private static final Logger log = Logger.getLogger();

    private static final String DEFAULTFROGTHEME = "Bright Harmonic";
    private static final String DEFAULTLOOKANDFEEL = "com.sap.plaf.frog.FrogLookAndFeel";

    /**
     * Does an automatic complete installation of SDM.
     * 
     * @param extractPackedInst Denotes, whether the packed installation is unpacked
     * @param sdmHome The location where SDM is to be installed to.
     * @param sdmRoot The location of SDM's components.
     * @param javaHome The location of the Java VM to use.
     * @param popDir Location of the pop.jar in unpacked form.
     * @param adminPort Port for the SDM for administration.
     * @param guiPort Port for the SDM for the GUI.
     * @param httpPort Port for the SDM for Serverextension http access.
     * @param memSize Java virtual machine maximum java heap size.
     * @param bitSwitch 64bit version.
     * @throws InstallErrorException Installation canceled.
     * @throws InstallWarningException Completed installation is not consistent.
     */
    public void autoinstall(boolean extractPackedInst, String sdmHome, String sdmRoot,
                            String javaHome, String popDir, int adminPort, int guiPort,
                            int httpPort, int memSize, boolean bitSwitch)
        throws InstallErrorException, InstallWarningException {

        // The lib directory under popDir is registered before anything else, so later steps that
        // load classes through LibDirConfigurator can find their libraries.
        LibDirConfigurator.setPopDirLibDir(new File(popDir, "lib").getAbsolutePath());

        // This check runs before any directory is created, so a missing packed repository aborts
        // without leaving a half-built installation behind.
        if (extractPackedInst && (!checkForPackedRepository(popDir))) {
            throw new InstallErrorException("Cannot find packed SDM repository.");
        }
            
        String host = detectHostName();
        // A non-empty or non-directory SDMHome stops the install here, before anything is copied
        // into it.
        makeSDMDirectories(sdmHome, sdmRoot);

        // unpack the pop.jar to the SDMHome folder
        try {
            Unpacker.copyAndUnpackSdm(popDir, sdmHome);
        }
        catch (Unpacker.UnpackException upe) {
            throw new InstallErrorException(upe.getMessage());
        }

        // create the startup skripts in the SDMHome folder
        try {
            SkriptUtil.createSkripts(sdmHome, sdmHome, guiPort, javaHome, bitSwitch, memSize);
            SkriptUtil.createJStartupSkripts(sdmHome, sdmHome, javaHome, bitSwitch, null, memSize);
        }
        catch (SkriptUtil.SkriptCreateException se) {
            throw new InstallErrorException(se.getMessage());
        }

        // SDMHOME must be set before createRepository, because the repository is loaded and
        // persisted relative to it.
        setSDMHome(sdmHome);
        createRepository(extractPackedInst, popDir, sdmRoot, host,
                         adminPort, guiPort, httpPort);

        // Extraction runs after the repository is loaded and persisted, so packed archives land
        // under the root dir that config.setRootDir just recorded.
        if (extractPackedInst) {
            extractPackedRoot(popDir, sdmRoot);
        }

        createLocalGUIProperties(sdmHome, guiPort, host);
        
        // check the consistency of the installation
        try {
            // This check runs last, because only then are all archives in place; a gap here
            // becomes a warning, since the files are already written.
            checkRootDirCompleteness();
        }
        catch (NotCompleteException nce) {
            throw new InstallWarningException(nce.getMessage());
        }
    }

    /**
     * Tries to get the host name. If it fails returns "localhost".
     * 
     * @return Host name of the local host.
     */
    private String detectHostName() {
        String host;
        try {
            // Failure to resolve the local host never aborts the installation; it falls back to
            // "localhost" instead.
            InetAddress addr = InetAddress.getLocalHost();
            host = addr.getHostName();
        }
        catch (UnknownHostException uhe) {
            host = "localhost";
        }
        logInfo("Host name: " + host);
        return host;
    }

    private void makeSDMDirectories(String sdmHome, String sdmRoot)
        throws InstallErrorException {

        logInfo("Create SDM directories:");

        makeSDMHomeDir(sdmHome);

        logInfo("Create SDM root directory:");
        makeDir(sdmRoot);
    }

    /**
     * Check if SDMHome directory exists and is empty. If not 
     * Installation is cancelled and an exception thrown.
     */
    private void makeSDMHomeDir(String sdmHome)
        throws InstallErrorException {

        logInfo("Create SDM home directory:");
        
        File sdmHomeFile = new File(sdmHome);
        if (sdmHomeFile.exists()) {
            // listFiles returns null when the path is not a directory (or cannot be read), so a
            // plain file named like SDMHome is rejected here.
            File content[] = sdmHomeFile.listFiles();
            if (content == null) {
                // SDMHome exists, but is not a directory
                throw new InstallErrorException(
                        "Directory for SDMHome '" + sdmHome + "' is not a directory.");
            }
            else if ((content.length > 0) && (content[0] != null)) {
                // SDMHome exists and is not empty
                throw new InstallErrorException(
                        "Directory for SDMHome '" + sdmHome + "' is not empty." + Constants.EOL +
                        "Either use an empty directory for installation, " + Constants.EOL +
                        "or use the update command to update an existing SDM installation.");
            }
            else {
                // SDMHome exists and is empty -> continue installation
                logInfo("Directory for SDMHome '" + sdmHome + "' exists and is empty." + Constants.EOL +
                        "Continue installation of SDM.");
            }
        }
        else {
            // SDMHome dir does not exist
            logInfo("Directory for SDMHome '" + sdmHome + "' doesn't exist yet.");
            makeDir(sdmHome);
        }
    }

    /**
     * Creates a directory.
     * If it fails an exception is thrown.
     */
    private void makeDir(String dirName) throws InstallErrorException {
        File file = new File(dirName);
        // mkdirs returns false when the directory already exists as well, so makeDir also fails
        // for an existing directory; SDMRoot therefore must not exist beforehand.
        if (!file.mkdirs()) {
            throw new InstallErrorException("Not able to create directory '" + dirName + "'.");
        }
        logInfo("Directory '" + dirName + "' created");
    }

    /**
     * Sets the SDMHome property to the sdmHome position.
     * An exception is thrown if the SDMHome is not conform an URL.
     */
    private void setSDMHome(String sdmHome) throws InstallErrorException {
        URL sdmHomeAsUrl;
        try {
            sdmHomeAsUrl = new URL("file", "localhost", (new File(sdmHome)).getAbsolutePath());
        }
        catch (MalformedURLException ue) {
            throw new InstallErrorException("ERROR: Could not transform sdmHome to an URL. " +
                          "Exception is: " + ue.toString());
        }
        SDMMain.setSDMHOME(sdmHomeAsUrl);
    }

    /**
     * Either creates a new repository or loads the repository from the
     * packed installation package.
     * It persists the repository. If it fails an exception is thrown. 
     */
    private void createRepository(boolean extractPackedRepo, String popDir, String sdmRoot,
                                  String host, int adminPort, int guiPort, int httpPort)
        throws InstallErrorException {
        if (extractPackedRepo) {
            logInfo("Extracting packed repository.");
            try {
                // The loaded repository replaces the one RepositoryManager returns below, so the
                // settings that follow apply to the packed repository.
                RepositoryPersistor.getInstance().loadRepositoryFromFile(
                    new File(new File(popDir, "pack"), "sdmrepository.sdc")
                );
            }
            catch (FileCantReadException fe) {
                log.error("Cannot read packed repository", fe);
                throw new InstallErrorException("Cannot read packed repository");
            }
            catch (RepositoryVersionException rve) {
                String errTxt = "Packed repository does not match this SDM version";
                log.error(errTxt, rve);
                throw new InstallErrorException(errTxt);
            }
        }
        else {
            // creates initial RepositoryConfiguration; create new Repo. persists it.
            logInfo("Creating new initial repository.");
        }
        // On the non-packed path this call creates the initial repository, and it is persisted
        // further down.
        Repository repository = RepositoryManager.getInstance().getRepository();

        // override relevant Singleton attributes in any case
        RepositoryConfiguration config = repository.getRepositoryConfiguration();
        config.setAdminPort(adminPort);
        config.setGuiPort(guiPort);
        config.setHost(host);
        config.setHttpPort(httpPort);
        config.setRootDir(sdmRoot);
        config.setHashedPassword("yPVSEBy3jYc4F4iwgL0gnnSnk/Q=");

        try {
            RepositoryPersistor.getInstance().persistRepository();
            logInfo("Created repository file.");
        }
        catch (PersistencyException e) {
            // The exception is only logged as text, without its stack trace; the
            // InstallErrorException carries no cause.
            logError("Cannot persist repository: " + e);
            throw new InstallErrorException("Cannot persist repository");
        }
    }

    /**
     * Creates the local properties holding the initial GUI connection data.
     */
    private void createLocalGUIProperties(String sdmHome, int guiPort, String host) {
        // create the localsdmgui.properties in sdmHome folder
        Properties localGUIProperties = new Properties();
        localGUIProperties.setProperty("workingHost", host);
        localGUIProperties.setProperty("workingDirectory", sdmHome);
        localGUIProperties.setProperty("workingFrogTheme", DEFAULTFROGTHEME);
        localGUIProperties.setProperty("workingPort", new Integer(guiPort).toString());
        localGUIProperties.setProperty("workingLookAndFeel", DEFAULTLOOKANDFEEL);
        File localPropertiesFile = new File(sdmHome, "localsdmgui.properties");
        try {
            FileOutputStream fos = new FileOutputStream(localPropertiesFile);
            // A null comment means store writes only its timestamp header line.
            localGUIProperties.store(fos, null);
        }
        catch (IOException ioe) {
            logInfo("Warning: could not create File for localsdmgui.properties");
        }
    }

    /**
     * Checks the existence of the sdmrepository.sdc file in the pop.jar
     * 
     * @param popDir Location of the pop.jar in unpacked or packed form.
     * @return True if sdmrepository.sdc is included in pop.jar
     */
    private boolean checkForPackedRepository(String popDir) {
        // This path must match the one loadRepositoryFromFile reads in createRepository.
        return ((new File(new File(popDir, "pack"), "sdmrepository.sdc")).exists());
    }


    /**
     * Extracts the packed root jar to the root dir.
     * 
     * @param popDir Location of the pop.jar in unpacked or packed form.
     * @param rootDir The location of SDM's components.
     */
    private void extractPackedRoot(String popDir, String rootDir)
        throws InstallErrorException {

        logInfo("Extracting packed root JAR");

        File packedRootJar = new File(new File(popDir, "pack"), "packedRoot.jar");
        // A missing packed root JAR is not an error; installation goes on with whatever the root
        // dir already holds.
        if (!(packedRootJar.exists())) {
            logInfo("No packed root JAR found (" + packedRootJar.getAbsolutePath() + ")");
            return;
        }
        try {
            new JarFileExtractor(packedRootJar, rootDir).extract();
        }
        catch (JarFileExtractor.ExtractException fee) {
            throw new InstallErrorException(
                "Cannot extract " + packedRootJar.getAbsolutePath() + " to " + rootDir +
                ": " + fee.getMessage());
        }
    }

    
    /**
     * Exception to be thrown if root dir is not complete.
     */
    private static class NotCompleteException extends Exception {
        NotCompleteException(String txt) {
            super(txt);
        }
    }
    
    /**
     * Checks whether every SDA has a known location on the file system
     * and an accessible archive. SCAs are not checked.
     */
    private void checkRootDirCompleteness() throws NotCompleteException {
        Repository repo = RepositoryManager.getInstance().getRepository();

        StringBuffer noLoc = new StringBuffer(
                                        "For the following components the "
                                      + "filesystem location is unknown:"
                                     );
        boolean noLocExists = false;

        StringBuffer noArchive = new StringBuffer(
                                            "For the following components the "
                                          + "archive file is not accessible:"
                                         );
        boolean noArchiveExists = false;

        ComponentLocationManager clm = repo.getComponentLocationManager();
        // Only SDAs are checked; SCAs are accepted without any check.
        Sdu allSdus[]  = repo.getSduContainer().getContainedSdus();
        for (int i = 0; i < allSdus.length; i++) {
            
            // The visitor is a local class, so it can write into noLoc and noArchive and report
            // per SDU through its flags; the flags are then OR-ed into the totals.
            class V implements SduVisitor {

                boolean noLocFound = false;
                boolean noArchiveFound = false;
                
                public void visit(Sda sda) {
                    String absLoc = clm.getAbsoluteLocation(sda.getComponent());
                    if (absLoc == null)
                    {
                        noLoc.append(Constants.EOL);
                        noLoc.append(sda.getComponent());
                        noLocFound = true;
                    } 
                    else if ( ! ( new File(absLoc).exists() 
                                  && new File(absLoc).canRead())
                            ) 
                    {
                        noArchive.append(Constants.EOL);
                        noArchive.append(sda.getComponent());
                        noArchive.append(" (" + absLoc + ")");
                        noArchiveFound = true;
                    }
                }
                
                public void visit(Sca sca) {
                    // -- do nothing
                }
            };
            V v = new V();
            allSdus[i].accept(v);
            noLocExists |= v.noLocFound;
            noArchiveExists |= v.noArchiveFound;
        }

        // Both lists are reported together in one exception, each one only if it has entries.
        if (noLocExists || noArchiveExists) {
            StringBuffer errTxt = new StringBuffer();
            if (noLocExists) {
                errTxt.append(noLoc);
                errTxt.append(Constants.EOL);
            }
            if (noArchiveExists) {
                errTxt.append(noArchive);
                errTxt.append(Constants.EOL);
            }
            throw new NotCompleteException(errTxt.toString());
        }
    }
    
    /**
     * Logs the string with info level and prints it to the standard out.
     */
    private void logInfo(String infoText) {
        logInfo(infoText, true);
    }

    /**
     * Logs string with info level and possibly prints it to the
     * standard out.
     */
    private void logInfo(String infoText, boolean toStdOut) {
        log.info(infoText);
        if (toStdOut) {
            System.out.println(infoText);
        }
    }

    /**
     * Logs the string with error level and prints it to the error out.
     */
    private void logError(String errorText) {
        log.error(errorText);
        System.err.println(errorText);
    }
}

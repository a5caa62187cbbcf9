package com.sap.sdm.app.install.updater;

import com.sap.sdm.app.install.common.FileUtil;
import com.sap.sdm.app.install.common.SkriptUtil;
import com.sap.sdm.app.install.common.Unpacker;
import com.sap.sdm.client_server.launch.ProtectionServerLauncher;
import com.sap.sdm.client_server.launch.SDMRunningException;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.persistency.FileCantReadException;
import com.sap.sdm.persistency.PersistencyException;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.persistency.SessionStatePersistor;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.xmlize.RepositoryVersionException;
import com.sap.sdm.repo.xmlize.TooOldRepositoryVersionException;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Library for updating an SDM directory structure from a new pop dir.
 */
public final class Updater {

	private static final Logger log = Logger.getLogger();

	/**
	 * The separator decides platform: "/" selects the .sh scripts and quote style, anything else
	 * the .bat scripts.
	 */
	private static final String DIR_SEP = 
		System.getProperty("file.separator");
	private static final boolean IS_UNIX =
		DIR_SEP.equals("/");

	// Defaults for the SDM GUI settings
	private static final String DEFAULTFROGTHEME = "Bright Harmonic";
	private static final String DEFAULTLOOKANDFEEL =
		"com.sap.plaf.frog.FrogLookAndFeel";

	/**
	 * Performs an automatic update of an SDM directory structure
	 *
	 * @param sdmHome  The directory where SDM is installed.
	 *
	 * @param popDir  The pop dir from which the installation can be
	 * updated.
	 *
	 * @param ignoreVersion Should the SDM be updated even when the
	 * update version is lower or equal than the current version? (experts
	 * only!)
	 *
	 * @return true when successful, else false
	 */
	public boolean autoupdate(final String sdmHome,
				  final String popDir,
				  boolean ignoreVersion) {

		// setting the library path for the new pop dir...
		LibDirConfigurator.setPopDirLibDir(
			new File(popDir, "lib").getAbsolutePath());

		// With ignoreVersion set, a downgrade or reinstall of the same version goes straight to
		// update.
		if (ignoreVersion) {
			logInfo("Do not check version of installed SDM");
		} else {
			try {
				if (!checkVersion(sdmHome, popDir) ) {
					logError("Version of new SDM is " +
						 "lower than installed SDM: "
						 + sdmHome);
					return false;
				}
			} catch (NotUpgradableException ue) {
				logError("The SDM installation found at '"
					 + sdmHome + "' cannot be "
					 + "upgraded with the current "
					 + "version of SDM. ("
					 + ue.getMessage() + ")");

				return false;
			} catch (IOException ioe) {
				logError("Error while checking version of "
					 + "installed SDM in "
					 + sdmHome +":");
				logError(ioe.getClass().getName()
					 + " '" + ioe.getMessage() + "'");
				return false;
			}
		}

		// Reached only when the version check passed or was skipped; update() itself does no
		// version comparison.
		if (update(sdmHome, popDir)) {
			logInfo("Successfully updated SDM on "
					+ sdmHome);
			return true;
		} else {
			logError("Error during update of SDM on "
					+ sdmHome);
			return false;
		}
	}

	/**
	 *  Compares the version of currently installed SDM with the new one.
	 *
	 *  @param sdmHome SDM is installed here.
	 *
	 *  @param popDir Contains SDM.jar with the new version information.
	 *
	 *  @return false if version of new SDM is lower than installed SDM
	 *  <br>
	 *  true if version  of new SDM is higher or equal to installed SDM
	 *
	 *  @throws NotUpgradableException In case the installed SDM version
	 *  cannot be upgraded.
	 *
	 *  @throws IOException In case of errors reading the version from SDM.jar
	 *
	 */
	private boolean checkVersion(final String sdmHome,
				     final String popDir)
		throws NotUpgradableException, IOException {

		// Both jars are expected at <dir>/bin/SDM.jar, so popDir and sdmHome must share this
		// layout.
		final String exeLoc =
			DIR_SEP + "bin" + DIR_SEP + "SDM.jar";

		final SoftwareVersion newJar =
			new SoftwareVersion(popDir + exeLoc);

		final SoftwareVersion oldJar =
			new SoftwareVersion(sdmHome + exeLoc);

		logInfo("Installed SDM version: " + oldJar.getVersion());
		logInfo("New SDM version: " + newJar.getVersion());


		// Equal versions count as upgradable, so reinstalling the same version passes this check.
		if (oldJar.isBiggerThan(newJar.getVersion())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * logs an info string
	 * @param infoText Text that will be logged (via log.info) and put on stdout
	 */
	private void logInfo(final String infoText) {
		logInfo(infoText, true);
	}

	/**
	 * logs an info string
	 * @param infoText Text that will be logged (via log.info) and optionally put on stdout
	 * @param toStdOut put the infotext to stdout?
	 */
	private void logInfo(final String infoText, boolean toStdOut) {
		log.info(infoText);
		if (toStdOut)
			System.out.println(infoText);
	}

	/**
	 * logs an error string
	 * @param errorText Text that will be logged (via log.error) and put on stderr
	 */
	private void logError(final String errorText) {
		log.error(errorText);
		System.err.println(errorText);
	}

	/**
	 * updates the SDM inside the given directory
	 *
	 * @param sdmHome The directory where SDM is installed.
	 *
	 * @param popDir The pop dir from which the installation can be
	 * updated.
	 *
	 * @return true when updating went OK, false else
	 */
	private boolean update(final String sdmHome,
			       final String popDir) {

		logInfo("Initializing SDM for update");

		// SDM home must be set before the session state and repository singletons below are used,
		// since they resolve their files from it.
		if (!setSDMHome(sdmHome)) {
			return false;
		}

		// Uncompleted deployment actions that need the current
		// version for finishing or cancelling them need
		// to be processed before SDM can be updated.
		if (SessionStatePersistor.getInstance().isSessionStateLoadable()) {
			String failureMsg = 
				"Cannot update SDM. " +
				"Uncompleted deployment actions found." +
				"What can you do?" +
				"- Start your current version of SDM" + Constants.EOL +
				"- Click on tab \"Deployment\"" + Constants.EOL +
				"- Either finish or cancel the uncompleted deployment actions";
			
			logError(failureMsg);
			return false;
		}

		// Load and update repository.
		try {
			// The repository must be loaded before the integrated-mode check and the GUI port
			// lookup, both of which read its configuration.
			RepositoryPersistor.getInstance().loadRepositoryForUpdate();
		} catch(FileCantReadException de) {
			logError("Error: Can't read repository file " + de);
			return false;
		} catch(RepositoryVersionException rve) {
			String specificText = null;
			// A repository that is too old and an SDM that is too old get different advice; both
			// stop the update.
			if(rve instanceof TooOldRepositoryVersionException) {
				specificText = "Your SDM repository needs to be updated to a newer version.";
			} else {
				specificText = "Your SDM needs to be updated to a newer version.";
			}

			String errText = 
				rve.getMessage() + specificText +
				" See SAP note 532892.";				
			
			logError(errText);
			return false;      
		}    

		// This check comes after loading, because the JStartup configuration lives in the
		// repository.
		if(isSDMServerRunningInIntegratedMode()) {
			// No update while SDM runs integrated in the JStartup framework.
			logError("SDM is integrated in JStartupFramework. " +
				 "No repository changing commands are possible.");
			return false;
		}

		// Make sure no other SDM instance is running on this directory.
		try {
			// Up to here nothing on disk has changed; from here on, failures can leave sdm_tmp or
			// backup partly filled.
			ProtectionServerLauncher.getInstance().startServer();
		} catch (SDMRunningException e){
			logError("Another SDM instance is running on the given directory already. " +
				 "Stopping update procedure.");
			logInfo("Stop the running SDM before starting the update.", true);
			return false;
		}
		
		// The port is read from the old repository so that the new scripts and GUI settings keep
		// using it.
		int guiPort =
			RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getGuiPort();

		logInfo("Retrieved SDM Port '" + guiPort + "' from repository.");

		logInfo("Copy and unpack SDM");	
				
		// Get some handles to files
		final File sdmHomeFile = new File(sdmHome);
		final File sdmTmp = new File(sdmHome, "sdm_tmp");
		final File sdmOld = new File(sdmHome, "backup");
		
		// Make sure the directories exist, the temporary one without content.
		try {
			// sdm_tmp is emptied first so leftovers from an aborted earlier run cannot be switched
			// in; the backup dir is only created, and switchFile clears each entry in it.
			FileUtil.deleteRecursively(sdmTmp);
		} catch (IOException e) {
			logError(e.getMessage());
			return false;
		}
		sdmTmp.mkdirs();
		sdmOld.mkdirs();
		
		//unpack the files
		try {
			Unpacker.copyAndUnpackSdm(popDir, sdmHome + DIR_SEP + "sdm_tmp");
		} catch (Unpacker.UnpackException e) {
			logError(e.getMessage());
			return false;
		}

		String javaHome;

		logInfo("Read Java Home value from old files");
		File jdkFile;
		// On Unix the settings come from sdm_jdk.sh, otherwise from sdm_jdk.bat; each is read only
		// when it exists.
		if (IS_UNIX) {
			jdkFile = new File(sdmHome,"sdm_jdk.sh");
		} else {
			jdkFile = new File(sdmHome,"sdm_jdk.bat");
		}

		String oldJavaHome = determineStandaloneSDMOldJavaHome(sdmHome, jdkFile);

		// Without a stored value, the Java home of the JVM running this update is written into the
		// new scripts.
		if (oldJavaHome == null) {
			String 	javaHomeStartJava = "java.home";
			javaHome = System.getProperty(javaHomeStartJava);
			logInfo("could not read javaHome, taking default " + javaHome);
		}
		else {
			logInfo("read previous javaHome, setting " + oldJavaHome 
				+" as java Home");
			javaHome = oldJavaHome;
		}

		//find out if the old script used the 64switch
		boolean bitSwitch = determineOldBitSwitch(false, jdkFile);

		//find out maximum memsize of old skript
		int memSize = determineOldMemSize(false, jdkFile);

		//create executable scripts in the new pop dir
		try {
			// Scripts are generated into sdm_tmp, not sdm home, so the old ones stay in place
			// until the switch.
			SkriptUtil.createSkripts(sdmHome + DIR_SEP + "sdm_tmp", 
					sdmHome, guiPort, javaHome, bitSwitch, memSize);
		} catch (SkriptUtil.SkriptCreateException e) {
			logError(e.getMessage());
			return false;
		}

		String integratedJavaHome;
		logInfo("Read Java Home value from old files");
		File jstartupFile;
		// The integrated settings come from config/sdm_jstartup.properties in the old
		// installation, read before that file is switched.
		jstartupFile = new File(sdmHome + DIR_SEP + "config" + DIR_SEP, "sdm_jstartup.properties");

		String integratedOldJavaHome = determineIntegratedSDMOldJavaHome(sdmHome, jstartupFile);

		// Same fallback as for the standalone scripts: the running JVM's java.home.
		if (integratedOldJavaHome == null) {
			String 	javaHomeStartJava = "java.home";
			integratedJavaHome = System.getProperty(javaHomeStartJava);
			logInfo("could not read javaHome, taking default " + integratedJavaHome);
		}
		else {
			logInfo("read previous javaHome, setting " + integratedOldJavaHome 
				+" as java Home");
			integratedJavaHome = integratedOldJavaHome;
		}

		//find out if the old script used the 64switch
		boolean integratedBitSwitch = determineOldBitSwitch(true, jstartupFile);

		//find out maximum memsize of old skript
		int integratedMemSize = determineOldMemSize(true, jstartupFile);

		//find out java properties of old skript
		String additionalJavaParameters = determineIntegratedSDMJavaProperties(jstartupFile);

		//create executable scripts in the new pop dir
		try {
			SkriptUtil.createJStartupSkripts(sdmHome + DIR_SEP + "sdm_tmp", 
					sdmHome, integratedJavaHome, integratedBitSwitch, additionalJavaParameters,
					integratedMemSize);
		} catch (SkriptUtil.SkriptCreateException e) {
			logError(e.getMessage());
			return false;
		}

		// switch the context from the current version to the update version
		// one by one: the content of the current version is moved into the
		// backup dir and the new version from sdm_tmp into the sdm home
		// directory.
		logInfo("Switch temporary to active and active to backup directory structure...");
		// Only these top-level directories are switched; anything else in sdm home, such as the
		// repository, stays in place. On failure, directories already switched remain in their new
		// state and are not rolled back.
		final String[] dirSteps = new String[]
			{"bin", "lib", "doc", "inBox", "instfiles", "META-INF"};
		for (int i = 0; i < dirSteps.length; i++) {
			logInfo(dirSteps[i]);
			if(!switchFile(sdmHome, dirSteps[i])) {
				logError("Switch of directory " + dirSteps[i]+" failed");
				logError("Error during switch of directory structure");	
				logError("Close all applications "+
					"(for example command prompts and file browsers) "+
					"running in directory "+sdmHome+
					" and below, then restart the SDM update.");
				return false;
			}
		}

		// after the directories, switch the files found in the sdm_tmp dir
		final File[] sdmFiles = sdmTmp.listFiles();
		if (null != sdmFiles) {
			for (int i = 0; i < sdmFiles.length; i++) {
				if (sdmFiles[i].isFile()) {
					logInfo("file " + sdmFiles[i].getAbsolutePath());
					if(!switchFile(sdmHome, sdmFiles[i].getName())) {
						logError("Switch of file "+sdmFiles[i] +
							" failed");
						logError("Error during switch of directory structure");
						logError("Close all applications "+
							"(for example command prompts and file browsers) "+
							"running in directory "+sdmHome+
							" and below, then restart the SDM update.");
						return false;
					}
				}
			}
		}

		// jstartup has to be switched now too
		File sdmOldConfig = new File(sdmOld, "config");
		// backup/config must exist before switchFile, because renameTo does not create parent
		// directories.
		sdmOldConfig.mkdirs();
		String sdmJstartupFile = "config" + DIR_SEP + "sdm_jstartup.properties";
		String sdmJstartupFullPath = sdmHome + DIR_SEP + "sdm_tmp" + DIR_SEP + sdmJstartupFile;
		logInfo("file " + sdmJstartupFullPath);

		if(!switchFile(sdmHome, sdmJstartupFile)) {
			logError("Switch of file "+sdmJstartupFullPath +
				" failed");
			logError("Error during switch of directory structure");
			logError("Close all applications "+
			"(for example command prompts and file browsers) "+
			"running in directory "+sdmHome+
			" and below, then restart the SDM update.");
			return false;
		}

		logInfo("Switch of directory structure successful");

		logInfo("Save updated SDM repository");

		try {
			// Persisting happens only after the switch, so if the switch fails the stored
			// repository remains as loaded.
			RepositoryPersistor.getInstance().persistRepository();
		} catch(PersistencyException e) {
			logError("Cannot save repository: "+e);
			return false;
		}

		//now we create a default localsdmgui.properties file
		//unless there is already one.

		File localPropertiesFile =
			new File(sdmHomeFile, "localsdmgui.properties");
		
		// A missing GUI properties file gets the full default set; an existing one keeps the
		// user's theme and look and feel.
		if (!localPropertiesFile.exists()) {
			Properties localGUIProperties = new Properties();
			localGUIProperties.setProperty("workingHost",RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getHost());
			localGUIProperties.setProperty("workingDirectory",sdmHome);
			localGUIProperties.setProperty("workingFrogTheme", DEFAULTFROGTHEME);
			localGUIProperties.setProperty("workingPort", new Integer(guiPort).toString());
			localGUIProperties.setProperty("workingLookAndFeel", DEFAULTLOOKANDFEEL);

			try {
				FileOutputStream fos = new FileOutputStream(localPropertiesFile);
				localGUIProperties.store(fos, null);
			} catch (IOException ioe) {
				// Failing to write the GUI settings only logs a warning and does not stop the
				// update.
				logInfo("Warning: could not create File for localsdmgui.properties");
			}
		}
		else {
			//File already exists, but check its contents.
			try {
				Properties localGUIProperties = new Properties();
				FileInputStream fis = new FileInputStream(localPropertiesFile);
				localGUIProperties.load(fis);
				// port and host are always taken from the repository
				localGUIProperties.setProperty("workingPort", new Integer(guiPort).toString());
				localGUIProperties.setProperty("workingHost",RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getHost());

				String frogTheme = localGUIProperties.getProperty("workingFrogTheme");
				String lookAndFeel = localGUIProperties.getProperty("workingLookAndFeel");
				// Defaults are added only when both are absent; if just one is set, the file is
				// left as it is.
				if (frogTheme == null && lookAndFeel == null) {
					localGUIProperties.setProperty("workingFrogTheme", DEFAULTFROGTHEME);
					localGUIProperties.setProperty("workingLookAndFeel", DEFAULTLOOKANDFEEL); //default look and feel
				}
				FileOutputStream fos = new FileOutputStream(localPropertiesFile);
				localGUIProperties.store(fos, null);
			} catch (IOException ioE ) {
				logInfo("Warning: Could not update File for localsdmgui.properties");
			}
		}

		// Remove files from the sdm_tmp dir
		logInfo("Remove temporary files");
		try {
			// Failing to remove sdm_tmp makes the result false even though the new version is
			// already in place.
			FileUtil.deleteRecursively(sdmTmp);
		} catch (IOException e) {
			logError(e.getMessage());
			return false;
		}
		return true;
	}

	private boolean setSDMHome(final String sdmHome) {
		URL sdmHomeAsUrl;
		try {
			// The absolute path is used so a relative sdmHome gives a complete file URL.
			sdmHomeAsUrl = new URL("file", "localhost", new File(sdmHome).getAbsolutePath());
		} catch (MalformedURLException ue) {
			logError("ERROR: Could not transform sdmHome to an URL. Exception is: "
					+ ue.toString());
			return false;
		}
		SDMMain.setSDMHOME(sdmHomeAsUrl);
		return true;
	}

	private String determineStandaloneSDMOldJavaHome(final String sdmHome, final File jdkFile) {
		String sdmSkriptName;
		String beforeString;
		String afterString;

		if (IS_UNIX) {
			sdmSkriptName = sdmHome + DIR_SEP + "sdm.sh";
			beforeString = "'";
			afterString  = "/bin/java'";
		}
		else {
			sdmSkriptName = sdmHome + DIR_SEP + "sdm.bat";
			beforeString = "\"";
			afterString  = "\\bin\\java\"";
		}

		String value = null;

		// The value in sdm_jdk.* has priority; if it is missing or absent, the path is taken from
		// the java call quoted in sdm.sh or sdm.bat.
		if (jdkFile.exists()) {
			value = VarReader.readVarInFile("sdm_java_home=", jdkFile);
			if (value != null) {
				return value;
			}
		}

		// Matches a call like '<home>/bin/java' (Unix) or "<home>\bin\java" (Windows) and returns
		// <home>.
		return VarReader.readVariable(sdmSkriptName, beforeString, afterString);
	}

	private String determineIntegratedSDMOldJavaHome(final String sdmHome, final File jstartupFile) {

		String value = null;

		if (jstartupFile.exists()) {
			value = VarReader.readVarInFile("sdm.JavaPath=", jstartupFile);
		}

		return value;
	}

	private boolean determineOldBitSwitch(final boolean isIntegrated, final File file) {
		boolean oldBitSwitch = false;

		if (file.exists()) {
			String value = null;
			if (isIntegrated) {
				value = VarReader.readVarInFile("sdm.JavaParameters=", file);
				if (value != null) {
					// In the JStartup file the switch lives among the Java parameters; -d64 and
					// -D64 both count.
					oldBitSwitch = ((value.indexOf("-d64") != -1) || (value.indexOf("-D64") != -1));
				}
			}
			else {
				value = VarReader.readVarInFile("sdm_64bit_switch=", file);
				if (value != null) {
					// Boolean parsing gives true only for "true" in any case; any other value
					// gives false.
					oldBitSwitch = (new Boolean(value)).booleanValue();
				}
			}
		}

		return oldBitSwitch;
	}

	private String determineIntegratedSDMJavaProperties(final File file) {

		String otherJavaProperties = null;
		if (file.exists()) {
			otherJavaProperties = VarReader.readVarInFile("sdm.JavaParameters=", file);

			if (otherJavaProperties != null) {
				// strip the 64 bit switch, including surrounding quotes
				StringBuffer value = new StringBuffer(otherJavaProperties);
				int indexOf;
				// The loop runs until neither spelling remains, because each pass removes only one
				// occurrence.
				while(((indexOf = value.toString().indexOf("-d64")) != -1) ||
				      ((indexOf = value.toString().indexOf("-D64")) != -1)) {
					int start = indexOf;
					// "-d64" is 4 characters; for '-d64' in quotes, start and end each widen by
					// one, removing 6 characters.
					int end = indexOf + 4;
					if (start >= 1 && (value.charAt(start - 1) == '"' || value.charAt(start - 1) == '\'')) {
						start--;
					}
					if (end <= value.length() - 1 && (value.charAt(end) == '"' || value.charAt(end) == '\'')) {
						end++;
					}
					value = value.delete(start, end);
				}
				otherJavaProperties = value.toString();
			}
		}
		return otherJavaProperties;
	}

	private int determineOldMemSize(final boolean isIntegrated, final File file) {

		// 64 is the default when the file or entry is absent, and replaces zero or negative
		// values.
		int oldMemSize = 64;

		if (file.exists()) {
			String attributeName = (isIntegrated) ? "sdm.MaxHeapSize=" : "sdm_heap_size=";
			String value = VarReader.readVarInFile(attributeName, file);
			if (value != null) {

				// A non-numeric value throws NumberFormatException here, which this method does
				// not catch.
				oldMemSize = (new Integer(value)).intValue();

				if (oldMemSize <= 0) {
					oldMemSize = 64;
				}
			}
		}

		return oldMemSize;
	}

	/**
	 * Moves the current file into the backup directory and the new file
	 * from the sdm_tmp directory into its place.
	 * @param sdmHome the SDM home directory
	 * @param fileName the file name relative to the SDM home directory
	 * @return true if the switch succeeded
	 */
	private boolean switchFile (final String sdmHome, final String fileName){
		boolean success = true;
		final File orig = new File(sdmHome, fileName);
		final File tmp = new File(sdmHome + DIR_SEP + "sdm_tmp", fileName);
		final File old = new File(sdmHome + DIR_SEP + "backup", fileName);
		//Remove 'old' file from backup location

		try {
			// The old backup entry is cleared first, because renameTo fails if the target exists.
			FileUtil.deleteRecursively(old);
		} catch (IOException e) {
			logError(e.getMessage());
			return false;
		}

		if(orig.exists()) {
			// If the original cannot be moved to backup, the new one is not renamed, yet tmp is
			// still deleted below.
			success = orig.renameTo(old);
		}
		// With no original, success stays true and only the move of the new entry matters.
		success = success && tmp.renameTo(orig);

		try {
			FileUtil.deleteRecursively(tmp);
		} catch (IOException e) {
			logError(e.getMessage());
			return false;
		}
		return success;
	}

	private boolean isSDMServerRunningInIntegratedMode () {
		final JStartupConfiguration jStartupConfiguration =
			RepositoryManager.getInstance().getRepository()
			.getRepositoryConfiguration().getJStartupConfiguration();

		// operation mode 0 is the integrated mode
		if (jStartupConfiguration.isActive()
		   && jStartupConfiguration.getOperationMode()
			   == 0) {
			return true;
		}
		return false;
	}
}

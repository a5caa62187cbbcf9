package com.sap.sdm.app.install.common;

import com.sap.sdm.util.log.Logger;

import java.io.IOException;

/**
 * Replaces strings within script and batch files with user-specific settings,
 * and creates the jstartup property file.
 *
 */
public final class SkriptUtil {
   private static final Logger log = Logger.getLogger();

   /** Constants for variables to replace in scripts */
   private static final String SDM_HOME_VAR = "%SDM_HOME%"; //$NON-NLS-1$
   private static final String JAVA_HOME_VAR = "%JAVA_HOME%"; //$NON-NLS-1$
   private static final String GUIPORT_VAR = "%SDM_GUI_PORT%"; //$NON-NLS-1$
   private static final String MEM_SIZE_VAR = "%SDM_MEMORY%"; //$NON-NLS-1$
   private static final String BIT_SWITCH_VAR = "%64_BIT_SWITCH%"; //$NON-NLS-1$
   private static final String JAVA_PARAMETERS = "%JAVA_PARAMETERS%"; //$NON-NLS-1$

   /** The name of HP-UX as returned by the sytem property <code>os.name</code>. */
   private static final String HP_UNIX_OS = "HP-UX"; //$NON-NLS-1$

   /** The content of the sytem property <code>os.name</code>. */
   private static final String OS_NAME = System.getProperty("os.name"); //$NON-NLS-1$

   /** The content of the sytem property <code>file.separator</code>. */
   private static final String DIR_SEP = System.getProperty("file.separator"); //$NON-NLS-1$

   public static class SkriptCreateException extends Exception {
      SkriptCreateException(String message) {
         super(message);
      }
   }

   /**
    * Replaces placeholders with given (user-specified) values in batch and
    * script files.
    *
    * @param targetDir	directory where scripts are located
    * @param sdmHome		location to use for SDM_HOME
    * @param guiPort		the TCP port to be used by the SDM server
    * @param javaHome		location to use for SDMs Java VM
    * @param bitSwitch	set the -d64 Java VM switch
    * @param memSize		the memory size for SDM
    *
    * @throws SkriptCreateException	if a problem occurs
    */
   public static void createSkripts(String targetDir, String sdmHome, int guiPort,
      String javaHome, boolean bitSwitch, int memSize)
      throws SkriptCreateException
   {
      // The port is converted once and reused for every file that takes %SDM_GUI_PORT%.
      String guiPortS = new Integer(guiPort).toString();

      try {
         // All file names are resolved directly in targetDir. Every listed .bat and .sh file must
         // exist there, because the first missing one aborts with an exception and leaves later
         // files unchanged.
         VarReplacer vr = new VarReplacer(targetDir);

         // Each call rewrites the whole file, so a file with three placeholders is read and
         // written three times.
         vr.replace(Files.STARTSDM_BAT, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.STARTSDM_BAT, JAVA_HOME_VAR, javaHome);

         vr.replace(Files.SDM_BAT, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.SDM_BAT, JAVA_HOME_VAR, javaHome);

         vr.replace(Files.STARTSERVER_BAT, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.STARTSERVER_BAT, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.STARTSERVER_BAT, GUIPORT_VAR, guiPortS);

         vr.replace(Files.STOPSERVER_BAT, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.STOPSERVER_BAT, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.STOPSERVER_BAT, GUIPORT_VAR, guiPortS);

         vr.replace(Files.REMOTEGUI_BAT, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.REMOTEGUI_BAT, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.REMOTEGUI_BAT, GUIPORT_VAR, guiPortS);

         vr.replace(Files.SDMJDK_BAT, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.SDMJDK_BAT, MEM_SIZE_VAR, new Integer(memSize).toString());
         // When bitSwitch is false, the placeholder is replaced by an empty string, not left in
         // place.
         vr.replace(Files.SDMJDK_BAT, BIT_SWITCH_VAR, bitSwitch ? "-d64" : ""); //$NON-NLS-1$ //$NON-NLS-2$

         vr.replace(Files.SDMPREPCOM_BAT, SDM_HOME_VAR, sdmHome);

         vr.replace(Files.STARTSDM_SH, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.STARTSDM_SH, JAVA_HOME_VAR, javaHome);

         vr.replace(Files.SDM_SH, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.SDM_SH, JAVA_HOME_VAR, javaHome);

         vr.replace(Files.STARTSERVER_SH, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.STARTSERVER_SH, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.STARTSERVER_SH, GUIPORT_VAR, guiPortS);

         vr.replace(Files.STOPSERVER_SH, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.STOPSERVER_SH, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.STOPSERVER_SH, GUIPORT_VAR, guiPortS);

         vr.replace(Files.REMOTEGUI_SH, SDM_HOME_VAR, sdmHome);
         vr.replace(Files.REMOTEGUI_SH, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.REMOTEGUI_SH, GUIPORT_VAR, guiPortS);

         vr.replace(Files.SDMJDK_SH, JAVA_HOME_VAR, javaHome);
         vr.replace(Files.SDMJDK_SH, MEM_SIZE_VAR, new Integer(memSize).toString());
         vr.replace(Files.SDMJDK_SH, BIT_SWITCH_VAR, bitSwitch ? "-d64" : ""); //$NON-NLS-1$ //$NON-NLS-2$

         vr.replace(Files.SDMPREPCOM_SH, SDM_HOME_VAR, sdmHome);

      } catch (IOException ioe) {
         throw new SkriptCreateException("Could not prepare files for registration: " //$NON-NLS-1$
             + ioe.getMessage());
      }
   }

   /**
    * Replaces placeholders with given (user-specified) values in the property
    * file sdm_jstartup.properties.
    *
    * @param targetDir	directory where scripts are located
    * @param sdmHome		location to use for SDM_HOME
    * @param javaHome		location to use for SDMs Java VM
    * @param bitSwitch	set the -d64 Java VM switch
    * @param additionalJavaParameters		additional properties for the Java VM
    * @param memSize		the memory size for SDM
    *
    * @throws SkriptCreateException	if a problem occurs
    */
   public static void createJStartupSkripts( String targetDir, String sdmHome,
                                             String javaHome, boolean bitSwitch,
                                             String additionalJavaParameters, int memSize)
         throws SkriptCreateException
   {
      try {
         // This path is never used below, because VarReplacer rebuilds it from the config
         // directory and the file name.
         final String jStartupFile = targetDir
                 + DIR_SEP + Dirs.CONFIG
                 + DIR_SEP + Files.JSTARTUP_PROPERTIES;
         // The properties file is expected in targetDir/config.
         VarReplacer vrJStartup = new VarReplacer(targetDir
                 + DIR_SEP + Dirs.CONFIG);

         vrJStartup.replace(Files.JSTARTUP_PROPERTIES, SDM_HOME_VAR, sdmHome);
         vrJStartup.replace(Files.JSTARTUP_PROPERTIES, JAVA_HOME_VAR, javaHome);
         vrJStartup.replace(Files.JSTARTUP_PROPERTIES, MEM_SIZE_VAR, new Integer(memSize).toString());

         // Create content of %JAVA_PARAMETERS%
         String javaParameters = bitSwitch ? "-d64" : "";   //$NON-NLS-1$ //$NON-NLS-2$
         if (!javaParameters.equals("")) { //$NON-NLS-1$
             javaParameters += " "; //$NON-NLS-1$
         }

         // A null value adds nothing. An empty string adds nothing either, but then no separator
         // is added after "-d64".
         if (additionalJavaParameters != null) {
            javaParameters += additionalJavaParameters;
         }

         final String osDependantJavaProperties = getOsDependantJavaProperties();
         if (osDependantJavaProperties != null) {
            if (!javaParameters.equals("")) { //$NON-NLS-1$
                javaParameters += " "; //$NON-NLS-1$
            }
            javaParameters += osDependantJavaProperties;
         }

         // %JAVA_PARAMETERS% is replaced last, after all the other placeholders.
         vrJStartup.replace(Files.JSTARTUP_PROPERTIES, JAVA_PARAMETERS, javaParameters);

      } catch (IOException ioe) {
         throw new SkriptCreateException("Could not prepare files for registration: " //$NON-NLS-1$
             + ioe.getMessage());
      }
   }


   /**
    * Returns null rather than an empty string when no option applies, so the caller adds no
    * separator.
    */
   private static String getOsDependantJavaProperties() {
      // The comparison ignores case, but the OS name must otherwise match exactly.
      if (OS_NAME.equalsIgnoreCase(HP_UNIX_OS)) {
         return "-XdoCloseWithReadPending";  //$NON-NLS-1$
      } else {
         return null;
      }
   }

}

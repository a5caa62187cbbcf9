package com.sap.sdm.app.install.common;

/**
 * Constants for file names.
 */
public interface Files {

   /** File name of batch file startSDM */
   public static final String STARTSDM_BAT = "startSDM.bat";

   /** File name of batch file sdm */
   public static final String SDM_BAT = "sdm.bat";

   /** File name of batch file StartServer */
   public static final String STARTSERVER_BAT = "StartServer.bat";

   /** File name of batch file StopServer */
   public static final String STOPSERVER_BAT = "StopServer.bat";

   /** File name of batch file RemoteGui */
   public static final String REMOTEGUI_BAT = "RemoteGui.bat";

   /** File name of script file startSDM */
   public static final String STARTSDM_SH = "startSDM.sh";

   /** File name of script file sdm */
   public static final String SDM_SH = "sdm.sh";

   /** File name of script file StartServer */
   public static final String STARTSERVER_SH = "StartServer.sh";

   /** File name of script file StopServer */
   public static final String STOPSERVER_SH = "StopServer.sh";

   /** File name of script file RemoteGui */
   public static final String REMOTEGUI_SH = "RemoteGui.sh";

   /** File name of properties file jstartup */
   public static final String JSTARTUP_PROPERTIES = "sdm_jstartup.properties";

   /** File name of script/batch file sdm_jdk */
   public static final String SDMJDK_BAT = "sdm_jdk.bat";

   /** File name of script file sdm_jdk */
   public static final String SDMJDK_SH = "sdm_jdk.sh";

   /** File name of script file sdm_prep_com */
   public static final String SDMPREPCOM_BAT = "sdm_prep_com.bat";

   /** File name of script file sdm_prep_com */
   public static final String SDMPREPCOM_SH = "sdm_prep_com.sh";

   /** File name of sdm repository file */
   public static final String SDMREPO = "sdmrepository.sdc";

   /** File name of sdm data file */
   public static final String SDM_DATA = "SDM.sda";

   /** File name of sdm main executable */
   public static final String SDM_EXE = "SDM.jar";

   /** File name of packedSDMRoot executable */
   public static final String PACKED_ROOT_JAR = "packedRoot.jar";
}

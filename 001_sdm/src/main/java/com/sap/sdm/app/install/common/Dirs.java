package com.sap.sdm.app.install.common;

/**
 * Constants for directories in SDM_HOME.
 *
 */
public interface Dirs {

   /** Default path to use for SDM_HOME */
   public static final String DEFAULT_SDM_HOME =
      System.getProperty("file.separator").equals("/") ? //$NON-NLS-1$ //$NON-NLS-2$
      "/usr/sap/sdm_home" : //$NON-NLS-1$
      "c:\\sdm_home"; //$NON-NLS-1$

   /** Relative path of SDM temp dir */
   public static final String SDM_TMP = "sdm_tmp"; //$NON-NLS-1$

   /** Relative path of SDM temp dir for backup */
   public static final String BACKUP = "backup"; //$NON-NLS-1$

   /** Relative path of SDM bin subdir */
   public static final String BIN = "bin"; //$NON-NLS-1$

   /** Relative path of SDM config subdir */
   public static final String CONFIG = "config"; //$NON-NLS-1$

   /** Relative path of SDM inBox subdir */
   public static final String INBOX = "inBox"; //$NON-NLS-1$

   /** Relative path of SDM installation files subdir */
   public static final String INSTFILES = "instfiles"; //$NON-NLS-1$

   /** Relative path of SDM lib subdir */
   public static final String LIB = "lib"; //$NON-NLS-1$

   /** Relative path of POPDIR LIB Directory */
   public static final String POPDIR_LIBDIR = "lib"; //$NON-NLS-1$

   /** Relative path of SDM META-INF subdir */
   public static final String META_INF = "META-INF"; //$NON-NLS-1$

   /** Relative path of SDM pack subdir */
   public static final String PACK = "pack"; //$NON-NLS-1$
   /** The folder containing the documentation **/
   public static final String DOC= "doc"; //$NON-NLS-1$

}

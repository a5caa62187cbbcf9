package com.sap.sdm.app.install.common;

import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Installation helper class for copying and unpacking files to the
 * installation directory on local file system.
 *
 */
public final class Unpacker {
   public static class UnpackException extends Exception {
      UnpackException(String message) {
         super(message);
      }
   }

   private static final Logger log = Logger.getLogger();

   /**
    * The files with one of these prefixes will be skipped when copying the
    * files from the source dir to the instfiles subdir.
    */
   private static final String[] SKIPPED_FILE_PREFIXES = new String[] {
         "sdmlog", "logging.properties" //$NON-NLS-1$ //$NON-NLS-2$
   };

   /**
    * Copies and unpacks files from the source directory to the target
    * directory: the contents of SDM.sda is unpacked into the target directory,
    * the subdirectories bin and lib are copied and the remaining files of the
    * source directory are copied into the instfiles subdirectory.
    *
    * @param sourcedir source directory to be unpacked from
    * @param targetdir target directory to be unpacked to
    *
    * @throws UnpackException  if unpacking files from source directory to
    *                           target directory fails
    */
   public static void copyAndUnpackSdm( String sourcedir, String targetdir) throws UnpackException {
      // The order matters. The SDA is extracted first, then bin and lib are copied over it, so
      // files from the source directories overwrite same-named extracted files.
      try {
         new JarFileExtractor(new File(sourcedir, Files.SDM_DATA), targetdir).extract();
         FileUtil.copyContents(new File(sourcedir, Dirs.BIN), new File(targetdir, Dirs.BIN), true);
         FileUtil.copyContents(new File(sourcedir, Dirs.LIB), new File(targetdir, Dirs.LIB), true);
         // This runs last and rebuilds instfiles from scratch.
         copySourceDirFilesToInstSubDir(sourcedir, targetdir);

      } catch (IOException ioe) {
         // Both failure kinds are reported with the same message prefix. Only the cause's message
         // is kept.
         throw new UnpackException("Could not copy files from " //$NON-NLS-1$
               + sourcedir + " to " + targetdir + ": " + ioe.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
      } catch (JarFileExtractor.ExtractException e) {
         throw new UnpackException("Could not copy files from " //$NON-NLS-1$
               + sourcedir + " to " + targetdir + ": " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
      }
      // Logged only after every step has succeeded.
      log.info("Copied files from " + sourcedir + " to " + targetdir); //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Copies the files from the source dir into the instfiles subdir of the
    * target dir, except those matching one of the {@link
    * #SKIPPED_FILE_PREFIXES SKIPPED_FILE_PREFIXES}.
    *
    * @param fromDir    source directory
    * @param toDir      target directory
    * @throws IOException  if an I/O error occurs
    */
   private static void copySourceDirFilesToInstSubDir(String fromDir, String toDir) throws IOException {
      File instDir = new File(toDir, Dirs.INSTFILES);
      // Clearing the directory first means files left over from an earlier run do not remain next
      // to the new ones.
      FileUtil.deleteRecursively(instDir);

      File[] sourceDirFiles = new File(fromDir).listFiles();

		// Only top-level plain files are copied; subdirectories, including bin and lib, are
		// ignored here. listFiles returns null when fromDir is not a readable directory.
		outer: for (int i = 0; i < sourceDirFiles.length; i++) {
         if (!sourceDirFiles[i].isDirectory()) {
            for (int j = 0; j < SKIPPED_FILE_PREFIXES.length; j++) {
               if (sourceDirFiles[i].getName().startsWith(SKIPPED_FILE_PREFIXES[j])) {
                  // Skips this file once any prefix matches.
                  continue outer;
               }
            }
            FileUtil.copyFile(sourceDirFiles[i].getAbsolutePath(),
                  new File(instDir, sourceDirFiles[i].getName()).getAbsolutePath());
         }
      }
   }

}

/*
 * Builds a JAR archive from files below one root directory through a JarSL instance: callers first
 * add files or whole directory trees with addContents, then call createJarFile to write the
 * archive. Each path is resolved against the root's canonical path, and an absolute path must lie
 * below that root. Directories are walked recursively, so only plain files reach jarSL.addFile,
 * and any false result from JarSL becomes a CreateException carrying its collected error texts.
 */
package com.sap.sdm.app.install.common;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public final class JarFileCreator {

   private static final Logger log = Logger.getLogger();
   private final JarSL jarSL;
   private final String rootDirCanonicalName;

   public static class CreateException extends Exception {
      CreateException(String message) {
         super(message);
      }
   }

   public JarFileCreator(File jarFile, String rootDirName) {
      this.jarSL = new JarSL(jarFile.getAbsolutePath(), rootDirName);
      // For an existing root directory this ends with a separator, so the prefix cut in
      // getFileRelativeToRootDir leaves no leading separator.
      this.rootDirCanonicalName = getCanonicalPath(new File(rootDirName));
   }


   public void addContents(File loc) throws CreateException {
      if (loc.isAbsolute()) {
         // An absolute location is stored at its own path below the root, e.g. root /r/ and
         // /r/a/b.txt give the entry path a/b.txt.
         addContents(loc, getFileRelativeToRootDir(loc));
      } else {
         addContents(loc, loc);
      }
   }

   public void addContents(File loc, File jarLoc) throws CreateException {
      final File absLoc;
      final File relLoc;
      if (loc.isAbsolute()) {
         absLoc = loc;
         relLoc = getFileRelativeToRootDir(loc);
      } else {
         // A relative location is read from below the root directory.
         absLoc = new File(rootDirCanonicalName, loc.getPath());
         relLoc = loc;
      }

      if (absLoc.isDirectory()) {
         File[] contents = absLoc.listFiles();
         for (int i = 0; i < contents.length; i++) {
            // Each child's archive path is jarLoc plus the child's name, so a whole tree keeps the
            // prefix the caller chose.
            addContents(contents[i], new File(jarLoc, contents[i].getName()));
         }
      } else {
         Vector errVector = new Vector();
	     if (!jarSL.addFile(rootDirCanonicalName, relLoc.getPath(), jarLoc.getPath(), errVector)) {
            throw new CreateException("Error: Could not add " //$NON-NLS-1$
              + absLoc.getAbsolutePath() + errVectorToString(errVector));
         }
      }
   }


   public void createJarFile() throws CreateException {
      Vector errVector = new Vector();
      if (!jarSL.create(false, false, false, errVector)) {
         throw new CreateException("Error while creating " //$NON-NLS-1$
            + jarSL.getArchiveName().getAbsolutePath() + errVectorToString(errVector));
      }
   }

   private File getFileRelativeToRootDir(File file) {
      final String canonicalPath = getCanonicalPath(file);
      // This is a plain string-prefix test on canonical paths.
      if (!canonicalPath.startsWith(rootDirCanonicalName)) {
         final String errTxt ="" //$NON-NLS-1$
            + file.getAbsolutePath()
            + " is not located below "
            + rootDirCanonicalName;
         log.fatal(errTxt);
         throw new IllegalStateException(errTxt);
      }

      // With /r/ as the prefix, /r/a/b.txt yields a/b.txt.
      return new File(canonicalPath.substring(rootDirCanonicalName.length()));
   }

   private String getCanonicalPath(File file) {
      String result = null;
      try {
         result = file.getCanonicalPath();
      } catch (IOException e) {
         final String errTxt = "Cannot convert " + file.getAbsolutePath() + " to canonical path"; //$NON-NLS-1$ //$NON-NLS-2$
         log.fatal(errTxt, e);
         throw new IllegalStateException(errTxt);
      }

      // The separator is appended only for existing directories, since isDirectory is false for
      // files and missing paths.
      if (file.isDirectory()) {
         if (!result.endsWith(File.separator)) {
            result += File.separator;
         }
      }

      return result;
   }

   private String errVectorToString(Vector v) {
      StringBuffer b = new StringBuffer();
      Iterator it = v.iterator();
      while (it.hasNext()) {
         // Each error text starts on a new line after the summary message.
         b.append(Constants.EOL);
         b.append(it.next().toString());
      }
      return b.toString();
   }
}

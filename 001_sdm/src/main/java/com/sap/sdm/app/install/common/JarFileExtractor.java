/*
 * Unpacks a JAR archive into a root directory through JarSL; the constructor binds the archive and
 * the target, and extract runs the extraction.
 */
package com.sap.sdm.app.install.common;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public final class JarFileExtractor {

   private final JarSL jarSL;

   public static class ExtractException extends Exception {
      ExtractException(String message) {
         super(message);
      }
   }

   public JarFileExtractor(File jarFile, String rootDirName) {
      super();
      this.jarSL = new JarSL(jarFile.getAbsolutePath(), rootDirName);
   }

   public void extract() throws ExtractException {
	   Vector errTexts = new Vector();
	   // A false result becomes an ExtractException listing each collected error text on its own
	   // line.
	   if (!jarSL.extract(errTexts)) {
         final StringBuffer errBuffer = new StringBuffer("Cannot extract JAR:");
         Iterator it = errTexts.iterator();
         while (it.hasNext()) {
               errBuffer.append(Constants.EOL + it.next());
         }
         throw new ExtractException(errBuffer.toString());
      }
   }
}

package com.sap.sdm.app.install.common;

import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A class that reads in files and writes them out, but replaces some
 * occurences of certain variables.
 *
 */
final class VarReplacer {

   private static final Logger log = Logger.getLogger();
   private static final Trace trace = Trace.getTrace(VarReplacer.class);

   private final String baseDir;

   /**
    * Create a new VarReplacer which can replace variables in a file.
    * <code>baseDir</code> is the directory where the file is located.
    *
    * @param baseDir directory where file to be replaced is located
    */
   VarReplacer(String baseDir) {
      this.baseDir = baseDir;
   }

   /**
    * Taking a reader and a writer, reads in all charactes, and writes them out
    * again, but replacing all occurences of
    * <code>variable</code> with <code>replacement</code>.
    *
    * @param in                   file to be replaced
    * @param out                  file to replace to
    * @param variable             string to be replaced
    * @param replacement          replace <code>variable</code> with this string
    *    
    * @return int                 number of matches and replacements
    *
    * @throws IOException         if an I/O error occurs
    */
   private int replaceVariable(FileReader in, FileWriter out, String variable, String replacement) throws IOException {
      int result = 0;
      String line = null;
      String newline = null;
      StringBuffer newLineBuffer = null;
      int index = 0;
      BufferedReader br = new BufferedReader(in);
      BufferedWriter bw = new BufferedWriter(out);

      if (variable.equals(replacement)) {
         trace.debug("The variable \"" + variable
               + "\" is the same as the replacement \"" + replacement + "\"");
      }

      while (null != (line = br.readLine())) {
         // The search resumes just past the inserted replacement, so a replacement that itself
         // contains the variable is not expanded again. For example, replacing "%A%" with "x%A%"
         // in "%A%" gives "x%A%" and counts one match.
         while (-1 != (index = line.indexOf(variable, index))) {
            newLineBuffer = new StringBuffer(line.length());
            newLineBuffer.append(line.substring(0, index).concat(replacement));
            ++result;
            newLineBuffer.append(line.substring(index + variable.length()));
            index += replacement.length();
            line = newLineBuffer.toString();
         }
         newline = line;
         // readLine strips line terminators and newLine writes the platform separator, so line
         // endings follow the OS running the installer. A final line without a terminator gains
         // one.
         bw.write(newline);
         bw.newLine();
      }

      br.close();
      // Closing the BufferedWriter flushes it. Without this, buffered output would be lost when
      // the caller closes only the FileWriter.
      bw.close();

      return result;
   }

   /**
    * Convenience method combining the file names and the readers/writers to a
    * single call.
    *
    * @param inFileName          Input file in baseDir to be replaced
    * @param outFileName         Intermediate output file in baseDir
    * @param variable            string to be replaced
    * @param replacement         replace <code>variable</code> with this string
    *
    * @return int                number of matches and replacements
    *
    * @throws IOException if an I/O error occurs
    */
   private int replaceVariable(String inFileName, String outFileName, String variable, String replacement)
      throws FileNotFoundException, IOException
   {
      // FileReader and FileWriter use the platform default charset in both directions.
      FileReader in = new FileReader(inFileName);
      FileWriter out = new FileWriter(outFileName);

      final int result = replaceVariable(in, out, variable, replacement);

      in.close();
      out.close();
      return result;
   }

   /**
    * Replaces all occurences of the variable with the replacement in the file
    * <code>fileName</code> located in the base directory of this
    * <code>VarReplacer</code>.
    *
    * @param fileName   file to with variables to be replaced
    * @param variable   variable to be replaced
    * @param replacement   replace variable with this string
    *
    * @return   number of matches and replacements
    *
    * @throws FileNotFoundException if file to be read cannot be found
    * @throws IOException if an I/O error occurs
    */
   int replace(String fileName, String variable, String replacement)
      throws FileNotFoundException, IOException
   {
      String completeFileName = baseDir
              + System.getProperty("file.separator")  //$NON-NLS-1$
              + fileName;
      // The result is written to a sibling file ending in "__" first, because reading and writing
      // the same file at once would truncate it before it is read.
      String tmpFileName = completeFileName + "__"; //$NON-NLS-1$

      log.info("Replacing '" + variable + "' with '" + replacement + "' in '" + completeFileName +"'"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      int result = replaceVariable(completeFileName, tmpFileName, variable, replacement);
      // Copying back, instead of renaming, writes into the original file.
      FileUtil.copyFile(tmpFileName, completeFileName);
      // Removes the temporary file. If copying back fails, the temporary file is left in place.
      FileUtil.deleteRecursively(new File (tmpFileName));
      log.info("Found and replaced " + result + " occurences."); //$NON-NLS-1$ //$NON-NLS-2$
      return result;
   }
}

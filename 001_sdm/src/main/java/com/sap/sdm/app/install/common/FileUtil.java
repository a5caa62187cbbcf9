package com.sap.sdm.app.install.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A class with helpful file-related methods, for use during installation.
 *
 */
public final class FileUtil {

   /**
    * Only static helpers; no instances are created.
    */
   private FileUtil() {
   }

   /**
    * Copies all the contents in <code>fromLoc</code> to <code>toLoc</code>,
    * and if <code>fromLoc</code> is a directory, it copies its subdirectories
    * if <code>copySubDirs</code> is passed in as <code>true</code>.
    *
    * Receives two files denoting locations and copies the contents in the
    * first location to the second location.
    * @param fromLoc  location to be copied
    * @param toLoc    location to copy to
    * @param copySubDirs   if <code>fromLoc</code> is a directory, whether or not
    *                      to copy subdirectories
    * @throws IOException  if an I/O error occurs
    */
   public static void copyContents(File fromLoc, File toLoc, boolean copySubDirs)
         throws IOException {
      // Recurses so that each directory maps to a directory of the same name under toLoc. Files
      // are created through copyFile, which creates missing parent directories, so directories are
      // never created explicitly and an empty source directory produces nothing at the target.
      final File subFiles[];
      boolean isDirectory = fromLoc.isDirectory();
      if (isDirectory) {
         subFiles = fromLoc.listFiles();
         for (int i = 0; i < subFiles.length; i++) {
            // Plain files at every level are always copied. Subdirectories are entered only when
            // copySubDirs is true, so false copies just the top-level files of fromLoc.
            if (!subFiles[i].isDirectory() || copySubDirs) {
               copyContents(subFiles[i], new File(toLoc, subFiles[i].getName()), copySubDirs);
            }
         }
      } else {
         // A non-directory fromLoc is copied as a single file to exactly toLoc, not into it.
         copyFile(fromLoc.getAbsolutePath(), toLoc.getAbsolutePath());
      }
   }

   /**
    * Copies the file given by <code>inFileName</code> to
    * <code>outFileName</code>.
    *
    * @param inFileName   file to be copied
    * @param outFileName  file to copy to
    * @throws IOException if an I/O error occurs
    */
   public static void copyFile(String inFileName, String outFileName) throws IOException {
      // The input is opened first, so a missing source fails before any target directory is
      // created.
      InputStream in = new FileInputStream(inFileName);

      // check if destination dir exisits (create, if neccessary):
      File parentDir = new File(outFileName).getParentFile();
      // mkdirs can return false when another thread creates the directory concurrently. The exists
      // check is evaluated first, and this throws only when the directory is still absent after
      // mkdirs fails.
      if (  parentDir != null
         && !parentDir.exists()
         && !parentDir.mkdirs()
         )
      {
         throw new IOException("Cannot create directory " //$NON-NLS-1$
                               + parentDir.getAbsolutePath());
      }

      // FileOutputStream truncates an existing target, so the destination is replaced rather than
      // appended to.
      OutputStream out = new FileOutputStream(outFileName);
      copyStream(in, out);
      in.close();
      out.close();
   }

   /**
    * Delete the given <code>File</code> or a directory and all its
    * subdirectories and all its files.
    *
    * @param file			file or directory to be deleted
    * @throws IOException If an I/O error occurs.
    */
   public static void deleteRecursively(File file) throws IOException {
      if (  file != null
         && file.exists()
         )
      {
         // Children are removed before the directory itself, because File.delete fails on a
         // non-empty directory.
         if (file.isDirectory()) {
            File[] subFiles = file.listFiles();

	         // listFiles returns null on an I/O error. In that case no children are removed, and
	         // the delete below then fails with an IOException.
	         if (null != subFiles) {
               for (int i = 0; i < subFiles.length; i++) {
                  deleteRecursively(subFiles[i]);
               }
	         }
         }

         // A null or nonexistent file is a no-op, but any entry that exists and cannot be removed
         // aborts the whole deletion with an IOException.
         if (!file.delete()) {
            throw new IOException("Cannot delete " //$NON-NLS-1$
                                  + file.getAbsolutePath());
         }
      }
   }

   /**
    * Copies the data from <code>source</code> to
    * <code>destination</code>.
    *
    * @param source   data to be copied
    * @param target   where source will be copied by, this is an already opened
    * <code>OutputStream</code>
    * @throws IOException if an I/O error occurs
    */
   private static void copyStream( InputStream source,
                                   OutputStream target) throws IOException
   {
      // 64 KiB buffer. A full read is written in one call; a short read, such as the last chunk of
      // a 100 KiB file (36 KiB), is written byte by byte.
      final int datasize = 64*1024;
   	final byte[] data = new byte[datasize];
   	int readRC = -1;
   	// read returns -1 only at end of stream. A return of 0 writes nothing and loops again.
   	while (-1 != (readRC = source.read(data))) {
   		if (readRC == datasize) {
   			target.write(data);
   		} else {
   			for (int i=0;i<readRC;i++) {
   				target.write(data[i]);
   			}
   		}
   	}
   }
}

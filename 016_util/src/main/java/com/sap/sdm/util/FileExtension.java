package com.sap.sdm.util;

import java.io.File;

/**
 * The extension of a file name: the text after its last dot, as written.
 */
public final class FileExtension {

    /**
     * Extension types, by index: 0 no extension, 1 unknown extension, then the
     * known extensions below (xml is type 8).
     */
    private static final String[] KNOWN_EXTENSIONS = {
        null, null, "jar", "war", "ear", "rar", "sda", "sca", "xml", "zip"
    };

    private FileExtension() {
    }

    /**
     * @return the extension without the dot, or <code>null</code> if the name has none
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        // No extension when there is no dot, when the dot starts the last name segment, or when
        // the name ends with the dot. "dir/a.jar" gives "jar". ".x", "a." and "d.d/f" give null.
        if (dot <= sep + 1 || dot == fileName.length() - 1) {
            return null;
        }
        return fileName.substring(dot + 1);
    }

    public static String getExtension(File file) {
        // Only the last name segment is used. A null file throws NullPointerException.
        return getExtension(file.getName());
    }

    /**
     * @return 0 if the name has no extension, 1 if its extension is not one of the
     *         known ones, else the type of the known extension (case is ignored)
     */
    public static int getExtensionType(String fileName) {
        String extension = getExtension(fileName);
        if (extension == null) {
            return 0;
        }
        // Starts at 2 because entries 0 and 1 are null. Case is ignored: "a.Jar" gives 2 and
        // "a.txt" gives 1.
        for (int i = 2; i < KNOWN_EXTENSIONS.length; i++) {
            if (KNOWN_EXTENSIONS[i].equalsIgnoreCase(extension)) {
                return i;
            }
        }
        return 1;
    }
}

/*
 * Stand-in for the outside archive library (jarsl API): creates the archive builders and answers
 * questions about files. Written from its callers in this tree (the Ant tasks).
 */
package com.sap.sl.util.jarsl.api;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class JarSLFactory {

    private static final JarSLFactory INSTANCE = new JarSLFactory() {
    };

    public static JarSLFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @param jarfile the archive to read or write; null for an archive that is only written to a
     *            stream
     * @param basedir directory against which relative file names are resolved; "" for none
     */
    public JarSLIF createJarSL(String jarfile, String basedir) {
        return new JarSL(jarfile, basedir);
    }

    public String getJarSLVersion() {
        return JarSL.DEF_jarslversion;
    }

    /**
     * Returns true if the path names an existing file.
     */
    public boolean checkFileExistence(String pathname) {
        return pathname != null && new File(pathname).isFile();
    }

    /**
     * Returns the paths of the deployment archives (files named *.sda) directly in the directory,
     * sorted by name; empty if there are none or the directory does not exist.
     */
    public String[] getArchivesFromDirectory(String directory) {
        List result = new ArrayList();
        File[] files = new File(Conv.pathConv(directory)).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()
                    && files[i].getName().toLowerCase(Locale.ENGLISH).endsWith(".sda")) {
                    result.add(files[i].getPath());
                }
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }
}

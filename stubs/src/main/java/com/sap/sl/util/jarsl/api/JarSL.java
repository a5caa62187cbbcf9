/*
 * Stand-in for the outside archive library (jarsl API): the archive builder behind JarSLIF, the
 * project's own archive builder with the members only the library has.
 */
package com.sap.sl.util.jarsl.api;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

final class JarSL extends com.sap.sdm.util.jarsl.JarSL implements JarSLIF {

    JarSL(String jarfile, String basedir) {
        super(jarfile == null ? "" : jarfile, basedir);
    }

    /**
     * The root directory ("/" or "") needs no entry and is not added.
     */
    public boolean addDir(String base, String direntry, Vector errorTexts) {
        return (direntry != null && toEntryName(direntry).length() == 0) || super.addDir(base, direntry, errorTexts);
    }

    public boolean createAsStream(OutputStream out, boolean compress, boolean componentManifest,
                                  Vector errorTexts) {
        try {
            write(out, compress);
            return true;
        } catch (IOException e) {
            if (errorTexts != null) {
                errorTexts.add("Cannot write archive to stream: " + e.getMessage());
            }
            return false;
        }
    }

    public JarSLFileStreamHandlerIF createAsStreamWithAdditionalFileStreams(OutputStream out,
        boolean componentManifest) throws JarSLException, IOException {
        if (out == null) {
            throw new JarSLException("No stream given");
        }
        write(out, true);
        return new JarSLFileStreamHandlerIF() {
        };
    }
}

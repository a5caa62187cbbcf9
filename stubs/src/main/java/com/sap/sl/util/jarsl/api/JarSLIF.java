/*
 * Stand-in for the outside archive library (jarsl API): reads one archive's manifest, or collects
 * files, directories and manifest attributes and writes them as a jar. Written from its callers in
 * this tree (the Ant tasks).
 *
 * All attributes live in META-INF/MANIFEST.MF, which is the archive's first entry: the main section
 * (entry "") and named sections (e.g. "x.sda/" for the member x.sda of an SCA). A value is one line.
 * Methods report failure by returning false and adding the reasons as Strings to the given Vector,
 * which may be null.
 */
package com.sap.sl.util.jarsl.api;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public interface JarSLIF {

    /**
     * Sets an attribute; a second write of the same name replaces the value. Line breaks in the
     * value become blanks.
     *
     * @param entry the manifest section; "" is the main section
     * @return false if name or value is null or the name is no valid attribute name
     */
    boolean writeAttribute(String entry, String name, String value);

    /**
     * Returns the value of an attribute, or null. As long as nothing was added, this reads the
     * archive on disk; afterwards the content being built.
     */
    String readAttribute(String entry, String name);

    /**
     * Returns the names of the file entries (directories left out); null if the archive on disk
     * cannot be read.
     */
    String[] getJarFileList();

    /**
     * Returns the manifest sections ("" for the main one) in which the attribute has the value;
     * never null.
     */
    String[] getEntryListOfGivenAttributeValuePair(String name, String value);

    /**
     * Adds base/relname under the entry name relname.
     */
    boolean addFile(String base, String relname, Vector errorTexts);

    /**
     * Adds base/name under the given entry name.
     */
    boolean addFile(String base, String name, String entryname, Vector errorTexts);

    /**
     * Adds base/name under the given entry name.
     *
     * @param type 0 deployment descriptor, 1 refactoring file
     * @param addfirst true puts the entry in front of the others
     */
    boolean addFile(String base, String name, String entryname, int type, Vector errorTexts,
                    boolean addfirst);

    /**
     * Adds a directory entry such as "a/b/"; parents are not added implicitly, the root ("/")
     * needs no entry.
     */
    boolean addDir(String base, String direntry, Vector errorTexts);

    /**
     * Removes an added entry; true if there was one.
     */
    boolean removeFile(String entryname);

    /**
     * Writes the archive to its path.
     *
     * @param compress true deflates the entries, false stores them
     * @param unused not evaluated
     * @param componentManifest whether the caller wrote a component's manifest; every attribute is
     *            in META-INF/MANIFEST.MF either way
     */
    boolean create(boolean compress, boolean unused, boolean componentManifest, Vector errorTexts);

    /**
     * Writes the archive, compressed, to the stream; null writes nothing and drops the collected
     * content.
     */
    boolean create(OutputStream out);

    /**
     * Writes the archive to the stream instead of its path; the stream is not closed.
     */
    boolean createAsStream(OutputStream out, boolean compress, boolean componentManifest,
                           Vector errorTexts);

    /**
     * Writes the archive, compressed, to the stream and returns the handler of the written
     * archive.
     */
    JarSLFileStreamHandlerIF createAsStreamWithAdditionalFileStreams(OutputStream out,
        boolean componentManifest) throws JarSLException, IOException;

    /**
     * Returns true if the archive exists and is newer than the given time and than every file
     * added.
     */
    boolean isCurrentArchiveUpToDate(long lastModified);

    /**
     * The archive's path; for a stream-only archive the empty path.
     */
    File getArchiveName();
}

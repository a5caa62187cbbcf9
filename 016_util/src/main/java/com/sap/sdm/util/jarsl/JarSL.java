package com.sap.sdm.util.jarsl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;

/**
 * Reads, extracts and builds one JAR archive (an SDA, an SCA or a plain jar).
 * <p>
 * All attributes live in the archive's manifest <code>META-INF/MANIFEST.MF</code>: the main
 * section (entry name "") and named sections (any other entry name, e.g. "x.sda/" for the
 * content member x.sda of an SCA).
 * <p>
 * An instance either reads the archive that exists at its path, or collects files, directories and
 * attributes and writes them with {@link #create(boolean, boolean, boolean, Vector)}. As long as
 * nothing has been added or written, the reading methods look at the archive on disk; afterwards
 * they look at the content being built.
 * <p>
 * Methods report failure by returning false and adding the reasons as Strings to the given
 * Vector, which may be null.
 */
public class JarSL implements ConstantsIF {

    public static final String DEF_jarslversion = "1.0";

    private static final String MANIFEST_ENTRY = "META-INF/MANIFEST.MF";

    /**
     * One path serves both reading the existing archive and writing the new one.
     */
    private final File archive;

    /** Root directory for extraction and for relative file names without a base directory. */
    private final String rootDir;

    /** The manifest being built. */
    private final Manifest manifest = new Manifest();

    /** The entries being built, in archive order. */
    private final List entries = new ArrayList();

    /** True once something was added or written; the reading methods then see the new content. */
    private boolean touched = false;

    /** The file being filled by createFile/put...Data, or null. */
    private DataOutputStream streamOut = null;

    /**
     * Stays set after closeFile, for error texts; createFile replaces it.
     */
    private File streamFile = null;

    private String streamEntry = null;

    /**
     * @param archiveName path of the archive to read or to write
     * @param rootDir directory into which entries are extracted; "" means the working directory
     */
    public JarSL(String archiveName, String rootDir) {
        this.archive = new File(archiveName);
        // A null root is treated as "": extraction then uses user.dir, and relative file names are
        // taken from the working directory.
        this.rootDir = (rootDir == null) ? "" : rootDir;
    }

    /**
     * Returns true if the path names an existing file.
     */
    public static boolean checkFileExistence(String pathName) {
        return pathName != null && new File(pathName).isFile();
    }

    public File getArchiveName() {
        return archive;
    }

    // ------------------------------------------------------------------ reading

    /**
     * Returns the value of an attribute, or null if it is not there.
     *
     * @param entry the manifest section; "" (or null) is the main section
     */
    public String readAttribute(String entry, String name) {
        Manifest mf = currentManifest();
        if (mf == null || name == null) {
            return null;
        }
        // getAttributes returns null for a section the manifest does not have.
        Attributes attrs = (entry == null || entry.length() == 0)
            ? mf.getMainAttributes() : mf.getAttributes(entry);
        if (attrs == null) {
            return null;
        }
        try {
            // Attributes.getValue(String) throws IllegalArgumentException for a name that is no
            // valid attribute name.
            return attrs.getValue(name);
        } catch (IllegalArgumentException e) {
            // not a valid attribute name, so no such attribute
            return null;
        }
    }

    /**
     * Returns the names of the manifest sections ("" for the main section) in which the attribute
     * has exactly the given value. Never null.
     */
    public String[] getEntryListOfGivenAttributeValuePair(String name, String value) {
        List result = new ArrayList();
        Manifest mf = currentManifest();
        if (mf != null && name != null && value != null) {
            // The main section is reported as "".
            if (value.equals(getValue(mf.getMainAttributes(), name))) {
                result.add("");
            }
            Iterator it = mf.getEntries().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry section = (Map.Entry) it.next();
                if (value.equals(getValue((Attributes) section.getValue(), name))) {
                    result.add(section.getKey());
                }
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    /**
     * Returns the names of all file entries (directories left out), or null if the archive cannot
     * be read.
     */
    public String[] getJarFileList() {
        List result = new ArrayList();
        // The list built here never holds META-INF/MANIFEST.MF, because write generates it; a list
        // read from disk does hold it.
        if (touched) {
            for (Iterator it = entries.iterator(); it.hasNext();) {
                PendingEntry e = (PendingEntry) it.next();
                if (!e.isDir()) {
                    result.add(e.name);
                }
            }
        } else {
            JarFile jar = null;
            try {
                jar = new JarFile(archive);
                for (Enumeration en = jar.entries(); en.hasMoreElements();) {
                    ZipEntry e = (ZipEntry) en.nextElement();
                    if (!e.isDirectory()) {
                        result.add(e.getName());
                    }
                }
            } catch (IOException e) {
                return null;
            } finally {
                close(jar);
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    /**
     * Extracts every entry of the archive into the root directory.
     */
    public boolean extract(Vector errorTexts) {
        JarFile jar = null;
        try {
            jar = new JarFile(archive);
            boolean ok = true;
            for (Enumeration en = jar.entries(); en.hasMoreElements();) {
                // "&=" rather than "&&" so every entry is still extracted after one fails.
                ok &= extractEntry(jar, (ZipEntry) en.nextElement(), errorTexts);
            }
            return ok;
        } catch (IOException e) {
            addError(errorTexts, "Cannot read archive " + archive.getPath() + ": " + e.getMessage());
            return false;
        } finally {
            close(jar);
        }
    }

    /**
     * Extracts one entry into the root directory, below its path inside the archive.
     *
     * @param entryName the entry's path; "/", "\" and the platform separator are all accepted
     */
    public boolean extractSingleFile(String entryName, Vector errorTexts) {
        JarFile jar = null;
        try {
            jar = new JarFile(archive);
            // Entry names inside a jar always use "/".
            String name = Conv.pathConvJar(entryName);
            ZipEntry entry = jar.getEntry(name);
            if (entry == null) {
                addError(errorTexts, "Entry " + name + " not found in archive " + archive.getPath());
                return false;
            }
            return extractEntry(jar, entry, errorTexts);
        } catch (IOException e) {
            addError(errorTexts, "Cannot read archive " + archive.getPath() + ": " + e.getMessage());
            return false;
        } finally {
            close(jar);
        }
    }

    // ------------------------------------------------------------------ building

    /**
     * Sets an attribute of the manifest being built; a second write of the same name replaces the
     * value. Line breaks in the value are turned into blanks, since a manifest value is one line.
     *
     * @param entry the manifest section; "" (or null) is the main section
     * @return false if name or value is null or the name is no valid attribute name
     */
    public boolean writeAttribute(String entry, String name, String value) {
        if (name == null || value == null) {
            return false;
        }
        Attributes.Name attrName;
        try {
            // Checked before anything is changed, so an invalid name returns false and leaves the
            // manifest as it was.
            attrName = new Attributes.Name(name);
        } catch (IllegalArgumentException e) {
            return false;
        }
        Attributes attrs;
        if (entry == null || entry.length() == 0) {
            attrs = manifest.getMainAttributes();
        } else {
            attrs = manifest.getAttributes(entry);
            // A section is created by its first attribute.
            if (attrs == null) {
                attrs = new Attributes();
                manifest.getEntries().put(entry, attrs);
            }
        }
        // "\r\n" is replaced first so that it becomes one blank, not two: "a\r\nb" becomes "a b".
        attrs.put(attrName, value.replace("\r\n", " ").replace('\r', ' ').replace('\n', ' '));
        touched = true;
        return true;
    }

    /**
     * Adds the file base/relName under the entry name relName.
     */
    public boolean addFile(String base, String relName, Vector errorTexts) {
        return addFile(base, relName, relName, errorTexts, false);
    }

    /**
     * Adds the file base/path under the given entry name.
     */
    public boolean addFile(String base, String path, String entryName, Vector errorTexts) {
        return addFile(base, path, entryName, errorTexts, false);
    }

    /**
     * Adds the file base/path under the given entry name. An absolute path ignores base; an empty
     * base takes the path relative to the root directory. An entry of the same name is replaced;
     * a file added as META-INF/MANIFEST.MF is merged into the manifest being built.
     *
     * @param addFirst true puts the entry in front of all others
     */
    public boolean addFile(String base, String path, String entryName, Vector errorTexts,
                           boolean addFirst) {
        if (path == null || entryName == null) {
            addError(errorTexts, "No file or entry name given");
            return false;
        }
        // Only the path is kept; the file is read at write time, so it must still exist and be
        // readable then.
        File source = resolve(base, path);
        if (!source.isFile()) {
            addError(errorTexts, "File " + source.getPath() + " does not exist or is no file");
            return false;
        }
        String name = toEntryName(entryName);
        // E.g. "/" or "./" leave nothing once toEntryName has stripped them.
        if (name.length() == 0) {
            addError(errorTexts, "Empty entry name for file " + source.getPath());
            return false;
        }
        // Merged instead of added, because write always puts its own manifest first and a second
        // entry of that name would be a duplicate entry.
        if (name.equalsIgnoreCase(MANIFEST_ENTRY)) {
            return mergeManifest(source, errorTexts);
        }
        // Replaces an entry of the same name, so each name is written once.
        putEntry(new PendingEntry(name, source), addFirst);
        return true;
    }

    /**
     * Adds a file as {@link #addFile(String, String, String, Vector, boolean)} does.
     *
     * @param type the kind of file: 0 deployment descriptor, 1 refactoring file
     */
    public boolean addFile(String base, String path, String entryName, int type,
                           Vector errorTexts, boolean addFirst) {
        return addFile(base, path, entryName, errorTexts, addFirst);
    }

    /**
     * Adds a directory entry, e.g. "a/b/". Parent directories are not added implicitly.
     */
    public boolean addDir(String base, String dirEntry, Vector errorTexts) {
        if (dirEntry == null) {
            addError(errorTexts, "No directory name given");
            return false;
        }
        String name = toEntryName(dirEntry);
        // "" and "/" both become "/" here and are refused below.
        if (!name.endsWith("/")) {
            name = name + "/";
        }
        if (name.equals("/")) {
            addError(errorTexts, "Empty directory name");
            return false;
        }
        // A null source marks the entry as a directory.
        putEntry(new PendingEntry(name, null), false);
        return true;
    }

    /**
     * Removes an entry that was added before. Returns true if there was one.
     */
    public boolean removeFile(String entryName) {
        if (entryName == null) {
            return false;
        }
        return removeEntry(toEntryName(entryName));
    }

    /**
     * Opens the file tmpFile to be filled by the put...Data methods; {@link #closeFile(boolean,
     * Vector)} then adds it under entryName. Numbers and characters are written as by
     * DataOutputStream (big-endian).
     */
    public boolean createFile(String tmpFile, String entryName, Vector errorTexts) {
        // Only one file can be open at a time.
        if (streamOut != null) {
            addError(errorTexts, "File " + streamFile.getPath() + " is still open");
            return false;
        }
        File file = new File(Conv.pathConv(tmpFile));
        try {
            if (file.getParentFile() != null) {
                // The result of mkdirs is not checked; a missing directory shows up when the
                // stream is opened.
                file.getParentFile().mkdirs();
            }
            streamOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        } catch (IOException e) {
            addError(errorTexts, "Cannot create file " + file.getPath() + ": " + e.getMessage());
            return false;
        }
        streamFile = file;
        // Kept unconverted; addFile normalises it when closeFile adds the file.
        streamEntry = entryName;
        return true;
    }

    public boolean putIntData(int value) {
        if (streamOut == null) {
            return false;
        }
        try {
            streamOut.writeInt(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean putLongData(long value) {
        if (streamOut == null) {
            return false;
        }
        try {
            streamOut.writeLong(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Writes the characters of the string, two bytes each.
     */
    public boolean putCharsData(String value) {
        if (streamOut == null || value == null) {
            return false;
        }
        try {
            // No length prefix is written: "ab" gives four bytes.
            streamOut.writeChars(value);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean putData(byte[] data, int offset, int length) {
        if (streamOut == null) {
            return false;
        }
        try {
            streamOut.write(data, offset, length);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Closes the file opened by createFile.
     *
     * @param addToArchive true adds the file under the entry name given to createFile
     */
    public boolean closeFile(boolean addToArchive, Vector errorTexts) {
        if (streamOut == null) {
            addError(errorTexts, "No file is open");
            return false;
        }
        try {
            streamOut.close();
        } catch (IOException e) {
            addError(errorTexts, "Cannot close file " + streamFile.getPath() + ": " + e.getMessage());
            return false;
        } finally {
            // Cleared even if close fails, so createFile can be called again; the file is then not
            // added.
            streamOut = null;
        }
        if (addToArchive) {
            // The stored path is absolute, so the empty base is never used.
            return addFile("", streamFile.getAbsolutePath(), streamEntry, errorTexts, false);
        }
        return true;
    }

    /**
     * Returns true if the archive exists and is newer than the given time and than every file
     * added to this instance.
     */
    public boolean isCurrentArchiveUpToDate(long lastModified) {
        if (!archive.isFile()) {
            return false;
        }
        long archiveTime = archive.lastModified();
        // Equal times still count as up to date.
        if (archiveTime < lastModified) {
            return false;
        }
        for (Iterator it = entries.iterator(); it.hasNext();) {
            PendingEntry e = (PendingEntry) it.next();
            // Directory entries have no file to compare.
            if (!e.isDir() && e.source.lastModified() > archiveTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the archive to its path: the manifest first, then the entries in the order they were
     * added.
     *
     * @param compress true deflates the entries, false stores them
     * @param unused not evaluated
     * @param componentManifest whether the caller built a component's manifest; all attributes are
     *            in META-INF/MANIFEST.MF either way
     */
    public boolean create(boolean compress, boolean unused, boolean componentManifest,
                          Vector errorTexts) {
        if (streamOut != null) {
            addError(errorTexts, "File " + streamFile.getPath() + " is still open");
            return false;
        }
        // Taken from the absolute file because a bare file name has a null parent.
        if (archive.getAbsoluteFile().getParentFile() != null) {
            archive.getAbsoluteFile().getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            // Opening the stream empties an existing archive at this path before anything is
            // written.
            out = new BufferedOutputStream(new FileOutputStream(archive));
            write(out, compress);
            // Closed here rather than in a finally block, so an error while flushing is reported
            // as a failure.
            out.close();
            out = null;
            return true;
        } catch (IOException e) {
            addError(errorTexts, "Cannot write archive " + archive.getPath() + ": " + e.getMessage());
            close(out);
            // Leaves no partial archive behind; the earlier content at this path is already gone.
            archive.delete();
            return false;
        }
    }

    /**
     * Writes the archive, compressed, to the given stream instead of the archive path. With null
     * nothing is written and the collected content is dropped.
     */
    public boolean create(OutputStream out) {
        if (out == null) {
            // The open temporary file is closed but not added.
            if (streamOut != null) {
                close(streamOut);
                streamOut = null;
            }
            entries.clear();
            // Clears main attributes and all named sections.
            manifest.clear();
            touched = false;
            return true;
        }
        try {
            // The stream is not closed here; write only finishes and flushes it, so the caller
            // keeps ownership.
            write(out, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ helpers

    protected void write(OutputStream out, boolean compress) throws IOException {
        Attributes main = manifest.getMainAttributes();
        // Added only if the caller set no version; a version already written is kept.
        if (main.getValue(Attributes.Name.MANIFEST_VERSION) == null) {
            main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        }
        ByteArrayOutputStream mfBytes = new ByteArrayOutputStream();
        manifest.write(mfBytes);

        // The manifest goes first so that JarInputStream, which looks for it at the start of the
        // archive, finds it.
        JarOutputStream jar = new JarOutputStream(out);
        byte[] bytes = mfBytes.toByteArray();
        ZipEntry mfEntry = new ZipEntry(MANIFEST_ENTRY);
        // A stored entry must carry size, compressed size and CRC before putNextEntry, or
        // ZipOutputStream throws ZipException.
        if (!compress) {
            CRC32 crc = new CRC32();
            crc.update(bytes);
            // For a stored entry both sizes are the byte count.
            prepareStored(mfEntry, bytes.length, crc.getValue());
        }
        jar.putNextEntry(mfEntry);
        jar.write(bytes);
        jar.closeEntry();

        byte[] buf = new byte[8192];
        for (Iterator it = entries.iterator(); it.hasNext();) {
            PendingEntry e = (PendingEntry) it.next();
            ZipEntry ze = new ZipEntry(e.name);
            if (e.isDir()) {
                // A directory has no data: size 0 and CRC 0, the CRC-32 of zero bytes.
                prepareStored(ze, 0, 0);
                jar.putNextEntry(ze);
                jar.closeEntry();
                continue;
            }
            // The entry keeps the file's modification time.
            ze.setTime(e.source.lastModified());
            if (!compress) {
                // The file is read twice, once for the CRC and once for the data; if it changes in
                // between, closeEntry throws ZipException and the write fails.
                prepareStored(ze, e.source.length(), crcOf(e.source, buf));
            }
            jar.putNextEntry(ze);
            InputStream in = new BufferedInputStream(new FileInputStream(e.source));
            try {
                int len;
                while ((len = in.read(buf)) >= 0) {
                    jar.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
            jar.closeEntry();
        }
        // finish rather than close, so the caller's stream stays open.
        jar.finish();
        jar.flush();
    }

    private static void prepareStored(ZipEntry entry, long size, long crc) {
        entry.setMethod(ZipEntry.STORED);
        entry.setSize(size);
        entry.setCompressedSize(size);
        entry.setCrc(crc);
    }

    private static long crcOf(File file, byte[] buf) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            int len;
            while ((len = in.read(buf)) >= 0) {
                crc.update(buf, 0, len);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }

    private boolean extractEntry(JarFile jar, ZipEntry entry, Vector errorTexts) {
        // An empty root means the working directory at the time of extraction.
        File root = new File(rootDir.length() == 0 ? System.getProperty("user.dir") : rootDir);
        File target = new File(root, Conv.pathConv(entry.getName()));
        try {
            // Canonical paths resolve ".." and links, so entries that would land outside the root
            // are refused.
            String rootPath = root.getCanonicalPath();
            // The trailing separator stops a sibling from passing as a prefix: root "/r", entry
            // "../rx/a" gives "/rx/a/", which does not start with "/r/".
            if (!rootPath.endsWith(File.separator)) {
                rootPath += File.separator;
            }
            String targetPath = target.getCanonicalPath();
            // The separator added to the target lets an entry naming the root itself compare equal
            // and pass.
            if (!(targetPath + File.separator).startsWith(rootPath)) {
                addError(errorTexts, "Entry " + entry.getName() + " lies outside of " + root.getPath());
                return false;
            }
            if (entry.isDirectory()) {
                // The result of mkdirs is not checked; an existing directory is fine.
                target.mkdirs();
                return true;
            }
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            InputStream in = jar.getInputStream(entry);
            OutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(target));
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) >= 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                in.close();
                close(out);
            }
            // getTime is -1 when the entry carries no time; the file then keeps the time of
            // extraction.
            if (entry.getTime() > 0) {
                target.setLastModified(entry.getTime());
            }
            return true;
        } catch (IOException e) {
            addError(errorTexts, "Cannot extract " + entry.getName() + " to " + target.getPath()
                + ": " + e.getMessage());
            return false;
        }
    }

    private boolean mergeManifest(File source, Vector errorTexts) {
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(source));
            Manifest added = new Manifest(in);
            // Values from the added file replace those already set; later writeAttribute calls
            // replace them again.
            manifest.getMainAttributes().putAll(added.getMainAttributes());
            Iterator it = added.getEntries().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry section = (Map.Entry) it.next();
                Attributes attrs = manifest.getAttributes((String) section.getKey());
                if (attrs == null) {
                    // The section read from the file is stored as it is.
                    manifest.getEntries().put((String) section.getKey(), (Attributes) section.getValue());
                } else {
                    attrs.putAll((Attributes) section.getValue());
                }
            }
            touched = true;
            return true;
        } catch (IOException e) {
            addError(errorTexts, "Cannot read manifest " + source.getPath() + ": " + e.getMessage());
            return false;
        } finally {
            close(in);
        }
    }

    /**
     * The manifest the reading methods see: the one being built, or the archive's while nothing
     * was added.
     */
    private Manifest currentManifest() {
        // Until something is added, every call opens the archive again, so a changed file on disk
        // shows at once.
        if (touched) {
            return manifest;
        }
        JarFile jar = null;
        try {
            jar = new JarFile(archive);
            // null if the archive holds no manifest, as when the archive cannot be read.
            return jar.getManifest();
        } catch (IOException e) {
            return null;
        } finally {
            close(jar);
        }
    }

    /**
     * Same handling of invalid names as in readAttribute.
     */
    private static String getValue(Attributes attrs, String name) {
        try {
            return attrs.getValue(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * E.g. base "b", path "x/y" gives "b" + separator + "x" + separator + "y"; an empty base falls
     * back to the root directory, and if that is empty too, to the working directory.
     */
    private File resolve(String base, String path) {
        File file = new File(Conv.pathConv(path));
        if (file.isAbsolute()) {
            return file;
        }
        String dir = (base == null || base.length() == 0) ? rootDir : base;
        if (dir.length() == 0) {
            return file;
        }
        return new File(Conv.pathConv(dir), file.getPath());
    }

    /**
     * Leading "./" are removed first, then leading "/": ".//a/b" gives "a/b".
     */
    protected static String toEntryName(String name) {
        String result = Conv.pathConvJar(name);
        while (result.startsWith("./")) {
            result = result.substring(2);
        }
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    private void putEntry(PendingEntry entry, boolean first) {
        // A replaced entry loses its place and moves to the end, or to the front with first set.
        removeEntry(entry.name);
        if (first) {
            entries.add(0, entry);
        } else {
            entries.add(entry);
        }
        touched = true;
    }

    private boolean removeEntry(String name) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            // Exact, case-sensitive match, unlike the manifest check in addFile.
            if (((PendingEntry) it.next()).name.equals(name)) {
                it.remove();
                return true;
            }
        }
        return false;
    }

    /**
     * With a null Vector the texts are dropped; the boolean result still shows the failure.
     */
    private static void addError(Vector errorTexts, String text) {
        if (errorTexts != null) {
            errorTexts.add(text);
        }
    }

    /**
     * Close errors are ignored; the data was already written or the caller already has an error.
     */
    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    /** An entry to be written: a file (source set) or a directory (name ends with "/"). */
    private static final class PendingEntry {
        final String name;

        final File source;

        PendingEntry(String name, File source) {
            this.name = name;
            this.source = source;
        }

        /**
         * Files always have a source, so a null source means a directory.
         */
        boolean isDir() {
            return source == null;
        }
    }
}

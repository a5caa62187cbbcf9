/*
 * Stand-in for the outside archive library (jarsl API): the archive builder behind JarSLIF.
 */
package com.sap.sl.util.jarsl.api;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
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

final class JarSL implements JarSLIF {

    static final String VERSION = "1.0";

    private static final String MANIFEST_ENTRY = "META-INF/MANIFEST.MF";

    private final File archive;

    private final String basedir;

    private final Manifest manifest = new Manifest();

    /** Entries to be written, in archive order: name to source file (null for a directory). */
    private final List names = new ArrayList();

    private final List sources = new ArrayList();

    /** True once something was added or written; reading then sees the content being built. */
    private boolean touched = false;

    JarSL(String jarfile, String basedir) {
        this.archive = new File(jarfile == null ? "" : jarfile);
        this.basedir = basedir == null ? "" : basedir;
    }

    public File getArchiveName() {
        return archive;
    }

    public boolean writeAttribute(String entry, String name, String value) {
        if (name == null || value == null) {
            return false;
        }
        Attributes.Name key;
        try {
            key = new Attributes.Name(name);
        } catch (IllegalArgumentException e) {
            return false;
        }
        Attributes attrs;
        if (entry == null || entry.length() == 0) {
            attrs = manifest.getMainAttributes();
        } else {
            attrs = manifest.getAttributes(entry);
            if (attrs == null) {
                attrs = new Attributes();
                manifest.getEntries().put(entry, attrs);
            }
        }
        attrs.put(key, value.replace("\r\n", " ").replace('\r', ' ').replace('\n', ' '));
        touched = true;
        return true;
    }

    public String readAttribute(String entry, String name) {
        Manifest mf = currentManifest();
        if (mf == null || name == null) {
            return null;
        }
        Attributes attrs = (entry == null || entry.length() == 0)
            ? mf.getMainAttributes() : mf.getAttributes(entry);
        return attrs == null ? null : valueOf(attrs, name);
    }

    public String[] getJarFileList() {
        List result = new ArrayList();
        if (touched) {
            for (int i = 0; i < names.size(); i++) {
                if (sources.get(i) != null) {
                    result.add(names.get(i));
                }
            }
        } else {
            try {
                JarFile jar = new JarFile(archive);
                try {
                    for (java.util.Enumeration en = jar.entries(); en.hasMoreElements();) {
                        ZipEntry e = (ZipEntry) en.nextElement();
                        if (!e.isDirectory()) {
                            result.add(e.getName());
                        }
                    }
                } finally {
                    jar.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    public String[] getEntryListOfGivenAttributeValuePair(String name, String value) {
        List result = new ArrayList();
        Manifest mf = currentManifest();
        if (mf != null && name != null && value != null) {
            if (value.equals(valueOf(mf.getMainAttributes(), name))) {
                result.add("");
            }
            for (Iterator it = mf.getEntries().entrySet().iterator(); it.hasNext();) {
                Map.Entry section = (Map.Entry) it.next();
                if (value.equals(valueOf((Attributes) section.getValue(), name))) {
                    result.add(section.getKey());
                }
            }
        }
        return (String[]) result.toArray(new String[result.size()]);
    }

    public boolean addFile(String base, String relname, Vector errorTexts) {
        return addFile(base, relname, relname, 0, errorTexts, false);
    }

    public boolean addFile(String base, String name, String entryname, Vector errorTexts) {
        return addFile(base, name, entryname, 0, errorTexts, false);
    }

    /**
     * A file added as META-INF/MANIFEST.MF is merged into the manifest being built.
     */
    public boolean addFile(String base, String name, String entryname, int type,
                           Vector errorTexts, boolean addfirst) {
        if (name == null || entryname == null) {
            error(errorTexts, "No file or entry name given");
            return false;
        }
        File source = new File(Conv.pathConv(name));
        if (!source.isAbsolute()) {
            String dir = (base == null || base.length() == 0) ? basedir : base;
            if (dir.length() > 0) {
                source = new File(Conv.pathConv(dir), source.getPath());
            }
        }
        if (!source.isFile()) {
            error(errorTexts, "File " + source.getPath() + " does not exist or is no file");
            return false;
        }
        String entry = toEntryName(entryname);
        if (entry.length() == 0) {
            error(errorTexts, "Empty entry name for file " + source.getPath());
            return false;
        }
        if (entry.equalsIgnoreCase(MANIFEST_ENTRY)) {
            return mergeManifest(source, errorTexts);
        }
        put(entry, source, addfirst);
        return true;
    }

    /**
     * The root directory ("/" or "") needs no entry and is not added.
     */
    public boolean addDir(String base, String direntry, Vector errorTexts) {
        if (direntry == null) {
            error(errorTexts, "No directory name given");
            return false;
        }
        String entry = toEntryName(direntry);
        if (entry.length() > 0) {
            put(entry.endsWith("/") ? entry : entry + "/", null, false);
        }
        return true;
    }

    public boolean removeFile(String entryname) {
        return entryname != null && remove(toEntryName(entryname));
    }

    public boolean isCurrentArchiveUpToDate(long lastModified) {
        if (!archive.isFile() || archive.lastModified() < lastModified) {
            return false;
        }
        for (int i = 0; i < sources.size(); i++) {
            File source = (File) sources.get(i);
            if (source != null && source.lastModified() > archive.lastModified()) {
                return false;
            }
        }
        return true;
    }

    public boolean create(boolean compress, boolean unused, boolean componentManifest,
                          Vector errorTexts) {
        File parent = archive.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(archive));
            write(out, compress);
            out.close();
            return true;
        } catch (IOException e) {
            error(errorTexts, "Cannot write archive " + archive.getPath() + ": " + e.getMessage());
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ce) {
                    // the write error is reported already
                }
            }
            archive.delete();
            return false;
        }
    }

    public boolean create(OutputStream out) {
        if (out == null) {
            names.clear();
            sources.clear();
            manifest.clear();
            touched = false;
            return true;
        }
        try {
            write(out, true);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean createAsStream(OutputStream out, boolean compress, boolean componentManifest,
                                  Vector errorTexts) {
        try {
            write(out, compress);
            return true;
        } catch (IOException e) {
            error(errorTexts, "Cannot write archive to stream: " + e.getMessage());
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

    private void write(OutputStream out, boolean compress) throws IOException {
        Attributes main = manifest.getMainAttributes();
        if (main.getValue(Attributes.Name.MANIFEST_VERSION) == null) {
            main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        }
        ByteArrayOutputStream mf = new ByteArrayOutputStream();
        manifest.write(mf);
        JarOutputStream jar = new JarOutputStream(out);
        jar.setMethod(compress ? ZipEntry.DEFLATED : ZipEntry.STORED);
        byte[] bytes = mf.toByteArray();
        ZipEntry mfEntry = new ZipEntry(MANIFEST_ENTRY);
        CRC32 crc = new CRC32();
        crc.update(bytes);
        stored(mfEntry, bytes.length, crc.getValue(), compress);
        jar.putNextEntry(mfEntry);
        jar.write(bytes);
        jar.closeEntry();
        byte[] buf = new byte[8192];
        for (int i = 0; i < names.size(); i++) {
            ZipEntry entry = new ZipEntry((String) names.get(i));
            File source = (File) sources.get(i);
            if (source == null) {
                stored(entry, 0, 0, false);
                jar.putNextEntry(entry);
                jar.closeEntry();
                continue;
            }
            entry.setTime(source.lastModified());
            if (!compress) {
                stored(entry, source.length(), crc(source, buf), false);
            }
            jar.putNextEntry(entry);
            InputStream in = new BufferedInputStream(new FileInputStream(source));
            try {
                for (int len; (len = in.read(buf)) >= 0;) {
                    jar.write(buf, 0, len);
                }
            } finally {
                in.close();
            }
            jar.closeEntry();
        }
        jar.finish();
        jar.flush();
    }

    /** Makes the entry a stored one with known size and checksum, unless compress is set. */
    private static void stored(ZipEntry entry, long size, long crc, boolean compress) {
        if (!compress) {
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(size);
            entry.setCompressedSize(size);
            entry.setCrc(crc);
        }
    }

    private static long crc(File file, byte[] buf) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            for (int len; (len = in.read(buf)) >= 0;) {
                crc.update(buf, 0, len);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }

    private boolean mergeManifest(File source, Vector errorTexts) {
        try {
            InputStream in = new BufferedInputStream(new FileInputStream(source));
            Manifest added;
            try {
                added = new Manifest(in);
            } finally {
                in.close();
            }
            manifest.getMainAttributes().putAll(added.getMainAttributes());
            for (Iterator it = added.getEntries().entrySet().iterator(); it.hasNext();) {
                Map.Entry section = (Map.Entry) it.next();
                Attributes attrs = manifest.getAttributes((String) section.getKey());
                if (attrs == null) {
                    manifest.getEntries().put((String) section.getKey(), (Attributes) section.getValue());
                } else {
                    attrs.putAll((Attributes) section.getValue());
                }
            }
            touched = true;
            return true;
        } catch (IOException e) {
            error(errorTexts, "Cannot read manifest " + source.getPath() + ": " + e.getMessage());
            return false;
        }
    }

    /** The manifest being built, or the archive's while nothing was added. */
    private Manifest currentManifest() {
        if (touched) {
            return manifest;
        }
        try {
            JarFile jar = new JarFile(archive);
            try {
                return jar.getManifest();
            } finally {
                jar.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private static String valueOf(Attributes attrs, String name) {
        try {
            return attrs.getValue(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String toEntryName(String name) {
        String result = Conv.pathConvJar(name);
        while (result.startsWith("./")) {
            result = result.substring(2);
        }
        while (result.startsWith("/")) {
            result = result.substring(1);
        }
        return result;
    }

    private void put(String name, File source, boolean first) {
        remove(name);
        names.add(first ? 0 : names.size(), name);
        sources.add(first ? 0 : sources.size(), source);
        touched = true;
    }

    private boolean remove(String name) {
        int i = names.indexOf(name);
        if (i < 0) {
            return false;
        }
        names.remove(i);
        sources.remove(i);
        return true;
    }

    private static void error(Vector errorTexts, String text) {
        if (errorTexts != null) {
            errorTexts.add(text);
        }
    }
}

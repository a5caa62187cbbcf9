/*
 * An SCA keeps the list of contained SDAs that SduReader found in its manifest sections. extract
 * opens the archive as a jar and copies each requested entry to its target file. It then reads
 * that file again through SduReader, so each result is an SdaFile or ScaFile. I/O and format
 * failures both become SduFileException, and the jar is closed in every case.
 */
package com.sap.sdm.util.sduread;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

/**
 * A software component archive: one software component grouping the SDAs it contains.
 */
public final class ScaFile extends SduFile {

    private final SduContentMember[] contents;

    ScaFile(String pathName, SoftwareComponentVersion componentVersion,
            ComponentElementIF componentElement, String manifestText,
            SduContentMember[] contents) {
        super(pathName, componentVersion, componentElement, manifestText);
        this.contents = contents;
    }

    /**
     * The contained SDAs, in the order of the manifest sections.
     */
    public SduContentMember[] getContents() {
        // Returns a shallow copy, so callers cannot replace or reorder the held members, but the
        // member objects themselves are shared.
        return contents.clone();
    }

    /**
     * Writes each member to the target path of the same index and reads it again.
     *
     * @return the extracted SDU files, in the order of the members
     */
    public SduFile[] extract(SduContentMember[] members, String[] targetPathNames)
        throws SduFileException {
        // Members and paths are paired by index. For example, two members and three paths fail
        // here, before any file is written.
        if (members.length != targetPathNames.length) {
            throw new SduFileException("Got " + members.length + " members but "
                + targetPathNames.length + " target paths");
        }
        SduFile[] result = new SduFile[members.length];
        JarFile jar = null;
        try {
            jar = new JarFile(getPathName());
            for (int i = 0; i < members.length; i++) {
                ZipEntry entry = jar.getEntry(members[i].getFileNameWithinSdu());
                // Extraction stops at the first missing entry; files already written for earlier
                // members stay on disk.
                if (entry == null) {
                    throw new SduFileException(members[i].getFileNameWithinSdu()
                        + " not found in " + getPathName());
                }
                File target = new File(targetPathNames[i]);
                // A bare file name has no parent and is written relative to the working directory.
                // The result of mkdirs is not checked; a failure surfaces as an IOException when
                // the file is opened.
                if (target.getParentFile() != null) {
                    target.getParentFile().mkdirs();
                }
                copy(jar.getInputStream(entry), target);
                // A written member that is no SDU ends the loop and is reported through the
                // IllFormattedSduFileException branch below.
                result[i] = SduReader.getInstance().readFile(target.getPath());
            }
        } catch (IOException e) {
            throw new SduFileException("Cannot extract from " + getPathName() + ": " + e.getMessage());
        } catch (IllFormattedSduFileException e) {
            throw new SduFileException("Member of " + getPathName() + " is no SDU: " + e.getMessage());
        } finally {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
        return result;
    }

    public void accept(SduFileVisitor visitor) {
        visitor.visitScaFile(this);
    }

    private static void copy(InputStream in, File target) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) >= 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // Closes the entry stream as well, so the caller does not need to close what it passed
            // in.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }
}

/*
 * Builds a jar with JarSL in a temporary folder, then opens it again with a second JarSL whose
 * second argument is the extraction folder. The tests check the entry listing, full extraction,
 * and extracting just the file named by a manifest attribute.
 */
package com.sap.sdm.util.jarsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JarSLTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The source tree holds bin/run.sh and dd.xml. The archive stores dd.xml as META-INF/dd.xml,
     * and the main manifest section names it in the deployfile attribute.
     */
    private String createArchive() throws IOException {
        File src = tmp.newFolder("src");
        write(new File(src, "bin/run.sh"), "run");
        write(new File(src, "dd.xml"), "<dd/>");
        String archive = new File(tmp.getRoot(), "out/kit.jar").getPath();
        JarSL jar = new JarSL(archive, src.getPath());
        Vector errors = new Vector();
        // The source path uses File.separator, yet the listing test expects the entry as
        // bin/run.sh, so the stored name reads back with '/'.
        assertTrue(jar.addFile(src.getPath(), "bin" + File.separator + "run.sh",
            "bin" + File.separator + "run.sh", errors));
        // This form gives the name inside the archive explicitly, so dd.xml moves under META-INF.
        assertTrue(jar.addFile(src.getPath(), "dd.xml", "META-INF/dd.xml", 0, errors, false));
        assertTrue(jar.writeAttribute("", "deployfile", "dd.xml"));
        // The collected errors serve as the failure message, so a failed create shows why it
        // failed.
        assertTrue(errors.toString(), jar.create(false, false, false, errors));
        return archive;
    }

    @Test
    public void createdArchiveIsListedAndExtracted() throws Exception {
        String archive = createArchive();
        File target = tmp.newFolder("target");
        JarSL jar = new JarSL(archive, target.getPath());

        // The manifest comes first, then the entries in the order they were added.
        assertEquals(Arrays.asList(new String[] { "META-INF/MANIFEST.MF", "bin/run.sh",
            "META-INF/dd.xml" }), Arrays.asList(jar.getJarFileList()));
        Vector errors = new Vector();
        assertTrue(errors.toString(), jar.extract(errors));
        assertEquals("run", read(new File(target, "bin/run.sh")));
    }

    @Test
    public void descriptorNamedInManifestIsExtractedAlone() throws Exception {
        File work = tmp.newFolder("work");
        JarSL jar = new JarSL(createArchive(), work.getPath());

        // dd is the bare name "dd.xml" stored in the manifest, so the META-INF prefix has to be
        // added before extracting.
        String dd = jar.readAttribute("", "deployfile");
        Vector errors = new Vector();
        assertTrue(errors.toString(), jar.extractSingleFile("META-INF" + File.separator + dd, errors));

        assertEquals("<dd/>", read(new File(work, "META-INF/dd.xml")));
        // No bin folder means only the one requested entry was written.
        assertFalse(new File(work, "bin").exists());
        // An entry that does not exist gives false and adds exactly one message to the vector,
        // which was still empty after the successful extraction above.
        assertFalse(jar.extractSingleFile("META-INF/missing.xml", errors));
        assertEquals(1, errors.size());
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    /**
     * Reads only the first line, which is enough because every file written here is a single line.
     */
    private static String read(File file) throws IOException {
        BufferedReader r = new BufferedReader(new FileReader(file));
        try {
            return r.readLine();
        } finally {
            r.close();
        }
    }
}

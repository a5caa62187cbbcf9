/*
 * Builds SDA and SCA archives with JarSL the way the build does, and reads them back through
 * SduReader. The tests check the component identity and software type, both dependency attribute
 * formats, SCA members and their extraction, the refusal of a plain zip, and the printed summary.
 * createSda is the shared builder, and its two nullable arguments decide which dependency
 * attributes the manifest gets.
 */
package com.sap.sdm.util.sduread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SduReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Builds an SDA the way the jarsap task does and returns its path. */
    private String createSda(File dir, String fileName, String dependencies, String dependencyList)
        throws IOException {
        // The content is one class file plus the deployment descriptor; the parent folders are
        // created here because the write helper below does not do it.
        File content = new File(dir, "classes/x/A.class");
        content.getParentFile().mkdirs();
        write(content, "class data");
        write(new File(dir, "sda-dd.xml"), "<SDA><SoftwareType>J2EE</SoftwareType></SDA>");
        String sdaPath = new File(dir, fileName).getPath();
        // The base folder is empty because every addDir and addFile call passes its full source
        // folder.
        JarSL jar = new JarSL(sdaPath, "");
        Vector errors = new Vector();
        // The directory entry x/ is added before the class file inside it.
        assertTrue(jar.addDir(dir.getPath() + "/classes", "x/", errors));
        assertTrue(jar.addFile(dir.getPath() + "/classes", "x/A.class", errors));
        // The descriptor is stored as META-INF/sda-dd.xml, while deployfile below names it only as
        // sda-dd.xml.
        assertTrue(jar.addFile(dir.getPath(), "sda-dd.xml", "META-INF/sda-dd.xml", 0, errors, false));
        jar.writeAttribute("", "softwaretype", "J2EE");
        jar.writeAttribute("", "deployfile", "sda-dd.xml");
        // These four key attributes are what the reader turns into the component version's name,
        // vendor, location and counter; plainZipIsRefused shows that an archive without them is
        // not accepted.
        jar.writeAttribute("", "keyname", "tc/app");
        jar.writeAttribute("", "keyvendor", "example.com");
        jar.writeAttribute("", "keylocation", "LOCAL");
        jar.writeAttribute("", "keycounter", "1.0.20240101");
        // The attribute value is an XML element held as text. With the components stub, its
        // toString gives "DC example.com/tc/app/LOCAL/1.0.20240101", which is what the first test
        // searches for.
        jar.writeAttribute("", "componentelement", "<componentelement vendor=\"example.com\""
            + " name=\"tc/app\" componenttype=\"DC\" location=\"LOCAL\" counter=\"1.0.20240101\"/>");
        // null leaves the attribute out, so a test can use the older format alone, the list alone,
        // or neither.
        if (dependencies != null) {
            jar.writeAttribute("", "dependencies", dependencies);
        }
        if (dependencyList != null) {
            jar.writeAttribute("", "dependencylist", dependencyList);
        }
        assertTrue(errors.toString(), jar.create(true, false, true, errors));
        return sdaPath;
    }

    @Test
    public void sdaIsReadWithIdentitySoftwareTypeAndDependencies() throws Exception {
        // Both formats are given, but the expected two dependencies match the dependencylist
        // entries, so the list takes precedence over the older attribute. The second entry has no
        // keycounter and contains a space in its name.
        String sda = createSda(tmp.getRoot(), "app.sda",
            "<dependency  Implementation-Title=\"tc/lib\" Implementation-Vendor-Id=\"example.com\" /> ",
            "<dependency  keyname=\"tc/lib\" keycounter=\"2.0\" keyvendor=\"example.com\" /> "
                + "<dependency  keyname=\"tc/other lib\" keyvendor=\"other.org\" /> ");

        SduFile file = SduReader.getInstance().readFile(sda);

        assertTrue(file instanceof SdaFile);
        ComponentVersion cv = file.getComponentVersion();
        assertTrue(cv instanceof DevelopmentComponentVersion);
        assertEquals("tc/app", cv.getName());
        assertEquals("example.com", cv.getVendor());
        assertEquals("LOCAL", cv.getLocation());
        // The counter must survive as the exact text it was written with.
        assertEquals("1.0.20240101", cv.getCount().toString());
        SdaFile sdaFile = (SdaFile) file;
        assertEquals("J2EE", sdaFile.getSoftwareType());
        Dependency[] deps = sdaFile.getDependencies();
        assertEquals(2, deps.length);
        assertEquals("tc/lib", deps[0].getName());
        assertEquals("example.com", deps[0].getVendor());
        assertEquals("tc/other lib", deps[1].getName());
        assertEquals("other.org", deps[1].getVendor());
        assertNotNull(file.getComponentElement());
        // Matches the vendor/name part of the stub's toString shown at createSda.
        assertTrue(file.getComponentElement().toString().indexOf("example.com/tc/app") >= 0);
    }

    @Test
    public void dependenciesInOlderFormatAreReadWhenListIsMissing() throws Exception {
        // Only the older format is given, so name and vendor must come from Implementation-Title
        // and Implementation-Vendor-Id; the extra dependencyType and Implementation-Version do not
        // change them.
        String sda = createSda(tmp.getRoot(), "app.sda",
            "<dependency  dependencyType=\"x\" Implementation-Title=\"tc/lib\" Implementation-Version=\"2\""
                + " Implementation-Vendor-Id=\"example.com\" /> ", null);

        Dependency[] deps = ((SdaFile) SduReader.getInstance().readFile(sda)).getDependencies();

        assertEquals(1, deps.length);
        assertEquals("tc/lib", deps[0].getName());
        assertEquals("example.com", deps[0].getVendor());
    }

    @Test
    public void scaIsReadWithItsMembersAndExtractsThem() throws Exception {
        // The SDA is built in a folder of its own, so the SCA gets only app.sda from it.
        File sdaDir = tmp.newFolder("sdas");
        createSda(sdaDir, "app.sda", null, null);
        String scaPath = new File(tmp.getRoot(), "SC01_0.sca").getPath();
        JarSL sca = new JarSL(scaPath, "");
        Vector errors = new Vector();
        // Stores app.sda at the archive root under the same name.
        assertTrue(sca.addFile(sdaDir.getPath(), "app.sda", errors));
        // These main-section attributes describe the SCA itself, named SC.
        sca.writeAttribute("", "keyvendor", "example.com");
        sca.writeAttribute("", "keyname", "SC");
        sca.writeAttribute("", "keycounter", "1000.7.0.1.0.20240101");
        sca.writeAttribute("", "keylocation", "LOCAL");
        // The section named after the entry path with a trailing slash carries the member's own
        // key, which members[0].getComponentVersion() reports as tc/app.
        sca.writeAttribute("app.sda/", "keyname", "tc/app");
        sca.writeAttribute("app.sda/", "keyvendor", "example.com");
        sca.writeAttribute("app.sda/", "keylocation", "LOCAL");
        sca.writeAttribute("app.sda/", "keycounter", "1.0.20240101");
        assertTrue(errors.toString(), sca.create(false, false, true, errors));

        SduFile file = SduReader.getInstance().readFile(scaPath);

        assertTrue(file instanceof ScaFile);
        // An SCA yields a software component version, while the SDA above yields a development
        // component version.
        assertTrue(file.getComponentVersion() instanceof SoftwareComponentVersion);
        assertEquals("SC", file.getComponentVersion().getName());
        SduContentMember[] members = ((ScaFile) file).getContents();
        assertEquals(1, members.length);
        assertEquals("app.sda", members[0].getFileNameWithinSdu());
        assertEquals("tc/app", members[0].getComponentVersion().getName());
        String target = new File(tmp.getRoot(), "store/app.sda").getPath();
        // Members and target paths are passed as parallel arrays. Each extracted file is read back
        // as an SduFile, so the SDA's software type is available again; store/ is not created by
        // the test.
        SduFile[] extracted = ((ScaFile) file).extract(members, new String[] { target });
        assertEquals(1, extracted.length);
        assertEquals("J2EE", ((SdaFile) extracted[0]).getSoftwareType());
        // Compared with the absolute form, because getPathName gives the target as an absolute
        // path.
        assertEquals(new File(target).getAbsolutePath(), extracted[0].getPathName());
    }

    @Test
    public void plainZipIsRefused() throws Exception {
        // A valid zip with one entry but no manifest key attributes must raise
        // IllFormattedSduFileException rather than yield an SDU.
        File zip = tmp.newFile("plain.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("a.txt"));
        out.write("a".getBytes("UTF-8"));
        out.close();
        try {
            SduReader.getInstance().readFile(zip.getPath());
            fail("a zip without the key attributes is no SDU");
        } catch (IllFormattedSduFileException expected) {
            // refused as expected
        }
    }

    @Test
    public void sduInfoListsIdentitySoftwareTypeAndDependencies() throws Exception {
        // Only the new list format is given.
        String sda = createSda(tmp.getRoot(), "app.sda", null,
            "<dependency  keyname=\"tc/lib\" keycounter=\"2.0\" keyvendor=\"example.com\" /> ");

        String info = SduPrintInformationGenerator.getSduInformation(
            Collections.singletonList(SduReader.getInstance().readFile(sda)), 2);

        // indexOf only checks that each text appears, so anything after example.com/tc/lib, such
        // as the counter 2.0, is not checked. The last check shows that manifest attributes like
        // deployfile are listed as "name: value".
        assertTrue(info, info.indexOf("SDA example.com/tc/app/LOCAL/1.0.20240101") >= 0);
        assertTrue(info, info.indexOf("Software type: J2EE") >= 0);
        assertTrue(info, info.indexOf("Dependencies: example.com/tc/lib") >= 0);
        assertTrue(info, info.indexOf("deployfile: sda-dd.xml") >= 0);
    }

    /**
     * Unlike the JarSLTest helper, this one creates no parent folders.
     */
    private static void write(File file, String text) throws IOException {
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }
}

/*
 * Tests the dca Ant task in a real Ant project. A dca with a nested jarsap must build the inner
 * SDA with the DCA's identity and pack it into the DCA archive, and two wrong uses must fail with
 * their own messages. run creates an empty src/x/a.txt and writes a build file that sets
 * dcalocation, dcacounter and Implementation-Vendor and defines the task. It wraps the given dca
 * XML in target all and executes that target with the temporary folder as base directory.
 * COMPONENT is the DCA's component element, shared by every test.
 */
package com.sap.sdm.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.sduread.SdaFile;
import com.sap.sdm.util.sduread.SduReader;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the dca task, with a nested jarsap, in a real Ant project and reads the archives back.
 */
public class DCATest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Specification name all, implementation title alltitle, version 2.0.0 and vendor id
     * example.com, which the checks later find again on the inner SDA and in the DCA manifest.
     */
    private static final String COMPONENT = "<component specificationname=\"all\""
        + " specificationversion=\"1.0\" implementationtitle=\"alltitle\""
        + " implementationversion=\"2.0.0\" implvendorid=\"example.com\" implvendor=\"Example\"/>";

    /**
     * tmp.newFile fails if build.xml already exists, so run can be called only once per test.
     */
    private Project run(String dcaBody) throws Exception {
        new File(tmp.getRoot(), "src/x").mkdirs();
        new FileWriter(new File(tmp.getRoot(), "src/x/a.txt")).close();
        File buildFile = tmp.newFile("build.xml");
        FileWriter w = new FileWriter(buildFile);
        w.write("<project default=\"all\"><property name=\"dcalocation\" value=\"HOME\"/>"
            + "<property name=\"dcacounter\" value=\"1.0.0\"/>"
            + "<property name=\"Implementation-Vendor\" value=\"Example\"/>"
            + "<taskdef name=\"dca\" classname=\"com.sap.sdm.ant.DCA\"/>"
            + "<target name=\"all\">" + dcaBody + "</target></project>");
        w.close();
        Project project = new Project();
        project.init();
        // a basedir system property (as under Maven) would win over the build file's directory
        project.setBasedir(tmp.getRoot().getPath());
        ProjectHelper.configureProject(project, buildFile);
        project.executeTarget("all");
        return project;
    }

    @Test
    public void dcaHoldsItsNestedArchiveWithTheDcaIdentity() throws Exception {
        run("<dca jarfile=\"all.dca\">" + COMPONENT
            + "<jarsap jarfile=\"inner.sda\" basedir=\"src\" includes=\"**/*.txt\"/></dca>");

        // inner.sda lies directly in the base directory because its jarfile attribute has no path.
        SdaFile inner = (SdaFile) SduReader.getInstance().readFile(
            new File(tmp.getRoot(), "inner.sda").getPath());
        assertEquals("alltitle", inner.getComponentVersion().getName());
        assertEquals("example.com", inner.getComponentVersion().getVendor());
        // The inner SDA's name, vendor and counter equal COMPONENT's implementationtitle,
        // implvendorid and implementationversion, not values of its own.
        assertEquals("2.0.0", inner.getComponentVersion().getCount().toString());

        JarSL dca = new JarSL(new File(tmp.getRoot(), "all.dca").getPath(), "");
        // The DCA lists inner.sda among its nested jars.
        assertTrue(Arrays.asList(dca.getJarFileList()).contains("inner.sda"));
        // The inner.sda section of the DCA manifest carries Specification-Title all##, which
        // starts with the specificationname all.
        assertEquals("all##", dca.readAttribute("inner.sda/", "Specification-Title"));
        // An empty entry name reads the main section, where the build file's dcacounter and
        // dcalocation properties end up.
        assertEquals("1.0.0", dca.readAttribute("", "dcacounter"));
        assertEquals("HOME", dca.readAttribute("", "dcalocation"));
    }

    @Test
    public void dcaWithoutJarfileFailsWithItsOwnMessage() throws Exception {
        try {
            // A dca without jarfile; its message starts in lower case, unlike jarsap's "Wrong
            // attribute combination!".
            run("<dca>" + COMPONENT + "</dca>");
            fail("dca without jarfile built");
        } catch (BuildException e) {
            assertEquals("wrong attribute combination!", e.getMessage());
        }
    }

    @Test
    public void componentInsideTheDcaJarsapIsRefused() throws Exception {
        try {
            // A jarsap nested in a dca may not carry its own component, so this build must fail
            // with the combination message.
            run("<dca jarfile=\"all.dca\">" + COMPONENT
                + "<jarsap jarfile=\"inner.sda\"><component name=\"x\"/></jarsap></dca>");
            fail("component accepted in dcamode");
        } catch (BuildException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf("cannot be used in combination") >= 0);
        }
    }
}

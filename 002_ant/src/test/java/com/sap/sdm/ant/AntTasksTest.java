/*
 * Tests the jarsap and exportsc Ant tasks, the JarSAP factory API and the dbselect element. Each
 * test runs a generated build file in a real Ant project inside a temporary folder, then reads the
 * archives back with SduReader, JarFile or DBTask. Every test starts from the source file and FS
 * deployment descriptor written in setUp. run wraps the given task XML in a single target t,
 * together with both task definitions, and executes it with the temporary folder as base
 * directory. LIB and APP are two jarsap calls in which APP depends on LIB's component, so a build
 * with both yields two related SDAs.
 */
package com.sap.sdm.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.ant.api.ComponentIF;
import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;
import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.sduread.ScaFile;
import com.sap.sdm.util.sduread.SdaFile;
import com.sap.sdm.util.sduread.SduReader;

import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarFile;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the tasks from a build file in an Ant project and reads the archives back.
 */
public class AntTasksTest {

  /**
   * Builds sdas/lib.sda for component example.com/x/lib, location here, counter 1.0, from the src
   * directory with software type FS.
   */
  private static final String LIB = "<jarsap jarfile='sdas/lib.sda' basedir='src' softwaretype='FS' deployfile='dd.xml'>"
      + "<component name='x/lib' vendor='example.com' location='here' counter='1.0'/></jarsap>";

  /**
   * Like LIB, but for x/app with counter 2.0, plus a dependency on x/lib given by vendor and name.
   */
  private static final String APP = "<jarsap jarfile='sdas/app.sda' basedir='src' softwaretype='FS' deployfile='dd.xml'>"
      + "<component name='x/app' vendor='example.com' location='here' counter='2.0'/>"
      + "<dependency><component name='x/lib' vendor='example.com'/></dependency></jarsap>";

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Every test gets one file to pack under src and the deployment descriptor that the FS jarsap
   * calls name.
   */
  @Before
  public void setUp() throws Exception {
    write("src/a.txt", "a");
    write("dd.xml", "<fs-deployment-descriptor version='2.0'/>");
  }

  /**
   * Parent directories are created so names like src/a.txt work; the file is returned so run can
   * hand build.xml to Ant.
   */
  private File write(String name, String text) throws Exception {
    File file = new File(tmp.getRoot(), name);
    file.getParentFile().mkdirs();
    FileWriter out = new FileWriter(file);
    out.write(text);
    out.close();
    return file;
  }

  private void run(String tasks) throws Exception {
    File build = write("build.xml", "<project default='t'>"
        + "<taskdef name='jarsap' classname='com.sap.sdm.ant.JarSAP'/>"
        + "<taskdef name='exportsc' classname='com.sap.sdm.ant.ExportSC'/>"
        + "<target name='t'>" + tasks + "</target></project>");
    Project project = new Project();
    // init loads Ant's built-in tasks and types before the build file is parsed.
    project.init();
    // the basedir system property (set by Maven) would win over the build file's directory
    project.setBaseDir(tmp.getRoot());
    ProjectHelper.configureProject(project, build);
    // A failing task surfaces here as a BuildException, which the failure test catches.
    project.executeTarget("t");
  }

  /**
   * Path under the temporary folder, which run sets as the base directory that the tasks write
   * relative to.
   */
  private String path(String name) {
    return new File(tmp.getRoot(), name).getPath();
  }

  @Test
  public void jarsapBuildsSdaWithItsKeysAndDependency() throws Exception {
    run(LIB + APP);
    SdaFile app = (SdaFile) SduReader.getInstance().readFile(path("sdas/app.sda"));
    // The component version prints as vendor/name/location/counter.
    assertEquals("example.com/x/app/here/2.0", app.getComponentVersion().toString());
    assertEquals("FS", app.getSoftwareType());
    assertEquals("[example.com/x/lib]", Arrays.asList(app.getDependencies()).toString());
  }

  @Test
  public void exportscPacksTheSdasIntoAnSca() throws Exception {
    // release and SP-Number are set before exportsc runs; with these values the SCA is expected at
    // dist/SC03_0.sca.
    run("<property name='release' value='7.0'/><property name='SP-Number' value='3'/>" + LIB + APP
        + "<exportsc dir='${basedir}/sdas' archivedir='dist'><softwarecomponent name='SC' vendor='example.com'/></exportsc>");
    ScaFile sca = (ScaFile) SduReader.getInstance().readFile(path("dist/SC03_0.sca"));
    assertEquals("example.com/SC", sca.getComponentVersion().getVendor() + "/" + sca.getComponentVersion().getName());
    // The TreeSet sorts the entries, so the check does not depend on the order in which the SCA
    // lists its contents.
    Set members = new TreeSet();
    for (int i = 0; i < sca.getContents().length; i++) {
      members.add(sca.getContents()[i].getFileNameWithinSdu() + " " + sca.getContents()[i].getComponentVersion());
    }
    assertEquals("[app.sda example.com/x/app/here/2.0, lib.sda example.com/x/lib/here/1.0]", members.toString());
  }

  @Test
  public void jarsapWritesEntrySectionAndScFromAssociationFile() throws Exception {
    // A file under src that the manifest entry element below names.
    write("src/conf/app.cfg", "c");
    // Maps DC example.com/example/data, release 7.10, to SC EXDATA; dcrelease is also 7.10 because
    // a dc element matches only if vendor, name and release are all equal.
    write("scdc.xml", "<scdcassociation><sc vendor='example.com' name='EXDATA' ppmsid='0120061532'>"
        + "<dc vendor='example.com' name='example/data' release='7.10'/></sc></scdcassociation>");
    run("<property name='scdcassociationfile' value='${basedir}/scdc.xml'/><property name='dcrelease' value='7.10'/>"
        + "<jarsap jarfile='data.sda' basedir='src' softwaretype='FS' deployfile='dd.xml'>"
        + "<component name='example/data' vendor='example.com' location='here' counter='1.0'/>"
        + "<manifest><entry name='conf/app.cfg'><attribute name='X-Entry-Attr' value='1'/></entry></manifest></jarsap>");
    java.util.jar.Manifest mf = new JarFile(path("data.sda")).getManifest();
    // The entry element puts its attribute into the manifest's per-entry section for conf/app.cfg.
    assertEquals("1", mf.getAttributes("conf/app.cfg").getValue("X-Entry-Attr"));
    String ce = mf.getMainAttributes().getValue("componentelement");
    // The SC vendor and name found in the association file show up in the componentelement main
    // attribute.
    assertTrue(ce, ce.contains("scvendor=\"example.com\" scname=\"EXDATA\""));
  }

  @Test
  public void jarsapFactoryBuildsSda() throws Exception {
    // The factory takes the base directory, against which src/a.txt and api.sda are resolved.
    JarSAPIF jarsap = JarSAPFactory.getInstance().createJarSAP(tmp.getRoot().getPath());
    jarsap.setJarfile("api.sda");
    jarsap.setDeployfile("dd.xml");
    jarsap.setSoftwaretype("FS");
    jarsap.addFileToArchive(null, "src/a.txt");
    ComponentIF component = jarsap.createComponent();
    component.setName("x/api");
    component.setVendor("example.com");
    component.setLocation("here");
    component.setCounter("3.0");
    jarsap.setAdditionalProperties(new Properties());
    jarsap.execute();
    SdaFile sda = (SdaFile) SduReader.getInstance().readFile(path("api.sda"));
    assertEquals("example.com/x/api/here/3.0", sda.getComponentVersion().toString());
  }

  @Test
  public void jarsapWithoutJarfileFailsWithItsMessage() throws Exception {
    try {
      // No jarfile attribute, so jarsap stops with its attribute combination message before
      // building anything.
      run("<jarsap basedir='src'><component name='x/lib' vendor='example.com' location='here' counter='1.0'/></jarsap>");
      fail();
    } catch (BuildException e) {
      assertEquals("Wrong attribute combination!", e.getMessage());
    }
  }

  @Test
  public void dbselectExportsRowsThatDBTaskImports() throws Exception {
    // Named in-memory H2 databases live while a connection is open, so these connections keep
    // antsrc and anttgt alive until the finally block.
    Connection source = DriverManager.getConnection("jdbc:h2:mem:antsrc", "sa", "pw");
    Connection target = DriverManager.getConnection("jdbc:h2:mem:anttgt", "sa", "pw");
    try {
      source.createStatement().execute("CREATE TABLE T (ID INT, NAME VARCHAR(9))");
      source.createStatement().execute("INSERT INTO T VALUES (1, 'one'), (2, 'two')");
      target.createStatement().execute("CREATE TABLE T (ID INT, NAME VARCHAR(9))");
      // Selects from T only the row whose ID is 2.
      write("select.xml", "<selections><table name='T'><wc text='ID = 2'/></table></selections>");
      // connectparams lists driver, URL, user and password separated by semicolons, pointing the
      // task at the source database.
      run("<jarsap jarfile='db.sda'><component name='x/db' vendor='example.com' location='here' counter='1.0'/>"
          + "<dbselect selectfile='select.xml' connectparams='org.h2.Driver;jdbc:h2:mem:antsrc;sa;pw'/></jarsap>");
      // The archive gets software type DBSC although no softwaretype attribute was given.
      assertEquals("DBSC", ((SdaFile) SduReader.getInstance().readFile(path("db.sda"))).getSoftwareType());
      new DBTask(target).dbImport(path("db.sda"));
      ResultSet rs = target.createStatement().executeQuery("SELECT ID || NAME FROM T");
      rs.next();
      // ID || NAME concatenates, so the imported row (2, 'two') reads 2two, and the missing second
      // row shows that row 1 was not exported.
      assertEquals("2two", rs.getString(1));
      assertEquals(false, rs.next());
    } finally {
      source.close();
      target.close();
    }
  }
}

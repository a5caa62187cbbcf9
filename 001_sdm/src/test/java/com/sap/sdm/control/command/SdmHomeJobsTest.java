/*
 * Builds an installation directory from the test's own compiled classes and class path, installs
 * one home from it before any test runs, then runs each command as its own shell process through
 * the home's script. Each test checks the exit code, the console text or the files the command
 * wrote in the home. The static fields hold what all tests share: the pop dir, the home, the GUI
 * port fixed at install, and the output of the last process. exec stores that output in out, and
 * run and sdm assert the exit code with it as the message, so out holds only the newest process's
 * text. All tests work on one home, so repository changes made by one test stay for the tests that
 * run after it.
 */
package com.sap.sdm.control.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sap.sdm.app.install.common.JarFileExtractor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs of an SDM home as a user does: a pop dir like the installation kit's (bin/SDM.jar,
 * lib/, SDM.sda from src/main/sda), <code>SDM install</code> from it, then each command through the
 * home's <code>sdm.sh</code>, one process a command.
 */
public class SdmHomeJobsTest {

    /**
     * The rule deletes this folder after the last test; the pop dir, every home, the scratch files
     * and the working directory of each child process all live under it.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The java binary of the JVM running the tests, so installs and updates run on that same
     * runtime and the install writes its path into the home.
     */
    private static final String JAVA = System.getProperty("java.home") + "/bin/java";

    private static File popDir;
    private static File home;
    /**
     * GUI port given to the install; the server test pings and shuts down the running server
     * through it.
     */
    private static int guiPort;
    /**
     * Combined stdout and stderr of the last process exec ran; every call replaces it.
     */
    private static String out;

    /**
     * Must exit 0 or every test fails: SDM.jar goes in bin, a lib.jar in lib, and SDM.sda is built
     * from src/main/sda with doc/, inBox/ and log/ added as empty directory entries.
     */
    @BeforeClass
    public static void installHome() throws Exception {
        popDir = tmp.newFolder("pop");
        writeSdmJar(new File(popDir, "bin/SDM.jar"));
        // The new temporary folder is empty, so lib.jar holds only its manifest with the version
        // keys.
        writeJar(new File(popDir, "lib/lib.jar"), tmp.newFolder(), null);
        // The relative path is resolved against the test JVM's working directory, so the tests
        // must run from the module root.
        writeJar(new File(popDir, "SDM.sda"), new File("src/main/sda"), null, "doc/", "inBox/", "log/");
        home = new File(tmp.getRoot(), "home");
        // The assignment inside the argument list keeps the GUI port for later tests; the other
        // ports are used only here.
        run(0, JAVA, "-cp", new File(popDir, "bin/SDM.jar").getPath(), "SDM", "install", "sdmhome=" + home,
            "popdir=" + popDir, "sdmroot=" + new File(home, "comp_root"), "javahome=" + System.getProperty("java.home"),
            "sdmguiport=" + (guiPort = freePort()), "sdmadminport=" + freePort(), "sdmhttpport=" + freePort());
    }

    @Test
    public void installMakesTheHome() throws Exception {
        // The repository must hold the sdmroot value as the component root directory.
        assertTrue(read("config/sdmrepository.sdc").contains("<RootDir>" + home + "/comp_root</RootDir>"));
        assertTrue(read("sdm_jdk.sh").contains("sdm_java_home=" + System.getProperty("java.home")));
    }

    @Test
    public void versionPrintsTheKeysOfSdmJar() throws Exception {
        // This local out hides the static field but gets the same text through run's return.
        String out = sdm(0, "version");
        // Name and Counter come from the keys writeJar puts in every manifest; the API version is
        // compared with the client factory on the test class path.
        assertTrue(out, out.contains("Name: SDM") && out.contains("Counter: 1.0")
            && out.contains("API Version: " + com.sap.sdm.api.remote.ClientSessionFactory.getAPIClientVersion()));
    }

    @Test
    public void helpListsTheCommands() throws Exception {
        assertTrue(sdm(0, "help").contains("addsubstvars"));
    }

    @Test
    public void unknownParameterIsASyntaxError() throws Exception {
        // An unknown parameter on a known command must end with exit code 12.
        sdm(12, "version", "foo=1");
    }

    @Test
    public void substVarsAreAddedModifiedAndRemoved() throws Exception {
        File vars = substVarFile("sub.var", "one");
        File got = new File(tmp.getRoot(), "got.xml");
        sdm(0, "addsubstvars", "substvarfile=" + vars);
        // Adding a variable that already exists must fail with exit code 4.
        sdm(4, "addsubstvars", "substvarfile=" + vars);
        sdm(0, "modifysubstvars", "substvarfile=" + substVarFile("sub.var", "two"));
        sdm(0, "getsubstvars", "substvarfile=" + got);
        assertTrue(text(got).contains("name=\"sub.var\""));
        assertTrue(text(got).contains("two"));
        File count = substVars("<Param name=\"sub.count\" displayName=\"count\" type=\"Integer\" hide=\"false\">42</Param>");
        sdm(0, "addsubstvars", "substvarfile=" + count);
        // Modifying with only a value changes the value of sub.count, and modifying sub.var with
        // only a displayName must keep its value two.
        sdm(0, "modifysubstvars", "substvarfile="
            + substVars("<Param name=\"sub.count\">77</Param><Param name=\"sub.var\" displayName=\"renamed\"/>"));
        sdm(0, "getsubstvars", "substvarfile=" + got);
        assertTrue(text(got).contains("77"));
        assertTrue(text(got).contains("two"));
        // Each remove uses the same file that added the variables, and afterwards sub.var must be
        // gone.
        sdm(0, "removesubstvars", "substvarfile=" + count);
        sdm(0, "removesubstvars", "substvarfile=" + vars);
        sdm(0, "getsubstvars", "substvarfile=" + got);
        assertFalse(text(got).contains("sub.var"));
    }

    @Test
    public void targetConfigIsWrittenAndSaved() throws Exception {
        File config = new File(tmp.getRoot(), "targets.xml");
        sdm(0, "gettargetconfig", "targetconfigfile=" + config);
        assertTrue(text(config).contains("<TargetSystemConfiguration"));
        // The config just written must be accepted back by savetargetconfig.
        sdm(0, "savetargetconfig", "targetconfigfile=" + config);
    }

    @Test
    public void changePasswordStoresAnotherHash() throws Exception {
        sdm(0, "changepassword", "newpassword=secret");
        // SHA-1 in Base64, the form the repositories of existing homes hold
        assertTrue(read("config/sdmrepository.sdc")
            .contains("<HashedPassword>5en6G6MezRroT3XKqkdPOmY/BfQ=</HashedPassword>"));
    }

    @Test
    public void integratedJStartupRefusesRepositoryChanges() throws Exception {
        // Register first, switch to integrated mode, then a start/stop change must be refused with
        // 4; the mode goes back to standalone before unregistering.
        sdm(0, "registerjstartup", "mshost=localhost", "msport=3900",
            "jstartupdir=" + tmp.getRoot());
        sdm(0, "jstartup", "mode=integrated");
        sdm(4, "j2eeenginestartstop", "mode=manual");
        sdm(0, "jstartup", "mode=standalone");
        sdm(0, "unregisterjstartup", "execmode=true");
        assertTrue(read("config/sdmrepository.sdc").contains("<JStartup-Configuration active=\"false\"/>"));
    }

    @Test
    public void serverHoldsTheLockAnswersPingAndShutsDown() throws Exception {
        // The server test pings with this password, and a ping with any other one must fail.
        sdm(0, "changepassword", "newpassword=pw");
        Process server = new ProcessBuilder("sh", new File(home, "sdm.sh").getPath(), "server")
            .directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(tmp.newFile()).start();
        // Polls at most 60 times, 500 ms apart, until ping exits 0; if the server never answers,
        // the loop still ends and the assertions below fail.
        for (int i = 0; i < 60 && exec("sh", new File(home, "sdm.sh").getPath(), "ping", "sdmguiport=" + guiPort,
            "password=pw") != 0; i++) {
            Thread.sleep(500);
        }
        // While the server runs, another process that needs the home must exit 4 with that
        // message.
        sdm(4, "jstartup", "mode=standalone");
        assertTrue(out, out.contains("Another SDM is running"));
        // A wrong password must give exit code 104.
        sdm(104, "ping", "sdmguiport=" + guiPort, "password=old");
        // Shutdown must make the background server process exit with 0.
        sdm(0, "shutdown", "sdmguiport=" + guiPort);
        assertEquals(0, server.waitFor());
    }

    @Test
    public void j2eeEngineStartStopIsConfigured() throws Exception {
        sdm(0, "j2eeenginestartstop", "mode=automatic", "timeoutmillisec=5000");
        // Both settings are written as attributes of one element in the repository.
        assertTrue(read("config/sdmrepository.sdc").contains("automatic_start_stop=\"true\" timeout_millisec=\"5000\""));
    }

    @Test
    public void secureStoreIsRegisteredAndUnregistered() throws Exception {
        File config = new File(tmp.getRoot(), "secustore.xml");
        sdm(0, "registersecurestore", "datafile=d", "keyfile=k", "libdir=l", "systemname=SYS");
        sdm(0, "getsecustoreconfig", "secustoreconfigfile=" + config);
        assertTrue(text(config).contains("isActive=\"true\""));
        sdm(0, "unregistersecurestore", "execmode=true");
        assertTrue(read("config/sdmrepository.sdc").contains("<SecureStore-Configuration active=\"false\"/>"));
    }

    @Test
    public void newJdkRewritesTheJavaSettings() throws Exception {
        // One memory value sets the heap both in the shell settings and in the jstartup
        // properties.
        sdm(0, "newjdk", "memory=256");
        assertTrue(read("sdm_jdk.sh").contains("sdm_heap_size=256"));
        assertTrue(read("config/sdm_jstartup.properties").contains("sdm.MaxHeapSize=256"));
    }

    @Test
    public void updateSwitchesToThePopDirAndKeepsTheOldOne() throws Exception {
        // Updates from the same pop dir; the previous bin must be kept under backup and the home
        // must still run.
        run(0, JAVA, "-cp", new File(popDir, "bin/SDM.jar").getPath(), "SDM", "update",
            "sdmhome=" + home, "popdir=" + popDir);
        assertTrue(new File(home, "backup/bin/SDM.jar").isFile());
        sdm(0, "version");
    }

    @Test
    public void packedKitInstallsAHomeWithTheSameRepository() throws Exception {
        // A variable added before packing must show up in the second home's repository, so the kit
        // carries it.
        sdm(0, "addsubstvars", "substvarfile=" + substVarFile("kit.var", "packed"));
        File kitJar = new File(tmp.getRoot(), "SDMKit.jar");
        sdm(0, "createsdmkitjar", "tofile=" + kitJar);
        File kitDir = tmp.newFolder("kit");
        new JarFileExtractor(kitJar, kitDir.getPath()).extract();
        File home2 = new File(tmp.getRoot(), "home2");
        // The extracted kit serves as the pop dir, and extractpackedinst=true makes the install
        // take the packed content.
        run(0, JAVA, "-cp", new File(kitDir, "bin/SDM.jar").getPath(), "SDM", "autoinstall",
            "extractpackedinst=true", "sdmhome=" + home2, "popdir=" + kitDir, "sdmroot=" + new File(home2, "comp_root"),
            "javahome=" + System.getProperty("java.home"), "sdmguiport=" + freePort(), "sdmadminport=" + freePort(),
            "sdmhttpport=" + freePort());
        assertTrue(text(new File(home2, "config/sdmrepository.sdc")).contains("kit.var"));
    }

    @Test
    public void portsPipedToTheInstallPromptsAreAllTaken() throws Exception {
        File home3 = new File(tmp.getRoot(), "home3");
        int gui = freePort();
        int admin = freePort();
        // The GUI and admin ports are left out of the arguments so autoinstall prompts for them;
        // the answers go on stdin one per line, and stdin is closed after them.
        Process p = new ProcessBuilder(JAVA, "-cp", new File(popDir, "bin/SDM.jar").getPath(), "SDM", "autoinstall",
            "sdmhome=" + home3, "popdir=" + popDir, "sdmroot=" + new File(home3, "comp_root"),
            "javahome=" + System.getProperty("java.home"), "sdmhttpport=" + freePort())
            .directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(tmp.newFile()).start();
        p.getOutputStream().write((gui + "\n" + admin + "\n").getBytes());
        p.getOutputStream().close();
        assertEquals(0, p.waitFor());
        String repo = text(new File(home3, "config/sdmrepository.sdc"));
        assertTrue(repo, repo.contains("<GuiPort>" + gui + "</GuiPort>"));
        assertTrue(repo, repo.contains("<AdminPort>" + admin + "</AdminPort>"));
    }

    @Test
    public void updateWhoseHomePromptMeetsTheEndOfInputEnds() throws Exception {
        // No sdmhome is given and stdin is closed at once, so the home prompt reads end of input;
        // the process must end within a minute with 4, and destroy clears it if it hangs.
        Process p = new ProcessBuilder(JAVA, "-cp", new File(popDir, "bin/SDM.jar").getPath(), "SDM", "autoupdate",
            "popdir=" + popDir).directory(tmp.getRoot()).redirectErrorStream(true).redirectOutput(tmp.newFile()).start();
        p.getOutputStream().close();
        boolean ended = p.waitFor(1, TimeUnit.MINUTES);
        p.destroy();
        assertTrue(ended);
        assertEquals(4, p.exitValue());
    }

    private static String sdm(int expected, String... args) throws Exception {
        // Runs the home's sdm.sh with sh.
        List<String> command = new ArrayList<String>(Arrays.asList("sh", new File(home, "sdm.sh").getPath()));
        command.addAll(Arrays.asList(args));
        return run(expected, command.toArray(new String[0]));
    }

    private static String run(int expected, String... command) throws Exception {
        int rc = exec(command);
        assertEquals(out, expected, rc);
        return out;
    }

    private static int exec(String... command) throws Exception {
        // The output is read to its end before waitFor, so the child can't block on a full pipe.
        Process p = new ProcessBuilder(command).directory(tmp.getRoot()).redirectErrorStream(true).start();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(p.getInputStream(), bytes);
        out = bytes.toString();
        return p.waitFor();
    }

    private static String read(String homeFile) throws Exception {
        return text(new File(home, homeFile));
    }

    private static String text(File file) throws Exception {
        // Decodes with the platform's default charset.
        return new String(Files.readAllBytes(file.toPath()));
    }

    private static File substVarFile(String name, String value) throws Exception {
        // One String parameter whose displayName equals its name, not hidden.
        return substVars("<Param name=\"" + name + "\" displayName=\"" + name + "\" type=\"String\" hide=\"false\">"
            + value + "</Param>");
    }

    private static File substVars(String params) throws Exception {
        // Each call writes a new temporary file.
        File f = tmp.newFile();
        Files.write(f.toPath(), ("<SubstVars><ParamContainer>" + params + "</ParamContainer></SubstVars>").getBytes());
        return f;
    }

    private static int freePort() throws Exception {
        // The port was free only when checked; the socket is closed before the child binds it.
        ServerSocket s = new ServerSocket(0);
        s.close();
        return s.getLocalPort();
    }

    /**
     * SDM.jar as the kit has it: the program's classes, the version keys, and a Class-Path naming the
     * rest of the class path.
     */
    private static void writeSdmJar(File jar) throws Exception {
        // The directory or jar holding Command's compiled main classes, which become the content
        // of SDM.jar.
        File classes = new File(Command.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        StringBuffer classPath = new StringBuffer();
        // Takes surefire.test.class.path if set, otherwise java.class.path.
        String[] entries = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))
            .split(File.pathSeparator);
        for (int i = 0; i < entries.length; i++) {
            File entry = new File(entries[i]).getAbsoluteFile();
            // Main classes are packed into the jar itself, and test-classes is left out.
            if (!entry.equals(classes.getAbsoluteFile()) && !entry.getName().equals("test-classes")) {
                // Class-Path separates entries with spaces; absolute file URIs make them resolve
                // wherever the jar lies.
                classPath.append(entry.toURI()).append(' ');
            }
        }
        Manifest mf = new Manifest();
        mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        mf.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath.toString().trim());
        writeJar(jar, classes, mf);
    }

    private static void writeJar(File jar, File dir, Manifest mf, String... emptyDirs) throws Exception {
        if (mf == null) {
            mf = new Manifest();
            mf.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        }
        // Every jar written here gets these same four keys.
        String[][] keys = {{"keyname", "SDM"}, {"keyvendor", "deploymanager"}, {"keylocation", "deploymanager"},
            {"keycounter", "1.0"}};
        for (int i = 0; i < keys.length; i++) {
            mf.getMainAttributes().putValue(keys[i][0], keys[i][1]);
        }
        jar.getParentFile().mkdirs();
        JarOutputStream jos = new JarOutputStream(new FileOutputStream(jar), mf);
        // Files go in first; the empty directories follow as entries ending in a slash.
        add(jos, dir, "");
        for (int i = 0; i < emptyDirs.length; i++) {
            jos.putNextEntry(new JarEntry(emptyDirs[i]));
        }
        jos.close();
    }

    private static void add(JarOutputStream jos, File dir, String prefix) throws Exception {
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                // The prefix grows with each folder, so a file x.class in a/b becomes the entry
                // a/b/x.class; folders get no entry of their own.
                add(jos, files[i], prefix + files[i].getName() + "/");
            } else {
                jos.putNextEntry(new JarEntry(prefix + files[i].getName()));
                InputStream in = Files.newInputStream(files[i].toPath());
                copy(in, jos);
                in.close();
            }
        }
    }

    private static void copy(InputStream in, OutputStream to) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        // Ends when read returns -1 at end of stream; neither stream is closed here, the callers
        // close them.
        while ((n = in.read(buf)) > 0) {
            to.write(buf, 0, n);
        }
    }
}

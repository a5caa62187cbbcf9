package com.sap.sdm.serverext.servertype.fs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sap.sdm.api.local.Client;
import com.sap.sdm.api.local.ClientFactory;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.control.init.SDMInitializer;
import com.sap.sdm.control.init.classloading.LibDirConfigurator;
import com.sap.sdm.is.secstore.extern.SecureStoreAccessImpl;
import com.sap.sdm.persistency.RepositoryPersistor;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.TargetSystem;
import com.sap.sdm.serverext.servertype.dbsc.DatabaseServerType;
import com.sap.sdm.serverext.servertype.dbsc.extern.DBSCDeployer;
import com.sap.sdm.serverext.servertype.inqmy.InQMyServerType;
import com.sap.sdm.serverext.servertype.inqmy.extern.ExternalEngineFactoryImpl;
import com.sap.sdm.util.dbaccess.DBTask;
import com.sap.sdm.util.jarsl.JarSL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

/**
 * The SDM home the tests of this module share: installed once per JVM by a separate JVM (the
 * local API has to be the first to set up SDM in its JVM), with the server type jars in its lib
 * directory, a Java-FS target system "fs" and the substitution variable fsdir; this JVM then works
 * on it through a local API client.
 */
final class FsSdm {

    /**
     * This vendor is written into every SDA and SCA made here, and lookups by vendor use it.
     */
    static final String VENDOR = "example.com";

    /**
     * This directory holds home, root, target and all archives made here, and it is deleted at JVM
     * exit.
     */
    private static File base;

    private static Client client;

    private FsSdm() {
    }

    /** The local API client of this JVM, created on the installed home. */
    static synchronized Client client() throws Exception {
        // The method is synchronized with a null guard, so the home is installed once per JVM.
        if (client == null) {
            base = Files.createTempDirectory("fssdm").toFile();
            // Deletion waits for JVM exit because test classes keep using the home until then.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    delete(base);
                }
            });
            // the directories the installer unpacks into a new home
            new File(home(), "config").mkdirs();
            new File(home(), "log").mkdirs();
            File lib = new File(home(), "lib");
            lib.mkdirs();
            // Each jar holds the code of the named class, under the name the home's lib directory
            // uses.
            libJar(FSJavaServer.class, new File(lib, "007_serverext.jar"));
            libJar(InQMyServerType.class, new File(lib, "008_serverext.jar"));
            libJar(DatabaseServerType.class, new File(lib, "009_dbsc.jar"));
            libJar(ExternalEngineFactoryImpl.class, new File(lib, "013_extern.jar"));
            libJar(DBSCDeployer.class, new File(lib, "010_extern.jar"));
            libJar(DBTask.class, new File(lib, "015_dbaccess.jar"));
            libJar(SecureStoreAccessImpl.class, new File(lib, "006_extern.jar"));
            // Under surefire, java.class.path may hold only a booter jar, while
            // surefire.test.class.path holds the test class path.
            String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
            // This runs main below with the home, root and fsdir directories, in that order.
            Process install = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", cp, FsSdm.class.getName(), home().getPath(), root().getPath(),
                target().getPath()).redirectErrorStream(true)
                .redirectOutput(new File(base, "install.log")).start();
            // A non-zero exit fails here, and install.log in base holds the child's output.
            assertEquals("installation of the SDM home", 0, install.waitFor());
            client = ClientFactory.createClientForLocalUse(home().getPath());
        }
        return client;
    }

    static File home() {
        return new File(base, "home");
    }

    /** The directory the substitution variable fsdir names. */
    static File target() {
        return new File(base, "target");
    }

    /** The root directory of the home's stored archives. */
    static File root() {
        return new File(base, "root");
    }

    /** Writes an SDA of software type FS whose one file set goes to ${fsdir}/dir. */
    static File sda(String name, String counter, String dependencyList, String dir, String... files)
        throws IOException {
        StringBuffer dd = new StringBuffer("<fs-deployment-descriptor version=\"2.0\"><fileset id=\"files\">");
        for (int i = 0; i < files.length; i++) {
            dd.append("<file>").append(files[i]).append("</file>");
        }
        // One file set with id "files". For example, dir "deploy" with a.txt and conf/b.txt gives
        // ${fsdir}/deploy/a.txt and ${fsdir}/deploy/conf/b.txt.
        dd.append("<default-deployment-dir>${fsdir}/").append(dir).append("</default-deployment-dir>");
        return sdaWithDescriptor(name, counter, dependencyList, dd.append("</fileset></fs-deployment-descriptor>").toString(), files);
    }

    /** Writes an SDA of software type FS with the given deployment descriptor. */
    static File sdaWithDescriptor(String name, String counter, String dependencyList, String descriptor, String[] files)
        throws IOException {
        return sdaWithDescriptor("FS", name, counter, dependencyList, descriptor, files);
    }

    /** Writes an SDA of the given software type with the given deployment descriptor. */
    static File sdaWithDescriptor(String softwareType, String name, String counter, String dependencyList,
        String descriptor, String[] files) throws IOException {
        // Each archive gets a fresh directory under base, so two versions of one name never
        // overwrite each other.
        File work = Files.createTempDirectory(base.toPath(), "sda").toFile();
        for (int i = 0; i < files.length; i++) {
            // Each file's content is "<name> <counter> <path>", e.g. "tc/fs/deploy 1.0 a.txt",
            // which the tests read back to tell versions apart.
            write(new File(work, files[i]), name + " " + counter + " " + files[i]);
        }
        write(new File(work, "fs-dd.xml"), descriptor);
        // Slashes become underscores, e.g. tc/fs/deploy gives tc_fs_deploy.sda.
        File sda = new File(work, name.replace('/', '_') + ".sda");
        JarSL jar = new JarSL(sda.getPath(), "");
        Vector errors = new Vector();
        for (int i = 0; i < files.length; i++) {
            jar.addFile(work.getPath(), files[i], errors);
        }
        // The descriptor is stored as META-INF/fs-dd.xml for every software type, and the
        // deployfile attribute names it.
        jar.addFile(work.getPath(), "fs-dd.xml", "META-INF/fs-dd.xml", 0, errors, false);
        jar.writeAttribute("", "keyname", name);
        jar.writeAttribute("", "keyvendor", VENDOR);
        jar.writeAttribute("", "keylocation", "LOCAL");
        jar.writeAttribute("", "keycounter", counter);
        jar.writeAttribute("", "softwaretype", softwareType);
        jar.writeAttribute("", "deployfile", "fs-dd.xml");
        if (dependencyList != null) {
            jar.writeAttribute("", "dependencylist", dependencyList);
        }
        // create returns false on failure, and the collected errors become the message.
        assertTrue(errors.toString(), jar.create(true, false, true, errors));
        return sda;
    }

    /** Writes an SCA that holds the given SDAs (made by {@link #sda}, each of counter 1.0). */
    static File sca(String name, File[] sdas, String[] sdaNames) throws IOException {
        File sca = new File(Files.createTempDirectory(base.toPath(), "sca").toFile(), "sc.sca");
        JarSL jar = new JarSL(sca.getPath(), "");
        Vector errors = new Vector();
        jar.writeAttribute("", "keyname", name);
        jar.writeAttribute("", "keyvendor", VENDOR);
        jar.writeAttribute("", "keylocation", "LOCAL");
        // The SCA and every SDA entry are given counter 1.0, so callers must pass SDAs of counter
        // 1.0.
        jar.writeAttribute("", "keycounter", "1.0");
        for (int i = 0; i < sdas.length; i++) {
            String entry = sdas[i].getName();
            jar.addFile(sdas[i].getParent(), entry, errors);
            // The attributes of each contained SDA are keyed by its entry name plus "/".
            jar.writeAttribute(entry + "/", "keyname", sdaNames[i]);
            jar.writeAttribute(entry + "/", "keyvendor", VENDOR);
            jar.writeAttribute(entry + "/", "keylocation", "LOCAL");
            jar.writeAttribute(entry + "/", "keycounter", "1.0");
        }
        assertTrue(errors.toString(), jar.create(false, false, true, errors));
        return sca;
    }

    /** The repository file of the home as it is on disk. */
    static String repositoryFile() throws IOException {
        return new String(Files.readAllBytes(new File(home(), "config/sdmrepository.sdc").toPath()), "UTF-8");
    }

    /** Puts the code of the given class, as a jar, where the class-path resources name it. */
    private static void libJar(Class codeOf, File jar) throws IOException {
        // The code source is either a jar, copied as is, or a class directory, packed into a new
        // jar.
        File code = new File(codeOf.getProtectionDomain().getCodeSource().getLocation().getPath());
        if (code.isFile()) {
            Files.copy(code.toPath(), jar.toPath());
            return;
        }
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        addTree(out, code, "");
        out.close();
    }

    private static void addTree(JarOutputStream out, File dir, String prefix) throws IOException {
        File[] children = dir.listFiles();
        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory()) {
                addTree(out, children[i], prefix + children[i].getName() + "/");
            } else {
                out.putNextEntry(new JarEntry(prefix + children[i].getName()));
                out.write(Files.readAllBytes(children[i].toPath()));
                out.closeEntry();
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        // Plain files give null from listFiles. Children go first, because a directory must be
        // empty before it can be deleted.
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        file.delete();
    }

    static void write(File file, String text) throws IOException {
        // Missing parent directories are created, so nested names like conf/b.txt work.
        file.getParentFile().mkdirs();
        FileWriter w = new FileWriter(file);
        w.write(text);
        w.close();
    }

    /**
     * Installs an SDM home as the installer does (repository with root directory and ports), then
     * registers the target system "fs" of server type Java-FS and adds the substitution variable
     * fsdir, as the commands registertarget and addsubstvars do.
     * Arguments: home, root directory, directory for fsdir.
     */
    public static void main(String[] args) throws Exception {
        SDMInitializer.initialize();
        LibDirConfigurator.registerLibDirFromSdmHome();
        SDMMain.setSDMHOME(new URL("file", "localhost", new File(args[0]).getAbsolutePath()));
        Repository repo = RepositoryManager.getInstance().getRepository();
        RepositoryConfiguration config = repo.getRepositoryConfiguration();
        config.setRootDir(args[1]);
        config.setHost("localhost");
        config.setAdminPort(50017);
        config.setGuiPort(50018);
        config.setHttpPort(50019);
        TargetSystem ts = Factory.getInstance().getRepositoryFactory()
            .createTargetSystem("fs", repo.getServerTypeContainer().getServerType("Java-FS"));
        repo.getTargetSystemContainer().addTargetSystem(ts);
        Param fsdir = Factory.getInstance().getRepositoryFactory().createParam(ParamType.STRING, "fsdir", "fsdir", false);
        fsdir.setValueStringRep(args[2]);
        repo.getPublicSubstVarContainer().addParam(fsdir);
        RepositoryPersistor.getInstance().persistRepository();
        // client() checks for exit code 0. An exception thrown earlier ends this JVM with a
        // non-zero code instead.
        System.exit(0);
    }

    /** Starts a JVM on the test class path, its output appended to base/processes.log. */
    static Process java(File base, String... mainAndArgs) throws Exception {
        // Three slots for java, -cp and the class path, followed by the main class and its
        // arguments.
        String[] command = new String[mainAndArgs.length + 3];
        command[0] = new File(System.getProperty("java.home"), "bin/java").getPath();
        command[1] = "-cp";
        command[2] = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        System.arraycopy(mainAndArgs, 0, command, 3, mainAndArgs.length);
        // Output is appended, so several processes on one base share a single log.
        return new ProcessBuilder(command).redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(base, "processes.log"))).start();
    }

    static int freePort() throws Exception {
        // Port 0 lets the OS pick a free port. The socket is closed before returning, so another
        // process may take the port first.
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

    static void awaitPort(int port, Process server) throws Exception {
        // 600 tries at 100 ms apart allow about 60 seconds before failing.
        for (int i = 0; i < 600; i++) {
            try {
                new Socket("localhost", port).close();
                return;
            } catch (java.io.IOException notYet) {
                // The wait stops early if the process has already ended.
                assertTrue("the server ended", server.isAlive());
                Thread.sleep(100);
            }
        }
        fail("the server does not listen on port " + port);
    }
}

/*
 * Stand-in for the application engine and its startup framework: one engine installation, shared
 * by the deploy manager, the offline deploy tool and the cluster controller stand-ins.
 *
 * An installation is a directory <engine> with
 *   deploying/lib/        the engine's deploy jars (a copy of the stubs jar, named in
 *                         deploying/info/deploy-jars.list)
 *   standin/config.properties
 *                         user, password: the administrator login the engine accepts;
 *                         instance.name, instance.host: the cluster instance (default
 *                         "instance" on "localhost")
 *   standin/record.txt    written by the stand-in: one line per request
 *                         (time, verb, kind, name, detail), e.g.
 *                         "deploy application example.com/app /path/app.sda"; the engine's current
 *                         state (what is deployed, started, which processes run) is read back
 *                         from it
 *   standin/applications.ser
 *                         written by the stand-in: the configuration set for each application
 */
package com.sap.engine.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.CodeSource;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public final class EngineInstallation {

    /** Kind of the cluster processes in the record. */
    public static final String PROCESS = "process";

    /** Names and types (2 dispatcher, 3 server, 4 SDM) of the instance's processes. */
    public static final String[] PROCESS_NAMES = { "dispatcher", "server0", "sdm" };
    public static final int[] PROCESS_TYPES = { 2, 3, 4 };

    /** State values read back from the record. */
    public static final String STARTED = "STARTED";
    public static final String STOPPED = "STOPPED";
    private static final String DEPLOYED = "DEPLOYED";

    private static final Object LOCK = new Object();

    private final File dir;
    private final Properties config = new Properties();

    private EngineInstallation(File dir) throws IOException {
        this.dir = dir;
        File configFile = new File(dir, "standin" + File.separator + "config.properties");
        InputStream in = new FileInputStream(configFile);
        try {
            config.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * The engine installed in <code>dir</code>.
     *
     * @throws IOException if its configuration cannot be read
     */
    public static EngineInstallation at(File dir) throws IOException {
        return new EngineInstallation(dir.getAbsoluteFile());
    }

    /**
     * The engine whose deploying/lib directory holds a jar of the given loader, or the jar this
     * class came from; null if there is none.
     */
    public static EngineInstallation find(ClassLoader loader) throws IOException {
        List jars = new ArrayList();
        CodeSource source = EngineInstallation.class.getProtectionDomain().getCodeSource();
        if (source != null && source.getLocation() != null) {
            jars.add(source.getLocation());
        }
        if (loader instanceof URLClassLoader) {
            URL[] urls = ((URLClassLoader) loader).getURLs();
            for (int i = 0; i < urls.length; i++) {
                jars.add(urls[i]);
            }
        }
        for (int i = 0; i < jars.size(); i++) {
            URL url = (URL) jars.get(i);
            if (!"file".equals(url.getProtocol())) {
                continue;
            }
            File lib = new File(url.getPath()).getParentFile();
            if (lib != null && lib.getName().equals("lib") && lib.getParentFile() != null
                && lib.getParentFile().getName().equals("deploying")) {
                return at(lib.getParentFile().getParentFile());
            }
        }
        return null;
    }

    public boolean checkLogin(String user, String password) {
        return user != null && user.equals(config.getProperty("user"))
            && (password == null ? "" : password).equals(config.getProperty("password", ""));
    }

    public String getInstanceName() {
        return config.getProperty("instance.name", "instance");
    }

    public String getInstanceHost() {
        return config.getProperty("instance.host", "localhost");
    }

    /**
     * Appends a request to the record.
     */
    public void record(String verb, String kind, String name, String detail) throws IOException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        synchronized (LOCK) {
            File file = new File(dir, "standin" + File.separator + "record.txt");
            Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
            try {
                out.write(time + "\t" + verb + "\t" + kind + "\t" + name
                    + (detail == null ? "" : "\t" + detail) + System.getProperty("line.separator"));
            } finally {
                out.close();
            }
        }
    }

    /**
     * Current state of a component or process ("kind name"): null if not deployed, else DEPLOYED,
     * STARTED or STOPPED; a process that the record never names is as the engine starts it.
     */
    public String getState(String kind, String name) throws IOException {
        String state = (String) readState().get(kind + " " + name);
        if (state == null && PROCESS.equals(kind)) {
            return "sdm".equals(name) ? STOPPED : STARTED;
        }
        return state;
    }

    /** The engine answers requests while its dispatcher and server run. */
    public boolean isRunning() throws IOException {
        return STARTED.equals(getState(PROCESS, "dispatcher"))
            && STARTED.equals(getState(PROCESS, "server0"));
    }

    private Map readState() throws IOException {
        Map state = new HashMap();
        File file = new File(dir, "standin" + File.separator + "record.txt");
        if (!file.exists()) {
            return state;
        }
        synchronized (LOCK) {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    String[] field = line.split("\t");
                    if (field.length < 4) {
                        continue;
                    }
                    String verb = field[1];
                    String key = field[2] + " " + field[3];
                    if (verb.equals("deploy")) {
                        state.put(key, DEPLOYED);
                    } else if (verb.equals("update") && !state.containsKey(key)) {
                        state.put(key, DEPLOYED);
                    } else if (verb.equals("undeploy")) {
                        state.remove(key);
                    } else if (verb.equals("start")) {
                        state.put(key, STARTED);
                    } else if (verb.equals("stop")) {
                        state.put(key, STOPPED);
                    }
                }
            } finally {
                in.close();
            }
        }
        return state;
    }

    /**
     * The configuration stored for each application ("vendor/name").
     */
    public Map readApplications() throws IOException {
        File file = new File(dir, "standin" + File.separator + "applications.ser");
        if (!file.exists()) {
            return new HashMap();
        }
        synchronized (LOCK) {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                return (Map) in.readObject();
            } catch (ClassNotFoundException e) {
                throw new IOException("Unreadable " + file + ": " + e);
            } finally {
                in.close();
            }
        }
    }

    public void writeApplications(Map applications) throws IOException {
        synchronized (LOCK) {
            File file = new File(dir, "standin" + File.separator + "applications.ser");
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(applications);
            } finally {
                out.close();
            }
        }
    }

    /**
     * "vendor/name" of the development component an SDA holds (manifest keyvendor, keyname).
     */
    public static String readComponentName(File sda) throws IOException {
        JarFile jar = new JarFile(sda);
        try {
            Manifest manifest = jar.getManifest();
            Attributes main = manifest == null ? null : manifest.getMainAttributes();
            if (main == null || main.getValue("keyname") == null) {
                throw new IOException(sda + " names no component in its manifest");
            }
            return main.getValue("keyvendor") + "/" + main.getValue("keyname");
        } finally {
            jar.close();
        }
    }
}

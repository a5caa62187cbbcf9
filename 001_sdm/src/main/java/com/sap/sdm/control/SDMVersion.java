package com.sap.sdm.control;

import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.sduread.ComponentVersion;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;
import com.sap.sdm.util.version.VersionFactory;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * This class bundles version information about this development component.
 */
public class SDMVersion {
    /** the logger instance */
    private static final Logger log = Logger.getLogger();

    /** the path of my jar */
    private final String jarPath = myJarPath();

    /** DevelopmentComponent for this SDM */
    private final DevelopmentComponent dcSDM = getMyDC();

    /**
     * Get the path of my jar.
     */
    public String getJarPath() {
        // Null when SDM.jar was not found next to the class location.
        return this.jarPath;
    }

    /**
     * Return the DevelopmentComponent object associated with SDM.
     */
    public DevelopmentComponent getDevelopmentComponent() {
        return this.dcSDM;
    }

    /**
     * Create the DevelopmentComponent from the version data of my own jar.
     */
    private DevelopmentComponent getMyDC() {
        // A component is always returned: from the jar, or a fixed placeholder with version "100".
        DevelopmentComponent locDC;
        RepositoryFactory repositoryFactory =
            Factory.getInstance().getRepositoryFactory();
        if (jarPath != null) {
            try {
                // Any failure reading the jar's version data falls back to the "Unknown"
                // placeholder after logging.
                SduFile file = SduReader.getInstance().readFile(jarPath);
                ComponentVersion compVers = file.getComponentVersion();
                locDC = repositoryFactory.createDevelopmentComponent(
                    compVers.getName(),
                    compVers.getVendor(),
                    compVers.getLocation(),
                    compVers.getCount());
            } catch (Exception e) {
                log.error(
                    "Can't determine version information from "
                    + jarPath,
                    e);
                locDC =
                    repositoryFactory.createDevelopmentComponent(
                        "SDM Unknown Implementation",
                        "sap.com",
                        "SAP AG",
                        VersionFactory.createVersion("100"));
            }
        } else {
            // No jar path means the classes run outside SDM.jar, so the "Development" placeholder
            // is used.
            locDC =
                repositoryFactory.createDevelopmentComponent(
                    "SDM Development Implementation",
                    "sap.com",
                    "SAP AG",
                    VersionFactory.createVersion("100"));
        }

        return locDC;
    }

    /**
     * main method for test purpose only.
     * Get the path of my class.
     */
    public static void main(String args[]) {
        SDMVersion sdmVersion = new SDMVersion();
        DevelopmentComponent locDC = null;

        // Output the version data
        System.out.println("MyPath is " + sdmVersion.getJarPath());
        locDC = sdmVersion.getDevelopmentComponent();
        // getMyDC never returns null, so this else branch is not reached as the code stands.
        if (locDC != null) {
            System.out.println(
                "                  Name: " + locDC.getName());
            System.out.println(
                "                Vendor: " + locDC.getVendor());
            System.out.println(
                "              Location: " + locDC.getLocation());
            System.out.println(
                "               Counter: " + locDC.getCount().toString());
        } else {
            System.out.println(
                "No Version information available "
                + "(Maybe SDM was not delivered as SDM.jar)");
        }
    }

    /**
     * Get the path of my jar.
     *
     * @return  the path of my jar, or null if SDM.jar can't be found.
     */
    private String myJarPath() {
        String myPath = null;
        // get ClassLoader for this class
        try {
            Class myClass = this.getClass();

            String myResourceName =
                myClass.getName().replace('.', '/') + ".class";
            // Locating the class file as a resource shows whether it was loaded from a jar or a
            // directory.
            URL myUrl = myClass.getClassLoader().getResource(myResourceName);
            String myUrlProtocol = (myUrl != null) ? myUrl.getProtocol() : null;

            // Other protocols, or a missing resource, leave the path null.
            if ("jar".equals(myUrlProtocol)
                || "file".equals(myUrlProtocol)) {
                // use only jar or file URLs
                myPath = myUrl.getPath();
                // Strips "/" plus the resource name; for
                // ".../SDM.jar!/com/sap/sdm/control/SDMVersion.class" this leaves ".../SDM.jar!".
                myPath =
                    myPath.substring(
                        0,
                        myPath.length() - myResourceName.length() - 1);

                // delete potential prefixes
                if (myPath.startsWith("jar:")) {
                    // Removes the protocol prefix inside the path of a jar URL; file URLs keep a
                    // path without it.
                    myPath = myPath.substring(4);
                }
                if (myPath.startsWith("file:")) {
                    myPath = myPath.substring(5);
                }
                if (File.separatorChar != '/') {
                    // under Windows replace File.separator by "/"
                    myPath =
                        myPath.replace(File.separatorChar, '/');
                }
                if ("jar".equals(myUrlProtocol)) {
                    // For a jar this drops the last segment such as "SDM.jar!", giving the jar's
                    // directory; a jar at the root gives "".
                    int index = myPath.lastIndexOf('/');
                    if (index > 0) {
                        myPath = myPath.substring(0, index);
                    } else {
                        myPath = "";
                    }
                }

                // For file URLs the path is the classes directory itself, so SDM.jar is looked for
                // there.
                File file = new File(myPath + "/SDM.jar");
                if (file.isFile() && file.canRead()) {
                    try {
                        myPath = file.getCanonicalPath();
                    } catch (IOException ioe) {
                        // don't use myPath, it is not in canonical form
                        myPath = null;
                    }
                } else {
                    // the jar file "SDM.jar" doesn't exist,
                    // i.e. don't use myPath
                    myPath = null;
                }
            }
        } catch (Throwable e) {
            // Rethrows unchanged, so this catch has no effect on the result.
            throw e;
        }
        return myPath;
    }
}

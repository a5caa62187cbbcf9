package com.sap.sdm.app.install.updater;

import com.sap.sdm.util.sduread.IllFormattedSduFileException;
import com.sap.sdm.util.sduread.SduFile;
import com.sap.sdm.util.sduread.SduReader;
import com.sap.sdm.util.version.Version;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * This class extracts the Version from a given JAR-File and decides whether 
 * this JAR-File can be updated or installed fresh.
 *
 */
final class SoftwareVersion {

    /** The Manifest of a JAR-File, not of an SDU_file */
    private Manifest manifest = null;

    /** The sdu file */
    private SduFile sduFile = null;

    /** 
     * The version extracted from the sdu file.
     */
    private Version version = null;

    /**
     * A constructor. It reads the given file as an sdu file and takes its 
     * version; if the file is no well-formed sdu file, its JAR Manifest is 
     * examined to report why it cannot be upgraded.
     * 
     * @param filename            - an sdu or jar file
     * @throws FileNotFoundException if the filename refers to a file not 
     *                               present on disk
     * @throws IOException if the file contents could not be read
     * @throws NotUpgradableException if the jar file represents installed
     *                                    software that cannot be updated due 
     *                                    to the upgrade algorithm
     */
    SoftwareVersion(String filename) 
                           throws NotUpgradableException, FileNotFoundException, IOException {

        try {
            // A null result is treated like unreadable content, so it is raised as an IOException
            // and not as a NotUpgradableException.
            sduFile = SduReader.getInstance().readFile(filename);
            if (null != sduFile) {
	            // Only the count part of the component version is kept, and this is the only place
	            // version is set.
	            version = sduFile.getComponentVersion().getCount();
            } else {
                throw new IOException ("Could not read the file " + filename + ". Maybe it is corrupted.");
            }
        } catch(IllFormattedSduFileException e) {
            // This branch is reached only for files that are not well-formed SDUs; the manifest is
            // used just to pick an error message, and version stays null.
            manifest = new JarFile(filename).getManifest();
            if (null == manifest) {
                throw new IOException ("IllegalFormattedSduFile: "
                                            + e.getMessage());
            }
            String specificationVersionString = 
                       manifest.getMainAttributes().getValue(Attributes.Name.SPECIFICATION_VERSION);
            String specificationTitleString = 
                       manifest.getMainAttributes().getValue(Attributes.Name.SPECIFICATION_TITLE);
                   
            // Without both a title and a version in the manifest the file cannot be identified at
            // all, so it counts as a read error.
            if ((null != specificationTitleString) 
                && (null != specificationVersionString)) {
                // A title containing "Software" and "Manager" with a specification version
                // starting with "1." is recognised as a 6.20 installation.
                if ((specificationTitleString.indexOf("Software") >= 0) &&
                            (specificationTitleString.indexOf("Manager") >= 0) &&
                            specificationVersionString.startsWith("1.")) {
                    throw new NotUpgradableException ("Cannot Upgrade an 6.20 "
                        + "installation of the Software Delivery Manager. " 
                        + "Either make a new installation or try the "
                        + "latest 6.20 SDM version.");
                }
                // Any other jar that carries both attributes is refused, because what it contains
                // cannot be told apart from other software.
                throw new NotUpgradableException ("Cannot determine "
                  + "the software currently installed. Better do not " 
                  + "upgarde it.");
            } else {
                throw new IOException ("IllegalFormattedSduFile: "
                                            + e.getMessage());
            }
        }
    }

    /**
     * 
     * @return the version of this software
     */
    Version getVersion() {
        return version;
    }


    /**
     * Returns true if the version of the value object is higher than the version
     * given as parameter.
     * @param v     a Version object
     * @return true, if the version of the value object is bigger than
     * the version given as parameter, otherwise false
     * @throws NullPointerException if this.version or v are null
     */
    boolean isBiggerThan(Version v) {
        // version is null only if the constructor failed, so a successfully built instance never
        // gets here with a null version of its own.
        if ((null != this.version) && (null != v)) {
            // An equivalent version is not bigger, so two equal versions give false.
            return (!this.version.isLowerOrEquivalent(v));
        }
        throw new NullPointerException(this.getClass().getName() + ".isBiggerThan(version): " 
            + "either this.version or version are null");
    }
    
}

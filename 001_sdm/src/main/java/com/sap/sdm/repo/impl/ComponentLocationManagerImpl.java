package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Component;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.jarsl.Conv;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the location of the known software components (given by {@link Component}).<br>
 * Components and their location are stored in a map and any component location change
 * is stored in it at runtime.
 * 
 * 
 */

final class ComponentLocationManagerImpl
implements ComponentLocationManager {

    /**
     * Tracer.
     */
    private static final Trace trace = Trace.getTrace(ComponentLocationManagerImpl.class);

    /**
     * Logger. Uses the GUI log.
     */
    private static final Logger log = Logger.getGuiLogger();

    /**
     * Manager instance
     */
    static final ComponentLocationManager INSTANCE = new ComponentLocationManagerImpl();

    /**
     * Map of known components and their locations.<br>
     */
    private final Map compLocationMap = new HashMap();

    
    /**
     * Path to SDM Root Dir.
     */
    private String sdmRootPath;
    
    
    /**
     * A singleton; the only instance is INSTANCE.
     */
    private ComponentLocationManagerImpl() {
        super();
    }


    /**
     * Returns null for a component that has no recorded location.
     */
    public String getRelativeLocation(Component comp) {
        return (String) compLocationMap.get(comp);
    }


    public void setLocation(Component comp, String location) {
        // Get the relative path
        String relPath = getRelativePath(location);   
        // Only a path relative to the SDM root is stored, so the absolute form is rebuilt from the
        // current root on every read.
        compLocationMap.put(comp, relPath);
    }


    public void removeLocation(Component comp) {
        compLocationMap.remove(comp);
    }
    
    
    public String getAbsoluteLocation(Component comp) {
        String relPath = (String) compLocationMap.get(comp);
        if (relPath != null) {
            // The root path always ends with a file separator, so plain concatenation yields a
            // well-formed path.
            return getSdmRootPath() + relPath;
        } else {
            return null;       // component is unknown
        }
    }
    
    
    /**
     * Return path to SDM root directory (as an absolute path).
     * 
     * @return Absolute path of the SDM root directory. Not <code>null</code>.
     * @exception IllegalStateException
     *                if the canonical path of the SDM root directory cannot be retrieved.
     */
    private String getSdmRootPath() {
        // The root is computed once, on first use, and then cached. Later changes to the
        // repository configuration are not seen. There is no synchronization, so concurrent first
        // calls may each compute the value, though they end with the same result.
        if (sdmRootPath == null) {
            RepositoryConfiguration repoConf = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
            sdmRootPath = repoConf.getRootDir();
            // Create the absolute path of the SDM root dir
            File fileRootDir = new File(sdmRootPath);
            try {
                sdmRootPath = fileRootDir.getCanonicalPath();
            }
            catch (IOException e) {
                String errMsg = "Error in getting the canonical path for the SDM root directory! ";
                log.fatal(errMsg, e);
                throw new IllegalStateException(errMsg + e + e.getMessage()); 
            }
            // Append the file separator if it does not exist
            String strFileSeparator = System.getProperty("file.separator");
            // The trailing separator makes the length comparison and prefix cut in getRelativePath
            // line up exactly with the start of the relative part.
            if (!sdmRootPath.endsWith(strFileSeparator)) {
                sdmRootPath = sdmRootPath + strFileSeparator;
            }
        }
        return sdmRootPath;
    }
    
    
    /**
     * Given the component location computes the relative path wrt SDM Root Dir.
     * 
     * @param compLocation Component location to be translated. If location 
     *                     is already relative it appears unchagned 
     *                     (only file separator conversion takes place).
     * @return Relative path of the component location. Not <code>null</code>.
     * @exception IllegalStateException
     *                if <code>compLocation</code> is conflicting with the SDM root path.
     */
    private String getRelativePath(String compLocation) {
        
        // Normalize
        compLocation = Conv.pathConv(compLocation);
        // Get the absolute path of the component
        File compFile = new File(compLocation);
        // A relative location is returned after separator conversion only. It is not checked
        // against the root.
        if (!compFile.isAbsolute()) {
            // Already relative
            return compLocation;
        }
        
        // Now the component path is definitively absolute. Make it canonical 
        String compLocationCanonical;
        try {
            compLocationCanonical = compFile.getCanonicalPath();
        }
        catch (IOException ioE) {
            String errMsg = "ComponentLocationManagerImpl.getRelativePath(): Cannot create Canonical Path from component Path \"" 
                + compLocation + "\". Exception is: " + ioE + ioE.getMessage();
            log.fatal(errMsg);
            throw new IllegalStateException(errMsg);
        }
        
        // The canonical component path has to be longer than the SDM root path
        // (which ends with a file separator).
        String strSdmRootDir = getSdmRootPath();
        int iRootDirLength = strSdmRootDir.length();
        // Because the root ends with a separator, a path of equal or shorter length is either the
        // root itself or lies outside it. Either case is rejected.
        if (compLocationCanonical.length() <= iRootDirLength) {
            String errMsg = "ComponentLocationManagerImpl.getRelativePath(): Canonical Component Path \"" + compLocationCanonical + 
                "\" is not longer than SDM root path \"" + strSdmRootDir + "\"";
            log.fatal(errMsg);
            throw new IllegalStateException(errMsg);
        }

        // Absolute path should start with the root dir path. Cut off the first part if it is
        // the same as the SDM Root Dir. 
        String strTmpCompLoc = compLocationCanonical.substring(0, iRootDirLength);
        File fileTmpCompLoc = new File(strTmpCompLoc);
        File fileRootDir = new File(strSdmRootDir);
        if (0 == fileRootDir.compareTo(fileTmpCompLoc)) {
            // If the absolute path starts with the root dir path then return the 
            // relative path (i.e. removed the root dir part).
            return compLocationCanonical.substring(iRootDirLength);
        }
        else {
            // The entry is not inside the SDM root dir.
            String errMsg = "ComponentLocationManagerImpl.getRelativePath(): Canonical Component Path \"" + compLocationCanonical + 
                "\" does not start with SDM root path \"" + strSdmRootDir + "\"";
            log.fatal(errMsg);
            throw new IllegalStateException(errMsg);
        }
        
    }

}

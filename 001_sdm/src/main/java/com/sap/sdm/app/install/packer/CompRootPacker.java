package com.sap.sdm.app.install.packer;

import com.sap.sdm.app.install.common.JarFileCreator;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.SduContainer;
import com.sap.sdm.repo.SduVisitor;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Packs the archives of an SDM component root into a JAR file.
 */

final class CompRootPacker {

    private static final Logger log = Logger.getLogger();
    
    static class NoJarCreatedException extends Exception {
        NoJarCreatedException(String txt) {
            super (txt);
        }
    }
    
    static class SdusNotPackedException extends Exception {
        SdusNotPackedException(String txt) {
            super(txt);
        }
    }
    
    /**
     * Compresses SDM component root.
     * There are exceptions, which are to be handled:
     * <ul>
     *   <li>No JAR file was generated at all. Then an error has occurred
     *       during packing. It is not possible to pack the SDU correctly.
     *   <li>A JAR file was created, but not all SDUs of the SDM component
     *       root could be packed - but this is not very serious and some
     *       SDM functionality can still be used afterwards.
     * </ul>
     * @param sduCont Container of all SDUs (to be filtered then)
     * @param compLocMgr Location manager, informing, where to find archives.
     *                   We assume that removeLocation is supported by this
     *                   ComponentLocationManager.
     * @param excludedComponentLines Component lines, that are not meant to 
     *              be packed.
     * @param compRootDir Component root to be packed (given as an abolsute
     *                    path).
     * @param resultingJar Name of JAR file to be created (given as an 
     *                     absolute path).
     * @throws NoJarCreatedException Serious error during packing.
     * @throws SdusNotPackedException Some SDUs were not packed.
     */
    static void packCompRootToJar(SduContainer sduCont, 
                                  ComponentLocationManager compLocMgr,
                                  ComponentLine[] excludedComponentLines,
                                  String compRootDir, File resultingJar) 
        throws NoJarCreatedException, SdusNotPackedException {

        // packCompRootToJar only combines filtering and packing; filtering also strips the
        // locations of skipped SDUs from compLocMgr as a side effect.
        Sdu sdus[]  = sduCont.getContainedSdus();
        Sdu[] sdusToBePacked = filterSdusToBePacked(sdus, compLocMgr, 
                                                    excludedComponentLines);
        packSdusToJar(compLocMgr, compRootDir, resultingJar, sdusToBePacked);
    }


    /**
     * Packs SDUs to JAR file.
     * Failing packing of single components is not considered a serious error 
     * (because in principle a user could be able to fix it manually, if 
     *  he knows which component can't be packed and why). If a component
     *  cannot be packed the component file is simply not included in the
     *  resulting JAR file.
     *  Only in the case that no JAR file could be generated at all this method
     *  fails, because no data is packed in this case.
     * 
     * @param compLocMgr Location manager, informing, where to find archives.
     * @param compRootDir Component root to be packed (given as an abolsute
     *                    path).
     * @param resultingJar Name of JAR file to be created (given as an 
     *                     absolute path).
     * @throws NoJarCreatedException Serious error during packing.
     * @throws SdusNotPackedException Some SDUs were not packed.
     */
    private static void packSdusToJar(ComponentLocationManager compLocMgr,
                                      String compRootDir, File resultingJar,
                                      Sdu[] sdusToBePacked) 
        throws NoJarCreatedException, SdusNotPackedException {

        // create JAR only if there is something to be packed.
        if (sdusToBePacked.length == 0) {
            log.info("Found no SDUs to be packed. Create no file " + 
                        resultingJar.getAbsolutePath());
            return;
        }
        
        // -- Create JAR containing all the components
        JarFileCreator jarFileCreator = new JarFileCreator(resultingJar, 
                                                           compRootDir);
        StringBuffer sdusNotPackedText = new StringBuffer();
        boolean allSdusPacked = true;
        // A missing archive for one SDU is collected and the loop goes on; a NoJarCreatedException
        // from addContents ends packing at once.
        for (int i = 0; i < sdusToBePacked.length; i++) {
            try {
                packSdu(compLocMgr, jarFileCreator, sdusToBePacked[i]);
            }
            catch (NoArchiveFoundException e) {
                sdusNotPackedText.append(
                    e.getMessage() + Constants.EOL);
                allSdusPacked = false;
            }
        }

        // This flushes the JAR file to disk.
        try {
            // The JAR is written even when some SDUs failed, so the SdusNotPackedException below
            // always means a JAR exists.
            jarFileCreator.createJarFile();
        }
        catch (JarFileCreator.CreateException e) {
            throw new NoJarCreatedException(e.getMessage());
        }
        
        // The collected messages end with a note about missing archives, and the whole text is
        // raised only after the file is on disk.
        if (!allSdusPacked) {
            sdusNotPackedText.append(
                "Missing archives may lead to errors after the " + 
                "packed SDM installation has been extracted later.");
            throw new SdusNotPackedException(sdusNotPackedText.toString());
        }
    }


    private static class NoArchiveFoundException extends Exception {
        NoArchiveFoundException(String txt) {
            super(txt);
        }
    }
    
    /**
     * Packs a single SDU to a JAR file.
     * 
     * @param compLocMgr Location manager, informing, where to find archive.
     * @param jarFileCreator Utility class to be used to create the JAR file.
     * @param sdu SDU to be packed.
     * @throws NoJarCreatedException Serious error during packing.
     * @throws NoArchiveFoundException Cannot pack this archive.
     */
    private static void packSdu(ComponentLocationManager compLocMgr,
                                JarFileCreator jarFileCreator,
                                Sdu sdu)
        throws NoJarCreatedException, NoArchiveFoundException {

        String absLocation = compLocMgr.getAbsoluteLocation(sdu.getComponent());
        
        // A null location and a non-existent file are both treated as recoverable, so a single bad
        // SDU does not stop packing.
        if (absLocation == null) {
            String errTxt = "No location information available for " + sdu.getComponent() +
                                ". Cannot pack this archive.";
            throw new NoArchiveFoundException(errTxt);
        }
        File f = new File(absLocation);
        if (!f.exists()) {
            String errTxt = f.getAbsolutePath() + " doesn't exist. Cannot pack this archive.";
            throw new NoArchiveFoundException(errTxt);
        }   
        try {
            jarFileCreator.addContents(new File(absLocation));
        }
        catch (JarFileCreator.CreateException e) {
            throw new NoJarCreatedException(e.getMessage());
        }
    }
    


    
    /**
     * Filters all the SDUs, that are not to be packed.<br>
     * <br>Note this follows the following rules:
     * <ul>
     * <li>Exclude SCAs.
     * <li>Exclude SDUs of excluded Component lines.
     * </ul>
     * Excluding a component line leads to an loss of functionality in the
     * generated SDM installation. The user of the pack command can only 
     * avoid this by taking further action after the generated SDM
     * installation has been taken into operation.
     * @param sdus All SDUs that are known by SDM.
     * @param compLocMgr Location manager, informing, where to find archives.
     * @param exclCompLines Component lines, that are not meant to be packed.
     * @return Filtered SDUs, that are to be packed.
     */
    private static Sdu[] filterSdusToBePacked(Sdu[] sdus,
                                              final ComponentLocationManager compLocMgr, 
                                              ComponentLine[] exclCompLines) {
        
        // compute the component lines to be excluded
        Set exclCompLineSet = new HashSet(Arrays.asList(exclCompLines));

        boolean existsExcludedByRequest = false;
        
        final Collection result = new ArrayList();
        for (int i = 0; i < sdus.length; i++) {
            // The component-line exclusion is checked before the SDA/SCA visit, so excluded SCAs
            // are logged as requested exclusions, not as skipped SCAs.
            if (exclCompLineSet.contains(sdus[i].getComponent().getComponentLine())) {
                // excluded components are not packed, so forget their location
                compLocMgr.removeLocation(sdus[i].getComponent());
                log.info("Do not pack by request: " + sdus[i].getComponent());
                existsExcludedByRequest = true;
                continue;
            }
            SduVisitor v = new SduVisitor() {
                
                public void visit(Sda sda) {
                    result.add(sda);
                }

                public void visit(Sca sca) {
                    // SCAs are not packed, so forget their location
                    compLocMgr.removeLocation(sca.getComponent());
                    log.info("Skip " + sca.getComponent() + " (SCAs will not be packed.)");
                }
            };
            sdus[i].accept(v);
        }

        if (existsExcludedByRequest) {
            StringBuffer warningTxt = new StringBuffer();
            warningTxt.append("Some components have been excluded from the created JAR file by request." + Constants.EOL);
            warningTxt.append("Therefore, extracting this JAR file later leads to an incomplete SDM installation." + Constants.EOL);
            warningTxt.append("Functional restrictions, not only in the SDM software, may arise." + Constants.EOL);
            warningTxt.append("Make sure to deploy the excluded components before using the extracted SDM installation.");
            log.warning(warningTxt.toString());
        }

        // The result keeps the input order of the SDUs, minus excluded components and SCAs.
        return (Sdu[])result.toArray(new Sdu[result.size()]);
    }

}

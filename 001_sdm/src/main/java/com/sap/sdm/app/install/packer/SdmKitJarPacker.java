package com.sap.sdm.app.install.packer;

import com.sap.sdm.app.install.common.FileUtil;
import com.sap.sdm.app.install.common.JarFileCreator;
import com.sap.sdm.repo.ComponentLine;
import com.sap.sdm.repo.Repository;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.xmlize.XMLizerTool;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.xml.XMLElementIF;
import com.sap.sdm.xml.XMLWriter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * This class is used to pack the SdmKit containing the smallest possible SDM 
 * repository, containing only what is necessary to run the binary 
 * stored in the SDM directory and using them both to pack an SDM jarfile.
 */
public class SdmKitJarPacker {

    /**
     * This exception is thrown in error cases.
     */
    public static class PackException extends Exception {

        /**
         * Constructor having a message as parameter.
         * @param message       a message describing the error
         */
        public PackException(String message) {
            super(message);
        }
    }

    /**
     * This exception is thrown in cases when there is only a warning to be 
     * displayed to the user.
     */
    public static class PackWarningException extends Exception {

        /**
         * Constructor having a message as parameter.
         * @param message       a message describing the warnings that have 
         *                      occurred.
         */
        public PackWarningException(String message) {
            super(message);
        }
    }
    
    /**
     * The global logging object.
     */
    static private final Logger log = Logger.getLogger();

    /**
     * This method starts the pack process. First it reduces a copy of the 
     * current state of the repository to contain only those components that are 
     * needed to start the SDM and then it packs the SDM including that 
     * smallest possible repository to an "sdm kit" jar file.
     * If excluded component lines are specified, then they are removed from the 
     * application layer of the repository before the application layer is 
     * packed and they are not part of the kit file.
     * @param resultingSdmKitJar    the file to  which the result should be 
     *                              packed
     * @param excludedComponentLines    the application layer component lines 
     *                                  that should not be packed into the kit 
     *                                  and that should not belong to the 
     *                                  resulting repository
     * @throws PackException an exception containing a message describing the 
     *                       error conditions
     * @throws PackWarningException an exception containing a message describing 
     *                              the warnings that have occurred.                            
     */
    public static void pack(File resultingSdmKitJar, 
                            ComponentLine[] excludedComponentLines) 
                                              throws PackException, 
                                                     PackWarningException {
        Repository repository = 
            RepositoryManager.getInstance().getRepository();
        // The kit is built from a copy, so garbage collection and the later preparation steps
        // never change the live repository.
        Repository copiedRepo = repository.createContainerLevelCopy();
        // Collecting garbage on the copy drops what the SDM does not need, which keeps the packed
        // repository as small as possible.
        copiedRepo.executeGarbageCollection();
        File packDir;
        boolean warningsOccurred = false;
        String warningText = null;
        try {
            // Any earlier pack directory is deleted first, so the kit never carries files left
            // over from a previous run.
            packDir = createInitialPackDir(copiedRepo);
        } catch (IOException e) {
            /* File problems */
            throw new PackException(e.getMessage());
        }
        // Nothing else is added to the pack directory before this step, so a failure here leaves
        // only an empty pack directory behind.
        try {
            /* create the packedRoot.jar in the pack directory */
            CompRootPacker.packCompRootToJar(copiedRepo.getSduContainer(), 
                                             copiedRepo.
                                                    getComponentLocationManager(), 
                                             excludedComponentLines, 
                                             copiedRepo.getRepositoryConfiguration().
                                                     getRootDir(), 
                                             new File(packDir, 
                                                      "packedRoot.jar"));                                                       
        } catch (CompRootPacker.NoJarCreatedException e) {
            /* no usable kit can be built without the packed root jar */
            throw new PackException(e.getMessage());       
        } catch (CompRootPacker.SdusNotPackedException e) {
            /* The warning message is reported later */
            warningText = e.getMessage();
            warningsOccurred = true;
        }       
        // Preparation and reinitialisation run on the copy after the root jar is packed and before
        // it is saved, so the saved repository reflects both.
        FSDeploymentPreparator.prepare(copiedRepo);
        copiedRepo.initializeRepositoryConfiguration();        
        // The saved repository has to be in the pack directory before the kit jar is created,
        // because that directory is packed as is.
        saveRepoToPackDir(copiedRepo, packDir);
        // The SDM home directory comes from the live repository, the same directory in which
        // createInitialPackDir placed the pack directory.
        packCompleteKitJar(resultingSdmKitJar, 
                           repository.getRepositoryConfiguration().
                                                                 getSDMHomeDir());
        // This is thrown only after the kit jar exists, so a caller that catches it still has a
        // usable kit with some SDUs left out.
        if (warningsOccurred) {
            throw new PackWarningException(warningText);
        }
    }

    /**
     * This method creates the pack directory.
     * @param repository the repository that should be written to the pack 
     *                   directory
     * @return the pack directory
     * @throws IOException if file problems occur
     */
    private static File createInitialPackDir(Repository repository) 
                                                              throws IOException {
        String sdmHomeDir = repository.getRepositoryConfiguration().getSDMHomeDir();
        // The fixed name "pack" has to match the "pack" entry that packCompleteKitJar adds to the
        // kit.
        File packDir = new File(sdmHomeDir, "pack");
        if (packDir.exists()) {
            log.info("Pack directory exists already. Remove it first.");
            FileUtil.deleteRecursively(packDir);
        }
        // mkdirs also returns false if the directory already exists, so the earlier delete must
        // succeed before this can pass.
        if (!packDir.mkdirs()) {
            throw new IOException("Cannot create " + packDir.getAbsolutePath());
        }
        return packDir;
    }
    
    /**
     * This method saves the repository to the pack directory.
     * @param repository the repository that should be written to the pack 
     *                   directory
     * @param packDir the pack directory
     * @throws PackException a wrapper exception for the thrown IOException
     */
    private static void saveRepoToPackDir(Repository repository, File packDir) 
                                                          throws PackException {
        XMLElementIF xml = XMLizerTool.getInstance().toXML(repository);
        File exportRepo = new File(packDir, "sdmrepository.sdc");
        try {
            // The writer is closed only on success; if writing fails it is left open and only the
            // wrapped message reaches the caller.
            Writer writer = new BufferedWriter(new FileWriter(exportRepo));
            XMLWriter.create(xml, writer).write();
            writer.close();
        } catch (IOException e) {
            throw new PackException(e.getMessage());
        } 
    }
    
    /**
     * This method creates the complete SDM kit jar containing and SDM 
     * installation with the small repository.
     * @param resultingSdmKitJar    the file in which the resulting SDM kit jar 
     *                              should be packed.
     * @param sdmHomeDir            the SDM Home Dir that should be packed.
     * @throws PackException        wrapper exception for the thrown 
     *                              CreateException 
     */
    private static void packCompleteKitJar(File resultingSdmKitJar, 
                                           String sdmHomeDir) 
                                                           throws PackException {
        JarFileCreator jarFileCreator = 
            new JarFileCreator(resultingSdmKitJar, sdmHomeDir);
        try {
            // These relative paths are taken as relative to sdmHomeDir given to the
            // JarFileCreator, so the kit holds bin, lib and the freshly built pack directory.
            jarFileCreator.addContents(new File("bin"));
            jarFileCreator.addContents(new File("lib"));
            jarFileCreator.addContents(new File("pack"));
            // The contents of instfiles are put at the root of the kit instead of under an
            // instfiles folder.
            jarFileCreator.addContents(new File(sdmHomeDir, "instfiles"), 
                                       new File("."));
            jarFileCreator.createJarFile();
        } catch (JarFileCreator.CreateException e) {
            throw new PackException(e.getMessage());
        }
    }

}

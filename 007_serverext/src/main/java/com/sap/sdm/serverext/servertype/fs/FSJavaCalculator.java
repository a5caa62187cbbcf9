package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetIF;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetsIF;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Auxiliary class for calculator (under)jobs, triggered by {@linkplain FSJavaDeploymentActionProcessor}.<br>
 * 
 */
final class FSJavaCalculator
{
    /**
     * Holds only static helpers; the private constructor prevents instances.
     */
    private static final Logger log                     = Logger.getLogger();
    /**
     * Archive entries under either prefix are treated as META-INF content, so both slash and
     * backslash separators are recognised.
     */
    private static final String META_INFPREFIX          = "META-INF/";
    private static final String META_INFPREFIX2         = "META-INF\\";
    private static final String TECHNICALIDPROPERTIESFILENAME = "technicalID.properties";

    private FSJavaCalculator()
    {
    }

    /**
     * computes an array indicating all files <b>actually </b> deployed by the previous deployment of this SDA.
     * 
     * @param deplSupplement
     *            - the to be used deployment supplement that was created by the previous deployment.
     * @param spo
     *            - the to be used FS SPO.
     * @param sda
     *            - the to be used SDA
     * @return array, indicating all deployed files.
     * @throws SdaInternalIF.Unknown
     */
    static FSJavaDeploymentActionFileSet[] calcFilesForRemoval(FSJavaDeploymentSupplement deplSupplement,
            SPOFSFileSetsIF spo, SdaInternalIF sda) throws SdaInternalIF.Unknown
    {
        // --------------- input checking ------------------
        if (deplSupplement == null || deplSupplement.getDeploymentActionFileSetArr() == null)
        {
            // Any missing input makes the whole removal calculation return null rather than a
            // partial result.
            return null;
        }

        if (spo == null)
        {
            return null;
        }

        // When every fileset listed explicit files, no base-directory file list is needed and the
        // archive scan below is skipped.
        boolean onlySingleFileEntriesFound = deplSupplement.isOnlySingleFileEntries();

        // --------------- initialization ------------------
        // initiate a JarSl object for the old SDA
        JarSL oldJar = new JarSL(sda.getPhysicalFileName(), System.getProperty("user.dir"));
        // A null listing from the old SDA aborts the calculation with null.
        String[] allOldFiles = oldJar.getJarFileList();
        if (allOldFiles == null)
        {
            return null;
        }
        String[] allOldFilesWithoutFileEntries = null;
        if (!onlySingleFileEntriesFound)
        {
            // Stays null when the supplement recorded only single file entries, so filesets
            // without explicit files then get no file list.
            allOldFilesWithoutFileEntries = calcFilesWithoutFileEntriesSPO(allOldFiles, spo);
        }

        List newDAFSList = new ArrayList();

        // get the fileSetIDs from the spo
        Iterator oldFileSetIterator = spo.getFileSets();
        while (oldFileSetIterator.hasNext())
        {
            SPOFSFileSetIF spoFileSet = (SPOFSFileSetIF)oldFileSetIterator.next();

            // Every SPO fileset must have a matching entry in the previous supplement; one missing
            // ID makes the whole result null.
            FSJavaDeploymentActionFileSet oldDeplActFileSet = calcOldDeplActFileSet(spoFileSet.getFileSetID(),
                    deplSupplement);
            if (oldDeplActFileSet == null)
            {
                return null;
            }

            Iterator oldFileIterator = spoFileSet.getFiles();
            String[] filesetFiles = null;
            boolean singleFileEntries = false;
            // A fileset with explicit files uses exactly those; otherwise it falls back to the
            // files not claimed by any fileset.
            if (oldFileIterator.hasNext())
            {
                List filesList = new ArrayList();
                // we have non-empty singleFileEntries in the spo
                singleFileEntries = true;
                while (oldFileIterator.hasNext())
                {
                    filesList.add((String)oldFileIterator.next());
                }

                filesetFiles = new String[filesList.size()];
                filesList.toArray(filesetFiles);
            }
            else if (null != allOldFilesWithoutFileEntries)
            {
                // Each fileset without explicit files gets its own copy of the leftover list, so
                // the arrays are not shared between action filesets.
                filesetFiles = new String[allOldFilesWithoutFileEntries.length];
                for (int i = 0; i < allOldFilesWithoutFileEntries.length; i++)
                {
                    filesetFiles[i] = allOldFilesWithoutFileEntries[i];
                }
            }

            // take all other settings from oldDeplActFileSet, take files from spo
            FSJavaDeploymentActionFileSet newDAFS = new FSJavaDeploymentActionFileSet(oldDeplActFileSet.getFileSetID(),
                    oldDeplActFileSet.getDeploymentDir(), singleFileEntries, oldDeplActFileSet.createTechnicalID(),
                    filesetFiles);

            newDAFSList.add(newDAFS);
        }

        FSJavaDeploymentActionFileSet[] newDAFSArr = null;

        // An SPO with no filesets yields null rather than an empty array.
        if (newDAFSList != null && newDAFSList.size() > 0)
        {
            newDAFSArr = new FSJavaDeploymentActionFileSet[newDAFSList.size()];
            newDAFSList.toArray(newDAFSArr);
        }

        return newDAFSArr;
    }

    /*
     * Computes all files that are not covered by a fileset of the SPO and therefore have to be deployed into the
     * deployment base directory. Contents of META-INF are left out.
     * 
     * @param allFiles the to be used files.
     * 
     * @param spo the to be used SPO.
     * 
     * @return the files that are not covered by a File-SPO, or null if there are none.
     */

    static String[] calcFilesWithoutFileEntriesSPO(String[] allFiles, SPOFSFileSetsIF spo)
    {
        // --------------- input checking ------------------
        if (allFiles == null || allFiles.length < 1)
        {
            return null;
        }

        if (spo == null)
        {
            return null;
        }

        // --------------- initialization ------------------
        String[] copyAllFiles = new String[allFiles.length];
        for (int i = 0; i < allFiles.length; i++)
        {
            copyAllFiles[i] = allFiles[i];
        }

        Iterator it = spo.getFileSets();
        // no fileSets in the SPO
        if (!it.hasNext())
        {
            return null;
        }

        // "Filter" out the files that are described in the fileSets of the SPO.
        // These files are NOT to be deployed in the base directory
        while (it.hasNext())
        {
            SPOFSFileSetIF sFileSet = (SPOFSFileSetIF)it.next();
            Iterator sFileList = sFileSet.getFiles();
            while (sFileList.hasNext())
            {
                String currentFileName = (String)sFileList.next();
                // copyAllFiles can be interpreted as a map of objects, each time seen in the SPO will be NULLed!
                for (int i = 0; i < copyAllFiles.length; i++)
                {
                    if (copyAllFiles[i] != null && copyAllFiles[i].equals(currentFileName))
                    {
                        copyAllFiles[i] = null;
                    }
                } // for

            } // while (fileSet not empty)

        } // while there are more fileSets

        // additional "filter out" -> no META-INF contents
        for (int i = 0; i < copyAllFiles.length; i++)
        {
            // Both separator forms are checked because archive listings may use either.
            if (
            // Filter out META-INF contents
            (copyAllFiles[i] != null && copyAllFiles[i].startsWith(META_INFPREFIX))
                    || (copyAllFiles[i] != null && copyAllFiles[i].startsWith(META_INFPREFIX2)))
            {
                copyAllFiles[i] = null;
            }

        }
        // Two passes compact the array: first count the survivors, then copy them in order. For
        // example, {a, null, b} becomes {a, b}.
        int counter = 0;
        for (int i = 0; i < copyAllFiles.length; i++)
        {
            if (copyAllFiles[i] != null)
            {
                counter++;
            }
        }
        if (counter == 0)
        {
            return null;
        }
        // resize the array
        String[] result = new String[counter];
        counter = 0;
        for (int i = 0; i < copyAllFiles.length; i++)
        {
            if (copyAllFiles[i] != null)
            {
                result[counter] = copyAllFiles[i];
                counter++;
            }
        }
        return result;
    }// calcFilesWithoutFileEntriesSPO()

    /**
     * For comparing temporary firstly, convert the fileSetID to a compatible FSJavaDeploymentActionFileSet object.
     * 
     * @param fileSetID
     *            - the fileSetID to be computed.
     * @param suppl
     *            - the to be used dep supplement.
     * @return the FSJavaDeploymentActionFileSet object of oldFileSetIDtoSearch.
     */

    static FSJavaDeploymentActionFileSet calcOldDeplActFileSet(String fileSetID, FSJavaDeploymentSupplement suppl)
    {
        // --------------- input checking ------------------
        if (fileSetID == null || suppl == null)
        {
            return null;
        }

        FSJavaDeploymentActionFileSet[] deplActFileSetArr = suppl.getDeploymentActionFileSetArr();
        if (deplActFileSetArr == null || deplActFileSetArr.length < 1)
        {
            return null;
        }

        // now ... lets search ;-)
        for (int i = 0; i < deplActFileSetArr.length; i++)
        {
            if (deplActFileSetArr[i].getFileSetID().equals(fileSetID))
            {
                return deplActFileSetArr[i];
            }
        }// for
        return null;

    }// calcOldDeplActFileSet()

    /**
     * Removes files from the previous deployment.
     * 
     * @param dAFSArr
     *            - array of all fileSets.
     */
    static void removeFilesBeforeUpdate(FSJavaDeploymentActionFileSet[] dAFSArr, FSJavaDeploymentSupplement suppl)
    {
        boolean anyWarningsOccurred =  false;
        boolean anyDirectoryNotEmpty = false;   // indicates if some directory was not empty and not deleted
        
        for (int i = 0; i < dAFSArr.length; i++)
        { // for all FileSets
            // Resets each fileset and file result so that results from the stored supplement do
            // not leak into this run.
            dAFSArr[i].setResult(FSJavaDeploymentActionFileSet.NOTHINGDONEYET);
            FSJavaDeploymentActionFile[] dAFArray = dAFSArr[i].getDeploymentActionFileArr();
            if (dAFArray != null)
            {
                boolean warningsOccurred = false; // need some smallest granularity here
                for (int j = 0; j < dAFArray.length; j++)
                { // for all FileActions for the FileSet

                    // first file entries
                    dAFArray[j].setResult(FSJavaDeploymentActionFileSet.NOTHINGDONEYET);
                    File deployedFile = new File(dAFArray[j].getAbsoluteFileName());
                    if (!deployedFile.exists())
                    {
                        dAFArray[j].setResult(FSJavaDeploymentActionFileSet.DEPLOYEDFILENOTFOUND);
                    } else if (!deployedFile.isDirectory())
                    {// a dir must not be deleted here
                        if (deployedFile.delete())
                        {
                            dAFArray[j].setResult(FSJavaDeploymentActionFileSet.SUCCESS);
                        } else
                        {
                            log.warning("Unable to delete " + dAFArray[j].getAbsoluteFileName());
                            dAFArray[j].setResult(FSJavaDeploymentActionFileSet.ERROR);
                            warningsOccurred = true;
                        }

                    }

                }
                // try to delete the technicalID.properties file, if necessary
                if (dAFSArr[i].createTechnicalID())
                {
                    // The technical-ID file is not listed in the fileset's file actions, so it is
                    // deleted separately and its failure counts only against the whole fileset.
                    File technicalIDPropertiesFile = new File(dAFSArr[i].getDeploymentDir(),
                            TECHNICALIDPROPERTIESFILENAME);
                    if (technicalIDPropertiesFile != null && technicalIDPropertiesFile.exists())
                    {
                        if (!technicalIDPropertiesFile.delete())
                        {
                            log.warning("Unable to delete " + technicalIDPropertiesFile.getAbsolutePath());
                            warningsOccurred = true; // NOTE: technicalID.properties cannot be directly assigned to fileAction
                        }
                    }
                }
                // update the fileSet depending on warningsOccured
                if (warningsOccurred)
                {
                    dAFSArr[i].setResult(FSJavaDeploymentActionFileSet.ERROR);
                    anyWarningsOccurred = true;
                } 
            }
        }
        // now there may be some directories to be deleted
        for (int i = 0; i < dAFSArr.length; i++)
        { // for all FileSets
            FSJavaDeploymentActionFile[] dAFArray = dAFSArr[i].getDeploymentActionFileArr();
            if (dAFArray != null)
            {
                boolean warningsOccurred = false; // need some smallest granularity here
                for (int j = 0; j < dAFArray.length; j++)
                { // for all FileActions for the FileSet
                    // Only entries left untouched by the first pass, meaning directories, are
                    // handled here.
                    if (dAFArray[j].getResult() == FSJavaDeploymentActionFileSet.NOTHINGDONEYET)
                    {
                        // delete an empty directory, if necessary
                        File deployedFile = new File(dAFArray[j].getAbsoluteFileName());
                        if (!deployedFile.exists())
                        {
                            dAFArray[j].setResult(FSJavaDeploymentActionFileSet.DEPLOYEDFILENOTFOUND);
                        } else if (!deployedFile.isDirectory())
                        {
                            // SHOULD NOT HAPPEN -> NOTHINGDONEYET SHOULD NOT EXIST FOR files, ONLY FOR DIRS
                            log.warning("Unable to delete " + dAFArray[j].getAbsoluteFileName());
                            dAFArray[j].setResult(FSJavaDeploymentActionFileSet.ERROR);
                            warningsOccurred = true;
                        } else
                        {// careful!! Directory may have been NOT-empty and cannot be deleted
                            File[] fileArr = deployedFile.listFiles();
                            // A non-empty directory is only marked, not counted as a warning.
                            if (fileArr != null && fileArr.length >= 1)
                            { // Not empty !!! Mark DAF as DIRECTORYNOTEMPTY
                                dAFArray[j].setResult(FSJavaDeploymentActionFileSet.DIRECTORYNOTEMPTY);
                            } else if (deployedFile.delete())
                            {
                                dAFArray[j].setResult(FSJavaDeploymentActionFileSet.SUCCESS);
                            } else
                            {
                                log.warning("Unable to delete " + dAFArray[j].getAbsoluteFileName());
                                dAFArray[j].setResult(FSJavaDeploymentActionFileSet.ERROR);
                                warningsOccurred = true;
                            }
                        }
                    }
                }
                // update the fileSet depending on warningsOccured
                if (warningsOccurred)
                {
                    anyWarningsOccurred = true;
                    dAFSArr[i].setResult(FSJavaDeploymentActionFileSet.ERROR);
                } else
                    if (dAFSArr[i].getResult() != FSJavaDeploymentActionFileSet.ERROR)
                    {
                        // no "leftover" file
                        dAFSArr[i].setResult(FSJavaDeploymentActionFileSet.SUCCESS);
                    }
            } // big if (dAFArray != null)
        } // for all dAFSArr
    
        // try to delete the created directories
        String [] createdDirArr	= suppl.getCreatedDirArr(); 
        // Directories created by the earlier deployment are removed only when empty. A failed
        // delete is only logged and does not change the overall warning state.
        if ( createdDirArr != null )
        {
        	for ( int i= 0; i < createdDirArr.length; i++ )
        	{
        		File createdDir= new File( createdDirArr[i] );
        		if ( createdDir != null && createdDir.exists() && createdDir.isDirectory() )
        		{
        			// File is a directory!
        			final String [] filesInDir= createdDir.list();
        			// list() returns null when the directory cannot be read; that counts as a
        			// warning.
        			if ( filesInDir == null )
        			{
        				anyWarningsOccurred= true;
        			}
        			else if ( filesInDir.length < 1 )
        			{
        				// it is an empty dir!
        				if ( !createdDir.delete() )
        				{
        					// log. Has no influence on overall result
        					String msg= "Could not delete directory "+createdDirArr[i];
        					log.warning( msg );
        				}
        				else
        				{
        					// INFO
        					log.info( "Directory "+createdDirArr[i]+" was empty and could be deleted successfully" );
        				}
        			}
        			else
        			{
        				// it is an not-empty dir!
        				anyDirectoryNotEmpty= true;
        				// log (info) Has no influence on overall result
        				String msg= "No deletion of directory "+createdDirArr[i]+" - it is not empty";
        				log.info( msg );
        			}
        		}
        	}
        }
        if ( anyWarningsOccurred )
    	{
        	log.warning( "Not all previously deployed files could be deleted successfully" );
    	}
        else
        {
        	log.info( "All previously deployed files could be deleted successfully" );
        	// The note about non-empty directories is logged only when no warning occurred.
        	if ( anyDirectoryNotEmpty )
        	{
        		log.info( "At least one previously created directory could not be deleted because it was not empty" );
        	}
        }
    }// removeFilesBeforeUpdate()

}

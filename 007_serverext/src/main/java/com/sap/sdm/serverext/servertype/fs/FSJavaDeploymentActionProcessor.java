/*
 * Deploys and updates the files of an SDA archive into filesystem directories. The constructor
 * reads the "FS" deployment descriptor and builds the configured filesets (cpo). executeAction
 * dispatches on the action type, and analyseAction turns those filesets into per-fileset file
 * lists and target directories. The execute methods then extract the files with JarSL and record
 * per-file and per-fileset results, the directories that extraction created and an optional
 * technical ID file in a supplement that is returned with the action result. For an update, files
 * of the previous deployment are first copied into a svd_files area under the SDM root dir and
 * then removed before the new files are extracted. The instance fields set in the constructor,
 * plus sdaFile set by analyseAction, are shared by all methods, so analyseAction must run before
 * any extraction.
 */
package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.CantReadDeploymentDescriptorException;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionSetIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListInitialDeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListUpdateIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;
import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFactory;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFileSetIF;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFileSets;
import com.sap.sdm.serverext.servertype.fs.cpo.CPOFSJavaFileSetsIF;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetIF;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetsIF;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementIF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

/**
 * This class provides the execution of specific deployment actions.
 * Additionally the class provides the calculation of internal information
 * which are attached to the deployment as deployment supplement.
 * This supplement is then used for the execution of e.g. undeployment.
 */
public class FSJavaDeploymentActionProcessor
	implements DeploymentActionProcessorIF
{
	/**
	 * Instance of Logger.
	 */
	private static final Logger log = Logger.getLogger();

	/**
	 * Instance of Tracer.
	 */
	private static final Trace trace
		= Trace.getTrace(FSJavaDeploymentActionProcessor.class);

	/**
	 * The deployment action type - deploy or update.
	 */
    private final DeploymentActionTypes actionType;


	/**
	 * The SdaIF instance.
	 */
	private SdaInternalIF newSda = null;

	/**
	 * The new deployment.
	 */
	private DeploymentInternalIF newDeployment = null;

	/**
	 * The "extended" deployment - exists already before update.
	 */
	private DeploymentInternalIF existingDeployment = null;

	/**
	 * The deployment supplement - exists already before update.
	 */
	private DeploymentSupplementIF existingSupplement = null;

	/**
	 * The dependency resolution set of the new deployment.
	 */
	private DependencyResolutionSetIF drs = null;

	/**
	 * The configured filesets.
	 */
	private CPOFSJavaFileSetsIF cpo = null;

	/**
	 * the physical SDA file.
	 */
	private File sdaFile = null;

	/**
	 * The dd values.
	 */
	private SPOFSFileSetsIF dd = null;

	/**
	 * The filesets which belongs to the deployment that exists already before
	 * the update action.
	 */
	private SPOFSFileSetsIF oldSpo = null;

	/**
	 * Constant for the technicalID properties file name.
	 */
	private static final String TECHNICALIDPROPERTIESFILENAME = "technicalID.properties";
	/**
	 * Constant for the property name of the technical ID.
	 */
	private static final String TECHNICALIDPROPERTYNAME = "SAPTechnicalSystemIdentification";

	/**
	 * Constant for the META-INF directory.
	 */
	private static final String META_INFPREFIX = "META-INF/";

	/**
	 * Constant for the META-INF directory.
	 */
	private static final String META_INFPREFIX2 = "META-INF\\";

	/**
	 * Constant for the subdirectory for saved files.
	 */
	private static final String DIRSAVEDFILES = "svd_files";

    /**
     * Constructor.
     * @param deploymentActionType the deployment action type.
     * @param paramList the ParameterList.
     *
     * @throws DeploymentActionException thrown if something fatal was detected.
     */
    public FSJavaDeploymentActionProcessor
    	(DeploymentActionTypes deploymentActionType,
    	 ParameterListDeploymentActionIF paramList)
    		throws DeploymentActionException
    {
        super();
        // Only DEPLOY and UPDATE are accepted below; any other type is logged as fatal and
        // rejected with an IllegalArgumentException, so no half-built processor is returned.
        actionType = deploymentActionType;
        // Check which action type was detected.
        if (DeploymentActionTypes.DEPLOY.equals(actionType)) {
	        // deploy action
	        ParameterListInitialDeploymentIF paramListInitDepl
				= (ParameterListInitialDeploymentIF) paramList;
	        // The cast above assumes that a DEPLOY action always comes with a
	        // ParameterListInitialDeploymentIF; any other list type fails with a
	        // ClassCastException.
	        newDeployment = paramListInitDepl.getNewDeployment();
	        newSda = newDeployment.getSdaInternal();
	        drs = newDeployment.getDependencyResolutionSet();
	        try {
	            // Read deployment descriptor
	            dd = (SPOFSFileSetsIF) newSda.readDeploymentDescriptor ("FS");
	        	// Without an XML action configuration, the configured filesets are built from the
	        	// values read from the new SDA's descriptor, so dd and cpo describe the same
	        	// filesets.
	        	cpo = CPOFSJavaFactory.createNewFileSets(dd);
	        } catch (CantReadDeploymentDescriptorException e)
	        {
	        	// Both a descriptor read failure and a parameter substitution failure are
	        	// rewrapped as DeploymentActionException, keeping only the message text.
	        	throw new DeploymentActionException(e.getMessage());
	        } catch (DeplParamVarSubstException de) {
	        	throw new DeploymentActionException(de.getMessage());
	        }
        } else if (DeploymentActionTypes.UPDATE.equals(actionType)) {
        	// An update needs both deployments: the new one supplies the SDA to extract, and the
        	// existing one supplies the supplement recorded by the earlier action, which tells
        	// what was deployed before and where.
        	ParameterListUpdateIF paramListUpdate
	        	= (ParameterListUpdateIF) paramList;
	        newDeployment = paramListUpdate.getNewDeployment();
	        existingDeployment = paramListUpdate.getExistingDeployment();
	        existingSupplement
	        	= existingDeployment.getDeployment().getDeploymentSupplement();
	        newSda = newDeployment.getSdaInternal();
	        drs = newDeployment.getDependencyResolutionSet();
	        try {
	        	// The old SDA's FS descriptor lists the previous filesets; isSavingNeeded,
	        	// calcFilesForSaving and the removal calculation all work from it.
	        	oldSpo
	        		= (SPOFSFileSetsIF) existingDeployment
	        			.getSdaInternal().readDeploymentDescriptor("FS");
	            // Read deployment descriptor
	            dd = (SPOFSFileSetsIF) newSda.readDeploymentDescriptor ("FS");
	            String paramHandlingStrategy
	            	= paramListUpdate.getDeployParamHandlingStrategy();
	            if ((paramHandlingStrategy != null)
	            	&& paramHandlingStrategy.equals("UseCurrentValues"))
	            {
	            	cpo = CPOFSJavaFactory.createNewFileSets(dd);
	            } else {
	            	cpo = CPOFSJavaFactory.createNewFileSets(dd);
	            }
	        } catch (CantReadDeploymentDescriptorException e)
	        {
	        	throw new DeploymentActionException(e.getMessage());
	        } catch (DeplParamVarSubstException de) {
	        	throw new DeploymentActionException(de.getMessage());
	        }
        } else {
        	// Reached for any action type other than DEPLOY and UPDATE.
        	String errText
        		= "Can't handle deployment action type " + actionType;
	        log.fatal(errText);
        	throw new IllegalArgumentException(errText);
        }
    }


    /**
     * Constructor.
     * @param deploymentActionType the deployment action type.
     * @param paramList the ParameterList.
     * @param xmlActionConfiguration the current action configuration.
     *
     * @throws DeploymentActionException thrown if something fatal was detected.
     */
    public FSJavaDeploymentActionProcessor
    	(DeploymentActionTypes deploymentActionType,
    	 ParameterListDeploymentActionIF paramList,
    	 XMLElementIF xmlActionConfiguration)
    		throws DeploymentActionException
    {
        super();
        actionType = deploymentActionType;
        // Check which action type was detected.
        if (DeploymentActionTypes.DEPLOY.equals(actionType)) {
	        // deploy action
	        ParameterListInitialDeploymentIF paramListInitDepl
				= (ParameterListInitialDeploymentIF) paramList;
	        newDeployment = paramListInitDepl.getNewDeployment();
	        newSda = newDeployment.getSdaInternal();
	        drs = newDeployment.getDependencyResolutionSet();
	        try {
	            // Read deployment descriptor
	            dd = (SPOFSFileSetsIF) newSda.readDeploymentDescriptor ("FS");
	        	// Here the configured filesets come from the given XML action configuration rather
	        	// than from the descriptor, while dd is still read from the SDA and later supplies
	        	// the display names by position.
	        	cpo = CPOFSJavaFactory.createNewFileSets(xmlActionConfiguration);
	        } catch (CantReadDeploymentDescriptorException e)
	        {
	        	throw new DeploymentActionException(e.getMessage());
	        } catch (DeplParamVarSubstException de) {
	        	throw new DeploymentActionException(de.getMessage());
	        } catch (BadInputParamException badInput)
	        {
	        	// The XML-based factory can also reject its input with BadInputParamException,
	        	// which is rewrapped like the other failures.
	        	throw new DeploymentActionException(badInput.getMessage());
	        }
        } else if (DeploymentActionTypes.UPDATE.equals(actionType)) {
        	ParameterListUpdateIF paramListUpdate
	        	= (ParameterListUpdateIF) paramList;
	        newDeployment = paramListUpdate.getNewDeployment();
	        // The update branch matches the first constructor, except that cpo is built from the
	        // XML action configuration.
	        existingDeployment = paramListUpdate.getExistingDeployment();
	        existingSupplement
	        	= existingDeployment.getDeployment().getDeploymentSupplement();
	        newSda = newDeployment.getSdaInternal();
	        drs = newDeployment.getDependencyResolutionSet();
	        try {
	        	// As in the first constructor, the old descriptor must be readable or the whole
	        	// update is rejected before anything on disk is touched.
	        	oldSpo
	        		= (SPOFSFileSetsIF) existingDeployment
	        			.getSdaInternal().readDeploymentDescriptor("FS");
	            // Read deployment descriptor
	            dd = (SPOFSFileSetsIF) newSda.readDeploymentDescriptor ("FS");
	            String paramHandlingStrategy
	            	= paramListUpdate.getDeployParamHandlingStrategy();
	            if ((paramHandlingStrategy != null)
	            	&& paramHandlingStrategy.equals("UseCurrentValues"))
	            {
	            	cpo = CPOFSJavaFactory
	            		.createNewFileSets(xmlActionConfiguration);
	            } else {
	            	cpo = CPOFSJavaFactory
	            		.createNewFileSets(xmlActionConfiguration);
	            }
	        } catch (CantReadDeploymentDescriptorException e)
	        {
	        	throw new DeploymentActionException(e.getMessage());
	        } catch (DeplParamVarSubstException de) {
	        	throw new DeploymentActionException(de.getMessage());
	        } catch (BadInputParamException badInput)
	        {
	        	throw new DeploymentActionException(badInput.getMessage());
	        }
        } else {
        	String errText
        		= "Can't handle deployment action type " + actionType;
	        log.fatal(errText);
        	// Any other action type fails here just as in the first constructor.
        	throw new IllegalArgumentException(errText);
        }
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF#deleteAction()
     */
   public void deleteAction()
    {
    	// Not used at the moment.
    }


    /* (non-Javadoc)
     * @see com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF#actionConfigurationToXML()
     */
    public XMLElementIF actionConfigurationToXML()
    {
        XMLElementIF result;
        try {
            // The cast requires the concrete CPOFSJavaFileSets type; any exception, including a
            // failed cast or an error inside toXML, yields null instead of propagating to the
            // caller.
            result = ((CPOFSJavaFileSets) cpo).toXML();
        } catch (Exception exc) {
            result = null;
        }
        return result;
    }

    /**
     * Executes a deployment action.
     */
	public DeploymentActionResultIF executeAction()
	{
		// The finally block pairs trace.exiting with the entering call on every return path.
		try {
	        trace.entering("executeAction()");

	        DeploymentActionResultIF result = null;

	        log.info (MessageProvider.getMessage
	            ("msg.servertype.2000",
	            	new String [] {
	   					newDeployment.getDeployment().getDeploymentId()}));

	        if (DeploymentActionTypes.DEPLOY.equals(actionType)) {
	        	// The header naming the action is logged before the executor runs; the executors
	        	// write the footer only at the end of their main path, not on their early failure
	        	// returns.
	        	protocolDeployAction("DEPLOY");
	        	result = executeDeployAction();
	        } else if (DeploymentActionTypes.UPDATE.equals(actionType)) {
	        	protocolDeployAction("UPDATE");
	        	result = executeUpdateAction();
	        } else {
	        	// This branch returns status 1 together with the unsupported-action text and no
	        	// supplement.
	        	protocolFooter();
	        	result = Factory.getInstance()
	        		.createDeploymentActionResult(
	        			1,
	        			"Unsupported Deployment Action - nothing done",
	        			null, null);
	        }
	        return result;
		}
		finally {
			trace.exiting();
		}
    }

	/**
	 * Executes a deploy action.
	 */
	private DeploymentActionResultIF executeDeployAction()
	{
		try {
			trace.entering("executeDeployAction()");
			DeploymentActionResultIF result = null;
			// analyseAction also sets sdaFile, which the extraction loop below depends on; a null
			// supplement means the SDA file location was unknown or a fileset had no files.
			FSJavaDeploymentSupplement deplSupplement = analyseAction();
			if (deplSupplement == null) {
				result = Factory.getInstance()
					.createDeploymentActionResult(
						1,
						MessageProvider.getMessage(
							"msg.servertype.2004"),
						null, null);
				return result;
			}
			FSJavaDeploymentActionFileSet[] deplActionFSArr
				= deplSupplement.getDeploymentActionFileSetArr();
			// A supplement with no filesets gives the same failure result as a failed analysis.
			if ((deplActionFSArr == null) || (deplActionFSArr.length < 1)) {
				log.error(MessageProvider.getMessage("msg.servertype.2004"));
				result = Factory.getInstance()
					.createDeploymentActionResult(
					1,
					MessageProvider.getMessage(
						"msg.servertype.2004"),
					null, null);
				return result;
			}
			// The flag is never reset: one failed file in any fileset turns the final result into
			// status 1, but extraction still continues through every remaining fileset.
			boolean anyErrorsOccurred = false;
			// Loop over fileset entries
			Vector allDirsCreated = new Vector();
			// Each fileset gets its own JarSL rooted at its deployment directory, so the same SDA
			// can be extracted into several target directories.
			for (int i = 0; i < deplActionFSArr.length; i++) {
		        // Create JarSL instance for extracting the files
		        JarSL sdaJar = new JarSL(sdaFile.getAbsolutePath(),
		        						 deplActionFSArr[i].getDeploymentDir());
				// getDisplayName(i) pairs the i-th action fileset with the i-th fileset of the
				// descriptor, so the label relies on both lists keeping the same order.
				protocolFileSetDeploying
					(getDisplayName(i) + " / "
					 + deplActionFSArr[i].getFileSetID(),
					 deplActionFSArr[i].getDeploymentDir());
				boolean fileSetResult = true;
				FSJavaDeploymentActionFile[] deplActionFileArr
					= deplActionFSArr[i].getDeploymentActionFileArr();
				// isSingleFileEntries is set for the whole supplement, so once any fileset lists
				// files, every fileset is extracted entry by entry; a fileset without its own
				// entries then extracts, one by one, the remaining files that analyseAction gave
				// it.
				if (deplSupplement.isSingleFileEntries()
					|| deplActionFSArr[i].hasSingleFileEntries())
				{
					// Extract all files
					for (int j = 0; j < deplActionFileArr.length; j++) {
						Vector errorTexts = new Vector();
						String fileToExtract
							= deplActionFileArr[j].getFileName();
						// Missing parent directories must be found before extraction, because
						// afterwards they exist and can no longer be told apart from directories
						// that were already there.
						Vector possibleDirs
							= calcPossibleDirCreations
								(deplActionFSArr[i].getDeploymentDir(),
								 fileToExtract);
			            // A failed single-file extraction marks the file, its fileset and the
			            // whole action as failed, and every error text that JarSL collected is
			            // logged.
			            if(!sdaJar.extractSingleFile
			            	(fileToExtract, errorTexts)) {
					        	fileSetResult = false;
					        	anyErrorsOccurred = true;
					        	deplActionFileArr[j].setResult
					        		(FSJavaDeploymentActionFileSet.ERROR);
					        	if (errorTexts.size() > 0) {
						        Iterator errorIt = errorTexts.iterator();
						        while (errorIt.hasNext()) {
						        	String errText = (String) errorIt.next();
						        	log.error(errText);
						        }
					        }  // Error texts are available
					        errorTexts = new Vector();
					    } else {
				    		deplActionFileArr[j].setResult
				    			(FSJavaDeploymentActionFileSet.SUCCESS);
			            }
			            // Only candidates that exist after extraction count as created; the
			            // contains check keeps allDirsCreated free of duplicates across files and
			            // filesets.
			            Vector createdDirs = calcCreatedDirs(possibleDirs);
			            if ((createdDirs != null) && (createdDirs.size() > 0)) {
			            	Iterator createdIt = createdDirs.iterator();
			            	while (createdIt.hasNext()) {
			            		String createdDir = (String) createdIt.next();
			            		if (!allDirsCreated.contains(createdDir)) {
			            			allDirsCreated.add(createdDir);
			            		}
			            	}
			            }
			        }  // Loop over files
				} else {
					// Extract all at once
					Vector allPossibleDirs
						= calcAllPossibleDirCreations
							(deplActionFSArr[i].getDeploymentDir(),
							 deplActionFileArr);
					// Whole-archive extraction writes every entry of the SDA into the deployment
					// directory, so the single outcome is copied to every listed file of the
					// fileset.
					Vector errorTexts = new Vector();
		            if(!sdaJar.extract(errorTexts)) {
			        	fileSetResult = false;
			        	anyErrorsOccurred = true;
			        	for (int j = 0; j < deplActionFileArr.length; j++) {
			        		deplActionFileArr[j].setResult
			        			(FSJavaDeploymentActionFileSet.ERROR);
			        	}
			        	if (errorTexts.size() > 0) {
					        Iterator errorIt = errorTexts.iterator();
					        while (errorIt.hasNext()) {
				        		String errText = (String) errorIt.next();
					        	log.error(errText);
						    }
						}  // Error texts are available
					} else {
						for (int j = 0; j < deplActionFileArr.length; j++) {
				    		deplActionFileArr[j].setResult
				    			(FSJavaDeploymentActionFileSet.SUCCESS);
			            }
						// Delete meta-inf
						String metainfDir
							= deplActionFSArr[i].getDeploymentDir() + "/"
							  + META_INFPREFIX;
						// A full extraction also writes META-INF, which analyseAction left out of
						// the file list; only the plain files directly inside it are deleted, and
						// the directory itself is removed only if it is empty afterwards.
						File metainfDirFile = new File(metainfDir);
						if (      (metainfDirFile != null)
								&& (metainfDirFile.exists())
								&& (metainfDirFile.isDirectory()))
						{
							// Remove all files
							File[] fileArr = metainfDirFile.listFiles();
							if ((fileArr != null) && (fileArr.length > 0)) {
								for (int k = 0; k < fileArr.length; k++) {
									if (      (fileArr[k] != null)
											&& (fileArr[k].exists())
											&& (!fileArr[k].isDirectory()))
									{
										 fileArr[k].delete ();
									}
								}
							}
							metainfDirFile.delete();
						}
					}
					// The candidates were computed from the fileset's file list before extraction,
					// so directories reached only by META-INF or other unlisted entries are not
					// recorded as created.
					Vector createdDirs = calcCreatedDirs(allPossibleDirs);
			        if ((createdDirs != null) && (createdDirs.size() > 0)) {
			        	Iterator createdIt = createdDirs.iterator();
			        	while (createdIt.hasNext()) {
			        		String createdDir = (String) createdIt.next();
			        		if (!allDirsCreated.contains(createdDir)) {
			        			allDirsCreated.add(createdDir);
			        		}
			        	}
			        }
				}
				// The fileset result and its protocol line follow from whether any file in it
				// failed.
				if (!fileSetResult) {
					deplActionFSArr[i].setResult
						(FSJavaDeploymentActionFileSet.ERROR);
					protocolFileSetDeployedError
						(getDisplayName(i),
						 deplActionFSArr[i].getDeploymentDir());
				} else {
					deplActionFSArr[i].setResult
						(FSJavaDeploymentActionFileSet.SUCCESS);
					protocolFileSetDeployedSuccess(getDisplayName(i));
				}
				// The technical ID file is written whenever the fileset asks for one, whether or
				// not its extraction succeeded.
				if (deplActionFSArr[i].createTechnicalID()) {
					storeTechnicalID(deplActionFSArr[i].getDeploymentDir());
				}
			}  // Loop over fileset entries.
			// Store all created directories which are not emtpy not
			// to delete later on.
			// Sort vector with created dirs
			Vector sortedAllDirsCreated = new Vector();
			// The created directories are sorted and then reversed, so a child such as
			// /app/lib/ext/ comes before its parent /app/lib/; working through the array in order
			// reaches each directory after everything below it.
			if ((allDirsCreated != null) && (allDirsCreated.size() > 0)) {
				// Need to be sorted backwards
				List l = new ArrayList();
				Iterator dirIt = allDirsCreated.iterator();
				while (dirIt.hasNext()) {
					l.add((String) dirIt.next());
				}
				Collections.sort(l);
				Collections.reverse(l);
				Iterator it = l.iterator();
				while (it.hasNext()) {
					sortedAllDirsCreated.add((String) it.next());
				}
			 }
			// createdDirs stays null when extraction created no directory, and the supplement
			// stores that null.
			String[] createdDirs = null;
			if (sortedAllDirsCreated.size() > 0) {
				createdDirs = new String [sortedAllDirsCreated.size()];
				sortedAllDirsCreated.toArray(createdDirs);
			}
			// The supplement returned with the result keeps these directories alongside the
			// per-file results.
			deplSupplement.setCreatedDirArr(createdDirs);
			protocolFooter();
			// Status 2 with the success text is used only when no file failed; in both cases the
			// supplement is attached, so a partly failed deployment still records what was placed.
			if (!anyErrorsOccurred) {
				result = Factory.getInstance()
					.createDeploymentActionResult(
					2,
					"Deployment was successful",
					null, deplSupplement);
			} else {
				result = Factory.getInstance()
					.createDeploymentActionResult(
					1,
					"Deployment was not successful",
					null, deplSupplement);
			}
			return result;
		}
		finally {
			trace.exiting();
		}
	}

	/**
	 * Executes an update action.
	 */
	private DeploymentActionResultIF executeUpdateAction()
	{
		try {
			trace.entering("executeUpdateAction()");
			DeploymentActionResultIF result = null;

			// First of all calculate the files to be saved and removed
			FSJavaDeploymentActionFileSet[] saveDeplActFileSetArr = null;
			FSJavaDeploymentActionFileSet[] removeDeplActFileSetArr = null;
			boolean isInfoAboutPrevDeployedAvailable = false;
			// Information about the previous files is used only when the existing supplement is
			// absent or of the full FSJavaDeploymentSupplement type; a
			// FSJavaDeploymentSupplementDummy means new files are deployed over the old ones
			// without saving or removing anything, and any other type is a fatal state.
			if ((existingSupplement == null)
				|| (existingSupplement instanceof FSJavaDeploymentSupplement))
			{
				// Files to save are computed before the removal list; a null result means nothing
				// needs saving, and saveFilesBeforeUpdate accepts that.
				saveDeplActFileSetArr = calcFilesForSaving();
				try {
					// An SdaInternalIF.Unknown from the removal calculation aborts the update with
					// an error result before any file is saved, removed or extracted.
					removeDeplActFileSetArr
						= FSJavaCalculator.calcFilesForRemoval
							((FSJavaDeploymentSupplement) existingSupplement,
							 oldSpo, existingDeployment.getSdaInternal());
				} catch (SdaInternalIF.Unknown unknownExc) {
			      log.error(MessageProvider.getMessage
			      	("msg.servertype.2015"));
			      log.error(MessageProvider.getMessage
					  	("msg.servertype.2011"));
			      result = Factory.getInstance()
						.createDeploymentActionResult
							(1,
							 MessageProvider.getMessage
							 	("msg.servertype.2011"),
							 null, null);
			      return result;
				}
				// A null removal list or a missing existing supplement also aborts, so a null
				// existingSupplement admitted by the check above ends here once the calculation
				// returns.
				if ((removeDeplActFileSetArr == null)
					|| (existingSupplement == null))
				{
				  	log.error(MessageProvider.getMessage
				  		("msg.servertype.2011"));
					result = Factory.getInstance()
						.createDeploymentActionResult
						(1,
						 MessageProvider.getMessage
						 	("msg.servertype.2011"),
						 null, null);
					return result;
				}
				isInfoAboutPrevDeployedAvailable = true;
			} else if (existingSupplement instanceof FSJavaDeploymentSupplementDummy)
			{
				isInfoAboutPrevDeployedAvailable = false;
			} else {
				String errMsg
					= "Detected unknown implementing class for "
					  + "DeploymentSupplementIF: "
					  + existingSupplement.getClass().getName();
				log.fatal(errMsg);
				throw new IllegalStateException(errMsg);
			}


			// The new files are analysed before anything on disk changes, so if the analysis
			// fails, nothing has been saved or removed yet.
			FSJavaDeploymentSupplement newDeplSupplement = analyseAction();
			if (newDeplSupplement == null) {
				result = Factory.getInstance()
					.createDeploymentActionResult(
						1,
						MessageProvider.getMessage(
							"msg.servertype.2004"),
						null, null);
				return result;
			}
			// The order matters: saving copies files out of the old deployment directories, and
			// removal then deletes those same files, so saving must run first.
			if (isInfoAboutPrevDeployedAvailable) {
				log.info("Update - step 1/3: save previously deployed files");
				saveFilesBeforeUpdate(saveDeplActFileSetArr);
				log.info("Update - step 2/3: remove previously deployed files");
				FSJavaCalculator.removeFilesBeforeUpdate
					(removeDeplActFileSetArr,
					 (FSJavaDeploymentSupplement) existingSupplement);
				log.info("Update - step 3/3: deploy new files");
			} else {
				log.info("Update - no information about previously deployed files available. Deploy new files only.");
			}


			// From here on the update extracts exactly like executeDeployAction, working on the
			// new supplement.
			FSJavaDeploymentActionFileSet[] deplActionFSArr
				= newDeplSupplement.getDeploymentActionFileSetArr();
			if ((deplActionFSArr == null) || (deplActionFSArr.length < 1)) {
				log.error(MessageProvider.getMessage("msg.servertype.2004"));
				result = Factory.getInstance()
					.createDeploymentActionResult(
					1,
					MessageProvider.getMessage(
							"msg.servertype.2004"),
					null, null);
				return result;
			}
			boolean anyErrorsOccurred = false;
			// Loop over fileset entries
			Vector allDirsCreated = new Vector();
			for (int i = 0; i < deplActionFSArr.length; i++) {
		        // Create JarSL instance for extracting the files
		        JarSL sdaJar
		        	= new JarSL(
		        		sdaFile.getAbsolutePath(),
		        		deplActionFSArr[i].getDeploymentDir());
				protocolFileSetDeploying
					(getDisplayName(i) + " / "
					 + deplActionFSArr[i].getFileSetID(),
					 deplActionFSArr[i].getDeploymentDir());
				boolean fileSetResult = true;
				FSJavaDeploymentActionFile[] deplActionFileArr
					= deplActionFSArr[i].getDeploymentActionFileArr();
				// Unlike the deploy path, a null file array is tolerated: in single-file mode
				// nothing is extracted for that fileset, and in whole-archive mode no created
				// directories are recorded for it.
				if (newDeplSupplement.isSingleFileEntries()
					|| deplActionFSArr[i].hasSingleFileEntries())
				{
					// Extract all files
					if (null != deplActionFileArr) {
						for (int j = 0; j < deplActionFileArr.length; j++) {
							Vector errorTexts = new Vector();
							String fileToExtract
								= deplActionFileArr[j].getFileName();
							Vector possibleDirs
								= calcPossibleDirCreations
									(deplActionFSArr[i].getDeploymentDir(),
									 fileToExtract);
				            if(!sdaJar.extractSingleFile
				            	(fileToExtract, errorTexts))
				        	{
					        	fileSetResult = false;
					        	anyErrorsOccurred = true;
					        	deplActionFileArr[j].setResult
					        		(FSJavaDeploymentActionFileSet.ERROR);
					        	if (errorTexts.size() > 0) {
						        	Iterator errorIt = errorTexts.iterator();
						        	while (errorIt.hasNext()) {
						        		String errText = (String) errorIt.next();
						        		log.error(errText);
						        	}
					        	}  // Error texts are available
					        	errorTexts = new Vector();
						    } else {
						    	deplActionFileArr[j].setResult
						    		(FSJavaDeploymentActionFileSet.SUCCESS);
				            }
				            Vector createdDirs = calcCreatedDirs(possibleDirs);
				            if (      (createdDirs != null)
				            		&& (createdDirs.size() > 0))
				            {
				            	Iterator createdIt = createdDirs.iterator();
				            	while (createdIt.hasNext()) {
				            		String createdDir = (String) createdIt.next();
				            		if (!allDirsCreated.contains(createdDir)) {
				            			allDirsCreated.add(createdDir);
				            		}
				            	}
				            }
				        }  // Loop over files
					}
				} else {
					// Extract all at once
					Vector allPossibleDirs
						= calcAllPossibleDirCreations
							(deplActionFSArr[i].getDeploymentDir(),
							 deplActionFileArr);
					Vector errorTexts = new Vector();
		            // A failure marks every listed file as failed, if any are listed, and logs
		            // each collected error text.
		            if(!sdaJar.extract(errorTexts)) {
			        	fileSetResult = false;
			        	anyErrorsOccurred = true;
			        	if (null != deplActionFileArr) {
				        	for (int j = 0; j < deplActionFileArr.length; j++) {
				        		deplActionFileArr[j].setResult
				        			(FSJavaDeploymentActionFileSet.ERROR);
				        	}
			        	}
			        	if (errorTexts.size() > 0) {
					        Iterator errorIt = errorTexts.iterator();
					        while (errorIt.hasNext()) {
				        		String errText = (String) errorIt.next();
					        	log.error(errText);
						    }
						}  // Error texts are available
					} else {
						if (null != deplActionFileArr) {
							for (int j = 0; j < deplActionFileArr.length; j++) {
					    		deplActionFileArr[j].setResult
					    			(FSJavaDeploymentActionFileSet.SUCCESS);
				            }
						}
						// Delete meta-inf
						String metainfDir
							= deplActionFSArr[i].getDeploymentDir() + "/"
							  + META_INFPREFIX;
						// As on the deploy path, only plain files directly in META-INF are deleted
						// before the directory itself.
						File metainfDirFile = new File(metainfDir);
						if (      (metainfDirFile != null)
								&& (metainfDirFile.exists())
								&& (metainfDirFile.isDirectory()))
						{
							// Remove all files
							File[] fileArr = metainfDirFile.listFiles();
							if ((fileArr != null) && (fileArr.length > 0)) {
								for (int k = 0; k < fileArr.length; k++) {
									if (      (fileArr[k] != null)
											&& (fileArr[k].exists())
											&& (!fileArr[k].isDirectory()))
									{
										 fileArr[k].delete ();
									}
								}
							}
							metainfDirFile.delete();
						}
					}
					Vector createdDirs = calcCreatedDirs(allPossibleDirs);
			        if ((createdDirs != null) && (createdDirs.size() > 0)) {
			        	Iterator createdIt = createdDirs.iterator();
			        	while (createdIt.hasNext()) {
			        		String createdDir = (String) createdIt.next();
			        		if (!allDirsCreated.contains(createdDir)) {
			        			allDirsCreated.add(createdDir);
			        		}
			        	}
			        }
				}
				// Per-fileset result, protocol line and technical ID are handled the same way as
				// in a first deployment.
				if (!fileSetResult) {
					deplActionFSArr[i].setResult
						(FSJavaDeploymentActionFileSet.ERROR);
					protocolFileSetDeployedError
						(getDisplayName(i),
						 deplActionFSArr[i].getDeploymentDir());
				} else {
					deplActionFSArr[i].setResult
						(FSJavaDeploymentActionFileSet.SUCCESS);
					protocolFileSetDeployedSuccess(getDisplayName(i));
				}
				if (deplActionFSArr[i].createTechnicalID()) {
					storeTechnicalID(deplActionFSArr[i].getDeploymentDir());
				}
			}  // Loop over fileset entries.
			// Store all created directories which are not emtpy not
			// to delete later on.
			// Sort vector with created dirs
			Vector sortedAllDirsCreated = new Vector();
			// Created directories are sorted in reverse here as well, so children come before
			// their parents.
			if ((allDirsCreated != null) && (allDirsCreated.size() > 0)) {
				// Need to be sorted backwards
				List l = new ArrayList();
				Iterator dirIt = allDirsCreated.iterator();
				while (dirIt.hasNext()) {
					l.add((String) dirIt.next());
				}
				Collections.sort(l);
				Collections.reverse(l);
				Iterator it = l.iterator();
				while (it.hasNext()) {
					sortedAllDirsCreated.add((String) it.next());
				}
			 }
			String[] createdDirs = null;
			if (sortedAllDirsCreated.size() > 0) {
				createdDirs = new String [sortedAllDirsCreated.size()];
				sortedAllDirsCreated.toArray(createdDirs);
			}
			// The new supplement goes into the result, so it describes only what this update
			// extracted, not the removed or saved files.
			newDeplSupplement.setCreatedDirArr(createdDirs);
			protocolFooter();
			if (!anyErrorsOccurred) {
				result = Factory.getInstance()
					.createDeploymentActionResult(
					2,
					"Deployment was successful",
					null, newDeplSupplement);
			} else {
				result = Factory.getInstance()
					.createDeploymentActionResult(
					1,
					"Deployment was not successful",
					null, newDeplSupplement);
			}
			return result;
		}
		finally {
			trace.exiting();
		}
	}

	/**
	 * Saves files in context of an update operation. This is done by copying
	 * the files into a svd_files dir.
	 *
	 * @param dAFSArr the fileset which is to be saved.
	 */
	private void saveFilesBeforeUpdate(FSJavaDeploymentActionFileSet[] dAFSArr)
	{
		// Null means no fileset needs saving, which is the normal case when no new fileset is
		// marked isSavedOnUpdate.
		if (dAFSArr == null) {
			log.info ("No Fileset to be saved found - skipping this step");
			return;
		}
		String targetPath = null;
		String oldDeplPath = null;
		// A relative SDM root dir is resolved against the SDM home dir before the save path is
		// built.
		File sdmRootFile = SdmConfiguration.getInstance().getRootDir();
		String sdmRootPath = sdmRootFile.getAbsolutePath();
        if ( ! sdmRootFile.isAbsolute() )
        {
            File sdmHomeFile = SdmConfiguration.getInstance().getHomeDir();
            sdmRootFile = new File (sdmHomeFile, sdmRootFile.getPath());
            sdmRootPath = sdmRootFile.getAbsolutePath();
        }
		if (sdmRootPath == null) {
			log.warning
				("Could not find <SDM_HOME/comp_root> - skipping step");
			return;
		}
        // svd_files is appended with exactly one separator, e.g. root /sdm/root and /sdm/root/
        // both give /sdm/root/svd_files.
        if ( ! (sdmRootPath.endsWith("\\") || sdmRootPath.endsWith("/")) )
        {
        	targetPath = sdmRootPath + "/" + DIRSAVEDFILES;
        } else {
        	targetPath = sdmRootPath + DIRSAVEDFILES;
        }
        // Saved files go to svd_files/<deployment ID>/<fileset ID>, one subdirectory per fileset,
        // so filesets with the same file names do not overwrite each other.
        String deplSavePath
        	= targetPath + "/" + newDeployment.getDeployment().getDeploymentId();
		for (int i = 0; i < dAFSArr.length; i++) {
			// Check whether the fileset is empty
			FSJavaDeploymentActionFile[] dAFArray
				= dAFSArr[i].getDeploymentActionFileArr();
			// Empty filesets are skipped before any save directory is created for them.
			if ((dAFArray == null) || (dAFArray.length < 1)) {
				continue;
			}
			oldDeplPath = dAFSArr[i].getDeploymentDir();
			targetPath = deplSavePath + "/" + dAFSArr[i].getFileSetID();
			File targetPathDir = new File(targetPath);
			// An existing save directory is emptied first, so it holds only the copy from this
			// update; if a plain file sits at that path, the fileset is skipped.
			if (targetPathDir.exists()) {
				if (!targetPathDir.isDirectory()) {
					log.warning(targetPath + " is no Directory "
						+ "- skipping Fileset"
						+ dAFSArr[i].getFileSetID());
					continue;
				}
				// Delete all children
				String[] children = targetPathDir.list();
				for (int j=0; j < children.length; j++) {
					deleteDir(new File(targetPathDir, children[j]));
				}
			} else {
				// If the save directory cannot be created, only this fileset is skipped and saving
				// goes on with the next one.
				if (!targetPathDir.mkdirs()) {
					log.warning("Could not create Directory " + targetPath
						+ " - skipping Fileset" + dAFSArr[i].getFileSetID());
					continue;
				}
			}
			log.info ("Saving Fileset "
					  + dAFSArr[i].getFileSetID() + " from "
					  + oldDeplPath + " to "
					  + targetPath);
			boolean warningsOccurred = false;
			// Each file keeps its relative path below the save directory; a failed copy is only a
			// warning and does not stop the update.
			for (int j = 0; j < dAFArray.length; j++) {
				boolean copyResult = true;
				copyResult = copyFilesWithDirs(oldDeplPath,
										 	   dAFArray[j].getFileName(),
										 	   targetPath);
				if (!copyResult) {
					log.warning("Could not copy "
							+ dAFArray[j].getFileName() + " from "
							+ oldDeplPath + " to " + targetPath);
					warningsOccurred = true;
				}
			}
			if (warningsOccurred) {
				log.warning
							("Not all files of Fileset "
							 + dAFSArr[i].getFileSetID()
							 + "could be saved successfully");
			} else {
				log.info ("Fileset " + dAFSArr[i].getFileSetID()
						+ "could be saved successfully");
			}
		}
	}


	/**
	 * Merges the candidate directories of all files of one fileset, dropping duplicates and
	 * keeping the order in which they were first seen; null or empty input gives an empty Vector.
	 */
	private Vector calcAllPossibleDirCreations
						(String deplDir, FSJavaDeploymentActionFile[] fileArr)
	{
		Vector result = new Vector();
		if (      ( deplDir == null)
		       || (fileArr == null)
		       || (fileArr.length < 1))
		{
			return result;
		}
		for (int i = 0; i < fileArr.length; i++) {
			String fileToExtract = fileArr[i].getFileName();
			Vector partResult = new Vector();
			partResult = calcPossibleDirCreations(deplDir, fileToExtract);
			if ((partResult != null) && (partResult.size() > 0)) {
				Iterator partIt = partResult.iterator();
				while (partIt.hasNext()) {
					String dir = (String) partIt.next();
					if (!result.contains(dir)) {
						result.add(dir);
					}
				}
			}
		}
		return result;
	}


	/**
	 * Returns the not-yet-existing parent directories of deplDir/fileName, deepest first, each
	 * ending in '/'. Backslashes become slashes, and the two parts are joined with a single slash,
	 * e.g. /app/ and /lib/x.jar give /app/lib/x.jar.
	 */
	private Vector calcPossibleDirCreations(String deplDir, String fileName)
	{
		Vector result = new Vector();
		if ((deplDir == null) || (fileName == null)) {
			return result;
		}
		String dD = deplDir;
		String fN = fileName;
		dD = dD.replace('\\', '/');
		fN = fN.replace('\\', '/');
		String completeName = null;
		if (dD.endsWith("/") && fN.startsWith("/")) {
			completeName
				= dD + fN.substring(1,fN.length());
		} else if (dD.endsWith("/") && (!fN.startsWith("/"))) {
			completeName
				= dD + fN;
		} else if ((!dD.endsWith("/")) && fN.startsWith("/")) {
			completeName
				= dD + fN;
		} else if ((!dD.endsWith("/")) && (!fN.startsWith("/"))) {
			completeName
				= dD + "/" + fN;
		}
		// Don't expect that the file contains too many //
		// at the start - e.g. we won't support something
		// like ///////myDir/test.txt. This is not needed.
		String removedPrefix = null;
		// A leading // is set aside and put back in front of every directory name below, so it is
		// never treated as a directory of its own.
		if (completeName.startsWith("//")) {
			completeName = completeName.substring(2,completeName.length());
			removedPrefix = "//";
		}
		// Check whether the filepath contains a slash
		int firstIndex = completeName.indexOf('/');
		// The first path segment, up to and including the first slash, is never a candidate: for
		// /app/lib/x.jar the prefix is / and for C:/app/x.jar it is C:/.
		if (firstIndex < 0) {
			// No slash found - this means that the file will be stored in
			// the root dir - we don't need to create something here.
			return result;
		}
		// The part after the first slash is kept for the upward walk, and everything before it
		// joins removedPrefix.
		if (completeName.length() > (firstIndex + 1)) {
			// File will not be stored in the root dir.
			// Remove the part before the slash.
			if (removedPrefix == null) {
				removedPrefix = completeName.substring(0,firstIndex + 1);
			} else {
				removedPrefix
					= removedPrefix
					  + completeName.substring(0,firstIndex + 1);
			}
			completeName
				= completeName.substring(firstIndex + 1,completeName.length());
		} else {
			// This can't be - the last character should never be the slash.
			return result;
		}
		// OK, now we have splitted the deployment directory into dir/subdir.
		// Check whether the dir/subdir exists now.
		File potDir = null;
		// Now loop over the rest of the part in completeName - check whether
		// subdirs need to be created.
		int lastIndex = -1;
		String dirName = null;
		// The walk goes from the file's parent upward and stops at the first directory that
		// exists. With /app existing, /app/lib/ext/x.jar gives [/app/lib/ext/, /app/lib/], and
		// /app/ is never checked.
		while ((lastIndex = completeName.lastIndexOf('/')) >= 0) {
			dirName
				= removedPrefix
				  + completeName.substring(0,lastIndex + 1);
			potDir = new File(dirName);
			if (potDir == null) {
				// Strange situation - we can't do something here but there
				// is also no reason to abort the routine.
				return result;
			}
			if (!potDir.exists()) {
				// Add it to the result vector
				result.add(dirName);
				completeName
					= completeName.substring(0,lastIndex);
			} else {
				// Nothing to be done here
				return result;
			}
		}
		return result;
	}


	/**
	 * Keeps only the candidates that exist now; since every candidate was missing before
	 * extraction, the remaining ones are exactly the directories that extraction created.
	 */
	private Vector calcCreatedDirs(Vector possibleDirs)
	{
		Vector result = new Vector();
		if ((possibleDirs == null) || (possibleDirs.size() < 1)) {
			return result;
		}
		Iterator dirIt = possibleDirs.iterator();
		while (dirIt.hasNext()) {
			String pathOfDir = (String) dirIt.next();
			File potDir = new File(pathOfDir);
			if (      (potDir != null)
					&& (potDir.exists()))
			{
				result.add(pathOfDir);
			}
		}
		return result;
	}


	/**
	 * Writes the closing protocol line with the new deployment ID.
	 */
	private void protocolFooter()
	{
        log.info (MessageProvider.getMessage
            ("msg.servertype.2001",
            	new String [] {
   					newDeployment.getDeployment().getDeploymentId()}));
	}

	/**
	 * Writes the protocol header naming the action, DEPLOY or UPDATE.
	 */
	private void protocolDeployAction(String action)
	{
        log.info (MessageProvider.getMessage
            ("msg.servertype.2006",
            	new String [] {action}));
	}

	/**
	 * Logs the success of one fileset by its display name.
	 */
	private void protocolFileSetDeployedSuccess(String fileSetName)
	{
        log.info (MessageProvider.getMessage
            ("msg.servertype.2005",
            	new String [] {fileSetName}));
	}

	/**
	 * Logs a failed fileset at error level, together with its deployment directory.
	 */
	private void protocolFileSetDeployedError(String fileSetName,
											  String deploymentDir)
	{
        log.error (MessageProvider.getMessage
            ("msg.servertype.2003",
            	new String [] {fileSetName, deploymentDir}));
	}

	/**
	 * Logs the start of one fileset with its label and target directory.
	 */
	private void protocolFileSetDeploying(String fileSetName,
								          String deploymentDir)
	{
        log.info (MessageProvider.getMessage
            ("msg.servertype.2002",
            	new String [] {fileSetName, deploymentDir}));
	}

	/**
	 * Writes technicalID.properties, holding the single SAPTechnicalSystemIdentification property,
	 * into rootDir and overwrites any earlier file; an IOException is only logged, so the
	 * deployment result does not change.
	 */
	private void storeTechnicalID(String rootDir)
	{
		String technicalID = calcTechnicalID();
		Properties technicalIDProperties = new Properties();
		technicalIDProperties.setProperty(TECHNICALIDPROPERTYNAME,
											  technicalID);
		log.info(MessageProvider.getMessage("msg.servertype.2008",
					 new String[]{rootDir}));
		log.info (MessageProvider.getMessage
				  ("msg.servertype.2009", new String[]{technicalID}));
		File technicalIDPropertiesFile = new File(rootDir,
											      TECHNICALIDPROPERTIESFILENAME);
		try {
			FileOutputStream fos
					= new FileOutputStream(technicalIDPropertiesFile);
			technicalIDProperties.store(fos, null);
		} catch (IOException ioe) {
			log.error(MessageProvider.getMessage("msg.servertype.2007",
					new String[]{technicalIDPropertiesFile.getAbsolutePath()}));
		}
	}

	/**
	 * Returns the display name for a given fileset number.
	 *
	 * @param fileSetNumber the file set number.
	 *
	 * @return the display name.
	 */
	private String getDisplayName(int fileSetNumber)
	{
		// Counts through the descriptor's filesets to the given position and returns null if the
		// iterator is null or has fewer filesets; callers concatenate that null as the text
		// "null".
		String result = null;
		Iterator it = null;
		it = dd.getFileSets();
		if (it == null) {
			return result;
		}
		int fileSetCounter = 0;
		while (it.hasNext()) {
			SPOFSFileSetIF fileSet = (SPOFSFileSetIF) it.next();
			if (fileSetCounter == fileSetNumber) {
				result = fileSet.getDisplayName();
				break;
			}
			fileSetCounter++;
		}
		return result;
	}


	/**
	 * The ID is the deployment ID plus ".SystemHome." plus the local host name, e.g. deployment ID
	 * abc on host srv1 gives abc.SystemHome.srv1; if the host cannot be resolved, localhost is
	 * used.
	 */
	private String calcTechnicalID()
	{
		String hostName = null;
		try {
			hostName = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			hostName = "localhost";
		}
		String result
			= newDeployment.getDeployment().getDeploymentId()
			  + ".SystemHome." + hostName;
		return result;
	}


	/**
	 * Returns null if the SDA's physical file location is unknown; analyseAction then reports
	 * failure.
	 */
	private File createSDAFile()
	{
		File result = null;
		try {
			result = new File(newSda.getPhysicalFileName());
		} catch (SdaInternalIF.Unknown e) {
			log.error("Location of file location for "
					+ ((SdaIF) newSda.getSda()).getDevelopmentComponent() + " is UNKNOWN");
		}
		return result;
	}


	/**
	 * Calculate all files which need to be
	 * stored in case of an upgrade operation.
	 *
	 * @return the fileset.
	 */
	private FSJavaDeploymentActionFileSet[] calcFilesForSaving()
	{
		// Each guard returning null means that nothing is saved: no matching fileset is marked for
		// saving, there is no usable old supplement or old descriptor, or the old SDA file cannot
		// be located.
		if (!isSavingNeeded()) {
			return null;
		}
		if (existingSupplement == null) {
			return null;
		}
		if (existingSupplement instanceof FSJavaDeploymentSupplementDummy) {
			return null;
		}
		FSJavaDeploymentSupplement fsDeplSupplement
			= (FSJavaDeploymentSupplement) existingSupplement;
		if (fsDeplSupplement.getDeploymentActionFileSetArr() == null) {
			return null;
		}
		if (oldSpo == null) {
			return null;
		}
		String existingFilename = null;
		try {
			existingFilename = existingDeployment.getSdaInternal().getPhysicalFileName();
		} catch (SdaInternalIF.Unknown e) {
			return null;
		}
		// The JarSL target directory does not matter here, since the old archive is only listed
		// and never extracted.
		JarSL oldJar = new JarSL(existingFilename,System.getProperty("user.dir"));
		String[] allOldFiles = oldJar.getJarFileList();
		if (allOldFiles == null) {
			return null;
		}
		String[] allOldFilesWithoutFileEntries = null;
		boolean onlySingleFileEntriesFound
			= fsDeplSupplement.isOnlySingleFileEntries();
		// The list of old files that are not covered by any file entry is computed against the old
		// descriptor only when the old supplement shows that some fileset had no file entries.
		if (!onlySingleFileEntriesFound) {
			allOldFilesWithoutFileEntries
				= FSJavaCalculator.calcFilesWithoutFileEntriesSPO
						(allOldFiles, oldSpo);
  		}
		Vector newDAFSList = new Vector();
		Iterator oldFileSetIterator = oldSpo.getFileSets();
		while (oldFileSetIterator.hasNext()) {
			SPOFSFileSetIF spoFileSet
				= (SPOFSFileSetIF) oldFileSetIterator.next();
			// Only old filesets whose ID matches a new fileset marked isSavedOnUpdate are saved.
			if (!isSavingNeededForID(spoFileSet.getFileSetID())) {
				continue;
			}
		 	// The deployment dir comes from the old supplement, so the copies read from where the
		 	// files were actually placed; if any fileset cannot be matched there, the whole save
		 	// is abandoned.
		 	FSJavaDeploymentActionFileSet oldDeplActFileSet
		  		= FSJavaCalculator.calcOldDeplActFileSet
		  			(spoFileSet.getFileSetID(), fsDeplSupplement);
		  	if (oldDeplActFileSet == null) {
		  		return null;
		  	}
			Iterator oldFileIterator = spoFileSet.getFiles();
			String[] filesetFiles = null;
			boolean singleFileEntries = false;
			// A fileset with explicit file entries saves exactly those names; otherwise it saves
			// the remaining files of the old archive.
			if (oldFileIterator.hasNext()) {
				Vector filesVector = new Vector();
				singleFileEntries = true;
				while (oldFileIterator.hasNext()) {
					filesVector.add((String) oldFileIterator.next());
				}
				filesetFiles = new String[filesVector.size()];
				filesVector.toArray(filesetFiles);
			} else {
				// No single file entries were defined for this fileset.
				// This means that we can just use the array containing
				// "None single file entries" from the calculation before.
				filesetFiles
					= new String[allOldFilesWithoutFileEntries.length];
				for (int i = 0; i < allOldFilesWithoutFileEntries.length; i++)
				{
					filesetFiles[i] = allOldFilesWithoutFileEntries[i];
				}
			}
			// A new action fileset is built rather than reusing the old one, so its file list
			// reflects the old descriptor instead of the old supplement.
			FSJavaDeploymentActionFileSet newDAFS
				= new FSJavaDeploymentActionFileSet(
					  oldDeplActFileSet.getFileSetID(),
					  oldDeplActFileSet.getDeploymentDir(),
					  singleFileEntries,
					  oldDeplActFileSet.createTechnicalID(),
					  filesetFiles);
			newDAFSList.add(newDAFS);
		}
		FSJavaDeploymentActionFileSet[] newDAFSArr = null;
		if (newDAFSList != null && newDAFSList.size() > 0) {
			newDAFSArr = new FSJavaDeploymentActionFileSet
								[newDAFSList.size()];
			newDAFSList.toArray(newDAFSArr);
		}
        return newDAFSArr;
	}

	/**
     * Analyses the DeploymentAction and calculate all data to be able to
     * deploy or later undeploy the action.
     *
     * @return a FSJavaDeploymentSupplement - null in case of an error.
     */
    private FSJavaDeploymentSupplement analyseAction()
    {
    	try {
	        trace.entering("analyseAction()");
			// Default value is false
			boolean singleFileEntriesFound = false;
			// Default value is true
			boolean onlySingleFileEntriesFound = true;
			// sdaFile is stored in the field because both execute methods build their JarSL
			// instances from it after this call.
			sdaFile = createSDAFile();
			if (sdaFile == null) {
				return null;
			}
			// Calculate which kind of entries are available
			Iterator fileSetIterator = cpo.getFileSets();
			if (fileSetIterator == null) {
				log.error(MessageProvider.getMessage("msg.servertype.2004"));
				return null;
			}
			while (fileSetIterator.hasNext()) {
				CPOFSJavaFileSetIF configFileSet
					= (CPOFSJavaFileSetIF) fileSetIterator.next();
				Iterator configFileList
					= configFileSet.getFiles();
				if (configFileList.hasNext()) {
				    singleFileEntriesFound = true;
			    } else {
			        onlySingleFileEntriesFound = false;
			    }
			}
	        // Create JarSL instance for extracting the files
	        JarSL dummyJar = new JarSL(sdaFile.getAbsolutePath(),
	        						   System.getProperty("user.dir"));
	        // Prepare a list of all files.
	        String[] allFiles = dummyJar.getJarFileList();
	        String[] allFilesWithoutFileEntries = null;
	        // The list of remaining files is needed only for filesets without entries, so it is
	        // skipped when every fileset lists its own files.
	        if (!onlySingleFileEntriesFound) {
	        	allFilesWithoutFileEntries = calcFilesWithoutFileEntries(allFiles);
	        }
			// Loop again over all filesets.
	        fileSetIterator = cpo.getFileSets();
	        Vector dAFSList = new Vector();
			while (fileSetIterator.hasNext()) {
				CPOFSJavaFileSetIF configFileSet
					= (CPOFSJavaFileSetIF) fileSetIterator.next();
	        	// getUseDefault chooses between the fileset's default directory and its configured
	        	// one.
	        	String deplDir
	        		= (configFileSet.getUseDefault())
	        			? configFileSet.getDefaultDeploymentDir()
	        			: configFileSet.getDeploymentDir();
	       		boolean createTechnicalID = configFileSet.getCreateTechnicalID();
				Iterator fileIterator
					= configFileSet.getFiles();
				String[] filesetFiles = null;
				boolean singleFileEntries = false;
				// A fileset without entries takes every archive file that no fileset lists; if
				// nothing remains, the SDA is rejected. Each such fileset gets its own copy of the
				// same list.
				if (!fileIterator.hasNext()) {
					if (null == allFilesWithoutFileEntries) {
						// Found an empty fileset - the SDA cannot be
						// deployed.
						log.error ("Fileset \"" 
							+ configFileSet.getFileSetID()
							+ "\" does not contain any files!");
						log.error ("==> SDA cannot be deployed!");
						return null;
					} else {
						filesetFiles
							= new String[allFilesWithoutFileEntries.length];
						for (int i = 0; i < allFilesWithoutFileEntries.length;
							 i++)
						{
							filesetFiles[i] = allFilesWithoutFileEntries[i];
						}
					}
				} else {
					Vector filesVector = new Vector();
					singleFileEntries = true;
					while (fileIterator.hasNext()) {
						filesVector.add((String) fileIterator.next());
					}
					filesetFiles = new String[filesVector.size()];
					filesVector.toArray(filesetFiles);
				}
				FSJavaDeploymentActionFileSet dAFS
					= new FSJavaDeploymentActionFileSet(
						  configFileSet.getFileSetID(),
						  deplDir,
						  singleFileEntries,
						  createTechnicalID,
						  filesetFiles);
				dAFSList.add(dAFS);
			}
			// With no configured filesets the array stays null, and the execute methods then fail
			// with their own check.
			FSJavaDeploymentActionFileSet[] dAFSArray = null;
			if (dAFSList != null && dAFSList.size() > 0) {
				dAFSArray = new FSJavaDeploymentActionFileSet
									[dAFSList.size()];
				dAFSList.toArray(dAFSArray);
			}
			FSJavaDeploymentSupplement deplSupplement
				= new FSJavaDeploymentSupplement(
							singleFileEntriesFound,
							onlySingleFileEntriesFound,
							dAFSArray);
			return deplSupplement;
	    }
	    finally {
	        trace.exiting();
	    }
    }

    /**
     * Reduce all files to files only which don't belong to a file entry.
     *
     * @param allFiles all files.
     *
     * @return all files without files which are part of the configuration.
     */
	private String[] calcFilesWithoutFileEntries(String[] allFiles)
	{
		// Returns the archive entries that no configured fileset lists and that are not under
		// META-INF, or null when the input, the configured filesets or the remainder is empty.
		if (      (allFiles == null)
			|| (allFiles.length < 1))
		{
			return null;
		}
		// The work is done on a copy, so the caller's list is not changed when matched names are
		// nulled out.
		String[] copyAllFiles = new String[allFiles.length];
		for (int i = 0; i < allFiles.length; i++) {
			copyAllFiles[i] = allFiles[i];
		}
		Iterator it = cpo.getFileSets();
		// Names match only by exact string equality, e.g. an entry lib/b.jar is not removed by a
		// configured entry lib\b.jar.
		if (!it.hasNext()) {
			// No filesets configured.
			return null;
		}
		while (it.hasNext()) {
			CPOFSJavaFileSetIF configFileSet
				= (CPOFSJavaFileSetIF) it.next();
			Iterator configFileList = configFileSet.getFiles();
			while (configFileList.hasNext()) {
				String currentFileName = (String) configFileList.next();
				// Check each file
				for (int i = 0; i < copyAllFiles.length; i++) {
					// If a match appeared, then reduce by deleting it
					if (      (copyAllFiles[i] != null)
						&& (copyAllFiles[i].equals(
								currentFileName)))
					{
						// Delete it
						copyAllFiles[i] = null;
					}
				}
			}
		}
		// Now also delete all files which are in META-INF
		// and below. Also META-INF/ shouldn't be deployed -
		// this would be wrong.
		for (int i = 0; i < copyAllFiles.length; i++) {
			// META-INF entries are dropped with either separator, so neither the manifest nor the
			// directory entry is deployed as a normal file.
			if (      ((copyAllFiles[i] != null)
				 && (copyAllFiles[i].startsWith(META_INFPREFIX)))
				||
				  ((copyAllFiles[i] != null)
				 && (copyAllFiles[i].startsWith(META_INFPREFIX2))))
			{
				copyAllFiles[i] = null;
			}
		}
		// The result is compacted in two passes, a count and then a copy, e.g. [a.txt, null,
		// lib/b.jar] gives [a.txt, lib/b.jar].
		int counter = 0;
		for (int i = 0; i < copyAllFiles.length; i++) {
			if (copyAllFiles[i] != null) {
				counter++;
			}
		}
		if (counter == 0) {
			return null;
		}
		String[] result = new String[counter];
		counter = 0;
		for (int i = 0; i < copyAllFiles.length; i++) {
			if (copyAllFiles[i] != null) {
				result[counter] = copyAllFiles[i];
				counter++;
			}
		}
		return result;
	}

    /**
     * Copy files from one directory to another dir
     * @param oldDeplDir the old deployment directory.
     * @param oldFilename the old filename.
     * @param saveDir the save dir.
     *
     * @return true if everything looks fine, otherwise false.
     */
	private boolean copyFilesWithDirs(String oldDeplDir,
				String oldFilename, String saveDir)
	{
		// Source and target are built by the same joining rule, with exactly one separator between
		// the parts, e.g. /old/ and /lib/x.jar with save dir /save give /old/lib/x.jar and
		// /save/lib/x.jar.
		boolean result = false;
		String srcName = null;
		String destName = null;
		if (oldDeplDir.endsWith("\\") || oldDeplDir.endsWith("/")) {
			if (oldFilename.startsWith("\\") || oldFilename.startsWith("/")) {
				srcName = oldDeplDir + oldFilename.substring(1);
			} else {
				srcName = oldDeplDir + oldFilename;
			}
		} else {
			if (oldFilename.startsWith("\\") || oldFilename.startsWith("/")) {
				srcName = oldDeplDir + oldFilename;
			} else {
				srcName = oldDeplDir + "/" + oldFilename;
			}
		}
		if (saveDir.endsWith("\\") || saveDir.endsWith("/")) {
			if (oldFilename.startsWith("\\") || oldFilename.startsWith("/")) {
				destName = saveDir + oldFilename.substring(1);
			} else {
				destName = saveDir + oldFilename;
			}
		} else {
			if (oldFilename.startsWith("\\") || oldFilename.startsWith("/")) {
				destName = saveDir + oldFilename;
			} else {
				destName = saveDir + "/" + oldFilename;
			}
		}
		// No parent directory is created for the target here, so a file copy works only if its
		// directory already exists, for example one created earlier by a directory entry in the
		// same list.
		result = copyFiles(srcName,destName);
		return result;
	}

	/**
	 * Returns false for a null name or identical source and target paths.
	 */
	private boolean copyFiles(String srcName, String destName)
	{
		boolean result = false;
		if (      (srcName == null)
			   || (destName == null))
		{
			return result;
		}
		if (srcName.equals(destName)) {
			return result;
		}
		// When both names end in a separator, the entry is a directory: it is created with mkdirs,
		// or taken as success if it already exists.
		if (      (srcName.endsWith("\\") || srcName.endsWith("/"))
			&& (destName.endsWith("\\") || destName.endsWith("/")))
		{
			File newDir = new File(destName);
			if (      (newDir.exists())
				&& (newDir.isDirectory()))
			{
				result = true;
				return result;
			} else {
				result = newDir.mkdirs();
			}
			return result;
		}
		try {
			FileInputStream in = new FileInputStream(srcName);
			FileOutputStream out = new FileOutputStream(destName);
			// Copies in 4096-byte blocks until read reports the end of the stream; any IOException
			// on opening, reading or writing yields false.
			final byte[] buf = new byte[4096];
			int read;
			while ((read = in.read(buf)) > 0) {
				out.write(buf, 0, read);
			}
			out.close();
			in.close();
		} catch (IOException ioE) {
			return result;
		}
		result = true;
		return result;
	}


	/**
     * Identifies whether saving the old deployment is needed or not.
     * As soon as one fileset which is to be saved is located,
     * the method will return the result = true.
     *
     * @return true if saving is needed, otherwise false.
     */
	private boolean isSavingNeeded()
	{
		// Returns true as soon as one new fileset marked isSavedOnUpdate has a fileset with the
		// same ID in the old descriptor; the old filesets are iterated afresh for each new
		// fileset.
		boolean result = false;
		Iterator newFileSetIterator = cpo.getFileSets();
		if (      (newFileSetIterator == null)
			|| (!newFileSetIterator.hasNext()))
		{
			return result;
		}
		while (newFileSetIterator.hasNext()) {
			CPOFSJavaFileSetIF fs = (CPOFSJavaFileSetIF) newFileSetIterator.next();
			// check whether it needs to be stored or not
			if (fs.isSavedOnUpdate()) {
				Iterator oldFileSetIterator = oldSpo.getFileSets();
				if (      (oldFileSetIterator == null)
						|| (!oldFileSetIterator.hasNext()))
				{
					continue;
				}
				while (oldFileSetIterator.hasNext()) {
					SPOFSFileSetIF oldFS
						= (SPOFSFileSetIF) oldFileSetIterator.next();
					if (      (oldFS.getFileSetID() != null)
						   && (oldFS.getFileSetID().equals(fs.getFileSetID())))
					{
						result = true;
						break;
					}
				}
			}
			if (result) {
				break;
			}
		}
		return result;
	}


	/**
     * Identifies whether saving the old deployment is needed or not.
     * The check is done for only one given fileset id.
     *
     * @return true if saving is needed, otherwise false.
     */
	private boolean isSavingNeededForID(String fileSetID)
	{
		// A new fileset with a matching ID but without the save flag does not end the search, so a
		// later fileset with the same ID can still return true.
		boolean result = false;
		if (fileSetID == null) {
			return result;
		}
		Iterator newFileSetIterator = cpo.getFileSets();
		if (      (newFileSetIterator == null)
			|| (!newFileSetIterator.hasNext()))
		{
			return result;
		}
		while (newFileSetIterator.hasNext()) {
			CPOFSJavaFileSetIF fs = (CPOFSJavaFileSetIF) newFileSetIterator.next();
			if (      (fs.getFileSetID() != null)
				   && (fs.getFileSetID().equals(fileSetID)))
			{
				if (fs.isSavedOnUpdate()) {
					result = true;
					break;
				}
			}
		}
		return result;
	}


	/**
	 * Deletes all directories and files below a given directory.
	 *
	 * @param dir the directory.
	 *
	 * @return true if successful, otherwize false.
	 */
	private boolean deleteDir(File dir)
	{
		// Deletes depth first, so each directory is empty by the time it is deleted itself; the
		// first failure stops the walk and returns false, and a plain file is deleted directly.
		if (dir == null) {
			return false;
		}
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i=0; i < children.length; i++) {
				boolean success
					= deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

}

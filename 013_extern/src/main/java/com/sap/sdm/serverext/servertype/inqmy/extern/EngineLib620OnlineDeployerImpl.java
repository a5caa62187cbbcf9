/*
 * Deploys the jar, rar and zip entries of an SDA to the engine as a single library, reporting the
 * outcome as a deployment action result. performDeployment first checks the action type,
 * processor, deployment, SDA path and the component's name and vendor. It then extracts the SDA
 * into a "work" directory and builds absolute paths for the archive entries. Next it configures
 * the engine's deploy manager with log, support and login settings, optionally checks the cluster,
 * verifies the login and calls deployLibrary. Every failure ends in an error or warning result
 * instead of a thrown exception, except unchecked exceptions outside the inner catches.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerFactory;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.EngineLib620OnlineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineLib620OnlineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.EngineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.serverext.servertype.inqmy.InQMyLibDeploymentSupplement;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.jarsl.JarSL;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

/**
 *  This implementation of an SDA deployer deploys the jar, rar and zip files
 *  contained in an SDA file as a library to SAP J2EE Engine 6.20 using the
 *  engine's deploy manager.
 */

class EngineLib620OnlineDeployerImpl
    extends
    EngineAbstractCompOnlineDeployerImpl
    implements
    EngineLib620OnlineDeployer
{
    //fields
    private static final Trace trace = Trace.getTrace(EngineLib620OnlineDeployerImpl.class);

    /**
     *  Performs the deployment action specified in the parameter.
     *
     *@param  deploymentActionType  the deployment action type to be performed
     *@return    the result of the action performed
     *@see       com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes
     *@see       com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF
     */
    DeploymentActionResultIF performDeployment(DeploymentActionTypes deploymentActionType)
    
    {
        // This string is passed to every trace call and to every buildErrorResult call, so each
        // error result is tied to this method.
        final String methodSignature = "performAction(DeploymentActionTypes)";
        trace.entering(methodSignature);

        // This try has no catch; its finally pairs trace.exiting with the entering call above on
        // every return path, including the early error returns.
        try //$JL-EXC$
        {
            //check whether this is a supported deployment action type
            if ((!DeploymentActionTypes.DEPLOY.equals(deploymentActionType))
                && (!DeploymentActionTypes.UPDATE.equals(deploymentActionType)))
            {
                // Only DEPLOY and UPDATE pass this check; any other action type is rejected before
                // the processor or deployment is touched.
                return buildErrorResult("Unsupported deployment action type.",
                    null,
                    methodSignature,
                    "INVALID_ACTION");
            }

            //check whether we have a description of the processor's context
            if (getProcessor() == null)
            {
                // This check must come before the casts below, which call methods on the
                // processor.
                return buildErrorResult("Missing information on deployment context.",
                    null,
                    methodSignature,
                    "NO_PROC");
            }

            //check whether we have a description of the deployment
            DeploymentInternalIF newDeployment =
                ((EngineProcessor) getProcessor()).getNewDeployment();

            // The deployment description comes from the processor; without it there is no SDA to
            // locate, so the method stops here with NO_DEPL.
            if (newDeployment == null)
            {
                return buildErrorResult("Missing information on deployment context.",
                    null,
                    methodSignature,
                    "NO_DEPL");
            }

            //check that we have a file name for the SDA to deploy
            String deliveryArchiveName;
            File sdaFile;

            // Both catches map to NO_SDA, covering a thrown SdaInternalIF.Unknown, a null SDA
            // object and a null file name, because new File(null) throws NullPointerException.
            try //$JL-EXC$
            {
                deliveryArchiveName = newDeployment.getSdaInternal().getPhysicalFileName();
                sdaFile = new File(deliveryArchiveName);
            }
            catch (SdaInternalIF.Unknown unknown)
            {
                return buildErrorResult("Cannot determine location of SDA file.",
                    null,
                    methodSignature,
                    "NO_SDA");
            }
            catch (NullPointerException npe)
            {
                return buildErrorResult("Cannot determine location of SDA file.",
                    null,
                    methodSignature,
                    "NO_SDA");
            }

            // These start as null so they are definitely assigned after the try block, whose catch
            // always returns.
            String dcName = null;
            String dcVendor = null;

            try //$JL-EXC$
            {
                //check that the development component has a name and vendor
                DevelopmentComponentIF dc = ((EngineProcessor) getProcessor()).getNewDevelopmentComponent();

                // A null development component makes these calls throw NullPointerException, which
                // the catch below turns into NO_DC.
                dcName = dc.getName();
                dcVendor = dc.getVendor();
            }
            catch (NullPointerException npe)
            {
                return buildErrorResult("Cannot determine name and vendor of development component of SDA.",
                    null,
                    methodSignature,
                    "NO_DC");
            }

            // Null and empty names are both rejected; a name of only spaces would pass.
            if ((dcName == null) || (dcName.equals("")))
            {
                return buildErrorResult("Name of development component of SDA is not specified.",
                    null,
                    methodSignature,
                    "NO_DC_NAME");
            }

            // The vendor gets the same null-or-empty check as the name, because both are passed to
            // deployLibrary.
            if ((dcVendor == null) || (dcVendor.equals("")))
            {
                return buildErrorResult("Vendor of development component of SDA is not specified.",
                    null,
                    methodSignature,
                    "NO_DC_VENDOR");
            }

            // create a work sub directory in the SDA parent directory

            File sdaParentFile = sdaFile.getParentFile();
            // The work directory sits beside the SDA, so /x/y/lib.sda uses /x/y/work. If the SDA
            // path has no parent, File(null, "work") resolves to "work" relative to the current
            // directory.
            File dir = new File(sdaParentFile, "work");
            // An existing work directory is reused as it is, without being emptied.
            if (!dir.exists())
            {
                boolean success = false;
                try  //$JL-EXC$
                {
                    // mkdir creates only the last path level and returns false if the parent is
                    // missing; a thrown exception such as a SecurityException is also treated as
                    // failure.
                    success = dir.mkdir();
                }
                catch (Exception ex)
                {
                    trace.debug("Caught " + ex + ": " + ex.getMessage(), ex);
                    success = false;
                }
                if (!success)
                {
                    return buildErrorResult("Cannot create directory " + dir.getAbsolutePath(),
                        null,
                        methodSignature,
                        "ERR_MKDIR");
                }
            }

            // check content type of files in SDA using jarsl
            // let it extract to work subdirectory
            JarSL jarSL;
            // JarSL reads the SDA and extracts its entries into the work directory, where the
            // paths built below expect to find them.
            jarSL = new JarSL(sdaFile.getAbsolutePath(), dir.getAbsolutePath());
            Vector errTexts = new Vector();
            if (!jarSL.extract(errTexts))
            {
                // ERR_READ is handed to getTextWithId here rather than to buildErrorResult, which
                // receives null as its id below.
                String errMsg =
                    getTextWithId("Cannot extract archive", methodSignature, "ERR_READ");
                Iterator erriter = errTexts.iterator();
                while (erriter.hasNext())
                {
                    // Each extraction error text is appended on its own line; the cast assumes
                    // extract filled the vector with strings only.
                    errMsg += Constants.EOL + (String) erriter.next();
                }
                return buildErrorResult(errMsg, null, methodSignature, null);
            }

            // get files from the SDA    
            String[] sdaFileList = jarSL.getJarFileList();
            // The first pass only counts the matching entries so that the path array below can be
            // sized exactly.
            int flc;
            int jarc = 0;
            for (flc = 0; flc < sdaFileList.length; ++flc)
            {
                // The suffix test is case-insensitive, so "lib/Foo.JAR" counts while "readme.txt"
                // does not.
                if ((sdaFileList[flc].toLowerCase().endsWith(".jar"))
                    || (sdaFileList[flc].toLowerCase().endsWith(".rar"))
                    || (sdaFileList[flc].toLowerCase().endsWith(".zip")))
                {
                    ++jarc;
                }
            }
            // An SDA whose entries include none of the three archive types is rejected before any
            // engine contact.
            if (jarc == 0)
            {
                return buildErrorResult("No jar files found in SDA " + sdaFile.getName(),
                    null,
                    methodSignature,
                    "NO_JAR");
            }

            // keep only jar files in the list
            String[] jarPathList = new String[jarc];
            // This second pass must use the same suffix test as the first, so that jc ends equal
            // to jarc and every slot of jarPathList is filled.
            int jc = 0;
            String jarRootPath = dir.getAbsolutePath();
            for (flc = 0; flc < sdaFileList.length; ++flc)
            {
                if ((sdaFileList[flc].toLowerCase().endsWith(".jar"))
                    || (sdaFileList[flc].toLowerCase().endsWith(".rar"))
                    || (sdaFileList[flc].toLowerCase().endsWith(".zip")))
                {
                    // Entry names are joined to the work directory, e.g. work /x/y/work and entry
                    // lib/a.jar give /x/y/work/lib/a.jar.
                    jarPathList[jc] = jarRootPath + File.separator + sdaFileList[flc];
                    ++jc;
                }
            }

            //create a name for the log file that the underlying deployer implementation will
            //be using
            String deployLogFileName = createEngineLogFileName();

            //get a handle to the SAP J2EE Engine's deploy manager
            trace.debug(ToStringBuilder.getInstance().operationToString("DeployManagerFactory.getDeployManager"));

            // The deploy manager is obtained only after all local checks have passed, so a
            // malformed SDA never reaches the engine.
            DeployManager deployManager = DeployManagerFactory.getDeployManager();

            trace.debug(
                    "The result of DeployManagerFactory.getDeployManager is: " + 
                    ToStringBuilder.getInstance().toString(deployManager));
            
            trace.debug(
                    ToStringBuilder.getInstance().voidOperationToString(
                        "DeployManager.setLog", new Object[] { deployLogFileName }));
            
            // Log, support and login settings are applied before checkLoginCredentials and
            // deployLibrary, which both use this manager.
            deployManager.setLog(deployLogFileName);

            trace.debug(
                    ToStringBuilder.getInstance().voidOperationToString(
                        "DeployManager.setSupport", new Object[] { SUPPORTEDTRANSPORTS }));
            
            // SUPPORTEDTRANSPORTS is passed through unchanged to the deploy manager.
            deployManager.setSupport(SUPPORTEDTRANSPORTS);

            trace.debug(
                    ToStringBuilder.getInstance().voidOperationToString(
                        "DeployManager.setLoginInfo", new Object[] { getLoginInfo() }));
            
            // getLoginInfo() is called once for the trace and again here; the remote host used
            // below also comes from it.
            deployManager.setLoginInfo(getLoginInfo());

            J2eeEngineControlConfiguration j2eeEngineControlConfiguration =
                SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();

            // The cluster check runs only when the SDM configuration enables automatic start and
            // stop; otherwise deployment goes straight to the login check.
            if (j2eeEngineControlConfiguration.isStartStopAutomatic())
            {
                // The host checked for a started instance is the remote host from the login info.
                String sdmHost = getLoginInfo().getRemoteHost();
                JStartupController jsChecker =
                    Factory.getInstance().getJStartupCheckerFactory().createJStartupController();

                trace.debug(
                    ToStringBuilder.getInstance().operationToString(
                        "isThereStartedInstanceOnHost",
                        new Object[] {
                            jsChecker,
                            sdmHost }));
                
                boolean startedInstanceOnHost =
                    isThereStartedInstanceOnHost(jsChecker, sdmHost);

                trace.debug(
                    "The result of isThereStartedInstanceOnHost is: " + 
                    startedInstanceOnHost);
                
                if (!startedInstanceOnHost)
                {
                    // checkAndSetupCluster runs only when no started instance was found on the
                    // host; only an error result aborts, so any other result lets deployment
                    // continue.
                    DeploymentActionResultIF result =
                        checkAndSetupCluster(jsChecker, methodSignature, sdmHost);
                    //result type 1 denotes an error
                    if (result.getResult() == 1)
                    {
                        return result;
                    }
                }
            }

            //check whether we are able to connect to the SAP J2EE Engine using the login credentials
            trace.debug(
                    ToStringBuilder.getInstance().operationToString(
                            "checkLoginCredentials"));
            
            // The check is done with the configured deployManager, so it has to follow
            // setLoginInfo above.
            DeploymentActionResultIF loginCheckResult = checkLoginCredentials(deployManager);

            trace.debug(
                "The result of checkLoginCredentials is: " + 
                ToStringBuilder.getInstance().toString(loginCheckResult));
            
            //result type 1 denotes an error
            if (loginCheckResult.getResult() == 1)
            {
                return loginCheckResult;
            }
            
            //get names of referenced libraries
            String[] referencedLibraries = getProcessor()
               .getNamesOfReferencedLibs();
        

            //now deploy the library
            try //$JL-EXC$
            {
                trace.debug(
                        ToStringBuilder.getInstance().voidOperationToString(
                                "DeployManager.deployLibrary", new Object[] { 
                                dcName, jarPathList, dcVendor, referencedLibraries }));
                
                // The component name serves as the library name and the vendor as its provider,
                // together with the extracted archive paths and the names of the referenced
                // libraries.
                deployManager.deployLibrary(dcName, jarPathList, dcVendor, referencedLibraries);
            }
            catch (WarningException we)
            {
                // A WarningException means deployLibrary did not return normally, so a warning
                // result is returned in place of the success result with its supplement.
                trace.debug("Caught " + we + ": " + we.getMessage(), we);
                final String warMsg = 
                    "Caught warning exception during library application from SAP J2EE "
                    + "Engine's deploy service:";
                
                return
                    buildWarningResult(
                        warMsg, we, methodSignature, "WARNEXC");
            }
            catch (java.rmi.RemoteException re)
            {
                trace.debug("Caught " + re + ": " + re.getMessage(), re);
                // A RemoteException from the deploy service becomes an error result with id
                // REMEXC, carrying the exception.
                return buildErrorResult("Caught exception during library deployment from SAP J2EE "
                    + "Engine's deploy service:",
                    re,
                    methodSignature,
                    "REMEXC");
            }
            finally
            {
                //append the engine's log output to the session log
                appendAndRemoveEngineLogFile(deployLogFileName);
            }

            //result type 2 denotes a successful installation
            return Factory.getInstance().createDeploymentActionResult(
                2,
                null,
                null,
                new InQMyLibDeploymentSupplement(dcName));
        }
        finally
        {
            // Runs after every return inside the outer try, including the success result below.
            trace.exiting(methodSignature);
        }
    }

    //private methods
    private EngineLib620OnlineProcessor getProcessor()
    {
        // The narrowing cast throws ClassCastException if the stored processor is not an
        // EngineLib620OnlineProcessor, the type the constructor accepts.
        return (EngineLib620OnlineProcessor) getAbstractProcessor();
    }

/**
 *  Constructs an <code>EngineLib620OnlineDeployerImpl</code> object using the
 *  context information and the processor provided by the caller.
 *
 *  @param  context the context information for the external engine
 *  @param  processor the abstract processor to be associated with the
 *                    constructed <code>EngineLib620OnlineDeployerImpl</code> object
 */
   EngineLib620OnlineDeployerImpl(ExternalEngineFactory context, EngineLib620OnlineProcessor processor) {

      // Context and processor are handed to the superclass unchanged; this class adds no fields of
      // its own beyond the static trace.
      super(context,processor);

    }
    
}

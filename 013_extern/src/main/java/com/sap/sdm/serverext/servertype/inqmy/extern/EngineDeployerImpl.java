package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.serverext.servertype.inqmy.EngineDeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.log.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Abstract super class for all EngineDeployer extern implementation
 * classes.
 * 
 */
abstract class EngineDeployerImpl implements EngineDeployer {
	//
	// Private constants of this class
	//
	private static final String LOG_NAME_PREFIX    = "engine";
	private static final String LOG_NAME_SUFFIX    = ".log";

	//
	// Attributes
	//
	protected static final Logger
		log = Logger.getLogger();

	/**
	 * Passed to DeployManager.setSupport. P4 is the only entry.
	 */
	protected static final String[]
	/**
	 * String array, containing the needed supported transports for the communication with
	 * the server. At the moment there is only one possible transport, the P4.
	 */
	SUPPORTEDTRANSPORTS = new String[] { "P4"};

	//
	// Private Attributes
	//

	/**
	 * Factory object which created this EngineDeployerImpl.
	 */
	private ExternalEngineFactory factory = null;

	/**
	 * Processor instance, which created this EngineDeployer member.
	 */
	private EngineProcessor processor = null;

	//
	// Constructors
	//
	/**
	 * Default constructor is not allowed.
	 */
	private EngineDeployerImpl() {
		// Just to avoid default constructor
	}

	/**
	 * Constructor for initializing every EngineDeployerImpl class
	 * with its factory and processor.
	 *
	 * @param factory	Factory object which created this EngineDeployerImpl.
	 * @param processor	Processor which triggered the deployment.
	 */
	EngineDeployerImpl(ExternalEngineFactory factory,
					   EngineProcessor processor) {
		this.factory = factory;
		this.processor = processor;
	}

	/**
	 * Performs the deployment with the context class loader of this
	 * component and logs the begin and the end of it.
	 * 
	 * @param deploymentActionType The type of this deployment/update: DEPLOY or UPDATE.
	 * @return A DeploymentActionResultIF object containing the result of this
	 * 		   deployment/update.
	 */
	public final DeploymentActionResultIF deploy(final DeploymentActionTypes deploymentActionType) {
		final ComponentId componentId = getComponentId();
		ClassLoaderManager cm = ClassLoaderManager.getInstance();
		// The component's class loader is pushed before any work and popped in finally. This keeps
		// the context loader stack balanced even if performDeployment throws.
		cm.pushContextClassLoader(componentId);
		boolean performedOK = false;
		try {
			log.info("***** Begin of "
					 + getDescription() + " ("
					 + getAbstractProcessor().getSpo().getSoftwareTypeDescription()
					 + ") *****");
			DeploymentActionResultIF result = performDeployment(deploymentActionType);
			// Only set when performDeployment returns normally. An exception leaves it false, so
			// the "Abnormal end" line is logged even though the exception still propagates. A
			// returned error result still counts as a normal end here.
			performedOK = true;
			return result;
		} finally {
			cm.popContextClassLoader();
			if (performedOK) {
				log.info("***** End of "
						 + getDescription() + " ("
						 + getAbstractProcessor().getSpo().getSoftwareTypeDescription()
						 + ") *****");
			} else {
				log.error("***** Abnormal end of "
						+ getDescription() + " ("
						+ getAbstractProcessor().getSpo().getSoftwareTypeDescription()
						+ ") *****");
			}
		}
	}

	abstract DeploymentActionResultIF performDeployment(final DeploymentActionTypes deploymentActionType);

	/**
	 * Creates a login info for access to the Engine Deployer.
	 */
	public abstract void createLoginInfo();

	public abstract String getDescription();

	//
	// Private methods and methods for subclasses
	//
	/**
	 * Gives the component ID of the factory object who created this EngineDeployerImpl.
	 * 
	 * @return	the component ID of the factory object who created this EngineDeployerImpl.
	 */
	final ComponentId getComponentId() {
		return factory.getComponentId();
	}
	
	/**
	 * Gives the processor who created this EngineDeployerImpl member.
	 * @return This EngineDeployerImpl's processor object of type EngineProcessor.
	 */
	final EngineProcessor getAbstractProcessor() {
		return processor;
	}

	/**
	 * Adds an ID to a text.
	 *
	 * @param text the original text the ID should be added to.
	 * @param theMethodName name of method for which the ID is added
	 * @param anId the ID that should be added to the text.
	 * @return <code>text</code> followed by a message ID built from
	 *         class name, method name and <code>anId</code>.
	 */	
	String getTextWithId(String text, String theMethodName, String anId){
		// Example: text "Failed", method "m()", id "X" gives "Failed (message ID: <runtime class
		// name>.m().X)". The runtime class is used, so subclasses get their own name in the
		// message ID.
		return new StringBuffer().append(text).append(" (message ID: ")
								.append(this.getClass().getName()).append(".")
								.append(theMethodName).append(".").append(anId)
								.append(")").toString();
	}

	String createEngineLogFileName() {
		// Generate the engine log file's absolute path name.
		final SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		final Date date = new Date();
		final String ts = df.format(date);
		final String fileName = LOG_NAME_PREFIX
							  + ts
							  + LOG_NAME_SUFFIX;

		// Placed in the SDM configured log directory and returned as an absolute path, so the
		// engine writes to and this class reads from the same file.
		final File logFile = new File(SdmConfiguration.getInstance().getLogDir(), fileName);
		final String logFileName = logFile.getAbsolutePath();
		
		return logFileName;
	}
	
	void appendAndRemoveEngineLogFile(String logFileName) {
		//
		// Append messages in engine log file to the trace of
		// this application and remove file afterwards.
		//
		File logFile = new File(logFileName);
		// A missing file is normal, since the engine may have written nothing. It is logged as
		// info rather than a warning.
		if (logFile.exists() == false) {
			log.info("No log messages of the target system available.");
			return;
		}
		if (logFile.isFile() == false) {
			log.warning("Cannot read log file of the target system: \""
				+ logFileName + "\" is not a file.");
			return;
		}
		if (logFile.canRead() == false) {
			log.warning("Cannot read log file of the target system \""
				+ logFileName + "\".");
			return;
		}
		String line = null;
		StringBuffer logBuffer = new StringBuffer();
		BufferedReader logFileReader = null;
		String eol = Constants.EOL;
		try {
			logBuffer.append("Begin of log messages of the target system:");
			logFileReader =
				new BufferedReader(new FileReader(logFileName));
			while ((line = logFileReader.readLine()) != null) {
				// Each line is preceded by the platform end-of-line, so the header and all lines
				// end up in a single log entry.
				logBuffer.append(eol + line);
			}
			// close() is only reached when reading succeeds. After an IOException the reader stays
			// open and the file is not deleted.
			logFileReader.close();
			log.info(logBuffer.toString());
			log.info("End of log messages of the target system.");
			// If the file cannot be deleted now, deletion is deferred to JVM exit, so its contents
			// are not appended twice by a later call with the same name.
			if (logFile.delete() == false) {
				logFile.deleteOnExit();
			}
		} catch (IOException exc) {
			log.warning("Error while reading log file of the target system \""
				+ logFileName + "\": " + exc.toString());
		}
		return;
	}
	
	/**
	 * Creates a DeploymentActionResultIF for an error case and fill
	 * this DeploymentActionResultIF with some information.
	 * @param errMsg		General message of the error.
	 * @param ex			The Exception which caused this error.
	 * @param methodSignature	Name and signature of the method in which the
	 * 							error occured.
	 * @param errKey		Key of this error
	 * @return DeploymentActionResultIF for error cases containing the
	 * 		   information set in the appropriated members
	 */
	protected DeploymentActionResultIF buildErrorResult(String errMsg,
														Exception ex,
														String  methodSignature,
														String  errKey) {
		StringBuffer sbErrMsg = new StringBuffer();
		sbErrMsg.append(errMsg).append(Constants.EOL);
		// A null exception adds nothing. The message then holds only errMsg and a trailing
		// end-of-line before the message ID.
		if (ex != null) {
			sbErrMsg.append(ex.toString()).append(Constants.EOL);
		}

		// Code 1 marks an error. performDeployment and initDeployManager test for this value to
		// stop.
		return Factory.getInstance()
					  .createDeploymentActionResult(1,
					  		getTextWithId(sbErrMsg.toString(),
							 			  methodSignature,
							 			  errKey),
					                        		ex,
					                        		null);
	}
	
	protected DeploymentActionResultIF buildWarningResult(String warMsg,
													      Exception  warningExc,
														  String  methodSignature,												    
														  String  errKey) {
		StringBuffer sbWarMsg =  new StringBuffer();
		sbWarMsg.append(warMsg).append(Constants.EOL);
		if (warningExc != null)
			sbWarMsg.append(warningExc.toString()).append(Constants.EOL);

		// Code 3 marks a warning. Callers that only test for 1 treat it as non-fatal.
		return Factory.getInstance()
			.createDeploymentActionResult(3,
   									      getTextWithId(sbWarMsg.toString(),
   											  methodSignature,
   											  errKey),
   									      warningExc,
   									      null);
	}

}

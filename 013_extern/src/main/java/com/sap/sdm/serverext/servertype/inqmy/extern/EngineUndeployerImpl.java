/*
 * Common base of the engine undeployers. undeploy is the template method: it switches the context
 * class loader to the component's loader, calls the subclass's performUndeployment, restores the
 * loader and logs begin and end banners. The remaining helpers serve subclasses: naming and
 * importing the engine's own log file into the SDM log, and turning messages and exceptions into
 * ERROR or WARNING results tagged with a message ID.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeploymentActionProcessor;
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

abstract class EngineUndeployerImpl implements EngineUndeployer {

  private static final String LOG_NAME_PREFIX = "engine";
  private static final String LOG_NAME_SUFFIX = ".log";
  
  protected static final Logger log = Logger.getLogger();
  
  /**
   * Transport list that EngineOnlineUndeployerImpl passes to DeployManager.setSupport.
   */
  protected static final String[] SUPPORTEDTRANSPORTS = {"P4"};
  
  private EngineUndeploymentActionProcessor processor;
  private ExternalEngineFactory factory;
  
  EngineUndeployerImpl(ExternalEngineFactory factory, EngineUndeploymentActionProcessor processor) {
    
    this.processor = processor;
    this.factory = factory;
  }
  
  public abstract String getDescription();
  public abstract void createLoginInfo();

  protected final ComponentId getComponentId() {
    
    return factory.getComponentId();
  }  
  protected final EngineUndeploymentActionProcessor getAbstractProcessor() {
    
    return processor;
  }
  
  /**
   * Loader push and pop are paired in finally, so the context class loader is restored even when
   * performUndeployment throws.
   */
  public UndeploymentActionResultIF undeploy() {

    ClassLoaderManager cm = ClassLoaderManager.getInstance();
    ComponentId id = getComponentId();
    cm.pushContextClassLoader(id);
    
    boolean performedOK = false; 
    try {
    
      log.info("***** Begin of " + getDescription() + " ("
          + getAbstractProcessor().getSda().getSda().getSoftwareTypeID() + ") *****");
      
      UndeploymentActionResultIF result = performUndeployment();
      
      // Set only after performUndeployment returns, so any exception leads to the "Abnormal end"
      // banner and then propagates to the caller.
      performedOK = true;
      
      return result;
    } 
    finally {
      
      cm.popContextClassLoader();
      if (performedOK) {
        log.info("***** End of " + getDescription() + " ("
            + getAbstractProcessor().getSda().getSda().getSoftwareTypeID() + ") *****");
      }
      else {
        log.error("***** Abnormal end of " + getDescription() + " ("
            + getAbstractProcessor().getSda().getSda().getSoftwareTypeID() + ") *****");
      }
    }
  }

  protected abstract UndeploymentActionResultIF performUndeployment();
  
  /**
   * getClass gives the runtime subclass, so the ID names the concrete undeployer; for example,
   * text "Failed", method "checkLoginCredentials" and id "DMEXC" give "Failed (message ID:
   * <runtime class>.checkLoginCredentials.DMEXC)".
   */
  protected String getTextWithId(String text, String method, String id) {
    
    return text + " (message ID: " + this.getClass().getName() + "." + method + "." + id + ")";
  }
  
  /**
   * Builds an absolute path in the SDM log directory named "engine", a 14-digit timestamp with
   * second resolution, then ".log"; two calls in the same second return the same path.
   */
  protected String createEngineLogFileName() {
    
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss"); 
    Date date = new Date(); 
    String ts = df.format(date);
    String logName = LOG_NAME_PREFIX + ts + LOG_NAME_SUFFIX;
    File logFile = new File(SdmConfiguration.getInstance().getLogDir(), logName);
    
    return logFile.getAbsolutePath();
  }

  /**
   * A missing, non-regular or unreadable file is reported and left untouched; otherwise all its
   * lines go into one info entry, headed by a start marker, and a separate end marker follows.
   */
  protected void appendAndRemoveEngineLogFile(String logFileName) {
    
    File logFile = new File(logFileName);
    
    if (!logFile.exists()) {
      
      log.info("No log messages of the target system available.");
      return;
    }
    if (!logFile.isFile()) {

      log.warning("Cannot read log file of the target system: \"" + logFileName
          + "\" is not a file.");
      return;
    }
    if (!logFile.canRead()) {
      
      log.warning("Cannot read log file of the target system \"" + logFileName + "\".");
      return;
    }
    
    String line = null;
    StringBuffer logBuffer = new StringBuffer();
    BufferedReader logFileReader = null;
    String eol = Constants.EOL;
    try {

      logBuffer.append("Begin of log messages of the target system:");
      
      logFileReader = new BufferedReader(new FileReader(logFileName));
      while ((line = logFileReader.readLine()) != null) {
        // Putting EOL before each line keeps the header on its own line without adding a trailing
        // line break.
        logBuffer.append(eol + line);
      }
      logFileReader.close();
      
      log.info(logBuffer.toString());
      
      log.info("End of log messages of the target system.");
      
      
      // Deletion is attempted only after a complete read; if it fails, the file is scheduled for
      // removal when the JVM exits.
      if (!logFile.delete()) {
        logFile.deleteOnExit();
      }
    } 
    catch (IOException e) {

      log.warning("Error while reading log file of the target system \"" + logFileName
          + "\": " + e.toString());
    }
  }

  /**
   * ex may be null, in which case only errMsg and the message ID appear and the result has no
   * exception attached.
   */
  protected UndeploymentActionResultIF buildErrorResult(String errMsg, Exception ex, 
      String methodSignature, String errKey) {
    
    StringBuffer sbErrMsg = new StringBuffer();
    sbErrMsg.append(errMsg).append(Constants.EOL);
    if (ex != null) {
      sbErrMsg.append(ex.toString()).append(Constants.EOL);
    }
    return Factory.getInstance().createUndeploymentActionResult(
                                      UndeploymentActionResultTypes.ERROR,
                                      getTextWithId(sbErrMsg.toString(), methodSignature, errKey), 
                                      ex);
  }
  
  /**
   * Same layout as buildErrorResult, but of type WARNING.
   */
  protected UndeploymentActionResultIF buildWarningResult(String warMsg, Exception warningExc,
      String methodSignature, String errKey) {

    StringBuffer sbWarMsg = new StringBuffer();
    sbWarMsg.append(warMsg).append(Constants.EOL);
    if (warningExc != null) {
      sbWarMsg.append(warningExc.toString()).append(Constants.EOL);
    }
    return Factory.getInstance().createUndeploymentActionResult(
        UndeploymentActionResultTypes.WARNING,
        getTextWithId(sbWarMsg.toString(), methodSignature, errKey), 
        warningExc);
  }
}

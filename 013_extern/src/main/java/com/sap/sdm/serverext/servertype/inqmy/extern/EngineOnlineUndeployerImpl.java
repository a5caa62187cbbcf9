/*
 * Base for online undeployers that talk to a running engine through a DeployManager. The flow that
 * subclasses drive starts with createLoginInfo, which copies host, port, user, password and
 * transports into the shared loginInfo field. getDeployManager then hands that login info to a
 * freshly configured manager, and checkLoginCredentials uses the same login info. The cluster
 * helpers first ask a JStartupController whether an instance runs on the host and, if automatic
 * start/stop is enabled, start one. Every failure path ends in an UndeploymentActionResultIF built
 * by buildErrorResult or buildWarningResult rather than a thrown exception.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern;

import com.sap.engine.deploy.manager.DeployManager;
import com.sap.engine.deploy.manager.DeployManagerException;
import com.sap.engine.deploy.manager.DeployManagerFactory;
import com.sap.engine.deploy.manager.LoginInfo;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.J2eeEngineControlConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.apiint.serverext.sdmprovided.SdmConfiguration;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.serverext.servertype.inqmy.EngineLoginData;
import com.sap.sdm.serverext.servertype.inqmy.EngineOnlineUndeployer;
import com.sap.sdm.serverext.servertype.inqmy.EngineUndeploymentActionProcessor;
import com.sap.sdm.serverext.servertype.inqmy.ExternalEngineFactory;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

abstract class EngineOnlineUndeployerImpl extends EngineUndeployerImpl
    implements EngineOnlineUndeployer {

  private static final Trace trace = Trace.getTrace(EngineOnlineUndeployerImpl.class);
  
  private static final String UNDEPLOYER_DESCRIPTION = "SAP J2EE Engine Online Undeployment";
  
  /**
   * Stays null until createLoginInfo runs, so getDeployManager and checkLoginCredentials pass null
   * login info if called before it.
   */
  private LoginInfo loginInfo = null;
  
  EngineOnlineUndeployerImpl(ExternalEngineFactory factory,
      EngineUndeploymentActionProcessor processor) {
    
    super(factory, processor);
  }
  
  public final String getDescription() {
    return UNDEPLOYER_DESCRIPTION;
  }
  
  /**
   * Builds a new LoginInfo on each call, replacing the previous one, from the engine login data of
   * the processor's target system configurator; the transport list is taken from
   * EngineDeployerImpl.
   */
  public final void createLoginInfo() {
    
    EngineLoginData eld = getAbstractProcessor().getTargetSystemConfigurator()
                                                    .getEngineLoginData();
    loginInfo = new LoginInfo();
    loginInfo.setRemoteHost(eld.getHostName());
    loginInfo.setRemotePort(eld.getPortNumber());
    loginInfo.setUserName(eld.getUserName());
    loginInfo.setUserPassword(eld.getPassword());
    loginInfo.setTransportProtocol(EngineDeployerImpl.SUPPORTEDTRANSPORTS);
  }
  
  protected final LoginInfo getLoginInfo() {
    
    return loginInfo;
  }
  
  /**
   * Returns a new manager configured with the given log file, the P4 transport list, the current
   * login info and the vendor as provider name; each setter is traced before it is called, and the
   * exit trace runs even if a setter throws.
   */
  protected DeployManager getDeployManager(String dcVendor, String logFileName) {

    String methodSignature = "getDeployManager(String, String)";
    final String OP_DEPLOY_MANAGER = "DeployManagerFactory.getDeployManager";
    trace.entering(methodSignature);
    try {

      trace.debug(ToStringBuilder.getInstance().operationToString(OP_DEPLOY_MANAGER));
      DeployManager deployManagerInQMy = DeployManagerFactory.getDeployManager();
      trace.debug("The result of " + OP_DEPLOY_MANAGER + " is: "
          + ToStringBuilder.getInstance().toString(deployManagerInQMy));

      trace.debug(ToStringBuilder.getInstance().voidOperationToString("DeployManager.setLog", 
          new Object[] {logFileName} ));
      deployManagerInQMy.setLog(logFileName);
      
      trace.debug(ToStringBuilder.getInstance().voidOperationToString(
          "DeployManager.setSupport", 
          new Object[] {SUPPORTEDTRANSPORTS} ));
      deployManagerInQMy.setSupport(SUPPORTEDTRANSPORTS);

      trace.debug(ToStringBuilder.getInstance().voidOperationToString(
          "DeployManager.setLoginInfo", 
          new Object[] {getLoginInfo()} ));
      deployManagerInQMy.setLoginInfo(getLoginInfo());

      trace.debug(ToStringBuilder.getInstance().voidOperationToString(
          "DeployManager.setProviderName", 
          new Object[] {dcVendor} ));
      deployManagerInQMy.setProviderName(dcVendor);

      return deployManagerInQMy;
    }
    finally {
      trace.exiting(methodSignature);
    }
  }

  /**
   * Overloads, rather than overrides, the inherited buildWarningResult(String, Exception, ...), so
   * this version is chosen only when the argument's static type is WarningException; unlike the
   * inherited one it also lists the engine's warnings and result messages.
   */
  protected UndeploymentActionResultIF buildWarningResult(String warMsg, WarningException we,
      String methodSignature, String warrKey) {

    StringBuffer wb = new StringBuffer();
    wb.append(warMsg).append(Constants.EOL).append(we.toString()).append(Constants.EOL);
    String[] warr = we.getWarnings();
    String[] rarr = we.getResult();
    // Null and empty arrays both skip their section; for example, warnings {"a","b"} and null
    // results yield warMsg, the exception text, "List of warnings:", "a" and "b", each on its own
    // line.
    if (warr != null && warr.length > 0) {

      wb.append("List of warnings:").append(Constants.EOL);
      for (int i = 0; i < warr.length; i++) {
        wb.append(warr[i]).append(Constants.EOL);
      }
    }
    if (rarr != null && rarr.length > 0) {

      wb.append("List of result messages:").append(Constants.EOL);
      for (int i = 0; i < rarr.length; i++) {
        wb.append(rarr[i]).append(Constants.EOL);
      }
    }

    return Factory.getInstance().createUndeploymentActionResult(
        UndeploymentActionResultTypes.WARNING,
        getTextWithId(wb.toString(), methodSignature, warrKey),
        we);
  }
  
  /**
   * Starts at true so that, when automatic start/stop is off or the controller throws, the caller
   * proceeds as if an instance were running.
   */
  protected boolean isThereStartedInstanceOnHost(JStartupController jsChecker, String host) {
  
    boolean startedInstanceOnHost = true;
    J2eeEngineControlConfiguration j2eeEngineControlConfiguration = 
                                  SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
    if (j2eeEngineControlConfiguration.isStartStopAutomatic()) {
    
      long startStopTimeOutMilliSec = j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec();
      try {
        
        startedInstanceOnHost = jsChecker.isThereStartedInstanceOnHost(host, startStopTimeOutMilliSec); 
      } catch (JStartupControllerException jsce) {
        
        log.info("No information about the J2EE engine cluster is available. \n" 
            + "The online undeployment process is continuing.");
      }
    }
    return startedInstanceOnHost;
  }
  
  /**
   * Returns SUCCESS only if automatic start/stop is enabled and the cluster instance on the host
   * starts within the configured timeout; otherwise returns ERROR with key STARTUP_CLUSTER for a
   * failed start or NOT_RUNNING_INSTANCES when automatic control is off.
   */
  protected UndeploymentActionResultIF checkAndSetupCluster(JStartupController jsChecker,
                                      String methodSignature, String host) {
  
    J2eeEngineControlConfiguration j2eeEngineControlConfiguration = 
                                    SdmConfiguration.getInstance().getJ2eeEngineControlConfiguration();
    if (j2eeEngineControlConfiguration.isStartStopAutomatic()) {
      
      try {
        log.info("Starting cluster instance processes.");
        jsChecker.startClusterInstance(host, 
                                       j2eeEngineControlConfiguration.getStartStopTimeOutMilliSec());
        log.info("Cluster instance processes have been successfully started.");
      }
      catch (JStartupControllerException e) {
        String errMsg = 
            "SDM could not start the J2EE cluster on the host " + host + "! The online undeployment " +
            "is terminated. \n" + e.getMessage();
        // The controller exception's message goes into the text, but null is passed as the
        // exception, so the result carries no cause.
        return buildErrorResult(errMsg, null, methodSignature, "STARTUP_CLUSTER");
      }
      return Factory.getInstance().createUndeploymentActionResult(
                                      UndeploymentActionResultTypes.SUCCESS, null, null);

    }
    else {
      String errMsg = "No J2EE cluster instance available on the host " + host + ". " 
                    + "The online undeployment is terminated.";
      return buildErrorResult(errMsg, null, methodSignature, "NOT_RUNNING_INSTANCES");
    }
  }
  
  /**
   * Invokes the credential check on the manager reflectively with the current login info, so that
   * managers lacking the method can still be used.
   */
  protected UndeploymentActionResultIF checkLoginCredentials(DeployManager deployManager) {
  
    String methodSignature = "checkLoginCredentials";
    trace.entering(methodSignature);
    try {
      
      ExternalMethodInvoker.invokeCheckCredentials(deployManager, new Object[] {getLoginInfo()});
      return Factory.getInstance().createUndeploymentActionResult(
                                    UndeploymentActionResultTypes.SUCCESS, null, null);
    } 
    catch (NoSuchMethodException e) {
      // the loaded deploy manager has no credential check method, 
      // so the credential checking is skipped for this engine
      return Factory.getInstance().createUndeploymentActionResult(
                                    UndeploymentActionResultTypes.SUCCESS, null, null);
    }
    catch (IllegalArgumentException e) {
      
      String errMsg = "SDM is not able to check the login credentials!";
      return buildErrorResult(errMsg, e, methodSignature, "DMAUTHEXC");
    } 
    catch (ClassNotFoundException e) {

      String errMsg = "SDM is not able to check the login credentials!";
      return buildErrorResult(errMsg, e, methodSignature, "DMAUTHEXC");
    } 
    catch (IllegalAccessException e) {
      
      String errMsg = "SDM is not able to check the login credentials!";
      return buildErrorResult(errMsg, e, methodSignature, "DMAUTHEXC");
    } 
    catch (InstantiationException e) {
      
      String errMsg = "SDM is not able to check the login credentials!";
      return buildErrorResult(errMsg, e, methodSignature, "DMAUTHEXC");
    } 
    catch (DeployManagerException dme) {

      String errMsg = "Caught exception while checking the login credentials for SAP J2EE Engine. "
                    + "Check whether the SAP J2EE Engine is up and running.";
      return buildErrorResult(errMsg, dme, methodSignature, "DMEXC");
    }
    catch (DeployManagerAuthExceptionWrapper dmawe) {

      String dmAuthErrMsg = 
          "Cannot login to the SAP J2EE Engine using user and password as provided in " +
          "the Filesystem Secure Store. Enter valid login information in the Filesystem " +
          "Secure Store using the SAP J2EE Engine Config Tool. For more information, see " +
          "SAP note 701654.";
      return buildErrorResult(dmAuthErrMsg, dmawe, methodSignature, "DMAUTHEXC");
    }
    finally {
      trace.exiting(methodSignature);
    }
  }
}

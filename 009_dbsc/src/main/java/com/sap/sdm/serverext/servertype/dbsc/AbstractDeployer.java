package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListInitialDeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListUpdateIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.util.classloaders.ClassLoaderManager;
import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
 * AbstractDeployer is used to handle the different types of actions that are carried out by the
 * SDM. These are "deploy" and "update". <p>
 */
public abstract class AbstractDeployer {

  // Trace object (for debugging)
  private static final Trace trace = Trace.getTrace(AbstractDeployer.class);   

  // Logger object (for logging)
  private static final Logger log = Logger.getLogger(); 


  // Deployment action type (deploy, update)
  protected DeploymentActionTypes deploymentActionType;
  
  // Software type of the previously deployed SDA (update only)
  protected String oldSoftwareType = null;
  
  // SDA to be deployed onto the target system and the previously deployed SDA
  protected SdaInternalIF sda;
  protected SdaInternalIF oldsda;
  
  // The SDA file name
  protected String sdaFileName;

  // SDA deployment to be executed in this deployment action
  // We keep the deployment information not only in SdaInternalIF but also in DeploymentInternalIF
  // as the latter has the attribute which indicates success or failure
  protected DeploymentInternalIF deployment;
  protected String oldsdaFileName;
  protected DeploymentInternalIF olddeployment;
  
  protected DatabaseTargetSystem target = null;
  
  // The deployment action processor which created this deployer
  private DBSCDeploymentActionProcessor processor = null;

  private ComponentId compId = null;

  /**
   * Fields stay unset until setInitialValues runs; executeAction before that would push a null
   * component id.
   */
  protected AbstractDeployer() {
  }

  /**
   * Executes the deployment action represented by this object.
   *
   * @return the outcome of the DeploymentAction.
   */
  protected abstract DeploymentActionResultIF executeActionInternal();

  /**
   * Marks the deployment action processor which created this deployer as invalid.
   */
  protected final void deleteAction() {
    processor.deleteAction();
  }

  /**
   * Fills the SDA and deployment fields from the parameter list. The list is cast to the interface
   * that matches the action type, so a mismatched list fails with ClassCastException. Only DEPLOY
   * and UPDATE are accepted, and only for server type "DATABASE".
   */
  final void setInitialValues(
    DeploymentActionTypes deploymentActionType,
    ParameterListDeploymentActionIF paramList,
    DatabaseTargetSystem target,
    DBSCDeploymentActionProcessor processor,
    ComponentId compId) {  
      
    this.deploymentActionType = deploymentActionType;

    if (DeploymentActionTypes.DEPLOY.equals(this.deploymentActionType)) {
      ParameterListInitialDeploymentIF paramListInitDepl =
        (ParameterListInitialDeploymentIF)paramList;

      deployment = paramListInitDepl.getNewDeployment();
      sda = deployment.getSdaInternal();
      try {
        sdaFileName = sda.getPhysicalFileName();
      } catch (SdaInternalIF.Unknown e) {
        // A new SDA without a physical file name cannot be deployed, so this is a hard failure.
        throw new IllegalArgumentException("unknown filename");
      }
      
    } else if (DeploymentActionTypes.UPDATE.equals(this.deploymentActionType)) {
      ParameterListUpdateIF paramListUpdate = (ParameterListUpdateIF)paramList;      
      olddeployment = paramListUpdate.getExistingDeployment();
      oldsda = olddeployment.getSdaInternal();
      
      try {
        // For the old SDA a missing file name is tolerated; oldsdaFileName is then null and users
        // must check it.
        oldsdaFileName = oldsda.getPhysicalFileName();
      } catch (SdaInternalIF.Unknown e) {
        oldsdaFileName = null;
        }
        
      oldSoftwareType = oldsda.getSda().getSoftwareTypeID();  
      
      deployment = paramListUpdate.getNewDeployment();
      sda = deployment.getSdaInternal();
      try {
        sdaFileName = sda.getPhysicalFileName();
      } catch (SdaInternalIF.Unknown e) {
        throw new IllegalArgumentException("unknown filename");
      }


    } else {
        String errText =
          "Can't handle deployment action type " + this.deploymentActionType;
        log.fatal(errText);
        throw new IllegalArgumentException(errText);
    }
    
    // Checked after both branches because deployment is set in either; equals is called on the
    // server type, so a null server type id throws NullPointerException.
    if (!deployment.getDeployment().getTargetSystemServerTypeID().equals("DATABASE")) {
        String errText =
          "Can't handle server type " + deployment.getDeployment().getTargetSystemServerTypeID();
        log.fatal(errText);
        throw new IllegalArgumentException(errText);
    }
    
    // Assigned only after all checks pass, so a rejected call leaves target, processor and compId
    // untouched.
    this.target = target;
    this.processor = processor;
    this.compId = compId;
  }

  final DeploymentActionResultIF executeAction() {    
    // The component's context class loader is pushed for the whole action and popped in finally,
    // so it is restored even when the action throws.
    ClassLoaderManager clManager = ClassLoaderManager.getInstance();
    clManager.pushContextClassLoader(compId);
    try {
        return executeActionInternal();
    } finally {
        clManager.popContextClassLoader();
    }        
  }  
}

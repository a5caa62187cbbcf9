package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionTypes;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListDeploymentActionIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListInitialDeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.ParameterListUpdateIF;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.deployment.DeploymentActionProcessorIF;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.xml.XMLElementIF;

/**
 * DBSCDeploymentActionProcessor is used to handle the different types of actions that are carried
 * out by the SDM. These are "deploy" and "update".
 */
public class DBSCDeploymentActionProcessor implements DeploymentActionProcessorIF {

    // Trace object (for debugging)
    private static final Trace trace = Trace.getTrace(DBSCDeploymentActionProcessor.class);

    // Logger object (for logging)
    private static final Logger log = Logger.getLogger();

    // Flag indicating if this processor is still valid
    // (as it is possible that it might no longer be used by the SDM)
    private boolean validflag = true;

    private String softwareType =null;
    
    private DeploymentActionTypes deploymentActionType;
    
    private ParameterListDeploymentActionIF paramList;
        
    private DatabaseTargetSystem target = null;

    // the configurator as holder for the information
    private final DatabaseTargetSystemConfigurator configurator;

    /**
     * Creates the processor for a deploy or update action.
     * 
     * @param deploymentActionType
     *            Deployment action type (deploy, update)
     * @param paramList
     *            Parameter list for this deployment action
     * @param target
     *            Extended target object for this database
     * @param configurator
     *            the reference to the configuration provider of the target
     * @exception DeploymentActionException
     *                Thrown if the software type of the SDA is not supported
     */
    public DBSCDeploymentActionProcessor(
        DeploymentActionTypes deploymentActionType,
        ParameterListDeploymentActionIF paramList,
        DatabaseTargetSystem target,
        DatabaseTargetSystemConfigurator configurator)
        throws DeploymentActionException {

      // Works out the software type of the new SDA; the cast depends on the action type and throws
      // ClassCastException when the list does not match.
      if (DeploymentActionTypes.DEPLOY.equals(deploymentActionType)) {
          ParameterListInitialDeploymentIF paramListInitDepl =
            (ParameterListInitialDeploymentIF)paramList;

            softwareType  = paramListInitDepl.getNewDeployment().getSdaInternal().getSda().getSoftwareTypeID();
          } else {
          if (DeploymentActionTypes.UPDATE.equals(deploymentActionType)) {
        ParameterListUpdateIF paramListUpdate = (ParameterListUpdateIF)paramList;      
        softwareType = paramListUpdate.getNewDeployment().getSdaInternal().getSda().getSoftwareTypeID();  
          } else {
              String errText =
                "Can't handle deployment action type " + deploymentActionType;
              log.fatal(errText);
              throw new IllegalArgumentException(errText);
              }
            }

      // Compared ignoring case, the same way as in executeAction. Note that target is used here
      // before the null check, so a null target throws.
      if ( ! "DBSC".equalsIgnoreCase(softwareType) && !  "JDDSCHEMA".equalsIgnoreCase(softwareType) ) {
          throw new DeploymentActionException("Deployment not supported on target system " + target.getTargetSystemId()
           + ": Unknown software type " + softwareType); 
          }      
        
      // check the parameters
      new DummyDeployer(deploymentActionType, paramList, target, this);
      
      this.deploymentActionType = deploymentActionType;
      this.paramList = paramList;
      this.target = target;
      
      this.configurator = configurator;
    }

    /**
     * Called by SDM in order to mark this <code>DeploymentActionProcessor</code>
     * object as invalid.
     *
     * @see DeploymentActionProcessorIF
     */
    public void deleteAction() {
        this.validflag = false;
    }

    /**
     * Executes the deployment action represented by this object.
     *
     * @return the outcome of the DeploymentAction.
     */
    public DeploymentActionResultIF executeAction() {
        // Result code 1 marks failure; the SDM may have called deleteAction before executing.
        if (!validflag) {
            return Factory.getInstance().createDeploymentActionResult(
              1,
              "Internal error in SDM: deployment was started although "
            + "deployment was marked as invalid.",
              null,
              null);
            }
        if (!configurator.isConfigurationComplete()) {
          return Factory.getInstance().createDeploymentActionResult(
            1,
            "Internal error in SDM: deployment was started although "
          + "target system is not configured properly. Db connect failed.",
          target.getConnectException(),
            null
            );
        }
          // Connects lazily only when no Open SQL connection exists yet; the second check reports
          // a failed connect with the stored exception.
          if (target.getOpenSQLConnection() == null) {
           target.connect();
        }            
        if (target.getOpenSQLConnection() == null) {
          return Factory.getInstance().createDeploymentActionResult(
            1,
            "Db connect failed.",
            target.getConnectException(),
            null
            );
        }
               
        AbstractDeployer deployer = null;
        
        try {  
            if ("DBSC".equalsIgnoreCase(softwareType)) {
              deployer = target.getFactory().createDBSCDeployer(deploymentActionType, paramList, this);
            } else if  ("JDDSCHEMA".equalsIgnoreCase(softwareType)) {
              deployer = target.getFactory().createJDDDeployer(deploymentActionType, paramList, this);
            } else {
              throw new DeploymentActionException("Deployment not supported on target system " + target.getTargetSystemId()
              + ": Unknown software type " + softwareType); 
              }       
          } catch (DeploymentActionException sfe) {
            // The software type was already checked in the constructor, so this branch signals an
            // internal inconsistency.
            throw new RuntimeException("Internal Error: " + sfe.toString());
            }

        try {
            // Exceptions and linkage errors from the deployer become a failure result instead of
            // escaping; other Errors still propagate.
            return deployer.executeAction();
        } catch (Exception exc) {
            return Factory.getInstance().createDeploymentActionResult(
              1,
              "Caught unexpected exception: " + exc.toString(),
              exc,
              null
              );
        } catch (LinkageError le) {
            return Factory.getInstance().createDeploymentActionResult(
              1,
              "Caught unexpected linkage error: " + le.toString(),
              le,
              null
              );
        }
    }

    /**
     * "Decommissioned" method for generating the XML representation of the action configuration
     * (always returns <code>null</code>).<p>
     *
     * @return null.
     */
    public XMLElementIF actionConfigurationToXML() {
        // Always null, so the handler's load path never receives a configuration to restore.
        return null;
    }
    
}

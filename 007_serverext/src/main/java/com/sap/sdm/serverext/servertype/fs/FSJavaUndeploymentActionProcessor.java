/*
 * Removes the files left by an earlier FS deployment. The constructor takes the supplement stored
 * with the deployment and reads the old "FS" deployment descriptor through the SDA. It turns read
 * or parameter substitution failures into UndeploymentActionException, so both values are ready
 * before executeAction runs. executeAction then branches on the supplement type: a full supplement
 * (or none) goes to FSJavaCalculator to compute and remove files, a dummy supplement removes
 * nothing, and any other type is treated as a programming error.
 */
package com.sap.sdm.serverext.servertype.fs;

import com.sap.sdm.apiint.serverext.sdmprovided.CantReadDeploymentDescriptorException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.Factory;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.sdmprovided.UndeploymentActionResultTypes;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionException;
import com.sap.sdm.apiint.serverext.servertype.undeployment.UndeploymentActionProcessor;
import com.sap.sdm.diag.MessageProvider;
import com.sap.sdm.serverext.swtype.fs.SPOFSFileSetsIF;
import com.sap.sdm.util.log.Logger;

/**
 * This class is an implementation of the Undeployment Action Processor. 
 *
 */
final class FSJavaUndeploymentActionProcessor implements UndeploymentActionProcessor {

  private static final Logger log = Logger.getLogger();
  
  private DeploymentIF         deployment = null;
  private SdaInternalIF        sda        = null;

  private DeploymentSupplementIF supplement = null;

  /** Old DeploymentDescriptors, read from SDM directory. Are read
    * with this class' constructor
    */
  private SPOFSFileSetsIF      oldSpo = null;

  FSJavaUndeploymentActionProcessor(final DeploymentIF deployment,
                                  final SdaInternalIF sda)
    throws UndeploymentActionException {

    this.deployment = deployment;
    this.sda        = sda;
    
    this.supplement = deployment.getDeploymentSupplement();
    try {
      this.oldSpo = (SPOFSFileSetsIF)sda.readDeploymentDescriptor("FS");      
    }
    catch (CantReadDeploymentDescriptorException e) {
      throw new UndeploymentActionException(e.getMessage());
    }
    catch (DeplParamVarSubstException de) {
      throw new UndeploymentActionException(de.getMessage());
    }
  }

  public UndeploymentActionResultIF executeAction() {

    log.info(MessageProvider.getMessage("msg.servertype.2013",
      new String[] { deployment.getDeploymentId()}));

    // A null supplement also enters this branch, and casting null is allowed. The calculator is
    // still called, and the null check below then ends with an error result instead of deleting
    // anything.
    if (supplement == null || supplement instanceof FSJavaDeploymentSupplement) {

      FSJavaDeploymentActionFileSet[] removeDeplActFileSetArr = null;

      try {
        // calcFilesForRemoval combines the supplement with the old descriptor. An
        // SdaInternalIF.Unknown from it ends the undeployment with an ERROR result after logging
        // both messages.
        removeDeplActFileSetArr = FSJavaCalculator.calcFilesForRemoval(
          (FSJavaDeploymentSupplement)supplement,
          oldSpo, // the old DD from the last deployment of this target
          sda);
      }
      catch (SdaInternalIF.Unknown unknownExc) {
        log.error(MessageProvider.getMessage("msg.servertype.2015"));
        log.error(MessageProvider.getMessage("msg.servertype.2011"));
        return Factory.getInstance().createUndeploymentActionResult(
                 UndeploymentActionResultTypes.ERROR,
                 MessageProvider.getMessage("msg.servertype.2011"),
                 null);
      }

      // check wether the deployment supplement is well defined which is
      // identical to having full information about the deployed files.
      if( removeDeplActFileSetArr == null || supplement == null ) {
        // no full information about the deployed files :
        // do not remove anything because there may be
        // other files in the directories which must
        // not be removed
        log.error(MessageProvider.getMessage("msg.servertype.2011"));
        // Returning here skips the success log, so nothing is removed and the caller sees only
        // message 2011.
        return Factory.getInstance().createUndeploymentActionResult(
                 UndeploymentActionResultTypes.ERROR,
                 MessageProvider.getMessage("msg.servertype.2011"),
                 null);
      }

      log.info("Undeployment - step 1/1: remove previously deployed files");

      // This is reached only when both the file set array and the supplement are non-null, so the
      // cast never receives null.
      FSJavaCalculator.removeFilesBeforeUpdate(removeDeplActFileSetArr,
        (FSJavaDeploymentSupplement)supplement
        );
    }
    else if (supplement instanceof FSJavaDeploymentSupplementDummy)
    {
      // This branch still yields SUCCESS below, because the dummy only marks that delta files were
      // not deployable and carries no file list.
      log.info("No information about previously deployed files available. Do not remove anything.");
    } else 
    {
      String errMsg = "Detected unknown implementing class for DeploymentSupplementIF: "+supplement.getClass().getName();    
      log.fatal(errMsg);
      // FSJavaDeploymentSupplementHandler builds only the two types tested above, so any other
      // class is thrown as IllegalStateException rather than returned as a result.
      throw new IllegalStateException(errMsg);  
    }

    log.info(MessageProvider.getMessage("msg.servertype.2014",
      new String[] { deployment.getDeploymentId()}));

    // Both the removal branch and the dummy branch end here with SUCCESS.
    return Factory.getInstance().createUndeploymentActionResult(
          UndeploymentActionResultTypes.SUCCESS,
          "Undeployment was successful",
          null);
  }
}

package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecific;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.FlowFactory;
import com.sap.sdm.app.proc.deployment.InitialDeployment;
import com.sap.sdm.app.proc.deployment.Update;
import com.sap.sdm.app.proc.deployment.UseExistingDeployment;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DeplContainer;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;

/**
 * Builds the action type specific for an SDU to be deployed, based on the
 * currently deployed version and the action of the containing SDU.
 * 
 */
final class ActionTypeSpecificBuilder {

  private static final Logger log = Logger.getLogger();

  private final UpdateDecider updateDecider;

  /**
   * Create a builder, which takes the component version handling strategy into
   * account.
   * 
   * @param strategy
   *          a component version handling strategy.
   * @return an instance of <code>ActionTypeSpecificBuilder</code>.
   * @see ComponentVersionHandlingStrategy
   */
  static ActionTypeSpecificBuilder newBuilder(ComponentVersionHandlingStrategy strategy) {
    // The strategy is matched by equals, so a null or unknown strategy falls through to the
    // exception below.
    if (ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS.equals(strategy)) {
      return new ActionTypeSpecificBuilder(new UpdateLower());
    } else if (ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS.equals(strategy)) {
      return new ActionTypeSpecificBuilder(new UpdateSameAndLower());
    } else if (ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS.equals(strategy)) {
      return new ActionTypeSpecificBuilder(new UpdateAll());
    } else {
      String errText = new StringBuffer().append("ActionTypeSpecificBuilder: Unknown strategy ").append(strategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

  private ActionTypeSpecificBuilder(UpdateDecider updateFinder) {
    updateDecider = updateFinder;
  }

  /**
   * Creates the action type specific for an SDU, taking the containing SDU's
   * action type specific into account (if there is one).
   * 
   */
  ActionTypeSpecific create(Sdu sdu, Deployment newDeployment, ActionTypeSpecific containingATS, DeplContainer repoCont) {
    // A top-level SDU has no containing action and gets no update for incomparable versions; a
    // contained SDU follows its container's action.
    if (containingATS == null)
      return createATSForSduNoContainingATS(sdu, newDeployment, repoCont);
    else
      return createATSForSduWithContainingATS(sdu, newDeployment, containingATS, repoCont);
  }

  private ActionTypeSpecific createATSForSduWithContainingATS(final Sdu sdu, final Deployment newDeployment,
      ActionTypeSpecific containingATS, final DeplContainer repoCont) {
    // The container's action type decides the result. Deployed or updated containers pass true for
    // incomparable versions, so contained SDUs whose versions cannot be compared are still
    // updated.
    class Visitor implements ActionTypeSpecificVisitor {
      ActionTypeSpecific result;

      public void visit(InitialDeployment containing) {
        result = createATSBasedOnCurrentlyDeployed(true, sdu, newDeployment, repoCont);
      }

      public void visit(Update containing) {
        result = createATSBasedOnCurrentlyDeployed(true, sdu, newDeployment, repoCont);
      }

      /**
       * Kept the same as a container that is not deployed: when the container is not replaced, its
       * contained SDUs are not deployed either.
       */
      public void visit(UseExistingDeployment containing) {
        // The containing SDU is not deployed, so this SDU is not deployed either.
        result = FlowFactory.getInstance().createActionTypeContainingSduNotDeployed(newDeployment,
            containing.getNewDeployment().getSdu());
      }

      public void visit(ContainingSduNotDeployed containing) {
        // The containing SDU is not deployed, so this SDU is not deployed either.
        result = FlowFactory.getInstance().createActionTypeContainingSduNotDeployed(newDeployment,
            containing.getNewDeployment().getSdu());
      }
    }
    Visitor v = new Visitor();
    // Each visit method sets result, so a known action type always yields a non-null result.
    containingATS.accept(v);
    return v.result;
  }

  private ActionTypeSpecific createATSForSduNoContainingATS(final Sdu sdu, final Deployment newDeployment,
      final DeplContainer repoCont) {
    return createATSBasedOnCurrentlyDeployed(false, sdu, newDeployment, repoCont);
  }

  private ActionTypeSpecific createATSBasedOnCurrentlyDeployed(boolean updateIncomparables, Sdu sdu,
      Deployment newDeployment, DeplContainer repoCont) {
    ActionTypeSpecific result;
    // The existing deployment is looked up by the new deployment's ID, so an update only happens
    // between deployments that share an ID.
    Deployment existingDeployment = repoCont.getDeployment(newDeployment.getDeploymentId());
    if (existingDeployment == null) {
      // no deployment with the same ID is currently available ...
      result = FlowFactory.getInstance().createActionTypeInitialDeployment(newDeployment,
          getRequiredDeploymentIDs(newDeployment));
      // Real actions start in BEFORE_ACTION; the use-existing branch sets no state, because its
      // setActionState throws.
      result.setActionState(ActionState.BEFORE_ACTION);
    } else {
      // there is a currently available deployment with the same ID => check
      // version for update
      if (updateDecider.canUpdate(updateIncomparables, newDeployment.getSdu().getComponent(), existingDeployment
          .getSdu().getComponent())) {
        result = FlowFactory.getInstance().createActionTypeUpdate(existingDeployment, newDeployment,
            getRequiredDeploymentIDs(newDeployment));
        result.setActionState(ActionState.BEFORE_ACTION);
      } else {
        // The update decider rejects the update => keep the existing deployment
        result = FlowFactory.getInstance().createActionTypeUseExistingDeployment(existingDeployment, newDeployment);
      }
    }
    return result;
  }

  private String[] getRequiredDeploymentIDs(Deployment deployment) {
    String[] requiredDeploymentIDs;
    // For an SDA, the required IDs are the resolving deployment IDs of its dependency resolutions,
    // in the same order. For example, two resolutions give a two-element array.
    if (deployment instanceof SdaDeployment) {
      SdaDeployment sdaDepl = (SdaDeployment)deployment;
      DependencyResolution[] depResols = sdaDepl.getDependencyResolutionArr();
      requiredDeploymentIDs = new String[depResols.length];
      for (int i = 0; i < requiredDeploymentIDs.length; i++)
        requiredDeploymentIDs[i] = depResols[i].getResolvingDeploymentID();
    } else if (deployment instanceof ScaDeployment) {
      // An SCA itself requires no other deployments.
      requiredDeploymentIDs = new String[] {};
    } else {
      // Any other deployment subtype is treated as a fatal state error rather than being given an
      // empty dependency list.
      String errText = "Deployment is neither SdaDeployment nor ScaDeployment";
      log.fatal(errText);
      throw new IllegalStateException(errText);
    }
    return requiredDeploymentIDs;
  }
}

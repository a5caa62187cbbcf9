/*
 * Represents a pseudo deployment action for a selected SDU that is skipped because the SDU
 * containing it is not being deployed. It carries the new deployment and the containing SDU, and
 * takes its action ID from the new deployment. It reports itself as non-physical with no required
 * deployments, and its state is fixed at the pseudo state and cannot be changed.
 */
package com.sap.sdm.app.proc.deployment.impl;

import com.sap.sdm.app.proc.deployment.ActionState;
import com.sap.sdm.app.proc.deployment.ActionTypeSpecificVisitor;
import com.sap.sdm.app.proc.deployment.ContainingSduNotDeployed;
import com.sap.sdm.app.proc.deployment.DeploymentActionPostProcessor;
import com.sap.sdm.repo.Deployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.util.log.Logger;

final class ContainingSduNotDeployedImpl
  implements ContainingSduNotDeployed
{
  private final static Logger log
    = Logger.getLogger();

  private final DeploymentActionPostProcessor postProcessor;

  private final Sdu containingSdu;

  private final Deployment newDeployment;

  ContainingSduNotDeployedImpl(Deployment newDeployment, Sdu containingSdu)
  {
    this.newDeployment = newDeployment;
    this.containingSdu = containingSdu;
    // Each instance gets its own post-processor, created here rather than passed in by the caller.
    postProcessor = new DeploymentActionPostProcessorImpl();
  }

  public Sdu getContainingSdu()
  {
    return containingSdu;
  }

  public Deployment getNewDeployment()
  {
    return newDeployment;
  }

  public String getDeploymentActionID()
  {
    return newDeployment.getDeploymentId();
  }

  public DeploymentActionPostProcessor getPostProcessor()
  {
    return postProcessor;
  }

  public void accept(ActionTypeSpecificVisitor visitor)
  {
    // A null visitor is ignored instead of raising an exception.
    if (visitor != null) {
      visitor.visit(this);
    }
  }

  public boolean isPhysical()
  {
    return false;
  }

  public String[] getIDsOfRequiredDeployments()
  {
    // An empty array means no prerequisites are recorded for this action in the requires
    // relations.
    return new String[0];
  }

  public void setActionState(ActionState state)
  {
    // The state is fixed at the pseudo state, so any attempt to set it is logged as fatal and then
    // rejected.
    String errText = "ContainingSduNotDeployedImpl.setActionState";
    log.fatal(errText);
    throw new UnsupportedOperationException(errText);
  }

  public ActionState getActionState()
  {
    return ActionState.PSEUDO_ACTION_STATE;
  }

  public String toString()
  {
    return new StringBuffer().append("No action: Selected ").
          append(newDeployment.getSdu().getComponent()).
          append(" will not be deployed because containing ").
          append(containingSdu.getComponent()).append(" will not be deployed.").
        toString();
  }
}

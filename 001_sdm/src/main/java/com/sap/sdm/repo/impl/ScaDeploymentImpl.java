package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DeploymentVisitor;
import com.sap.sdm.repo.Sca;
import com.sap.sdm.repo.ScaDeployment;
import com.sap.sdm.repo.Sdu;

/**
 * Records that an SCA was deployed under a deployment ID, and passes itself to deployment
 * visitors.
 */
final class ScaDeploymentImpl implements ScaDeployment {
	private Sca sca = null;

	private String deploymentId = null;

	ScaDeploymentImpl(String deplId, Sca sca) {
		deploymentId = deplId;
		this.sca = sca;
	}

	/**
	 * Returns true iff <code>other</code> is equal.
	 */
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other == null) {
			return false;
		}
		if (getClass() != other.getClass()) {
			return false;
		}
		// other is not null and is of this class
		ScaDeployment otherScaDeployment = (ScaDeployment) other;
		// Equality needs the same concrete class, equal deployment IDs and equal SCAs; a null ID
		// or SCA on this object makes these calls throw NullPointerException.
		if (!getDeploymentId().equals(otherScaDeployment.getDeploymentId())) {
			return false;
		}
		if (!getSca().equals(otherScaDeployment.getSca())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns hashCode.
	 */
	public int hashCode() {
		// Uses only the deployment ID, which fits equals because equal objects always share that
		// ID.
		return getDeploymentId().hashCode();
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public Sdu getSdu() {
		return getSca();
	}

	public void accept(DeploymentVisitor visitor) {
		// A null visitor is ignored rather than raising an error.
		if (visitor != null) {
			visitor.visit(this);
		}
	}

	public Sca getSca() {
		return sca;
	}
}

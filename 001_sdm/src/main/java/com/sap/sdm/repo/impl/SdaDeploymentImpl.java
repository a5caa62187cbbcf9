package com.sap.sdm.repo.impl;

import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.repo.DependencyResolution;
import com.sap.sdm.repo.DeploymentVisitor;
import com.sap.sdm.repo.Sda;
import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.repo.Sdu;
import com.sap.sdm.repo.TargetSystem;

import java.util.Arrays;

/**
 * Records an SDA deployment: its ID, SDA, target system and dependency resolutions, all fixed at
 * construction. It also holds an optional deployment supplement that can be set later. Equality
 * compares ID, target system, SDA and resolutions, while the hash uses the ID only.
 */
final class SdaDeploymentImpl implements SdaDeployment {
	private final String deploymentId;

	private final Sda sda;

	private final TargetSystem targetSystem;

	private final DependencyResolution[] dependencyResolutionArr;

    /**
     * The supplement is the only mutable field, and it takes no part in equals or hashCode.
     */
    private DeploymentSupplementIF deploymentSupplement = null;

	SdaDeploymentImpl(String deploymentId, Sda sda, TargetSystem targetSystem, DependencyResolution[] dependencyResolutionArr) {
		this.deploymentId = deploymentId;

		this.sda = sda;

		this.targetSystem = targetSystem;

		// A null array becomes an empty one, so equals and getDependencyResolutionArr never see
		// null. A non-null array is stored by reference, not copied.
		if (dependencyResolutionArr != null) {
			this.dependencyResolutionArr = dependencyResolutionArr;
		} else {
			this.dependencyResolutionArr = new DependencyResolution[0];
		}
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
		SdaDeployment otherDep = (SdaDeployment) other;
		if (!getDeploymentId().equals(otherDep.getDeploymentId())) {
			return false;
		}
		if (!getTargetSystem().equals(otherDep.getTargetSystem())) {
			return false;
		}
		if (!getSda().equals(otherDep.getSda())) {
			return false;
		}
		// Arrays.equals compares element by element in order, so the same resolutions in a
		// different order count as unequal.
		if (!Arrays.equals(getDependencyResolutionArr(), otherDep.getDependencyResolutionArr())) {
			return false;
		}
		return true;
	}

	/**
	 * Returns hashCode.
	 */
	public int hashCode() {
		return getDeploymentId().hashCode();
	}

	public String getDeploymentId() {
		return deploymentId;
	}

	public Sdu getSdu() {
		return getSda();
	}

	public void accept(DeploymentVisitor visitor) {
		if (visitor != null) {
			visitor.visit(this);
		}
	}

	public TargetSystem getTargetSystem() {
		return targetSystem;
	}

	public Sda getSda() {
		return sda;
	}

	public DependencyResolution[] getDependencyResolutionArr() {
		// Each call returns a new array, so changing it leaves the stored one untouched; the
		// elements themselves are shared.
		DependencyResolution[] depResArr
			= new DependencyResolution[dependencyResolutionArr.length];
		System.arraycopy(dependencyResolutionArr, 0, depResArr, 0, depResArr.length);
		return depResArr;
	}

	public void setDeploymentSupplement(DeploymentSupplementIF ds) {
		this.deploymentSupplement = ds;
	}

	public DeploymentSupplementIF getDeploymentSupplement() {
		return this.deploymentSupplement;
	}
}

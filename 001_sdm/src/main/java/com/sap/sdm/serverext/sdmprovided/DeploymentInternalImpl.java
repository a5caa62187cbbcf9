/*
 * Groups a deployment, the internal view of its SDA and that SDA's dependency resolution set into
 * one object whose three fields are set once and never changed. Callers either pass in the three
 * parts already built, or hand over a repository SdaDeployment from which all three are built
 * through SdmProvidedFactory. The getters then just return the stored references.
 */
package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DependencyResolutionSetIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.repo.SdaDeployment;

/**
 * To provide an implementation internal interface around DeploymentIF
 */
class DeploymentInternalImpl implements DeploymentInternalIF {

	/* *************************************************************************
	 * Instance fields
	 * *************************************************************************
	 */
	private final DependencyResolutionSetIF depResolSet;
	private final DeploymentIF deployment;
	private final SdaInternalIF sdaInternal;
	
	/*
	 * *************************************************************************
	 * Constructor
	 * *************************************************************************
	 */

	/**
	 * Constructor
	 * 
	 * @param deployment
	 *            deployment
	 * @param sdaInternal
	 *            Internal interface to SDA
	 * @param depResolSet
	 *            dependency resolutions of SDA
	 */
	DeploymentInternalImpl(DeploymentIF deployment, SdaInternalIF sdaInternal,
			DependencyResolutionSetIF depResolSet) {
		// Arguments are stored as given, with no null check, so a null part shows up only when its
		// getter's result is used.
		this.deployment = deployment;
		this.sdaInternal = sdaInternal;
		this.depResolSet = depResolSet;
	}

	/**
	 * Constructor.
	 * 
	 * @param sdaDeploymentFromRepo
	 *            sda deployment from repository
	 */
	DeploymentInternalImpl(SdaDeployment sdaDeploymentFromRepo) {
		// The deployment and the SDA view are both built from the same record's getSda() result,
		// and the resolution set from that record's dependency resolution array, so all three
		// describe the same deployed SDA.
		this.deployment = SdmProvidedFactory.getInstance().createDeployment(
				sdaDeploymentFromRepo);
		this.sdaInternal = SdmProvidedFactory.getInstance().createSdaInternal(
				sdaDeploymentFromRepo.getSda());
		this.depResolSet = SdmProvidedFactory
				.getInstance()
				.createDependencyResolutionSet(
						sdaDeploymentFromRepo.getDependencyResolutionArr());
	}
	
	/* *************************************************************************
	 * Instance methods
	 * *************************************************************************
	 */
	
	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF#getDeployment()
	 */
	public DeploymentIF getDeployment() {
		return this.deployment;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF#getSdaInternal()
	 */
	public SdaInternalIF getSdaInternal() {
		return this.sdaInternal;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentInternalIF#getDependencyResolutionSet()
	 */
	public DependencyResolutionSetIF getDependencyResolutionSet() {
		// Returns the same reference that was given to or built by the constructor, on every call.
		return this.depResolSet;
	}

}

package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;
import com.sap.sdm.repo.SdaDeployment;

/**
 * A deployment is a data object representing a deployed SDA, built from the
 * SDA deployment kept in the repository.
 */
class DeploymentImpl implements DeploymentIF {

	/* *************************************************************************
	 * Instance fields
	 * *************************************************************************
	 */

	private String deploymentId = null;
	private SdaDeployableIF sda = null;
	private String serverTypeID = null;
	private String targetSystemID = null;
	private DeploymentSupplementIF deploymentSupplement = null;

	/* *************************************************************************
	 * Constructor
	 * *************************************************************************
	 */

	/**
	 * Constructor.
	 * 
	 * @param sdaDeploymentFromRepo SDA deployment kept in the repository.
	 */
	DeploymentImpl(SdaDeployment sdaDeploymentFromRepo) {
		// All values are copied once, when the object is built. Later changes to the repository
		// object are not reflected here, except for the supplement, which can be replaced through
		// its setter.
		this.deploymentId = sdaDeploymentFromRepo.getDeploymentId();
		this.sda = SdmProvidedFactory.getInstance().createSdaDeployable(
						sdaDeploymentFromRepo.getSda());
		// getTargetSystem() must not return null, or construction fails with a
		// NullPointerException.
		this.serverTypeID = sdaDeploymentFromRepo.getTargetSystem().getServerTypeID();
		this.targetSystemID = sdaDeploymentFromRepo.getTargetSystem().getTargetSystemID();
		this.deploymentSupplement = sdaDeploymentFromRepo.getDeploymentSupplement();
	}
	
	/* *************************************************************************
	 * Instance methods
	 * *************************************************************************
	 */

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF#getDeploymentId()
	 */
	public String getDeploymentId() {
		return deploymentId;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF#getSda()
	 */
	public SdaDeployableIF getSda() {
		return sda;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF#getTargetSystemServerTypeID()
	 */
	public String getTargetSystemServerTypeID() {
		return serverTypeID;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF#getTargetSystemID()
	 */
	public String getTargetSystemID() {
		return targetSystemID;
	}
	
	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentIF#getDeploymentSupplement()
	 */
	public DeploymentSupplementIF getDeploymentSupplement() {
		return deploymentSupplement;
	}
	
	/**
	 * Sets deployment supplement which is opaque for SDM. 
	 */
	public void setDeploymentSupplement(DeploymentSupplementIF deploymentSupplement) {
		this.deploymentSupplement = deploymentSupplement;
	}

}

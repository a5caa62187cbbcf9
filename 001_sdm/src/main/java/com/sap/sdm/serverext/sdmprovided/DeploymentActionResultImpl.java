package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF;
import com.sap.sdm.apiint.serverext.servertype.deplsupplement.DeploymentSupplementIF;

/**
 * Result of a deployment action, as delivered back to the calling
 * SDM-provided classes.
 */
class DeploymentActionResultImpl implements DeploymentActionResultIF {

	private int result = 0;
	private String resultDescription = null;
	private Throwable throwable = null;
	private DeploymentSupplementIF deploymentSupplement = null;

	/**
	 * Constructor.
	 * 
	 * @param result
	 *            deploy result ID; IDs other than 1, 2 and 3 are stored as 0
	 * @param resultDescription
	 *            textual description of result
	 * @param t
	 *            exception causing the failure or <code>null</code>
	 * @param deploymentSupplement
	 *            deployment supplement returned from
	 *            deploy() method of deploy service plugin
	 */
	DeploymentActionResultImpl(int result, String resultDescription,
			Throwable t, DeploymentSupplementIF deploymentSupplement) {
		// Any result ID other than 1, 2 or 3 is folded into 0, so getResult() only ever returns 0
		// to 3. For example, -1 or 7 both become 0.
		if ((result == 1) || (result == 2) || (result == 3)) {
			this.result = result;
		} else {
			this.result = 0;
		}
		// The description, throwable and supplement are stored as given, and each may be null. The
		// throwable is null when there was no failure.
		this.resultDescription = resultDescription;
		this.throwable = t;
		this.deploymentSupplement = deploymentSupplement;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF#getResult()
	 */
	public int getResult() {
		return this.result;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF#getException()
	 */
	public Throwable getException() {
		return this.throwable;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF#getResultDescription()
	 */
	public String getResultDescription() {
		return this.resultDescription;
	}

	/**
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.DeploymentActionResultIF#getDeploymentSupplement()
	 */
	public DeploymentSupplementIF getDeploymentSupplement() {
		return this.deploymentSupplement;
	}

}

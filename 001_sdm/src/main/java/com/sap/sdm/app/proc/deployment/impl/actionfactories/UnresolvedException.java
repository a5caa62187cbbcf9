/*
 * Thrown when a dependency has zero or several visible resolutions, keeping the candidate
 * deployments and the visible subset.
 */
package com.sap.sdm.app.proc.deployment.impl.actionfactories;

import com.sap.sdm.repo.SdaDeployment;

class UnresolvedException extends Exception {
	private SdaDeployment[] repoPotentialResolutions;
	private SdaDeployment[] repoVisibleResolutions;
	
	UnresolvedException(final SdaDeployment[] repoPotentialResolutions, final SdaDeployment[] repoVisibleResolutions) {
		this.repoPotentialResolutions = repoPotentialResolutions;
		this.repoVisibleResolutions = repoVisibleResolutions;
	}
}

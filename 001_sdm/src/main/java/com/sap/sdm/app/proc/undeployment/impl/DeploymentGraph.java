/*
 * Holds a precomputed order of SDA deployments and two dependency indexes, and answers lookups for
 * a deployment's dependents or requirements as new arrays.
 */
package com.sap.sdm.app.proc.undeployment.impl;

import com.sap.sdm.repo.SdaDeployment;
import com.sap.sdm.util.index.Index;
import com.sap.sdm.util.log.Logger;

import java.util.Collections;
import java.util.List;

/**
 * This class is a helper class that simplifies the handling of relationships
 * between deployments.
 * 
 * 
 */
final class DeploymentGraph {
	private static final Logger log = Logger.getLogger();

	/**
	 * This is an unmodifiable view of the list the caller passed, not a copy.
	 */
	private final List orderedSdaDeployments;
	private final Index dependingDeploymentsIndex;
	private final Index requiredDeploymentsIndex;

	DeploymentGraph(List orderedSdaDeployments, Index dependingDeploymentIndex, Index requiredDeploymentsIndex) {
		this.orderedSdaDeployments = Collections.unmodifiableList(orderedSdaDeployments);
		dependingDeploymentsIndex = dependingDeploymentIndex;
		this.requiredDeploymentsIndex = requiredDeploymentsIndex;
	}

	/**
	 * Returns the deployments indexed under depl; the array is empty when nothing was indexed for
	 * it.
	 */
	SdaDeployment[] getDependingDeployments(SdaDeployment depl) {
		return (SdaDeployment[]) this.dependingDeploymentsIndex.getObjectsIndexedBy(depl).toArray(new SdaDeployment[0]);
	}

	SdaDeployment[] getRequiredDeployments(SdaDeployment depl) {
		return (SdaDeployment[]) this.requiredDeploymentsIndex.getObjectsIndexedBy(depl).toArray(new SdaDeployment[0]);
	}

	/**
	 * The array is sized to the list, so toArray fills it directly and keeps the stored order.
	 */
	SdaDeployment[] getTotallyOrderedDeployments() {
		return (SdaDeployment[]) this.orderedSdaDeployments.toArray(new SdaDeployment[this.orderedSdaDeployments.size()]);
	}
}

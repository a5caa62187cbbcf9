package com.sap.sdm.repo;

/**
 * The interface DeplContainerObsrver must be implemented
 * by all classes
 *    who want act as observer for a deployment container
 * The observable deployment container notifies its observers
 * when deployments are added or removed.
 *
 */
public interface DeplContainerObserver {
	/**
	 * Called after a deployment has been added to the given container; the container is passed so
	 * one observer can watch several containers.
	 */
	public void notifyAddedDeployment(DeplContainer dc, Deployment d);
	/**
	 * Called after a deployment has been removed from the given container.
	 */
	public void notifyRemovedDeployment(DeplContainer dc, Deployment d);
}

/*
 * Controls cluster instances: it asks whether an instance on a host is started or all are stopped,
 * shuts down or starts instances, and stores or restores the cluster state. Every call takes a
 * timeout in milliseconds and signals failure with JStartupControllerException.
 */
package com.sap.sdm.apiint.serverext.sdmprovided;

public interface JStartupController {
	
	
	public boolean isThereStartedInstanceOnHost( String host, long timeoutMilliSec ) throws JStartupControllerException;
	
	public boolean areAllInstancesStopped( long timeoutMilliSec ) throws JStartupControllerException;
	
	public void shutdownClusterWithoutSDM(long timeoutMilliSec) throws JStartupControllerException;
	
	public void startClusterInstance( String host, long timeoutMilliSec ) throws JStartupControllerException;
	
	
	public void restoreClusterState(long timeoutMilliSec) throws JStartupControllerException;
	
	public void storeClusterState(long timeoutMilliSec) throws JStartupControllerException;
	
}

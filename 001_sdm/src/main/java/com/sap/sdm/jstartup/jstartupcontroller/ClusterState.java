package com.sap.sdm.jstartup.jstartupcontroller;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the cluster state.
 */
class ClusterState {
	/** Map which holds instances states, instance name as a key */
	private Map instancesState;
	/** 
	 * Map which holds instances processes state, instance name as a key, 
	 * as a value it holds another map which holds all processes state, 
	 * where process name is used as a key
	 */
	private Map instanceProcessesState;
	
	/**
	 * Both maps are keyed by instance name; a later add for the same name replaces the earlier
	 * value.
	 */
	ClusterState() {
		instancesState = new HashMap();
		instanceProcessesState = new HashMap();
	}
	
	void addInstance(String instanceName, Integer instanceState) {
		instancesState.put(instanceName, instanceState);
	}
	
	Integer getInstanceState(String instanceName){
		return (Integer)instancesState.get(instanceName);
	}
	
	/**
	 * The map is stored by reference, so later changes by the caller show through here.
	 */
	void addInstanceProcessesState(String instanceName, Map processesState) {
		instanceProcessesState.put(instanceName, processesState);
	}
	
	/**
	 * Returns null both when the instance has no process map and when the process is unknown in
	 * it; callers cannot tell the two apart.
	 */
	Integer getInstanceProcessState(String instanceName, String processName) {
		//check if we have processessState for the current instance
		Map instanceProcesses = (Map)instanceProcessesState.get(instanceName);
		if(instanceProcesses != null) {
			return (Integer)instanceProcesses.get(processName);
		}
		else {
			//no particular processes for this instance, 
			//return null since can't tell any process state
			return null;
		}
	}
	
	/**
	 * Clears both maps so that instance and process states never get out of step.
	 */
	void clear() {
		instancesState.clear();
		instanceProcessesState.clear();
	}

	/**
	 * @return string representation
	 */
	public String toString() {
		return "Cluster state ===============================\n" +
				"instances: " + instancesState + "\n" +
				"instance processes: " + instanceProcessesState + "\n" +
				"Cluster state end============================";
	}
}

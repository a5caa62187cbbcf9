/*
 * Drives a cluster managed by JStartup through the JStartupClusterController API: it checks
 * whether instances are running or stopped, starts one controllable instance on a given host,
 * shuts down every controllable instance, and records and later reapplies per-process states. Each
 * operation gets its own controller from JStartupControllerUtils, walks the array returned by
 * getInstances, passes over instances that have no control instance, and releases the controller
 * with exit() in a finally block. Start, shutdown and restore end by polling a check method about
 * once a second until it succeeds or the time elapsed since the operation began reaches the
 * timeout. The clusterState field is the only mutable state shared between calls:
 * storeClusterState fills it and restoreClusterState reads it, so a store must come before a
 * restore for the restore to change anything. Framework exceptions are logged and rethrown as
 * JStartupControllerException.
 */
package com.sap.sdm.jstartup.jstartupcontroller;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.util.HashMap;
import java.util.Map;

/**
 * Package-private implementation of JStartupController. Each object holds one ClusterState, so a
 * stored snapshot lasts across calls on the same object but is not shared with other objects of
 * this class.
 */
class JStartupControllerImpl implements JStartupController {

    
    // Initialize the cluster state
    private ClusterState clusterState = new ClusterState();
  
    /**
     * log carries the info and error messages, and trace carries the entering and exiting calls
     * and the per-instance debug lines.
     */
    private static final Logger log = Logger.getLogger();
    private static final Trace trace = Trace.getTrace(JStartupControllerImpl.class);


    /** 
     * Check whether there are started processes for the specified host(s).
     * Throw a JStartupControllerException exception if
     * the method fails.
     * @return true if there are started processes for the specified host(s); otherwise return false.
     * @throws JStartupControllerException 
     */
    public boolean isThereStartedInstanceOnHost(String host, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "isThereStartedInstanceOnHost(String)";
        trace.entering(methodSignature);
        // Declared outside the try so that the finally block can call exit() only when a
        // controller was actually obtained.
        JStartupClusterController jStartupClusterController = null;
        try {
            long startedProcessTimeMillis = 0;
            // The start time is captured before the controller is obtained. It is handed, together
            // with timeOutMillis, to areServerAndDispatcherRunning for every matching instance, so
            // all instances share one reference time instead of each starting its own.
            startedProcessTimeMillis = System.currentTimeMillis();
            // Get the JStartup Cluster Controller
            jStartupClusterController = 
                JStartupControllerUtils.getJStartupClusterController();
            
            // A fresh snapshot of all cluster instances is taken on each call; nothing is reused
            // from earlier calls.
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances));
            
            // With no instance data the answer is false. This is logged at info level and not
            // raised as an error, unlike the start, shutdown, store and restore paths.
            if (clusterInstances == null) {
                String infoMsg = 
                    "Cluster Controller does not return any cluster instances.";
                infoMsg += "\n" + 
                    "JStartup Framework is not able to deliver an information about the cluster control instances.";
                log.info(infoMsg);
                return false;
            }
            
            // One buffer is reused for every instance's trace line and emptied after each use, so
            // the lines do not pile up.
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                // Host matching is left to JStartupNetUtils.areHostsEquals. Only instances it
                // accepts for the given host are examined further; all others are traced and
                // passed over.
                boolean hostValid = JStartupNetUtils.areHostsEquals(
                        host, clusterInstances[i].getHost());
                trace.debug("The SAP J2EE Engine dispatcher host specified in SDM" + 
                            " - " + host);
                trace.debug("The instance host" + 
                            " - " + clusterInstances[i].getHost());
                trace.debug("Is host valid" + " - " + hostValid);
                if ( hostValid ) {
                    // An instance without a control instance cannot be inspected through JStartup.
                    // It is only traced and can never make the result true.
                    if( clusterInstances[i].getControlInstance() == null ){
                        
                        trace.debug("The cluster " + 
                                    JStartupControllerUtils.createInstanceInformationString(clusterInstances[i]) + 
                                    "], which is specified in the SecureStorage cannot be managed by JStartup Framework. " + 
                                    "It is an instance that could not be controlled because it is MONITOR instance.");
                    } else {
                        
                        // The first matching controllable instance that passes the running check
                        // ends the search with true, and later instances are not examined.
                        // Example: with three instances where the second matches the host and is
                        // running, the third is never checked.
                        if ( JStartupControllerUtils.areThereServerAndDispatcherRunning(clusterInstances[i], 
                                                                                        startedProcessTimeMillis, 
                                                                                        timeOutMillis) ) {
                            return true;
                        }
                    }
                }
            }
            // Reached when no instance matched the host, when no match had a control instance, or
            // when no match passed areThereServerAndDispatcherRunning. An empty array also ends
            // here.
            String infoMsg = "There is no started instance on host" + 
                " " + host;
            trace.debug(infoMsg);
            
            return false;
            
        } catch (JStartupClusterControlException e) {
            // Framework failures are logged with their cause and rethrown as the SDM-facing
            // exception type. The new exception carries only the message text, and the original
            // exception reaches only the log.
            String errMsg = 
                "An error occured in JStartup Framework"  
                + ": " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(errMsg);
        } finally {
            // Runs on every exit path, including the early returns and the rethrow, so each
            // controller obtained in this method is released exactly once.
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
    }


    
    /** 
     * Check whether all the started processes are in stopped state.
     * Throws a JStartupControllerException exception if
     * the method fails.
     * @return true if all the processes are stopped; otherwise return false.
     * @throws JStartupControllerException 
     */
    public boolean areAllInstancesStopped(long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "areAllInstancesStopped()";
        trace.entering(methodSignature);
        JStartupClusterController jStartupClusterController = null;
        try {
            long startedProcessTimeMillis = 0;
            // Uses the same reference-time pattern as isThereStartedInstanceOnHost: one timestamp
            // is shared by every per-instance check.
            startedProcessTimeMillis = System.currentTimeMillis();
            // Get the JStartup Cluster Controller
            jStartupClusterController = 
                JStartupControllerUtils.getJStartupClusterController();
            
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances)); 
            
            // Missing instance data counts as all stopped here, the opposite default from
            // isThereStartedInstanceOnHost. verifyClusterStopped therefore returns at its first
            // check in that case.
            if (clusterInstances == null) {
                String infoMsg = "Cluster Controller does not return any cluster instances.";
                infoMsg += "\nJStartup Framework is not able to deliver an information about the cluster control instances.";
                log.info(infoMsg);
                
                return true;
            }
            
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                // There is no host filter, so every instance is considered. Instances whose state
                // is 7, or that have no control instance, get no per-process check and can never
                // make the result false.
                if ( (clusterInstances[i].getState() != 7) && 
                     (clusterInstances[i].getControlInstance() != null) ) {
                    // The first checked instance that fails areAllServersAndDispatcherStopped
                    // returns false at once; true needs every checked instance to pass. Example:
                    // instances A in state 7, B without a control instance, and C passing the
                    // check give true.
                    if ( !JStartupControllerUtils.areAllServersAndDispatcherStopped(clusterInstances[i], 
                                                                                    startedProcessTimeMillis, 
                                                                                    timeOutMillis) ) {
                        String infoMsg = 
                            "Not all the cluster instances are stopped! There is started instance (" + 
                            clusterInstances[i].getName().trim() + ") on host " + clusterInstances[i].getHost();
                        trace.debug(infoMsg);
                        return false;
                    }
                } 
            }
            // Also reached with an empty instance array, in which case the result is true.
            String infoMsg = "All the instances are stopped.";
            trace.debug(infoMsg);

            
            return true;
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" 
                + ": " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(errMsg);
        } finally {
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
    }
    

    /** 
     * Shutdown the cluster independently from the SAPSDM.
     * Throws a JStartupControllerException exception if
     * the method fails.
     * @throws JStartupControllerException 
     */
    public void shutdownClusterWithoutSDM(long timeOutMillis)  throws JStartupControllerException {
        final String methodSignature = "shutdownClusterWithoutSDM(long " + timeOutMillis + ")";
        trace.entering(methodSignature);
        JStartupClusterController jStartupClusterController = null;
        try {
            // Get the JStartup Cluster Controller
            jStartupClusterController = 
                JStartupControllerUtils.getJStartupClusterController();
            // The timestamp is taken after the controller is obtained and before getInstances. The
            // same value feeds each instance shutdown and the final verification, so the whole
            // operation shares one timeout budget.
            long startedProcessTimeMillis = System.currentTimeMillis();
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances));
            
            // A null instance array is passed to throwNoClusterInstances; the loop below reads the
            // array's length.
            if (clusterInstances == null) {
                JStartupControllerUtils.throwNoClusterInstances(jStartupClusterController);
            }
            // Becomes true once any instance with a control instance is found. It stays false when
            // every instance lacks one or when the array is empty.
            boolean controlInstanceWorking = false;
            
            StringBuffer sbTraceMsg = new StringBuffer();
            // A separate buffer for the info-level progress message, so that it does not mix with
            // the trace buffer.
            StringBuffer sbInfoMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                // Every controllable instance is shut down, whatever its host. Instances without a
                // control instance are passed over without a trace line of their own.
                if( clusterInstances[i].getControlInstance() != null ){
                    if( controlInstanceWorking == false ){
                        controlInstanceWorking = true;
                    }
                    sbInfoMsg.append("Shutting down the instance ");
                    sbInfoMsg.append(clusterInstances[i].getName().trim());
                    sbInfoMsg.append(" running on host ");
                    sbInfoMsg.append(clusterInstances[i].getHost().trim());
                    sbInfoMsg.append(" processes ...");
                    log.info(sbInfoMsg.toString());
                    sbInfoMsg.delete(0, sbInfoMsg.length());
                    // Shutdowns run one after another in array order. Each call receives the
                    // shared start time and the full timeout, not a recomputed remainder.
                    JStartupControllerUtils.shutdownInstanceProcessesWithoutSDM(
                            clusterInstances[i], startedProcessTimeMillis, timeOutMillis);
                }
            }
            // When nothing could be controlled, an error is logged and the full instance array is
            // passed to throwNoClusterControlInstances.
            if( controlInstanceWorking != true ){
                
                log.error("An error occured while shutting down the cluster instances.");
                JStartupControllerUtils.throwNoClusterControlInstances(clusterInstances);
            }
            // Polls areAllInstancesStopped until it returns true or the budget measured from
            // startedProcessTimeMillis is used up. Each poll opens its own controller while this
            // method's controller is still held.
            verifyClusterStopped(startedProcessTimeMillis, timeOutMillis);    
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" + ": " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(errMsg);
        } finally {
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
    }
    
    
    /**
     * Start an instance independently from the SDM, which is running on the host <host>.
     * Throws a JStartupControllerException exception if
     * the method fails.
     * @param host == SAPSDM_dispatcher host 
     * @throws JStartupControllerException 
     */
    public void startClusterInstance(String host, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "startClusterInstance(String, long)";
        trace.entering(methodSignature);
        JStartupClusterController jStartupClusterController = null;
        try {
            // Get the JStartup Cluster Controller
            jStartupClusterController = 
                JStartupControllerUtils.getJStartupClusterController();
            // The start time is taken before bootstrapProcessesExclude, so that call also counts
            // against the timeout used for starting and for verification.
            long startedProcessTimeMillis = System.currentTimeMillis();
            
            // Mark the J2EE Engine processes to synchronize the binaries on startup
            boolean excludedJoinClusterPhase = jStartupClusterController.
                bootstrapProcessesExclude(4);
            if(excludedJoinClusterPhase == false){
                
                String errMsg = 
                    "Could not mark J2EE Engine processes to synchronize the binaries on startup.";
                throw new JStartupControllerException(
                        "Could not mark J2EE Engine processes to synchronize the binaries on startup.");
            }
            
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances));
            
            // As in the shutdown path, a null array is passed to throwNoClusterInstances.
            if (clusterInstances == null) {
                JStartupControllerUtils.throwNoClusterInstances(jStartupClusterController);
            }
            boolean controlInstanceWorking = false;
            
            StringBuffer sbTraceMsg = new StringBuffer();
            StringBuffer sbInfoMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                // Only instances whose host matches the given SDM host are candidates for
                // starting.
                boolean hostValid = JStartupNetUtils.areHostsEquals(
                        host, clusterInstances[i].getHost());
                trace.debug("The SAP J2EE Engine dispatcher host specified in SDM" + 
                            " - " + host);
                trace.debug("The instance host" + 
                            " - " + clusterInstances[i].getHost());
                trace.debug("Is host valid" + " - " + hostValid);
                if ( hostValid ) {
                    if ( clusterInstances[i].getControlInstance() != null ) {
                        if ( controlInstanceWorking == false ) {
                            controlInstanceWorking = true;
                        }
                        sbInfoMsg.append("Starting the instance ");
                        sbInfoMsg.append(clusterInstances[i].getName().trim());
                        sbInfoMsg.append(" running on host ");
                        sbInfoMsg.append(clusterInstances[i].getHost().trim());
                        log.info(sbInfoMsg.toString());
                        sbInfoMsg.delete(0, sbInfoMsg.length());
                        // Starts the processes of the first controllable instance on the host and
                        // then leaves the loop, so at most one instance is started per call even
                        // if several match. Example: with two controllable instances on the same
                        // host, only the earlier one in the array is started.
                        JStartupControllerUtils.startInstanceProcesses(
                                clusterInstances[i], startedProcessTimeMillis, timeOutMillis);
                        break;
                    } else {
                        
                        // A non-controllable match is only traced, and the loop goes on looking
                        // for a controllable one.
                        trace.debug("The cluster " + 
                                    JStartupControllerUtils.createInstanceInformationString(clusterInstances[i]) + 
                                    "], which is specified in the SecureStorage cannot be managed by JStartup Framework. " + 
                                    "It is an instance that could not be controlled because it is MONITOR instance.");
                    }
                }
            }
            // Stays false when no instance on the host had a control instance, and also when no
            // host matched at all.
            if ( controlInstanceWorking != true ) {
                
                log.error("An error occured while starting a cluster instance.");
                JStartupControllerUtils.throwNoClusterControlInstances(clusterInstances);
            }
            // Waits for the start to show by polling isThereStartedInstanceOnHost for the same
            // host against the budget that is left.
            verifyClusterRunnning(host, startedProcessTimeMillis, timeOutMillis);
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" + ": " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(errMsg);
        } finally {
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
    }
    
    
  
    /** 
     * Store the state of the JStartup instances and processes.
     * 
     * @param timeOutMillis
     * @throws JStartupControllerException
     */
    public void storeClusterState(long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "storeClusterState(long " + timeOutMillis + ")";
        trace.entering(methodSignature);
        try {
            // Clearing first means that a store which fails partway leaves only the instances
            // captured before the failure, never entries from an earlier snapshot.
            clusterState.clear();
            storeInstancesState(timeOutMillis);
        } finally {
            trace.exiting(methodSignature);
        }
    }
    
    
    /**
     * Restore the state of the JStartup instances and processes.
     * 
     * @param timeOutMillis
     * @throws JStartupControllerException
     */
    public void restoreClusterState(long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "restoreClusterState(long " + timeOutMillis + ")";
        trace.entering(methodSignature);
        try {
            // Unlike storeClusterState, this does not clear clusterState, so the same snapshot can
            // be restored more than once.
            restoreClusterInstancesStates(timeOutMillis);
        } finally {
            trace.exiting(methodSignature);
        }
    }


    /**
     * Reapplies the stored process states for every controllable instance, whatever its host, one
     * instance at a time, and then polls until the live states match the snapshot. The restore
     * calls share this method's controller and start time, while each verification poll opens a
     * fresh controller.
     */
    private void restoreClusterInstancesStates(long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "restoreClusterInstancesStates(long " + timeOutMillis + ")";
        trace.entering(methodSignature);
        JStartupClusterController jStartupClusterController = null;
        try {
            // Captured before the controller is obtained, so getting the controller also counts
            // against the timeout.
            long startedProcessTimeMillis = System.currentTimeMillis();
            // Get the JStartup Cluster Controller
            jStartupClusterController = 
                JStartupControllerUtils.getJStartupClusterController();
            
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances));
            if (clusterInstances == null) {
                JStartupControllerUtils.throwNoClusterInstances(jStartupClusterController);
            }
            boolean controlInstanceWorking = false;
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                if( clusterInstances[i].getControlInstance() != null ){
                    if( controlInstanceWorking == false ){
                        controlInstanceWorking = true;
                    }               
                    // The open controller is passed down because setProcessState is given it when
                    // a process state has to change.
                    restoreInstanceProcessesState(jStartupClusterController, clusterInstances[i], 
                            startedProcessTimeMillis, timeOutMillis);
                }  
            }
            if( controlInstanceWorking != true ){
                
                log.error("An error occured while restoring the cluster instances states");
                JStartupControllerUtils.throwNoClusterControlInstances(clusterInstances);
            }
            verifyClusterStateRestored(startedProcessTimeMillis, timeOutMillis);
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" + ": " + e.getMessage();
            log.error(errMsg, e);
            // The thrown exception carries only the framework message, without the prefix used in
            // the log entry.
            throw new JStartupControllerException(e.getMessage());
        } finally {
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
    }


    /**
     * Visits the control instance's processes in array order. Processes rejected by
     * isProcessAcceptable, or in state 0 (traced as initial), are left alone; the rest go through
     * restoreProcessState. The store path applies the same two filters, so only processes that
     * could have been recorded are considered.
     */
    private void restoreInstanceProcessesState(JStartupClusterController jStartupClusterController,
            JStartupClusterInstance clusterInstance, long startTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "restoreInstanceProcessesState(JStartupClusterController, " +
                "JStartupClusterInstance, long, long)";
        trace.entering(methodSignature);
        try {
            // The caller passes only instances whose control instance is non-null, so this call
            // chain does not meet a null control instance.
            JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes- " + 
                    ToStringBuilder.getInstance().toString(processes));
            if (processes == null) {
                JStartupControllerUtils.throwNoInstanceProcesses(clusterInstance.getControlInstance().getName());
            }
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < processes.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance (");
                sbTraceMsg.append(clusterInstance.getName().trim());
                sbTraceMsg.append(") ");
                sbTraceMsg.append("process");
                sbTraceMsg.append(" ");
                sbTraceMsg.append(processes[i].getName().trim());
                sbTraceMsg.append(" is " + 
                        processes[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                if ( JStartupControllerUtils.isProcessAcceptable(processes[i]) ) {
                    if ( processes[i].getState() == 0 ) {
                        trace.debug("The process '" 
                                    + processes[i].getName() + "' " + 
                                    "state is initial, " 
                                    + "its state is not going to be restored.");
                    } else {
                        restoreProcessState(jStartupClusterController, clusterInstance, processes[i], 
                                startTimeMillis, timeOutMillis);
                    }
                }
            }
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" + ": " + e.getMessage();
            log.error(errMsg, e);
            // The instance name is added so that the caller can tell which instance failed; the
            // framework message follows on a new line.
            throw new JStartupControllerException(
                "An error occured while restoring the state of the instance" + 
                    " " + clusterInstance.getName().trim() + ".\n" + e.getMessage());
        } finally {
            trace.exiting(methodSignature);
        }
    }


    /**
     * Fetches the process through getProcessInFinalState and compares that process's state with
     * the stored one, calling setProcessState only when they differ. Example: stored 2 and final 2
     * does nothing; stored 2 and final 3 logs the change and requests state 2. A process with no
     * stored entry (null) is never changed.
     */
    private void restoreProcessState(JStartupClusterController jStartupClusterController, 
            JStartupClusterInstance clusterInstance, JStartupControlProcess process, 
            long startTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "restoreProcessState(JStartupClusterController, " +
                "JStartupClusterInstance, JStartupControlProcess, long, long)";
        trace.entering(methodSignature);
        try {
            JStartupControlProcess finalStateProcess = 
                JStartupControllerUtils.getProcessInFinalState(clusterInstance, process, startTimeMillis, timeOutMillis);
            // The lookup uses the untrimmed instance and process names, the same keys used when
            // storing.
            Integer storedState = clusterState.getInstanceProcessState(clusterInstance.getName(), process.getName());
            if ( storedState != null && (storedState.intValue() != finalStateProcess.getState()) ) {
                String infoMsg = 
                    "Restoring the state of the instance" + 
                    " (" + clusterInstance.getName().trim() + ") " + 
                    "process" + " " + process.getName().trim() + " " + 
                    "from" + " " + finalStateProcess.getStateString().trim() + " " +
                    "to" + " " + JStartupControllerUtils.getStateAsString(storedState.intValue());
                log.info(infoMsg);
                // The process object returned by getProcessInFinalState, not the original one, is
                // passed on along with the stored value.
                JStartupControllerUtils.setProcessState(jStartupClusterController, clusterInstance, finalStateProcess, 
                        storedState, startTimeMillis, timeOutMillis);
            }
        } finally {
            trace.exiting(methodSignature);
        }
    }


    /**
     * Records, for every controllable instance regardless of host, the instance state and then the
     * state of each eligible process. No verification loop follows; the snapshot is whatever the
     * current calls report.
     */
    private void storeInstancesState(long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "storeInstancesState(long)";
        trace.entering(methodSignature);
        JStartupClusterController jStartupClusterController = null;
        try {
            long startedProcessTimeMillis = System.currentTimeMillis();
            // Get the JStartup Cluster Controller
            jStartupClusterController = 
                JStartupControllerUtils.getJStartupClusterController();
            
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances));
            if (clusterInstances == null) {
                JStartupControllerUtils.throwNoClusterInstances(jStartupClusterController);
            }
            boolean controlInstanceWorking = false;
            
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                if( clusterInstances[i].getControlInstance() != null ){
                    if( controlInstanceWorking == false ){
                        controlInstanceWorking = true;
                    }
                    // The instance state is taken straight from the getInstances snapshot and
                    // keyed by the untrimmed instance name.
                    clusterState.addInstance(clusterInstances[i].getName(), new Integer(clusterInstances[i].getState()));
                    storeInstanceProcessesState(clusterInstances[i], startedProcessTimeMillis,  timeOutMillis);
                }
            }
            if( controlInstanceWorking != true ){
                
                log.error("An error occured while storing the cluster instances.");
                JStartupControllerUtils.throwNoClusterControlInstances(clusterInstances);
            }
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" + ": " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(e.getMessage());
        } finally {
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
    }


    /**
     * Builds a map from untrimmed process name to the Integer state of the process returned by
     * getProcessInFinalState, and hands it to clusterState under the instance name. Processes
     * rejected by isProcessAcceptable or in state 0 are left out of the map; restore and
     * verification skip any process whose lookup gives null.
     */
    private void storeInstanceProcessesState(
            JStartupClusterInstance clusterInstance, long startedProcessTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "storeInstanceProcessesState(JStartupClusterInstance, long, long)";
        trace.entering(methodSignature);
        try {
            JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes- " + 
                        ToStringBuilder.getInstance().toString(processes));
            if (processes == null) {
                JStartupControllerUtils.throwNoInstanceProcesses(clusterInstance.getControlInstance().getName());
            }
            // A HashMap keyed by process name, so if two processes have the same name only the
            // later state is kept.
            Map instanceProcesses = new HashMap();
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < processes.length; i++ ) {
                if ( JStartupControllerUtils.isProcessAcceptable(processes[i]) ) {
                    
                    if ( processes[i].getState() == 0 ) {
                        trace.debug("The process '"  + 
                                    processes[i].getName() + "' " + 
                                    "state is initial, " + 
                                    "its state is not going to be stored.");
                    } else {
                        // The stored value and the trace line both use the state of this returned
                        // process, not the state read before the call.
                        JStartupControlProcess finalStateProcess = 
                            JStartupControllerUtils.getProcessInFinalState(clusterInstance, processes[i], 
                                    startedProcessTimeMillis, timeOutMillis);
                        sbTraceMsg.append("The state of the cluster instance (");
                        sbTraceMsg.append(clusterInstance.getName().trim());
                        sbTraceMsg.append(") ");
                        sbTraceMsg.append("process");
                        sbTraceMsg.append(" ");
                        sbTraceMsg.append(processes[i].getName().trim());
                        sbTraceMsg.append(" is " + finalStateProcess.getState());
                        trace.debug( sbTraceMsg.toString() );
                        sbTraceMsg.delete(0, sbTraceMsg.length());
                        instanceProcesses.put(processes[i].getName(), new Integer(finalStateProcess.getState()));
                    }
                }
            }
            // Handed over even when the map is empty, for example when every process is in state
            // 0.
            clusterState.addInstanceProcessesState(clusterInstance.getName(), instanceProcesses);
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework" + ": " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(
                "An error occured while storing the state of the instance" + 
                        " " + clusterInstance.getName().trim() + ".\n" + e.getMessage());
        } finally {
            trace.exiting(methodSignature);
        }
    }
    
    /**
     * Polls isThereStartedInstanceOnHost in a fixed pattern: check, sleep one second, check again,
     * and repeat while the elapsed time is below timeOutMillis; after that it throws. Each check
     * receives the budget left at that moment. Example: with a timeout of 60000 and a start 12500
     * ms ago, the remainder passed is 47500. Any JStartupControllerException from a check ends the
     * polling at once.
     */
    private void verifyClusterRunnning(String host, long startedProcessTimeMillis, 
            long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "verifyClusterRunnning(String, long, long)";
        trace.entering(methodSignature);
        try {
            do {
                long remainingTimeOutMillis = timeOutMillis - 
                    (System.currentTimeMillis() - startedProcessTimeMillis);
                // Both checks in each round run before the loop condition is tested, so even an
                // already spent budget still gets two checks.
                if ( isThereStartedInstanceOnHost(host, remainingTimeOutMillis) == true ) {
                    return;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    
                    // An interruption is only logged, and polling goes on with the second check.
                    log.error(e.getMessage());
                }
                remainingTimeOutMillis = timeOutMillis - 
                                         (System.currentTimeMillis() - startedProcessTimeMillis);
                if ( isThereStartedInstanceOnHost(host, remainingTimeOutMillis) == true ) {
                    return;
                }
            } while ( (System.currentTimeMillis() - startedProcessTimeMillis) < timeOutMillis );
            throw new JStartupControllerException(
                    "A timeout occured during the cluster running verification.");
        } finally {
            trace.exiting(methodSignature);
        }
    }
    
    
    /**
     * Uses the same polling pattern as verifyClusterRunnning, with areAllInstancesStopped as the
     * check. Near the end the computed remainder can reach zero or go below it, and it is passed
     * on as computed.
     */
    private void verifyClusterStopped(long startedProcessTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "verifyClusterStopped(long, long)";
        trace.entering(methodSignature);
        try {
            do {
                long remainingTimeOutMillis = timeOutMillis - 
                    (System.currentTimeMillis() - startedProcessTimeMillis);
                if ( areAllInstancesStopped(remainingTimeOutMillis) == true ) {
                    return;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    
                    log.error(e.getMessage());
                }
                remainingTimeOutMillis = timeOutMillis - 
                                         (System.currentTimeMillis() - startedProcessTimeMillis);
                if ( areAllInstancesStopped(remainingTimeOutMillis) == true ) {
                    return;
                }
            } while ( (System.currentTimeMillis() - startedProcessTimeMillis) < timeOutMillis );
            throw new JStartupControllerException(
                    "A timeout occured during the cluster stopped verification.");
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Uses the same polling pattern, but isTheClusterStateAsStored receives the original start
     * time and the full timeout on every call instead of a recomputed remainder.
     */
    private void verifyClusterStateRestored(long startedProcessTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "verifyClusterStateRestored(long, long)";
        trace.entering(methodSignature);
        try {
            do {
                if ( isTheClusterStateAsStored(startedProcessTimeMillis, timeOutMillis) == true ) {
                    return;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    
                    log.error(e.getMessage());
                }
                if ( isTheClusterStateAsStored(startedProcessTimeMillis, timeOutMillis) == true ) {
                    return;
                }
            } while ( (System.currentTimeMillis() - startedProcessTimeMillis) < timeOutMillis );
            throw new JStartupControllerException(
                    "A timeout occured during the cluster state restore verification.");
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Reads all instances again through a new controller and compares each eligible process's
     * state, taken from getProcessInFinalState, with clusterState; the first difference returns
     * false. Processes with no stored entry, rejected by isProcessAcceptable, or in state 0 are
     * not compared. The per-instance states recorded with addInstance are not consulted.
     */
    private boolean isTheClusterStateAsStored(long startedProcessTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "isTheClusterStateAsStored(long " + startedProcessTimeMillis + ", long "
                + timeOutMillis + ")";
        trace.entering(methodSignature);
        JStartupClusterController jStartupClusterController = null;
        try {
            jStartupClusterController =
                JStartupControllerUtils.getJStartupClusterController();
            
            JStartupClusterInstance[] clusterInstances = 
                jStartupClusterController.getInstances();
            trace.debug("Get cluster instances - " + 
                        ToStringBuilder.getInstance().toString(clusterInstances));
            if (clusterInstances == null) {
                JStartupControllerUtils.throwNoClusterInstances(jStartupClusterController);
            }
            boolean controlInstanceWorking = false;
            
            StringBuffer sbTraceMsg = new StringBuffer();
            for ( int i = 0; i < clusterInstances.length; i++ ) {
                sbTraceMsg.append("The state of the cluster instance ");
                sbTraceMsg.append(clusterInstances[i].getName().trim());
                sbTraceMsg.append(" running on host ");
                sbTraceMsg.append(clusterInstances[i].getHost().trim());
                sbTraceMsg.append(" is " + clusterInstances[i].getState());
                trace.debug( sbTraceMsg.toString() );
                sbTraceMsg.delete(0, sbTraceMsg.length());
                if( clusterInstances[i].getControlInstance() != null ){
                    if( controlInstanceWorking == false ){
                        controlInstanceWorking = true;
                    }
                    // Only reached for instances whose control instance is non-null.
                    JStartupControlProcess[] processes = clusterInstances[i].getControlInstance().getProcesses();
                    trace.debug("Get cluster instances processes - " + 
                            ToStringBuilder.getInstance().toString(processes));
                    if (processes == null) {
                        JStartupControllerUtils.throwNoInstanceProcesses(clusterInstances[i].getControlInstance().getName());
                    }
                    
                    // Unlike the store and restore walks, this traces every process before the
                    // acceptability filter.
                    for ( int j = 0; j < processes.length; j++ ) {
                        sbTraceMsg.append("The state of the cluster instance (");
                        sbTraceMsg.append(clusterInstances[i].getName().trim());
                        sbTraceMsg.append(") ");
                        sbTraceMsg.append("process");
                        sbTraceMsg.append(" ");
                        sbTraceMsg.append(processes[j].getName().trim());
                        sbTraceMsg.append(" is " + processes[j].getState());
                        trace.debug( sbTraceMsg.toString() );
                        sbTraceMsg.delete(0, sbTraceMsg.length());
                        if ( JStartupControllerUtils.isProcessAcceptable(processes[j]) ) {
                            if ( processes[j].getState() == 0 ) {
                                trace.debug("The process '" 
                                            + processes[j].getName() + "' " + 
                                            "state is initial, " 
                                            + "its state is not going to be checked.");
                            } else {
                                JStartupControlProcess finalStateProcess = 
                                    JStartupControllerUtils.getProcessInFinalState(clusterInstances[i], processes[j], 
                                            startedProcessTimeMillis, timeOutMillis);
                                Integer storedState = clusterState.
                                    getInstanceProcessState(clusterInstances[i].getName(), finalStateProcess.getName());
                                // Example: stored 2 with final 3 returns false, while a null
                                // stored entry is ignored whatever the final state is.
                                if (storedState != null && (storedState.intValue() != finalStateProcess.getState()) ) {
                                    return false;
                                }
                            }
                        }
                    } 
                }
            }
            // Reached only after every compared process matched. If no instance had a control
            // instance, the error is logged and the array is passed to
            // throwNoClusterControlInstances.
            if( controlInstanceWorking != true ){
                
                log.error("An error occured while checking whether the cluster state is as the srored.");
                JStartupControllerUtils.throwNoClusterControlInstances(clusterInstances);
            }
        } catch (JStartupClusterControlException e) {
            String errMsg = 
                "An error occured in JStartup Framework. Could not restore the cluster state. Error in verification" 
                   + ":" + e.getMessage();
            log.error(errMsg, e);
            // verifyClusterStateRestored does not catch this exception, so a single framework
            // error ends the restore polling.
            throw new JStartupControllerException(errMsg);
        } finally {
            if( jStartupClusterController != null){
                jStartupClusterController.exit();
            }
            trace.exiting(methodSignature);
        }
        // Placed after the try, so it runs only when the loops finished without a mismatch and
        // nothing was thrown.
        return true;
    }
}

package com.sap.sdm.jstartup.jstartupcontroller;

import com.sap.bc.proj.jstartup.api.JStartupClusterControlException;
import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupClusterInstance;
import com.sap.bc.proj.jstartup.api.JStartupControlProcess;
import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.jstartup.JStartupFactory;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.IOException;

/**
 * Helper methods for controlling the J2EE Engine processes through the JStartup framework.
 */
final class JStartupControllerUtils {
    private static final Trace trace = Trace.getTrace(JStartupControllerUtils.class);

    private static final Logger log = Logger.getLogger();

    // process states: 3 = running, 6 = stopped, 0 = initial
    private static final int[] PROCESS_FINAL_STATES = { 3, 
                                                       6, 
                                                       0 };

    // process types: 2 = dispatcher, 3 = server
    private static final int[] ACCEPTABLE_PROCESS_TYPES = { 2, 
                                                            3 };

    // prohibit creating instances of this class
    private JStartupControllerUtils() {
    }

    /**
     * Returns the JStartup configuration.
     * 
     * @return The JStartup configuration.
     * @throws JStartupControllerException If any error occurs while getting the JStartup configuration.
     */
    static JStartupConfiguration getJStartupConfiguration() throws JStartupControllerException {
        final String methodSignature = "getJStartupConfiguration()";
        trace.entering(methodSignature);
        
        JStartupConfiguration jSConfig = null;
        try {
            jSConfig = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration()
                    .getJStartupConfiguration();
            // An inactive configuration is reported through the first catch so its specific
            // message survives; other failures, including a null repository chain, become the
            // generic message below.
            if (!jSConfig.isActive()) {
                throw new JStartupControllerException("JStartupConfiguration is not active."
                        + " JStartupController could not be used.");
            }
        } catch (JStartupControllerException e) {
            throw e;
        } catch (Exception e) {
            // The original exception is not chained or logged here, so its detail is lost to the
            // caller.
            throw new JStartupControllerException("JStartupConfiguration could not be initialized."
                    + " JStartupController could not be used.");
        } finally {
            trace.exiting(methodSignature);
        }
        return jSConfig;
    }

    /**
     * Returns the JStartup cluster controller.
     * 
     * @return The cluster controller.
     * @throws JStartupControllerException If any error occurs while cluster controller creation.
     */
    static JStartupClusterController getJStartupClusterController() throws JStartupControllerException {
        final String methodSignature = "getJStartupClusterController()";
        trace.entering(methodSignature);
        try {
            JStartupConfiguration jStartupConfig = JStartupControllerUtils.getJStartupConfiguration();

            JStartupInitialFactory jsLifecycleFactory = null;
            try {
                jsLifecycleFactory = JStartupFactory.getInitialFactory();
            }
            catch (Exception e) {
                final String errMsg = "Could not create JStartupFactory: " + e.getMessage();
                log.error(errMsg, e);
                throw new JStartupControllerException(errMsg);
            }

            JStartupClusterController clusterController = null;
            String msHost = jStartupConfig.getMsHost();
            int msPort = jStartupConfig.getMsPort();
            try {
                // Only IOException is converted here; other exceptions from the factory pass to
                // the caller unchanged.
                clusterController = jsLifecycleFactory.getClusterControllerFactory().createClusterController(msHost,
                        msPort);
            } catch (IOException e) {
                // The host is trimmed for the message, so a null host would raise a
                // NullPointerException instead of this exception.
                final String errMsg = "Could not create JStartupClusterController connected to MessageServer[" + "Host:"
                        + msHost.trim() + ", Port:" + msPort + "]  : " + e.getMessage();
                log.error(errMsg, e);
                throw new JStartupControllerException(errMsg);
            }
            return clusterController;
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * This method ensures that all the processes of a given type are in final state and then evaluates if all the
     * cluster instance servers and dispatcher are stopped.
     * 
     * @param clusterInstance The cluster instance to be evaluated.
     * @param startTimeMillis The start time.
     * @param timeOutMillis The time out value.
     * @return if all the server(s) and dispatcher for the configured instance are stopped.
     * @throws JStartupControllerException If the processes could not be proved to be in final state. If any error occurs
     *             while accessing the JStartup framework.
     */
    static boolean areAllServersAndDispatcherStopped(JStartupClusterInstance clusterInstance, long startTimeMillis,
            long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "areAllServersAndDispatcherStopped(JStartupClusterInstance)";
        trace.entering(methodSignature);
        try {
            final JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes - "
                    + ToStringBuilder.getInstance().toString(processes));

            // throwNoInstanceProcesses always throws, so the loop below never runs with a null
            // array.
            if (processes == null) {
                throwNoInstanceProcesses(clusterInstance.getControlInstance()
                        .getName());
            }

            final StringBuffer sbTraceMsg = new StringBuffer();
            for (int i = 0; i < processes.length; i++) {

                sbTraceMsg.append("The state of the cluster instance (")
                        .append(clusterInstance.getName().trim())
                        .append(") process ")
                        .append(processes[i].getName().trim())
                        .append(" is ")
                        .append(processes[i]
                                .getState());

                trace.debug(sbTraceMsg.toString());

                // The buffer is reused for every process and cleared after each trace line so
                // messages do not accumulate.
                sbTraceMsg.delete(0, sbTraceMsg.length());

                // dispatcher process
                if (processes[i].getType() == 2) {
                    final JStartupControlProcess dispatcherProcess = getProcessInFinalState(clusterInstance,
                            processes[i],
                            startTimeMillis,
                            timeOutMillis);

                    // stopped or initial
                    if (!(dispatcherProcess.getState() == 6 || dispatcherProcess.getState() == 0)) {
                        return false;
                    }
                }

                // server process
                if (processes[i].getType() == 3) {
                    final JStartupControlProcess serverProcess = getProcessInFinalState(clusterInstance, processes[i], startTimeMillis, timeOutMillis);

                    // stopped or initial
                    if (!(serverProcess.getState() == 6 || serverProcess.getState() == 0)) {
                        return false;
                    }
                }
            }

            final String infoMsg = "All the instance " + clusterInstance.getName().trim() + " server(s) and " + "dispatcher are stopped. The instance is running on host " + clusterInstance.getHost();
            trace.debug(infoMsg);

            // Reached when every dispatcher and server is in state 6 or 0, including when the
            // array is empty or holds no such processes.
            return true;
        } catch (JStartupClusterControlException e) {
            final String errMsg = "An error occured in JStartup Framework: " + e.getMessage();
            log.error(errMsg, e);
            // The wrapped exception carries only the message of the framework exception; the cause
            // is logged but not chained.
            throw new JStartupControllerException(e.getMessage());
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * This method ensures that all the processes of a given type are in final state and then evaluates if there is at
     * least one server process and dispatcher process running.
     * 
     * @param clusterInstance The cluster instance to be evaluated.
     * @param startTimeMillis The start time.
     * @param timeOutMillis The time out value.
     * @return if there is a running dispatcher and at least one running server for the configured instance.
     * @throws JStartupControllerException If the processes could not be proved to be in final state. If any error occurs
     *             while accessing the JStartup framework.
     */
    static boolean areThereServerAndDispatcherRunning(JStartupClusterInstance clusterInstance, long startTimeMillis,
            long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "areThereServerAndDispatcherRunning(JStartupClusterInstance)";
        trace.entering(methodSignature);

        try {
            final JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes - "
                    + ToStringBuilder.getInstance().toString(processes));

            if (processes == null) {
                throwNoInstanceProcesses(clusterInstance.getControlInstance()
                        .getName());
            }

            boolean isDispatcherRunning = false;
            boolean isServerRunning = false;

            // If a server process is already running, the other server processes are not waited for.
            for (int j = 0; j < processes.length; j++) {
                if (processes[j].getType() == 3 && processes[j].getState() == 3) {
                    isServerRunning = true;
                    break;
                }
            }

            final StringBuffer sbTraceMsg = new StringBuffer();
            for (int i = 0; i < processes.length; i++) {

                sbTraceMsg.append("The state of the cluster instance (")
                        .append(clusterInstance.getName().trim())
                        .append(") process ")
                        .append(processes[i].getName().trim())
                        .append(" is ")
                        .append(processes[i]
                                .getState());

                trace.debug(sbTraceMsg.toString());

                sbTraceMsg.delete(0, sbTraceMsg.length());

                if (processes[i].getType() == 2) {
                    final JStartupControlProcess dispatcherProcess = getProcessInFinalState(clusterInstance,
                            processes[i],
                            startTimeMillis,
                            timeOutMillis);

                    // This is overwritten for each dispatcher, so with several dispatchers only
                    // the state of the last one checked before both flags become true counts.
                    isDispatcherRunning = dispatcherProcess.getState() == 3;
                }

                // Once any server is known to be running, the remaining servers are skipped, so no
                // time is spent waiting for them to reach a final state.
                if (processes[i].getType() == 3 && isServerRunning == false) {
                    final JStartupControlProcess serverProcess = getProcessInFinalState(clusterInstance, processes[i], startTimeMillis, timeOutMillis);

                    if (serverProcess.getState() == 3) {
                        isServerRunning = true;
                    }
                }

                // The method returns as soon as both a running dispatcher and a running server are
                // found; processes later in the array are then not waited for.
                if (isDispatcherRunning && isServerRunning) {
                    final String infoMsg = "There are dispatcher and server running on instance " + clusterInstance.getName().trim() + " The instance is running on host " + clusterInstance.getHost();
                    trace.debug(infoMsg);

                    return true;
                }
            }

            if (!isDispatcherRunning && !isServerRunning) {
                final String infoMsg = "There are no dispatcher and server running on instance " + clusterInstance.getName().trim() + " The instance is running on host " + clusterInstance.getHost();
                trace.debug(infoMsg);
            }
            else if (!isDispatcherRunning) {
                final String infoMsg = "There is no dispatcher running on instance " + clusterInstance.getName().trim() + " The instance is running on host " + clusterInstance.getHost();
                trace.debug(infoMsg);
            }
            else if (!isServerRunning) {
                final String infoMsg = "There is no server running on instance " + clusterInstance.getName().trim() + " The instance is running on host " + clusterInstance.getHost();
                trace.debug(infoMsg);
            }

            // An empty process array leaves both flags false, so the result is false, whereas
            // areAllServersAndDispatcherStopped returns true for the same input.
            return isDispatcherRunning && isServerRunning;
        } catch (JStartupClusterControlException e) {
            final String errMsg = "An error occured in JStartup Framework: " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(e.getMessage());
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Checks if {@code state} is a state that represents a running process.
     * 
     * @param state The process state to be checked.
     * @return True for the states waiting for start, starting and running, false otherwise.
     *                      
     * @see JStartupControlProcess
     */
    static boolean isRunning(int state) {
        final String methodSignature = "isRunning(int "+state+")";
        trace.entering(methodSignature);
        try {
            // waiting for start, starting, running
            return (state == 1)
                   || (state == 2)
                   || (state == 3);
        }
        finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Ensures that the process is in final state.
     * 
     * @param clusterInstance The cluster instance to be evaluated.
     * @param process The process to be checked.
     * @param startTimeMillis The start time.
     * @param timeOutMillis The time out value.
     * @return The process in final state.
     * @throws JStartupControllerException If the process could not be proved to be in final state. If any error occurs
     *             while accessing the JStartup framework.
     */
    static JStartupControlProcess getProcessInFinalState(JStartupClusterInstance clusterInstance,
            JStartupControlProcess process, long startTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "getProcessInFinalState(JStartupClusterInstance, JStartupControlProcess, long, long)";
        trace.entering(methodSignature);
        
        JStartupControlProcess returnedProccess = process;
        try {
            trace.debug("Process '" + process.getName().trim() + "' current state is '" + process.getState() + "' (" + process.getStateString() + ")");

            // When the state is already final the given object is returned as is, without a
            // refresh; otherwise a freshly fetched process object is returned.
            if (!isProcessStateFinal(clusterInstance, process)) {
                // Ensure that the process is in final state.
                ensureFinalStateProcess(clusterInstance, process, startTimeMillis, timeOutMillis);

                // ensureFinalStateProcess only updates its own copy of the reference, so the
                // process is fetched again here to report its final state.
                returnedProccess = getRefreshedProcess(clusterInstance, process);
                trace.debug("Process '" + process.getName().trim() + "' final state is '" + returnedProccess.getState() + "' (" + returnedProccess.getStateString() + ")");
            }
        } finally {
            trace.exiting(methodSignature);
        }
        return returnedProccess;
    }
    
    /**
     * Sets the new process module state . 
     *  
     * @param jStartupClusterController - The cluster controller 
     * @param clusterInstance - The instance that contains the process 
     * @param process - The process whose state is changed 
     * @param state - The state the process should get 
     * @param startTimeMillis - The start time 
     * @param timeOutMillis - The time out value 
     * @throws JStartupControllerException
     *             If the process could not be proved to be in final state. If any error occurs while accessing the
     *             JStartup framework.
     */
    static void setProcessState(JStartupClusterController jStartupClusterController, 
                                JStartupClusterInstance clusterInstance, 
                                JStartupControlProcess process, 
                                int state, 
                                long startTimeMillis, 
                                long timeOutMillis)
        throws JStartupControllerException {
        final String methodSignature = "setProcessState(JStartupClusterController, JStartupClusterInstance, JStartupControlProcess, long, long)";
        trace.entering(methodSignature);
        try {
            // Both the current and the requested state are reduced to running or not running, so a
            // change between, for example, waiting for start and running triggers nothing.
            final boolean currentStateRunning = isRunning(process.getState());
            final boolean storedStateRunning = isRunning(state);
            if (currentStateRunning != storedStateRunning) {
                // The process must first settle in a final state; enabling or disabling it while
                // it is still starting or stopping is avoided.
                ensureFinalStateProcess(clusterInstance, process, startTimeMillis, timeOutMillis);
                if (storedStateRunning) {
                    // Starting process
                    boolean bootResult = jStartupClusterController.bootstrapProcessesExclude(4);
                    if (!bootResult) {
                        final String errMsg = "Could not mark J2EE Engine processes to synchronize "
                                + "the binaries on startup.";
                        throw new JStartupControllerException(errMsg);
                    }
                    
                    trace.debug("Starting the process " +  process.getName().trim());
                    if (!process.enableProcess())
                        throw new JStartupControllerException("JStartupFramework could not enable process "+process.getName());
                }
                else {
                    // Stopping process
                    trace.debug("Stopping the process " + process.getName());
                    
                    if (!process.disableProcess())
                        throw new JStartupControllerException("JStartupFramework could not disable process "+process.getName());
                }
            }
        }
        finally {
            trace.exiting(methodSignature);
        }
    }
    
    /**
     * Tries to stop all instance processes without sending messages to SDM.
     * 
     * @param clusterInstance The cluster instance, for which the processes should be stopped.
     * @param startTimeMillis The start time of the stop operation.
     * @param timeOutMillis The time out value in milliseconds.
     * @throws JStartupControllerException If any error occurs.
     */
    static void shutdownInstanceProcessesWithoutSDM(JStartupClusterInstance clusterInstance, long startTimeMillis,
            long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "shutdownInstanceProcessesWithoutSDM(JStartupClusterInstance, long, long)";
        trace.entering(methodSignature);
        try {
            final JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes - "
                    + ToStringBuilder.getInstance().toString(processes));

            if (processes == null) {
                throwNoInstanceProcesses(clusterInstance.getControlInstance()
                        .getName());
            }

            log.info("Stopping the instance " + clusterInstance.getName().trim() + " processes. "
                    + "The instance is running on host " + clusterInstance.getHost());

            final StringBuffer sbTraceMsg = new StringBuffer();

            for (int i = 0; i < processes.length; i++) {

                sbTraceMsg.append("The state of the cluster instance (")
                        .append(clusterInstance.getName().trim())
                        .append(") process ")
                        .append(processes[i].getName().trim())
                        .append(" is ")
                        .append(processes[i]
                                .getState());

                trace.debug(sbTraceMsg.toString());

                sbTraceMsg.delete(0, sbTraceMsg.length());

                // dispatcher or server process
                if (processes[i].getType() == 2 || processes[i].getType() == 3) {
                    // initial
                    if (processes[i].getState() == 0) {
                        log.info("The process '" + processes[i].getName().trim() + "' state is '" + getStateAsString(processes[i].getState()) + "', " + "its state "
                                + "is not changed.");

                        continue;
                    }

                    // already stopped
                    if (processes[i].getState() == 6) {
                        continue;
                    }

                    // Ensure that the process is in final state.
                    ensureFinalStateProcess(clusterInstance, processes[i], startTimeMillis, timeOutMillis);

                    log.info("Stopping the process " + processes[i].getName());
                    // The first process that cannot be disabled aborts the loop, so processes
                    // later in the array stay as they were.
                    if (!processes[i].disableProcess()) {
                        throw new JStartupControllerException("The process " + processes[i].getName().trim() + " could not be stopped.");
                    }
                }
            }
        } catch (JStartupClusterControlException e) {
            final String errMsg = "An error occured in JStartup Framework: " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(e.getMessage());
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Starts at least one dispatcher and at least one server.
     * 
     * @param clusterInstance The cluster instance, for which the processes should be started.
     * @param startTimeMillis The start time of the start operation.
     * @param timeOutMillis The time out value in milliseconds.
     * @throws JStartupControllerException If any error occurs or if a process could not be started.
     * 
     */
    static void startInstanceProcesses(JStartupClusterInstance clusterInstance, long startTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "startInstanceProcesses(JStartupClusterInstance, long, long)";
        trace.entering(methodSignature);
        try {
            final JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes - "
                    + ToStringBuilder.getInstance().toString(processes));

            if (processes == null) {
                throwNoInstanceProcesses(clusterInstance.getControlInstance()
                        .getName());
            }

            // If a server process is already running, no further server process is started.
            boolean isServerRunning = false;
            // With a server already in state 3, no server is enabled in the loop below;
            // dispatchers are still started.
            for (int j = 0; j < processes.length; j++) {
                if (processes[j].getType() == 3 && processes[j].getState() == 3) {
                    isServerRunning = true;
                    break;
                }
            }

            log.info("Starting the instance " + clusterInstance.getName().trim() + " processes. "
                    + "The instance is running on host " + clusterInstance.getHost());
            final StringBuffer sbTraceMsg = new StringBuffer();
            for (int i = 0; i < processes.length; i++) {

                sbTraceMsg.append("The state of the cluster instance (")
                        .append(clusterInstance.getName().trim())
                        .append(") process ")
                        .append(processes[i].getName().trim())
                        .append(" is ")
                        .append(processes[i]
                                .getState());

                trace.debug(sbTraceMsg.toString());

                sbTraceMsg.delete(0, sbTraceMsg.length());

                // dispatcher that is neither running nor initial
                if (processes[i].getType() == 2 && processes[i].getState() != 3
                        && processes[i].getState() != 0) {
                    // Ensure that the process is in final state.
                    ensureFinalStateProcess(clusterInstance, processes[i], startTimeMillis, timeOutMillis);

                    log.info("Starting the process " + processes[i].getName());
                    if (!processes[i].enableProcess()) {
                        throw new JStartupControllerException("The process " + processes[i].getName().trim() + " could not be started.");
                    }
                }

                if (processes[i].getType() == 3 && !isServerRunning) {

                    // running or initial
                    if (processes[i].getState() == 3 || processes[i].getState() == 0) {
                        continue;
                    }

                    // Ensure that the process is in final state.
                    ensureFinalStateProcess(clusterInstance, processes[i], startTimeMillis, timeOutMillis);

                    log.info("Starting the process " + processes[i].getName());
                    // A server that cannot be enabled does not abort the loop; the next server is
                    // tried, and only when none succeeds does the check after the loop throw.
                    if (processes[i].enableProcess()) {
                        isServerRunning = true;
                    }
                }
            }

            // Thrown also when the array holds no server process at all, since the flag then stays
            // false.
            if (!isServerRunning) {
                    throw new JStartupControllerException("JStartupFramework could not start server process for the instance "
                            + clusterInstance.getName().trim() + " on the host " + clusterInstance.getHost());
            }
        } catch (JStartupClusterControlException e) {
            final String errMsg = "An error occured in JStartup Framework: " + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(e.getMessage());
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Gets the process information from the server and ensures that it in final state.
     * 
     * @param clusterInstance the instance that the process belongs to
     * @param process the process to be refreshed.
     * @param startTimeMillis The start time.
     * @param timeOutMillis The time out value.
     * @throws JStartupControllerException If a timeout occurs or the process could not be ensured in final state.
     */
    private static void ensureFinalStateProcess(JStartupClusterInstance clusterInstance, JStartupControlProcess process,
            long startTimeMillis, long timeOutMillis) throws JStartupControllerException {
        final String methodSignature = "ensureFinalStateProcess(JStartupClusterInstance, JStartupControlProcess, long, long)";
        trace.entering(methodSignature);
        try {
            // The loop always sleeps and refreshes at least once before checking the deadline, so
            // even an already expired timeout costs one second and one refresh before the
            // exception is thrown.
            do {
                if (isProcessStateFinal(clusterInstance, process)) {
                    return;
                }

                try {
                    Thread.sleep(1000);
                    // The refreshed process replaces the local reference only; the caller's
                    // process object is not updated, which is why callers that need the new state
                    // call getRefreshedProcess again.
                    process = JStartupControllerUtils.getRefreshedProcess(clusterInstance, process);
                } catch (InterruptedException e) {
                    log.error(e.getMessage());
                }
            if (isProcessStateFinal(clusterInstance, process)) {
                return;
            }
            } while ((System.currentTimeMillis() - startTimeMillis) < timeOutMillis);

            throw new JStartupControllerException("A timeout has occured while ensuring that process " + process.getName().trim() + " is in final state.");
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Gets the process information from the cluster controller.
     * 
     * @param clusterInstance The instance that the process belongs to
     * @param process The process to be retrieved.
     * @return The process with updated information.
     * @throws JStartupControllerException If the operation fails.
     * 
     */
    private static JStartupControlProcess getRefreshedProcess(JStartupClusterInstance clusterInstance, 
                                                              JStartupControlProcess process)
        throws JStartupControllerException {
        final String methodSignature = "getRefreshedProcess(JStartupClusterInstance, JStartupControlProcess)";
        trace.entering(methodSignature);
        try {
            // The control instance is refreshed before reading the process list; without it the
            // same cached states would be returned and the polling loop could never see a change.
            clusterInstance.getControlInstance().refresh();
            final JStartupControlProcess[] processes = clusterInstance.getControlInstance().getProcesses();
            trace.debug("Get cluster instances processes - "
                    + ToStringBuilder.getInstance().toString(processes));

            if (processes == null) {
                throwNoInstanceProcesses(clusterInstance.getControlInstance()
                        .getName());
            }

            final StringBuffer sbTraceMsg = new StringBuffer();
            for (int i = 0; i < processes.length; i++) {
                
                sbTraceMsg.append("The state of the cluster instance (")
                          .append(clusterInstance.getName().trim())
                          .append(") process ")
                          .append(processes[i].getName().trim())
                          .append(" is ")
                          .append(processes[i].getState());

                trace.debug(sbTraceMsg.toString());

                sbTraceMsg.delete(0, sbTraceMsg.length());

                // A process is matched by both name and type, so two processes of different types
                // sharing a name are not confused; when no match exists after the refresh, an
                // exception is thrown instead of returning stale data.
                if (processes[i].getName().equals(process.getName()) && processes[i].getType() == process.getType()) {
                    return processes[i];
                }
            }

            throw new JStartupControllerException("Could not get information for the process " + process.getName());
        } catch (JStartupClusterControlException e) {
            final String errMsg = "An error occured in JStartup Framework." + "Could not get information for the process " + process.getName().trim() + ".\n" + e.getMessage();
            log.error(errMsg, e);
            throw new JStartupControllerException(errMsg);
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Checks if the process is in final state.
     * 
     * @param clusterInstance The cluster instance the process belongs to.
     * @param process The process to be checked.
     * @return If a process is in final state.
     * @throws JStartupControllerException If any error occurs while accessing the JStartup framework.
     * @see JStartupControlProcess
     */
    private static boolean isProcessStateFinal(JStartupClusterInstance clusterInstance, JStartupControlProcess process)
            throws JStartupControllerException {
        // Both objects are converted to strings on every call, even when tracing is off, because
        // the text is built before trace.entering.
        final String methodSignature = "isProcessStateFinal(JStartupClusterInstance "
                + ToStringBuilder.getInstance().toString(clusterInstance)
                + ", JStartupControlProcess "
                + ToStringBuilder.getInstance().toString(process)
                + ")";

        trace.entering(methodSignature);
        try {
            // Final states are 3, 6 and 0; every other state, including unknown values, makes
            // callers wait.
            for (int i = 0; i < PROCESS_FINAL_STATES.length; i++) {
                if (process.getState() == PROCESS_FINAL_STATES[i]) {
                    trace.debug("The process state is '" + getStateAsString(process.getState()) + "' (" + process.getState() + "). The process is in final state.");
                    return true;
                }
            }

            return false;
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * Checks if the process type is acceptable.
     * 
     * @param process the process for which the checking has to be performed.
     * @return If the process type is an acceptable type.
     * @see JStartupClusterInstance
     */
    static boolean isProcessAcceptable(JStartupControlProcess process) {
        final String methodSignature = "isProcessAccptable(JStartupControlProcess)";
        trace.entering(methodSignature);
        try {
            // Only dispatcher (2) and server (3) types are accepted.
            for (int i = 0; i < ACCEPTABLE_PROCESS_TYPES.length; i++) {
                if (process.getType() == ACCEPTABLE_PROCESS_TYPES[i]) {
                    return true;
                }
            }

            return false;
        } finally {
            trace.exiting(methodSignature);
        }
    }

    /**
     * @param clusterController The cluster controller that did not return any cluster instances.
     * @throws JStartupControllerException Always, with a message naming the message server of the cluster controller.
     */
    static void throwNoClusterInstances(JStartupClusterController clusterController) throws JStartupControllerException {
        final String errMsg = "Cluster Controller connected to MessageServer[" + "Host:"
                + clusterController.getMsHost().trim() + ", Port:"
                + clusterController.getMsPort()
                + "] does not return any cluster instances.\n"
                + "Please check if the MessageServer settings are correct and there are running cluster instances.";

        log.error(errMsg);
        throw new JStartupControllerException(errMsg);
    }

    /**
     * Throws the exception when there are no cluster control instances initialized. The exception message lists
     * the cluster instances that were found.
     * 
     * @param clusterInstances that where found, but not cluster control instances among them
     * @throws JStartupControllerException Always.
     */
    static void throwNoClusterControlInstances(JStartupClusterInstance[] clusterInstances)
            throws JStartupControllerException {
        final StringBuffer errMsg = new StringBuffer("There is no " + "control instance running in the cluster:\n");
        // A null array throws NullPointerException; an empty array produces a message listing no
        // instances.
        for (int i = 0; i < clusterInstances.length; i++) {
            errMsg.append(new StringBuffer().append(clusterInstances[i])
                    .append("\n")
                    .toString());
        }

        errMsg.append("Please check if there are running cluster instances.");
        log.error(errMsg.toString());

        throw new JStartupControllerException(errMsg.toString());
    }

    /**
     * Creates a string with instance information for tracing purposes.
     * 
     * @return Instance information as String
     * @param clusterInstance Which info to be traced
     */
    static String createInstanceInformationString(JStartupClusterInstance clusterInstance) {
        return new StringBuffer("Instance[").append("Name: ")
                .append(clusterInstance.getName().trim())
                .append(", Host: ")
                .append(clusterInstance.getHost().trim())
                .append(", Type: ")
                .append((clusterInstance.getMessageType() == 2) ? "MONITOR]" : "JCONTROL]")
                .toString();
    }

    /**
     * Throws the exception when the JStartup framework delivers no processes for the instance.
     * 
     * @param instanceName The name of the instance; null is treated as empty.
     * @throws JStartupControllerException Always.
     */
    static void throwNoInstanceProcesses(String instanceName) throws JStartupControllerException {
        // A null name is replaced so trim does not fail while building the message.
        if (instanceName == null) {
            instanceName = "";
        }
        final String errMsg = "JStartup Framework is not able to deliver an information about the "
                + "instance "
                + instanceName.trim()
                + " processes. \n"
                + "Please check the status of the J2EE Engine";

        log.error(errMsg);
        throw new JStartupControllerException(errMsg);
    }

    /**
     * Returns the process state for the JStartupControlProcess state.
     * 
     * @param state The state for which a description is requested.
     * @return The description for the passed state .
     * 
     */
    static String getStateAsString(int state) {
        switch (state) {
            case 0:
                return "Initial";
            case 1:
                return "Waiting for start";
            case 2:
                return "Starting";
            case 3:
                return "Running";
            case 4:
                return "Waiting for stop";
            case 5:
                return "Stopping";
            case 6:
                return "Stopped";
            case 7:
                return "Debugging";
        }

        // Values outside 0 to 7 map to Unknown instead of throwing.
        return "Unknown";
    }
}

/*
 * Links the deployment GUI panels to the deployment process flow from DeploymentProcessView. One
 * manager at a time, obtained through getInstance, keeps the current and previous VState and
 * rereads currentState from the flow after the events it sends. Most commands start a worker
 * thread (VFlowManager$1, $17, $20 and others) and return at once. Some inputs reach those threads
 * through manager fields such as delListOfSDXs, addSDXInBoxPath and currentEvent, which are set
 * before each thread starts. Worker and refresh tasks read shared fields like deploymentBuffer,
 * timerrun and the panel references to update the UI.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.proc.deployment.states.events.ComponentVersionHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.ErrorHandlingChanged;
import com.sap.sdm.app.proc.deployment.states.events.InstEventIF;
import com.sap.sdm.app.proc.deployment.states.events.NewInstallation;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.proc.deployment.DeploymentProcessView;
import com.sap.sdm.app.view.proc.deployment.ProcessEventException;
import com.sap.sdm.app.view.proc.deployment.ServerConnectException;
import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VDeploymentActionContainer;
import com.sap.sdm.app.view.proc.deployment.VErrorHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VNewSduContainer;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Timer;

class VFlowManager implements GUIConstants {

    // i18n resources
    static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    // trace
    static final Trace trace = Trace.getTrace(VFlowManager.cachedVFlowManagerClass != null
                                              ? VFlowManager.cachedVFlowManagerClass
                                              : (VFlowManager.cachedVFlowManagerClass = loadClass("com.sap.sdm.gui.VFlowManager")));

    // log
    static final Logger log = Logger.getGuiLogger();

    /**
     * The shared manager; getInstance replaces it whenever a different deployment panel is passed.
     */
    private static VFlowManager instance = null;
    private ModelView modelView = null;

    /**
     * Process view singleton; its getFlow() is the source of every state and container this class
     * hands out.
     */
    DeploymentProcessView dpView;
    private static final String LINE =
            "===========================================================================";

    // variables from state machine actions
    VState currentState;
    VState previousState;
    
    /**
     * Static, so it outlives a replaced manager; getInstance compares against it to decide whether
     * to build a new one, and the worker tasks read it as VFlowManager.deployPanel.
     */
    static DeploymentPanel deployPanel;
    RootFrame mainFrame;

    // AddSDX Cmd
    String addSDXFileName;
    /**
     * Set by sendEventAddMultipleSDX instead of being passed to its thread's constructor; each
     * call overwrites it.
     */
    boolean addSDXInBoxPath;
    
    // Del SDX Cmd
    Vector delListOfSDXs;

    private Vector selectSDXListOfSDAs;
    private boolean selectSDXConsiderAll;

    private Vector deselectSDXListOfSDAs;
    private boolean deselectSDXConsiderAll;

    private Vector selectDeployActionList;
    private boolean selectDeployActionConsiderAll;

    private Vector deselectDeployActionList;
    private boolean deselectDeployActionConsiderAll;

    private Vector newTargetTableList;
    private Object[][] notOverwriteSAPNEWTableData;
    private int targetChangedTargetNumber;
    private Vector targetChangedTableList;

    private String sdaSelectionChangedInstID;
    private Vector sdaSelectionChangedTableList;

    private String selectionChangedSdaDeplActID;
    private String selectionChangedNodeID;
    private Vector selectionChangedTableList;

    /**
     * Returns the shared manager, building a new one on first use or when dPanel differs by
     * identity from the static deployPanel. A replacement starts fresh: it reloads state from the
     * flow and drops the panels from setPanels, the buffered log text and all other fields of the
     * old manager. mainFrame is used only when a manager is built, so passing the same panel with
     * another frame returns the old manager with its old frame.
     */
    static VFlowManager getInstance(DeploymentPanel dPanel,
                                    RootFrame mainFrame)
    {
        if (instance == null) {
            instance = new VFlowManager(dPanel, mainFrame);
            return instance;
        } else if (dPanel != deployPanel) {

            // delete old instance and create a new one
            instance = new VFlowManager(dPanel, mainFrame);
        }
        return instance;
    }

    /**
     * Takes the model view from the frame and the process view singleton. It starts with previous
     * and current state equal to the flow's present state and stores the platform line separator
     * in eol.
     */
    private VFlowManager(DeploymentPanel dPanel, RootFrame mainFrame) {
        modelView = mainFrame.getModelView();

        dpView = DeploymentProcessView.getInstance();
        currentState = dpView.getFlow().getVState();
        previousState = currentState;
        deployPanel = dPanel;
        this.mainFrame = mainFrame;

        eol = System.getProperty("line.separator");
    }

    /**
     * Call before any worker or refresh task runs: they dereference deployPanel5 without a null
     * check. deployPanel3 may stay null, because checkSDAInformationDialog tests it.
     */
    void setPanels(DeploymentPanel3 panel3, DeploymentPanel5 panel5) {
        deployPanel3 = panel3;
        deployPanel5 = panel5;
    }

    VState getCurrentState() {
        return currentState;
    }

    VState getPreviousState() {
        return previousState;
    }
    
    /**
     * Each of these getters asks the flow again on every call; nothing is cached in this class.
     */
    VNewSduContainer getNewSduContainer() {
        return dpView.getFlow().getNewSduContainer();
    }

    VDeploymentActionContainer getDeplActContainer() {
        return dpView.getFlow().getDeploymentActionContainer();
    }

    VRepository getVirtualRepo() {
        return dpView.getFlow().getVirtualRepository();
    }

    ModelView getModelView() {
        return modelView;
    }

    /**
     * Maps the flow's version strategy to the mode accepted by
     * sendEventCompVersHandlingModeChanged; -1 when no strategy is set or it matches none.
     */
    public int getCompVersHandlingMode() {
        int result = -1;

        VComponentVersionHandlingStrategy strategy
        = dpView.getFlow().getComponentVersionHandlingStrategy();

        if (strategy == null) {
            return result;
        }

        // Matched with equals against the three known strategies in order; the first match wins.
        if (strategy.equals(VComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS)) {
            result = COMP_VERS_HANDLING_UPD_LOWER;
        } else if (strategy.equals(VComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS)) {
            result = COMP_VERS_HANDLING_UPD_SAME_LOWER;
        } else if (strategy.equals(VComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS)) {
            result = COMP_VERS_HANDLING_UPD_ALL;
        }

        return result;
    }

    /**
     * Maps the error strategy to a mode: both ignore and skip-depending give the skip-depending
     * mode, and no strategy gives -1. Sending that mode back always selects skip-depending, so
     * ignore does not survive a round trip.
     */
    public int getActionGraphIteratorHandlingMode() {
        int result = -1;

        VErrorHandlingStrategy strategy
        = dpView.getFlow().getErrorHandlingStrategy();

        if (strategy != null) {
            if (strategy.equals(VErrorHandlingStrategy.ON_ERROR_IGNORE)) {
                result = ON_ERROR_HANDLING_SKIP_DEPENDING;
            } else if (strategy.equals(VErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING)) {
                result = ON_ERROR_HANDLING_SKIP_DEPENDING;
            } else if (strategy.equals(VErrorHandlingStrategy.ON_ERROR_STOP)) {
                result = ON_ERROR_HANDLING_STOP;
            }
        }

        return result;
    }

    /**
     * Returns null when flow.save() reports success with null. Otherwise it logs the returned
     * message plus three fixed warnings and returns the same message to the caller. The trace exit
     * sits in finally, so it is recorded on both paths and when save throws.
     */
    String saveFlow() {
        trace.entering("saveFlow()");

        try {
            String result = dpView.getFlow().save();

            if (result != null) {
                log.error(result);
                log.error(
                        "An error occurred when SDM tried to save the deployment status!");
                log.error(
                        "It is strongly recommended not to proceed with any actions using the SDM until this problem is solved!");
                log.error(
                        "Deployment with SDM will not work properly when SDM is not capable of saving its deployment status!");
                return result;
            }

            return null;
        }
        finally {
            trace.exiting();
        }
    }

    // advance the deployment flow on a worker thread
    void nextFlow() {
        trace.entering("nextFlow ()");

        try {
            // The work runs on the VFlowManager$1 thread and this method returns at once, so the
            // state has not yet changed when it returns.
            Thread thr = new VFlowManager$1(this);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    // go back to the previous state of the deployment
    void previousFlow() {
        trace.entering("previousFlow ()");

        try {
            // VFlowManager$17 masks the UI, sends the go-back event that fits the current state
            // and unmasks afterwards; previousFlow returns before that finishes.
            Thread thr = new VFlowManager$17(this);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    // send cancel Event
    void sendEventCancel() {
        // Unlike most commands, cancel runs on the calling thread. It sends NewInstallation named
        // after the current state, then rereads the state and re-renders the installation panel. A
        // failing event is only logged; the state is still reread and the panel redrawn.
        trace.entering("sendEventCancel ()");

        try {
            boolean saveSuccessful = checkSaveTarget();
            if (saveSuccessful) {
                NewInstallation event = new NewInstallation(currentState.getCurrentState());
                try {
                    dpView.getFlow().getVState().processEvent(event);
                }
                catch (ServerConnectException e2) {
                    log.error(e2.getMessage());                    
                }
                catch (ProcessEventException e2) {
                    log.error(e2.getMessage());
                }

                previousState = currentState;
                currentState = dpView.getFlow().getVState();
                deployPanel.renderInstallationPanel(false);
            } else {
                previousState = currentState;
                currentState = dpView.getFlow().getVState();

                deployPanel.renderInstallationPanel(false);
            }
        }
        finally {
            trace.exiting();
        }
    }

    // AddSDU
    void sendEventAddSDX(final String fileName, final boolean inBoxPath)
    {
        trace.entering("sendEventAddSDX (String \"" + (fileName == null
                ? "null" : fileName) + "\")");

        try {
            // The values go to VFlowManager$20, which sends AddSDU with them on its own thread.
            final String addnewSDXFileName = fileName;
            final boolean addnewSDXInBoxPath = inBoxPath;
            Thread thr = new VFlowManager$20(this, addnewSDXFileName, addnewSDXInBoxPath);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    // Add Multiple SDX Files
    void sendEventAddMultipleSDX(final File[] fileNames, final boolean inBoxPath,
                                 final boolean isServer)
    {
        trace.entering("sendEventAddMultipleSDX (File[] \"" + fileNames + "\")");

        try {
            final File[] newfileNames = fileNames;
            final boolean sisServer = isServer;
            // inBoxPath goes through the shared addSDXInBoxPath field, while fileNames and
            // isServer go to the VFlowManager$23 constructor; every call overwrites the field.
            addSDXInBoxPath = inBoxPath;

            Thread thr = new VFlowManager$23(this, newfileNames, sisServer);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    // DelSDU
    void sendEventDelSDX(Vector listOfSDXs) {
        trace.entering("sendEventDelSDC (Vector \"" + (listOfSDXs == null ? "null" : listOfSDXs.toString()) + "\")");

        try {
            // Stored in the shared field before the VFlowManager$27 thread is created and started.
            delListOfSDXs = listOfSDXs;

            Thread thr = new VFlowManager$27(this);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    // SDUHandling mode changed
    void sendEventCompVersHandlingModeChanged(int newMode) {
        trace.entering(
                "sendEventUnchangedSduModeChanged (int \"" + newMode + "\")");

        try {
            ComponentVersionHandlingChanged event
                    = new ComponentVersionHandlingChanged();

            // Modes match getCompVersHandlingMode; any unknown value falls back to updating
            // lower versions only.
            switch (newMode) {
                case COMP_VERS_HANDLING_UPD_LOWER:
                    event
                            .setStrategy(VComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS);
                    break;

                case COMP_VERS_HANDLING_UPD_SAME_LOWER:
                    event
                            .setStrategy(VComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS);
                    break;

                case COMP_VERS_HANDLING_UPD_ALL:
                    event
                            .setStrategy(VComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS);
                    break;

                // For example, -1, which getCompVersHandlingMode returns when no strategy is set,
                // selects UPDATE_LOWER_VERSIONS here.
                default:
                    event
                            .setStrategy(VComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS);
            }

            // sendEvent hands the event to a worker thread, so the strategy change has not reached
            // the flow when this method returns.
            sendEvent(event);
        }
        finally {
            trace.exiting();
        }
    }

    // error handling mode changed
    void sendEventActionGraphIteratorHandlingModeChanged(int agiMode) {
        trace.entering(
                "sendEventActionGraphIteratorHandlingModeChanged (\"" + agiMode
                + "\")");

        try {
            ErrorHandlingChanged event = new ErrorHandlingChanged();

            // Any other value than the two error modes falls back to stop.
            switch (agiMode) {
                case ON_ERROR_HANDLING_STOP:
                    event.setStrategy(VErrorHandlingStrategy.ON_ERROR_STOP);
                    break;

                case ON_ERROR_HANDLING_SKIP_DEPENDING:
                    event.setStrategy(VErrorHandlingStrategy.ON_ERROR_SKIP_DEPENDING);
                    break;

                // So the -1 that getActionGraphIteratorHandlingMode returns with no strategy
                // becomes ON_ERROR_STOP when sent back.
                default:
                    event.setStrategy(VErrorHandlingStrategy.ON_ERROR_STOP);
                    break;
            }

            sendEvent(event);
        }
        finally {
            trace.exiting();
        }
    }

    // start a new installation
    void sendEventNewInstallation() {
        trace.entering("sendEventNewInstallation()");

        try {
            // VFlowManager$30 does the work; this method returns as soon as that thread starts.
            Thread thr = new VFlowManager$30(this);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    // press the button "OK"
    void sendEventOK() {
        trace.entering("sendEventOK()");

        try {
            // VFlowManager$33 does the work; this method returns as soon as that thread starts.
            Thread thr = new VFlowManager$33(this);

            thr.start();
        }
        finally {
            trace.exiting();
        }
    }

    /**
     * Does nothing while deployPanel3 is still null, for example before setPanels has been called.
     */
    void checkSDAInformationDialog() {
        if (deployPanel3 != null) {
            deployPanel3.disposeSduInformationDialog();
        }
    }

    /**
     * Returns true for every state, including RequestTargets; sendEventCancel and VFlowManager$17
     * take true as the signal to send their event.
     */
    boolean checkSaveTarget() {
        trace.entering("checkSaveTarget()");

        try {
            if (currentState.getCurrentState().equals("RequestTargets")) {}

            return true;
        }
        finally {trace.exiting();}
    }

    /**
     * Processes the given event on a worker thread.
     *
     * @param event InstEventIF
     */
    private void sendEvent(final InstEventIF event) {
        // A null event fails here with NullPointerException in the trace call, before anything is
        // stored or started.
        trace.entering("sendEvent (InstEventIF \"" + event.getName() + "\")");

        try {
            // currentEvent is the only place the event is kept; it is set before the
            // VFlowManager$36 thread is created, and each call replaces it.
            this.currentEvent = event;

            Thread changeOS = new VFlowManager$36(this);

            changeOS.start();
        }
        finally {
            trace.exiting();
        }
    }

    /**
     * Set by setPanels; null until then.
     */
    DeploymentPanel3 deployPanel3;
    DeploymentPanel5 deployPanel5;

    Timer timer = null;
    /**
     * Start stamps in System.currentTimeMillis() units; VFlowManager$12 subtracts them from the
     * current time to get the elapsed step and total times.
     */
    long timerrun;
    long allTimerrun;
    private String deploymentText = null;
    /**
     * The refresh tasks VFlowManager$10, $13, $14 and $15 copy its whole content into the editor
     * pane with toString on each refresh.
     */
    StringBuffer deploymentBuffer = new StringBuffer();
    String eol = null;
    /**
     * VFlowManager$13 passes this to updateTreeNodeRenderer; VFlowManager$14 passes null instead.
     */
    String globalDeplID = null;
    /**
     * Shown by VFlowManager$10 and $15 through updateAllDeplTime.
     */
    String globalAllProgress = null;

    /**
     * Formats a span in milliseconds: it divides by ONESECOND, then splits the whole seconds into
     * minutes and seconds, each padded to at least two digits. For example, 125 seconds gives min
     * 2 and sec 5, so the text is "02 min 05 sec". Minutes never wrap into hours, so 6000 seconds
     * gives "100 min 00 sec". Negative input returns the fixed zero text at once.
     */
    final String secToString(long time) {
        if (time < 0) {
            return "00 min  00 sec";
        }

        // Integer division drops any remainder below one ONESECOND unit, so partial seconds are
        // cut off, not rounded.
        time /= ONESECOND;

        long   min = time / 60;
        long   sec = time % 60;
        Long   minL = new Long(min);
        Long   secL = new Long(sec);
        String minString = minL.toString();

        // For example, min 7 becomes "07"; values of 10 and above keep their own digits.
        if (min < 10) {
            minString = "0" + minString;
        }

        String secString = secL.toString();

        if (sec < 10) {
            secString = "0" + secString;
        }

        return minString + " min " + secString + " sec";
    }

    /**
     * Read by VFlowManager$16 when it restores the window after a forward step.
     */
    boolean nextFlowLeadToNewInstallation = false;
    /**
     * Holds the Class object used to build the trace; filled by the trace initializer on first
     * class initialisation.
     */
    static Class cachedVFlowManagerClass;
    /**
     * Latest event passed to sendEvent; null until the first call.
     */
    InstEventIF currentEvent = null;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, so the static
     * trace initializer can call this without a catch and a failure aborts class initialisation.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}

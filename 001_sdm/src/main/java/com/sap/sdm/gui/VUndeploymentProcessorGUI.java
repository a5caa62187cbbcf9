/*
 * Drives the undeployment screens as the GUI side of a visitor: a thread other than the event
 * dispatch thread calls a visit method for each process state, and each visit rebuilds the Swing
 * panels through SwingUtilities.invokeAndWait or invokeLater. The selection state shows a tree
 * table of all actions next to a tree table of chosen ones, with select and deselect buttons that
 * can widen the choice after a dependency confirmation dialog. The execution states show the
 * remaining execution sequence, a text log, a progress bar and running timers, and the finished
 * state turns the next button into a confirm button. The visits and the button handlers share this
 * object's monitor: visits for the selecting and finished states wait() until a synchronized
 * handler stores a StateActionGUI in currentAction and calls notifyAll, and that action then runs
 * on the visiting thread. startWorking masks all actions and shows the wait cursor until
 * stopWorking reverses it.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VState;
import com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcessor;
import com.sap.sdm.app.view.proc.undeployment.action.VUAAfterExec;
import com.sap.sdm.app.view.proc.undeployment.action.VUAInExecution;
import com.sap.sdm.app.view.proc.undeployment.action.VUASelectable;
import com.sap.sdm.app.view.proc.undeployment.states.VAfterExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VBeforeExecutingAction;
import com.sap.sdm.app.view.proc.undeployment.states.VFinished;
import com.sap.sdm.app.view.proc.undeployment.states.VSelectingDeployments;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;
import com.sap.sdm.gui.renderer.SDMRendererUndeployment;
import com.sap.sdm.gui.treetable.SDMTreeTable;
import com.sap.sdm.gui.treetable.VUAModel;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.TreeUtils;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Implements the visitor call backs of the undeployment process. The gui side of the visitor pattern.
 * 
 */
public class VUndeploymentProcessorGUI implements VUndeploymentProcessor {
  /**
   * This object has access to the resource bundle of this class
   */
  private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

  /**
   * Receives the errors that the visit methods catch and the remote failures hit while building
   * the confirmation dialogs.
   */
  private static final Logger guiLog = Logger.getGuiLogger();

  /**
   * Separator written above and below the start and end lines of the undeployment log kept in
   * textBuffer.
   */
  private static final String LINE = "===========================================================================";

  /**
   * Platform line separator used for every line break in textBuffer; the confirmation dialogs use
   * "\n" instead.
   */
  private static final String eol = System.getProperty("line.separator");

  /**
   * Passed unchanged to every LegendPanel and SDMTreeTable built here; when true, the info pane
   * takes its background from the look and feel's tree background instead of GUIConstants.
   */
  private boolean isFrogged = false;

  /**
   * Never assigned in this class, so every VUAModel built here receives false.
   */
  private boolean showAdditionalColumns = false;

  /**
   * True once a selecting visit has built its panels, so the next selecting visit removes and
   * rebuilds only the center panel and updates the trees instead of creating the toolbar and
   * legends again. The first before-executing visit resets it to false when it takes over the
   * center area.
   */
  private boolean selectionDeploymentsInitialized = false;

  /**
   * Becomes true at the end of the first before-executing visit; later visits only rebuild the
   * execution tree and append to the log instead of rebuilding the layout, the timer and the
   * overall start time.
   */
  private boolean beforeExecutingActionInitialized = false;

  /**
   * True while the chosen tree has no children and false as soon as it holds at least one
   * deployment, as decided in visit(VSelectingDeployments).
   */
  private boolean isProcessInitial = true;

  /**
   * Start time in milliseconds of the deployment now running; reset by every before-executing
   * visit and read by the timer tick and by visit(VAfterExecutingAction).
   */
  private long timerStart = 0;

  /**
   * Start time in milliseconds of the whole run, set only by the first before-executing visit;
   * visit(VFinished) subtracts it from timerEnd to get the overall time.
   */
  private long timerStartAll = 0;

  /**
   * Duration in milliseconds of the deployment that just ended, written into its log line; a start
   * at 10000 and an end at 12500 store 2500.
   */
  private long timerStop = 0;

  /**
   * Time in milliseconds at which visit(VFinished) was reached.
   */
  private long timerEnd = 0;

  /**
   * This is the root panel of the deployment
   */
  private UndeploymentPanel rootPanel = null;

  /**
   * This is the panel with the caption
   */
  private DeploymentCaptionPanel captionPanel = null;

  /**
   * This is the panel with the tool bar
   */
  private UndeploymentToolBarPanel toolBarPanel = null;

  /**
   * This is the panel with the left right button of the deployment
   */
  private LeftRightPanel selectButtonPanel = null;

  /**
   * Legend under the tree of all actions, with three entries, built on the first selecting visit.
   */
  private LegendPanel legendPanelAll = null;

  /**
   * Legend under the chosen tree, with a single entry, built on the first selecting visit.
   */
  private LegendPanel legendPanelChosen = null;

  /**
   * Legend under the execution tree, with five entries, built on the first before-executing visit.
   */
  private LegendPanel legendPanelExec = null;

  /**
   * Root of the tree of all actions; the selection listener compares the clicked node with it by
   * identity to keep the root from staying selected.
   */
  private VTreeNode rootAll = null;

  /**
   * Root of the chosen tree; its child count decides whether the deselect button is enabled.
   */
  private VTreeNode rootChosen = null;

  /**
   * Root of the execution tree, rebuilt from the execution sequence on every before- and
   * after-executing visit.
   */
  private VTreeNode rootExec = null;

  /**
   * Always this object; lets the anonymous Runnable, Timer listener and TreeSelectionListener
   * classes reach outer members such as isProcessInitial and updateDeplTimes.
   */
  private VUndeploymentProcessorGUI processor = null;

  /**
   * Replaced by a new instance on each update, so code must read the field again rather than keep
   * an old reference; treeTableAllListener is moved over to each new instance.
   */
  private SDMTreeTable treeTableAll = null;

  /**
   * Replaced on each selecting visit; deselectAction reads the selection of whichever instance is
   * current.
   */
  private SDMTreeTable treeTableChosen = null;

  private SDMTreeTable treeTableExec = null;

  /**
   * One listener instance reused across all replacements of treeTableAll, which is what lets
   * setSelectionPath and removeSelectionPath detach and reattach it around their own changes.
   */
  private TreeSelectionListener treeTableAllListener = null;

  /**
   * The scroll panes live as long as this object; the init and update methods swap only the table
   * inside each viewport.
   */
  private JScrollPane treeScrollPaneAll = new JScrollPane();

  private JScrollPane treeScrollPaneChosen = new JScrollPane();

  private JScrollPane treeScrollPaneExec = new JScrollPane();

  private JScrollPane infoScrollPane = new JScrollPane();

  /**
   * Read-only plain-text view of textBuffer; every visit that appends to the buffer sets the whole
   * text again.
   */
  private JEditorPane infoEditorPane = new JEditorPane();

  /**
   * The component occupying the center of rootPanel; each rebuild removes the old panel before
   * adding a new one so the old one does not stay a child of rootPanel.
   */
  private JPanel centerPanel = null;

  /**
   * Holds the per-deployment time label; created on the first before-executing visit, so
   * updateDeplTimes depends on that visit having run.
   */
  private JPanel deplTimePanel = null;

  private JPanel allDeplTimePanel = null;

  /**
   * Selection of the all-actions tree captured when selectAction is called and read later by the
   * action's execute on the visiting thread.
   */
  private TreePath[] currentTreePathAll = null;

  /**
   * Selection of the chosen tree captured when deselectAction is called and read later by the
   * action's execute on the visiting thread.
   */
  private TreePath[] currentTreePathChosen = null;

  /**
   * Its maximum is set to the length of the execution sequence and its value to the count of
   * executed actions.
   */
  private JProgressBar progressBar = new JProgressBar(0);

  private JLabel deplTimeLabel = new JLabel();

  private JLabel allDeplTimeLabel = new JLabel();

  /**
   * Handoff slot between the button handlers and the waiting visits, guarded by this object's
   * monitor: a visit sets it to null, a handler fills it and calls notifyAll, and the visit then
   * executes it.
   */
  private StateActionGUI currentAction = null;

  /**
   * State passed to the latest visit; the button handlers and the actions' execute methods cast it
   * to choose their operations, so each visit sets it before waiting.
   */
  private VState currentState = null;

  /**
   * Latest before-executing state, read inside the Runnable that visit(VBeforeExecutingAction)
   * posts to the event dispatch thread.
   */
  private VBeforeExecutingAction currentBeforeState = null;

  /**
   * Latest after-executing state, read inside the Runnable that visit(VAfterExecutingAction) posts
   * to the event dispatch thread.
   */
  private VAfterExecutingAction currentAfterState = null;

  /**
   * Log text created on the first before-executing visit; the after-executing and finished visits
   * append to it, so they rely on that visit having run first.
   */
  private StringBuffer textBuffer = null;

  /**
   * Swing timer firing every 200 ms on the event dispatch thread while a deployment runs; started
   * by each before-executing visit and stopped by the after-executing visit.
   */
  private Timer timer = null;

  /**
   * Constructor
   * 
   * @param rootPanel root panel
   * @param isFrogged is frogged
   */
  VUndeploymentProcessorGUI(UndeploymentPanel rootPanel, boolean isFrogged) {
    // rootPanel must supply getMainFrame, which startWorking, stopWorking and both confirmation
    // dialogs use.
    this.rootPanel = rootPanel;
    this.isFrogged = isFrogged;
    this.processor = this;
  }

  /**
   * @return returns if the deployment process is initial
   */
  boolean isProcessInitial() {
    return this.isProcessInitial;
  }

  /**
   * Masks all actions and shows the wait cursor
   */
  private void startWorking() {
    // Touches Swing components, so it must run on the event dispatch thread; every caller here
    // reaches it through invokeAndWait or after checking isEventDispatchThread. The mask stays
    // until stopWorking runs, as it does at the end of a selecting visit and in the finished
    // visit.
    ActionManager.getInstance().maskAll();
    rootPanel.getMainFrame().getStatusBarAction().setText("Working ");
    rootPanel.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    rootPanel.getMainFrame().setBlockCursor(true);
  }

  /**
   * Unmaks all
   */
  void stopWorking() {
    // Reverses startWorking in the opposite order for the cursor: the block is released before the
    // default cursor is set.
    ActionManager.getInstance().deMaskAll();
    rootPanel.getMainFrame().getStatusBarAction().setText(" ");
    rootPanel.getMainFrame().setBlockCursor(false);
    rootPanel.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  /**
   * Calls invokeAndWait, which throws when called on the event dispatch thread, so it runs on the
   * visiting thread. It builds or refreshes the selection screen synchronously, then waits for a
   * button handler; wait() releases the monitor so the synchronized handlers can enter, and the
   * chosen action runs here afterwards.
   */
  public synchronized void visit(VSelectingDeployments action) throws RemoteException {
    // Assigned before the Runnable runs because the Runnable and the handlers cast currentState to
    // VSelectingDeployments.
    currentState = action;
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // mask parallel ui actions
          startWorking();

          // First selecting visit only: creates the caption, toolbar, select/deselect button panel
          // and both legends, which later visits reuse.
          if (!selectionDeploymentsInitialized) {
            //create anzeiger panel
            captionPanel = new DeploymentCaptionPanel(res.getString("Step_1_Undeployment"));
            //add a toolbar with buttons
            rootPanel.add(captionPanel, BorderLayout.NORTH);
            toolBarPanel = new UndeploymentToolBarPanel(processor);
            selectButtonPanel = new LeftRightPanel(processor);
            rootPanel.add(toolBarPanel, BorderLayout.SOUTH);

            // legend of sda selcetable for undelpoyment
            ImageIcon sdaSelectableImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
            ImageIcon sdaSelectedImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
            ImageIcon sdaNotSelectableImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwica.gif"));

            JLabel[] labelList = new JLabel[3];
            labelList[0] = new JLabel();
            labelList[0].setText(res.getString("SDA_selectable_for_undeployment"));
            labelList[0].setToolTipText(res.getString("SDA_selectable_for_undeployment"));
            labelList[0].setIcon(sdaSelectableImage);

            labelList[1] = new JLabel();
            labelList[1].setText(res.getString("SDA_selected_for_undeployment"));
            labelList[1].setToolTipText(res.getString("SDA_selected_for_undeployment"));
            labelList[1].setIcon(sdaSelectedImage);

            labelList[2] = new JLabel();
            labelList[2].setText(res.getString("SDA_not_selectable_for_undeployment"));
            labelList[2].setToolTipText(res.getString("SDA_not_selectable_for_undeployment"));
            labelList[2].setIcon(sdaNotSelectableImage);

            legendPanelAll = new LegendPanel(isFrogged, rootPanel, labelList);

            // legend of sda chosen for undelpoyment
            JLabel[] labelList2 = new JLabel[1];
            labelList2[0] = new JLabel();
            labelList2[0].setText(res.getString("SDA_selected_for_undeployment"));
            labelList2[0].setToolTipText(res.getString("SDA_selected_for_undeployment"));
            labelList2[0].setIcon(sdaSelectableImage);

            legendPanelChosen = new LegendPanel(isFrogged, rootPanel, labelList2);
          }

          // The next button is enabled only when the state reports that execution can be
          // triggered; a remote failure leaves it disabled.
          try {
            if (((VSelectingDeployments)currentState).canTriggerExecution()) {
              toolBarPanel.enableNextButton(true);
            } else {
              toolBarPanel.enableNextButton(false);
            }
          } catch (RemoteException r) {
            toolBarPanel.enableNextButton(false);
          }

          //add a tree table and a button panel
          if (selectionDeploymentsInitialized) {
            // On a repeat visit the previous center panel is removed before the new one is built
            // and added.
            rootPanel.remove(centerPanel);
          }
          centerPanel = new JPanel();
          centerPanel.setLayout(new BorderLayout());
          centerPanel.add(new JSeparator(), BorderLayout.SOUTH);
          centerPanel.add(new JPanel(), BorderLayout.EAST);
          centerPanel.add(new JPanel(), BorderLayout.WEST);

          JPanel treePanel = new JPanel();
          JPanel treePanelAll = new JPanel();
          JPanel treePanelChosen = new JPanel();
          treePanel.setLayout(new BorderLayout());
          treePanelAll.setLayout(new BorderLayout());
          treePanelChosen.setLayout(new BorderLayout());
          treePanelAll.add(treeScrollPaneAll, BorderLayout.CENTER);
          treePanelAll.add(legendPanelAll, BorderLayout.SOUTH);
          treePanelChosen.add(treeScrollPaneChosen, BorderLayout.CENTER);
          treePanelChosen.add(legendPanelChosen, BorderLayout.SOUTH);
          treePanel.add(treePanelAll, BorderLayout.WEST);
          treePanel.add(treePanelChosen, BorderLayout.EAST);
          treePanel.add(selectButtonPanel, BorderLayout.CENTER);
          treePanel.add(new JPanel(), BorderLayout.SOUTH);
          centerPanel.add(treePanel, BorderLayout.CENTER);
          rootPanel.add(centerPanel, BorderLayout.CENTER);

          //fill with node information
          try {
            // Repeat visits rebuild both tables from the state, keeping the shared selection
            // listener; the first visit creates them and the listener.
            if (selectionDeploymentsInitialized) {
              treeTableAllUpdate((VSelectingDeployments)currentState);
              treeTableChosenUpdate((VSelectingDeployments)currentState);
            } else {
              treeTableAllInit((VSelectingDeployments)currentState);
              treeTableChosenInit((VSelectingDeployments)currentState);
            }
          } catch (RemoteException r) {
            // When the command client reports it is closed, the Runnable unmasks the UI and ends
            // early, skipping the button setup below; otherwise it goes on with whatever trees
            // exist.
            guiLog.error("VUndeploymentProcessorGUI.visit(VSelectingDeployments)", r);
            CmdClient client = CmdClient.getInstance();
            if (client != null && client.isClosed()) {
              stopWorking();
              return;
            }
          }

          // For example, a chosen tree with two deployments enables deselect and marks the process
          // as no longer initial; an empty chosen tree disables deselect and marks it initial.
          if (rootChosen.getChildCount() > 0) {
            selectButtonPanel.enableDeselectButton(true);
            processor.isProcessInitial = false;
          } else {
            selectButtonPanel.enableDeselectButton(false);
            processor.isProcessInitial = true;
          }

          // Select stays enabled while at least one selectable is not yet selected; with three
          // selectables all selected, or with an empty array, it is disabled, and a remote failure
          // also disables it.
          boolean enable = false;
          try {
            VUASelectable[] selectables = ((VSelectingDeployments)currentState).getSelectables();
            for (int i = 0; i < selectables.length; i++) {
              if (!selectables[i].isSelected()) {
                enable = true;
                break;
              }
            }
          } catch (RemoteException r) {
            enable = false;
          }
          selectButtonPanel.enableSelectButton(enable);

          rootPanel.revalidate();

          stopWorking();
        }
      });
    } catch (InterruptedException e) {
      // A failed or interrupted screen update is only logged; the visit still goes on to wait for
      // user input.
      guiLog.error("VUndeploymentProcessorGUI.visit(VSelectingDeployments)", e);
    } catch (InvocationTargetException e) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VSelectingDeployments)", e);
    }

    // Set after the Runnable, which therefore saw false on the first visit and true on every later
    // one until a before-executing visit resets it.
    selectionDeploymentsInitialized = true;

    //wait for user input
    this.currentAction = null;
    // currentAction was cleared just before this loop, so only an action stored after this point
    // ends the wait; the loop also absorbs spurious wakeups, and interrupts are ignored.
    while (this.currentAction == null) {
      try {
        wait();
      } catch (InterruptedException interrupt) {
      }
    }

    // Runs on the visiting thread while still holding the monitor, so further button handlers
    // block until it returns.
    currentAction.execute();
  }

  /**
   * The first call builds the execution screen, starts the log and sets the overall start time;
   * later calls rebuild the execution tree and append a start line. Each call restarts the
   * per-deployment timer and then runs action.execute() on this thread without waiting for user
   * input.
   */
  public synchronized void visit(VBeforeExecutingAction action) throws RemoteException {
    currentState = action;
    currentBeforeState = action;

    if (!beforeExecutingActionInitialized) {
      // Created only on the first call and reused afterwards; each tick formats the elapsed time
      // since timerStart and since timerStartAll and shows both.
      timer = new Timer(200, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          long now = System.currentTimeMillis();
          String progressString = secToString(now - timerStart);
          String allProgressString = secToString(now - timerStartAll);
          processor.updateDeplTimes(progressString, allProgressString);
        }
      });
    }

    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          // Leaving selection removes its center panel and clears the flag, so a later selecting
          // visit builds a fresh center and creates new trees through the init methods.
          if (selectionDeploymentsInitialized) {
            selectionDeploymentsInitialized = false;
            rootPanel.remove(centerPanel);
          }

          if (!beforeExecutingActionInitialized) {
            JPanel treePanel = new JPanel();
            treePanel.setLayout(new BorderLayout());

            // Reuses the caption panel created by the first selecting visit, so a selecting visit
            // must have run earlier.
            captionPanel.setCaption(res.getString("Step_2_Undeployment"));
            // Starts a new log with a header line between two separator lines.
            textBuffer = new StringBuffer();
            textBuffer.append(LINE + eol);
            textBuffer.append("Undeployment started " + new Date() + eol);
            textBuffer.append(LINE + eol);

            // legend of the undeployment states
            ImageIcon sdaSelectableImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
            ImageIcon sdaSelectedImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
            ImageIcon sdaNotSelectableImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwica.gif"));
            ImageIcon sdaWarningImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwirs.gif"));
            ImageIcon sdaErrorImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwier.gif"));
            ImageIcon sdaProgressImage =
              new ImageIcon(VUndeploymentProcessorGUI.class.getResource("/com/sap/sdm/gui/resources/s_wfwiwa.gif"));

            JLabel[] labelList = new JLabel[5];
            labelList[0] = new JLabel();
            labelList[0].setText(res.getString("SDA_will_be_undeployed"));
            labelList[0].setToolTipText(res.getString("SDA_will_be_undeployed"));
            labelList[0].setIcon(sdaSelectableImage);

            labelList[1] = new JLabel();
            labelList[1].setText(res.getString("SDA_undeployment_running"));
            labelList[1].setToolTipText(res.getString("SDA_undeployment_running"));
            labelList[1].setIcon(sdaProgressImage);

            labelList[2] = new JLabel();
            labelList[2].setText(res.getString("SDA_was_undeployed"));
            labelList[2].setToolTipText(res.getString("SDA_was_undeployed"));
            labelList[2].setIcon(sdaSelectedImage);

            labelList[3] = new JLabel();
            labelList[3].setText(res.getString("SDA_was_undeployed_warning"));
            labelList[3].setToolTipText(res.getString("SDA_was_undeployed_warning"));
            labelList[3].setIcon(sdaWarningImage);

            labelList[4] = new JLabel();
            labelList[4].setText(res.getString("SDA_was_undeployed_error"));
            labelList[4].setToolTipText(res.getString("SDA_was_undeployed_error"));
            labelList[4].setIcon(sdaErrorImage);

            legendPanelExec = new LegendPanel(isFrogged, rootPanel, labelList);
            treeScrollPaneExec.setMinimumSize(new Dimension(320, 210));

            // info editor pane
            infoEditorPane.setEditable(false);
            infoEditorPane.setContentType("text/plain");
            // Chooses the info pane background from GUIConstants or from the look and feel's tree
            // background, depending on isFrogged.
            if (!isFrogged) {
              infoEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
            } else {
              infoEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
            }

            JPanel infoPanel = new JPanel();
            JPanel treeRootPanel = new JPanel();
            JPanel treeTablePanel = new JPanel();
            JPanel progressRootRootPanel = new JPanel();
            JPanel progressRootPanel = new JPanel();
            JPanel progressTimePanel = new JPanel();
            JPanel progressBarPanel = new JPanel();
            JPanel progressBarRootPanel = new JPanel();
            JPanel deplTimeRootPanel = new JPanel();
            JPanel allDeplTimeRootPanel = new JPanel();

            deplTimePanel = new JPanel();
            allDeplTimePanel = new JPanel();

            infoPanel.setLayout(new BorderLayout());
            treeRootPanel.setLayout(new BorderLayout());
            treeTablePanel.setLayout(new BorderLayout());
            progressRootRootPanel.setLayout(new BorderLayout());
            // Two one-row, two-column grids: the left cell of the outer one holds the two time
            // boxes side by side, the right cell holds the progress bar box.
            GridLayout progressRootGL = new GridLayout(1, 2);
            GridLayout progressTimeGL = new GridLayout(1, 2);
            progressRootPanel.setLayout(progressRootGL);
            progressTimePanel.setLayout(progressTimeGL);
            progressBarPanel.setLayout(new BorderLayout());
            progressBarRootPanel.setLayout(new BorderLayout());
            deplTimePanel.setLayout(new BorderLayout());
            deplTimeRootPanel.setLayout(new BorderLayout());
            allDeplTimePanel.setLayout(new BorderLayout());
            allDeplTimeRootPanel.setLayout(new BorderLayout());

            // put it all together - progress and tree panel
            JSplitPane deploySplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            // The split pane shows the execution tree with its legend on the left and the log with
            // the progress area on the right.
            treePanel.add(deploySplitPane, BorderLayout.CENTER);

            // deploy split pane
            deploySplitPane.add(treeRootPanel, "left");
            deploySplitPane.add(infoPanel, "right");

            // tree panel - legend and treetable
            treeRootPanel.add(treeTablePanel, BorderLayout.CENTER);
            treeRootPanel.add(legendPanelExec, BorderLayout.SOUTH);

            treeTablePanel.add(treeScrollPaneExec, BorderLayout.CENTER);
            infoPanel.add(infoScrollPane, BorderLayout.CENTER);

            //info panel -progress panel
            infoPanel.add(progressRootRootPanel, BorderLayout.SOUTH);

            treeScrollPaneExec.getViewport().add(treeTableExec, null);
            infoScrollPane.getViewport().add(infoEditorPane, null);

            progressRootRootPanel.add(progressRootPanel, BorderLayout.CENTER);
            progressRootRootPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
            progressRootPanel.add(progressTimePanel);
            progressRootPanel.add(progressBarRootPanel);
            progressTimePanel.add(deplTimeRootPanel);
            progressTimePanel.add(allDeplTimeRootPanel);
            progressBarRootPanel.add(progressBarPanel, BorderLayout.CENTER);

            // The four empty panels around the progress bar act as padding inside its lowered
            // bevel border.
            JPanel dummyPanel1 = new JPanel();
            progressBarRootPanel.add(dummyPanel1, BorderLayout.NORTH);
            JPanel dummyPanel2 = new JPanel();
            progressBarRootPanel.add(dummyPanel2, BorderLayout.SOUTH);
            JPanel dummyPanel3 = new JPanel();
            progressBarRootPanel.add(dummyPanel3, BorderLayout.EAST);
            JPanel dummyPanel4 = new JPanel();
            progressBarRootPanel.add(dummyPanel4, BorderLayout.WEST);

            JLabel overallProgress = new JLabel(res.getString("Overall_Undeployment_Progress"));
            progressBarPanel.add(overallProgress, BorderLayout.NORTH);
            progressBarPanel.add(progressBar, BorderLayout.CENTER);
            progressBarRootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            progressBar.setStringPainted(true);

            deplTimeRootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            deplTimeRootPanel.add(deplTimePanel, BorderLayout.CENTER);
            deplTimeRootPanel.add(new JPanel(), BorderLayout.NORTH);
            deplTimeRootPanel.add(new JPanel(), BorderLayout.SOUTH);
            deplTimeRootPanel.add(new JPanel(), BorderLayout.EAST);
            deplTimeRootPanel.add(new JPanel(), BorderLayout.WEST);
            deplTimePanel.add(new JLabel(res.getString("Undeployment_Time")), BorderLayout.NORTH);
            deplTimePanel.add(deplTimeLabel, BorderLayout.CENTER);

            allDeplTimeRootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            allDeplTimeRootPanel.add(allDeplTimePanel, BorderLayout.CENTER);
            allDeplTimeRootPanel.add(new JPanel(), BorderLayout.NORTH);
            allDeplTimeRootPanel.add(new JPanel(), BorderLayout.SOUTH);
            allDeplTimeRootPanel.add(new JPanel(), BorderLayout.EAST);
            allDeplTimeRootPanel.add(new JPanel(), BorderLayout.WEST);
            allDeplTimePanel.add(new JLabel(res.getString("Overall_Undeployment_Time")), BorderLayout.NORTH);
            allDeplTimePanel.add(allDeplTimeLabel, BorderLayout.CENTER);

            // The progress maximum is the length of the whole execution sequence, so a sequence of
            // 4 actions makes the bar run from 0 to 4; the tree is built with the id of the
            // deployment about to run.
            try {
              String deplID = currentBeforeState.getCurrentAction().getDeployment().getDeploymentId();
              progressBar.setMaximum(currentBeforeState.getExecSequence().length);
              progressBar.setValue(0);
              treeTableExecInit(currentBeforeState, deplID);
              // No leading line break is needed here because the header's last line already ended
              // with eol; later visits prepend eol instead.
              textBuffer.append("Starting Undeployment of " + deplID);
            } catch (RemoteException e) {
              guiLog.error("VUndeploymentProcessorGUI.visit(VBeforeExecutingAction)", e);
            }

            centerPanel = new JPanel();
            centerPanel.setLayout(new BorderLayout());
            centerPanel.add(new JSeparator(), BorderLayout.SOUTH);
            centerPanel.add(new JPanel(), BorderLayout.EAST);
            centerPanel.add(new JPanel(), BorderLayout.WEST);
            centerPanel.add(treePanel, BorderLayout.CENTER);
            rootPanel.add(centerPanel, BorderLayout.CENTER);
          } else {
            //update infoTextArea
            try {
              String deplID = currentBeforeState.getCurrentAction().getDeployment().getDeploymentId();
              treeTableExecUpdate(currentBeforeState, deplID);
              textBuffer.append(eol + "Starting Undeployment of " + deplID);
            } catch (RemoteException e) {
              guiLog.error("VUndeploymentProcessorGUI.visit(VBeforeExecutingAction)", e);
            }
          }
          // Replaces the pane's whole text with the full buffer rather than appending only the new
          // line.
          infoEditorPane.setText(textBuffer.toString());
          //update adapte-panel
          rootPanel.validate();
        }
      });
    } catch (InvocationTargetException iE) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VBeforeExecutingAction)", iE);
    } catch (InterruptedException intE) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VBeforeExecutingAction)", intE);
    }
    // The overall start is set only on the first call, while the per-deployment start is reset on
    // every call; with starts at t and t+5000, a tick at t+7000 shows 00 min 02 sec and 00 min 07
    // sec.
    if (!beforeExecutingActionInitialized) {
      timerStartAll = System.currentTimeMillis();
    }
    timerStart = System.currentTimeMillis();
    timer.start();

    // Only the first call pauses this thread for 500 ms, still holding the monitor, before the
    // second layout pass and the execution.
    if (!beforeExecutingActionInitialized) {
      try {
        Thread.sleep(500);
      } catch (InterruptedException iE) {
      }

    }
    // A second layout pass on the event dispatch thread after the timer has started and before the
    // action runs.
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          //update adapte-panel
          rootPanel.validate();
        }
      });
    } catch (InvocationTargetException iE) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VBeforeExecutingAction)", iE);
    } catch (InterruptedException intE) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VBeforeExecutingAction)", intE);
    }

    // Set just before executing, so the Runnable above still saw the old value on the first call.
    beforeExecutingActionInitialized = true;
    action.execute();
  }

  /**
   * Freezes the duration of the finished deployment and stops the timer, then on the event
   * dispatch thread rebuilds the execution tree, logs the outcome and advances the progress bar.
   * Afterwards action.next() runs on this thread at once, without waiting for the user.
   */
  public synchronized void visit(VAfterExecutingAction action) throws RemoteException {
    currentState = action;
    currentAfterState = action;
    // Measured before the timer stops, so the logged duration matches what the last tick could
    // show.
    timerStop = System.currentTimeMillis() - timerStart;
    timer.stop();

    //set infos
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
          try {
            // The rebuilt execution tree passes a null deployment id to its renderer.
            treeTableExecUpdate(currentAfterState);

            int actionResult = currentAfterState.getExecutedAction().getResultType();
            String info = currentAfterState.getExecutedAction().getAdditionalInfo();
            String deplID = currentAfterState.getExecutedAction().getDeployment().getDeploymentId();

            // Any additional info text is logged before the result line; a result type other than
            // the three handled values adds no result line.
            if (info != null) {
              textBuffer.append(eol + info);
            }
            // result types: 3 = error, 2 = warning, 1 = success
            if (actionResult == 3) {
              textBuffer.append(eol +
                "Undeployment of " + deplID + " finished with Error (Duration " + timerStop + "ms)" + eol);
            } else if (actionResult == 2) {
              textBuffer.append(eol +
                "Undeployment of " + deplID + " finished with Warning (Duration " + timerStop + "ms)" + eol);
            } else if (actionResult == 1) {
              textBuffer.append(eol +
                "Undeployment of " + deplID + " finished successfully (Duration " + timerStop + "ms)" + eol);
            }

            // Progress is the count of VUAAfterExec entries in the sequence; a sequence of 5 with
            // 3 such entries sets the value to 3, which the painted string shows as 60%.
            VUAInExecution[] execActions = currentAfterState.getExecSequence();
            int executedCount = 0;
            for (int i = 0; i < execActions.length; i++) {
              if (execActions[i] instanceof VUAAfterExec) {
                executedCount++;
              }
            }
            progressBar.setValue(executedCount);
          } catch (RemoteException e) {
            guiLog.error("VUndeploymentProcessorGUI.visit(VAfterExecutingAction)", e);
          }
          infoEditorPane.setText(textBuffer.toString());
          //update adapte-panel
          rootPanel.validate();
        }
      });
    } catch (InvocationTargetException iE) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VAfterExecutingAction)", iE);
    } catch (InterruptedException intE) {
      guiLog.error("VUndeploymentProcessorGUI.visit(VAfterExecutingAction)", intE);
    }
    //execute transition
    action.next();
  }

  /**
   * Posts its screen update with invokeLater and does not wait for it, then waits for user input
   * like the selecting visit; nextButtonPressed supplies an empty action in this state, so the
   * visit then simply returns.
   */
  public synchronized void visit(VFinished action) throws RemoteException {
    currentState = action;
    timerEnd = System.currentTimeMillis();

    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        // A null per-deployment time makes that label show the zero text; an overall span of 61000
        // ms shows as 01 min 01 sec.
        processor.updateDeplTimes(null, secToString(timerEnd - timerStartAll));
        toolBarPanel.setNextButtonTexts(res.getString("Confirm"), res.getString("Confirm_Undeployment"));
        // The next button becomes the confirm button and cancel is disabled, leaving confirm as
        // the way forward in this state.
        toolBarPanel.enableCancelButton(false);

        textBuffer.append(LINE + eol);
        textBuffer.append("Undeployment ended " + new Date() + eol);
        textBuffer.append(LINE + eol);
        infoEditorPane.setText(textBuffer.toString());
        // Unmasks the UI so the confirm button can be clicked.
        stopWorking();
      }
    });

    //wait for user input
    this.currentAction = null;
    // Same wait pattern as the selecting visit: cleared first, loop on spurious wakeups,
    // interrupts ignored.
    while (this.currentAction == null) {
      try {
        wait();
      } catch (InterruptedException interrupt) {
      }
    }
    currentAction.execute();
  }

  /**
   * Captures the chosen tree's selection when called; with no selection it stores no action, so a
   * waiting visit stays blocked. Otherwise the stored action runs later on the visiting thread and
   * reads the captured paths.
   */
  synchronized void deselectAction() {
    currentTreePathChosen = treeTableChosen.getTree().getSelectionPaths();
    if (currentTreePathChosen == null) {
      return;
    }

    this.currentAction = new StateActionGUI() {
      public void execute() throws RemoteException {
        if (currentTreePathChosen != null) {
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                // mask parallel ui actions
                startWorking();
              }
            });
          } catch (InvocationTargetException e) {
          } catch (InterruptedException iE) {
          }

          // Keyed by component name, so two selected paths with the same name keep only the last
          // one.
          HashMap vUANameObjectMap = new HashMap();
          HashMap requiredByVUAs = new HashMap();

          for (int pathCtr = 0; pathCtr < currentTreePathChosen.length; pathCtr++) {
            // Every path's last component is cast to VSduNode; a null node or a missing VTreeNode
            // ends the action early, so no selection change is made for any path.
            VSduNode sduNode = (VSduNode)currentTreePathChosen[pathCtr].getLastPathComponent();
            if (sduNode == null) {
              return;
            }
            VTreeNode node = sduNode.getVTreeNode();
            if (node == null) {
              return;
            }
            Object userObject = node.getUserObject();
            if (userObject != null) {
              if (userObject instanceof VUASelectable) {
                VUASelectable vUA = (VUASelectable)userObject;
                // Only entries that are currently selected are taken for deselection, together
                // with their required actions when that array is non-empty.
                if (vUA.isSelected()) {
                  String vUAName = vUA.getDeployment().getSdu().getComponent().getName();
                  vUANameObjectMap.put(vUAName, vUA);

                  VUASelectable[] requiredComponents = ((VSelectingDeployments)currentState).getRequiredActions(vUA, false);
                  if ((requiredComponents != null) && (requiredComponents.length != 0)) {
                    requiredByVUAs.put(vUAName, requiredComponents);
                  }
                }
              }
            }
          }

          vUANameObjectMap = userDeselectionDependenciesConfirmation(vUANameObjectMap, requiredByVUAs);

          // A null map means the user declined or a remote call failed, and nothing changes;
          // otherwise all entries go to the state in a single changeSelectionState call.
          if (vUANameObjectMap != null) {
            ((VSelectingDeployments)currentState).changeSelectionState((VUASelectable[])vUANameObjectMap.values().toArray(new VUASelectable[vUANameObjectMap.size()]));
          }
          return;
        }
      }
    };
    notifyAll();
  }

  /**
   * @param chosenForDeselect "key" Component Name, "value" VUASelectable object
   * @param chosenRequiredComponents "key" Component Name, "value" list of VUASelectable objects
   */
  private HashMap userDeselectionDependenciesConfirmation(HashMap chosenForDeselect, HashMap chosenRequiredComponents) {
    // Returns the user's map as is when no entry has required actions. Otherwise it lists every
    // required action that is still selected and not already picked by the user, adds those to a
    // copy of the map, and asks for confirmation in a modal dialog.
    if (chosenRequiredComponents.size() == 0) {
      return chosenForDeselect;
    }
    // The copy receives the additions while containsKey checks only the user's own picks; if A and
    // B both require C, C is listed under A and again under B.
    HashMap extendedVUAs = new HashMap(chosenForDeselect);
    //All preparations are finished, now ask the user for confirmation
    StringBuffer userNotification = new StringBuffer();

    Set keys = chosenRequiredComponents.keySet();
    Iterator it = keys.iterator();
    boolean changedInitialVUAList = false;
    while (it.hasNext()) {
      String vUAName = (String)it.next();
      VUASelectable[] dependables = (VUASelectable[])chosenRequiredComponents.get(vUAName);
      boolean startStringAppended = false;
      for (int i = 0; i < dependables.length; i++) {
        try {
          String dependableName = dependables[i].getDeployment().getSdu().getComponent().getName();
          // For example, if A requires B, which is selected, and C, which is not, only B is listed
          // and added.
          if (dependables[i].isSelected() && !chosenForDeselect.containsKey(dependableName)) {
            if (startStringAppended == false) {
              userNotification.append("If you want to deselect " + vUAName + " all these deployments would have to be deselected:\n");
              startStringAppended = true;
            }
            userNotification.append(" - " + dependableName + "\n");
            extendedVUAs.put(dependableName, dependables[i]);
            changedInitialVUAList = true;
          }
        } catch (RemoteException e) {
          guiLog.error(e.getMessage());
          return null;
        }
      }
      if (startStringAppended) {
        userNotification.append("\n");
      }
    }
    // The dialog from createDialog is modal, so show() blocks until answered; YES is option 0 and
    // returns the extended map, while NO or closing the dialog returns null.
    if (changedInitialVUAList) {
      userNotification.append("Do you want to deselect all these deployments?");
      JTextArea textArea = new JTextArea(userNotification.toString());
      JScrollPane scrollablePane = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      JOptionPane pane = new JOptionPane(scrollablePane, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
      JDialog dialog = pane.createDialog(rootPanel.getMainFrame(), res.getString("Undeploy_Notification"));
      // Fixed initial size of 500 by 250 pixels, with resizing allowed for long lists.
      dialog.setSize(new Dimension(QUESTION_DIALOG_WIDTH, QUESTION_DIALOG_HEIGHT));
      dialog.setResizable(true);
      dialog.show();
      Integer result = (Integer)pane.getValue();
      return (result != null && result.intValue() == 0) ? extendedVUAs : null;
    }
    // Reached only when no required action needed adding, so the user's map is returned unchanged.
    return chosenForDeselect;
  }

  /**
   * Mirror of deselectAction for the all-actions tree: captures its selection, stores no action
   * when nothing is selected, and otherwise stores an action that collects unselected entries with
   * their depending actions.
   */
  synchronized void selectAction() {

    currentTreePathAll = treeTableAll.getTree().getSelectionPaths();
    if (currentTreePathAll == null) {
      return;
    }

    this.currentAction = new StateActionGUI() {
      public void execute() throws RemoteException {
        if (currentTreePathAll != null) {
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                // mask parallel ui actions
                startWorking();
              }
            });
          } catch (InvocationTargetException e) {
          } catch (InterruptedException iE) {
          }

          HashMap vUANameObjectMap = new HashMap();
          HashMap dependingOnVUAs = new HashMap();

          for (int pathCtr = 0; pathCtr < currentTreePathAll.length; pathCtr++) {
            // Here a missing VTreeNode only skips that path, while a null node still ends the
            // action without any change.
            VSduNode sduNode = (VSduNode)currentTreePathAll[pathCtr].getLastPathComponent();
            if (sduNode == null) {
              return;
            }
            VTreeNode node = sduNode.getVTreeNode();
            if (node == null) {
              continue;
            }
            Object userObject = node.getUserObject();
            if (userObject != null) {
              if (userObject instanceof VUASelectable) {
                VUASelectable vUA = (VUASelectable)userObject;
                // Only entries not yet selected are taken for undeployment, together with their
                // depending actions when that array is non-empty.
                if (!vUA.isSelected()) {
                  String vUAName = vUA.getDeployment().getSdu().getComponent().getName();
                  vUANameObjectMap.put(vUAName, vUA);

                  VUASelectable[] dependableComponents = ((VSelectingDeployments)currentState).getDependingActions(vUA, false);
                  if ((dependableComponents != null) && (dependableComponents.length != 0)) {
                    dependingOnVUAs.put(vUAName, dependableComponents);
                  }
                }
              }
            }
          }

          vUANameObjectMap = userSelectionDependenciesConfirmation(vUANameObjectMap, dependingOnVUAs);

          // A null map means the user declined or a remote call failed, and nothing changes;
          // otherwise all entries go to the state in a single changeSelectionState call.
          if (vUANameObjectMap != null) {
            ((VSelectingDeployments)currentState).changeSelectionState((VUASelectable[])vUANameObjectMap.values().toArray(new VUASelectable[vUANameObjectMap.size()]));
          }
          return;
        }
      }
    };
    notifyAll();
  }

  /**
   * Initial pixel size of both confirmation dialogs, 500 wide and 250 high.
   */
  private static int QUESTION_DIALOG_HEIGHT = 250;

  private static int QUESTION_DIALOG_WIDTH = 500;

  /**
   * @param chosenForUndeployment "key" Component Name, "value" VUASelectable object
   * @param chosenDependables "key" Component Name, "value" list of VUASelectable objects
   */
  private HashMap userSelectionDependenciesConfirmation(HashMap chosenForUndeployment, HashMap chosenDependables) {
    // Returns the user's map as is when no entry has depending actions. Otherwise it lists every
    // depending action not yet selected and not already picked by the user, adds those to a copy
    // of the map, and asks for confirmation in a modal dialog.
    if (chosenDependables.size() == 0) {
      return chosenForUndeployment;
    }
    HashMap extendedVUAs = new HashMap(chosenForUndeployment);
    //All preparations are finished, now ask the user for confirmation
    StringBuffer userNotification = new StringBuffer();

    Set keys = chosenDependables.keySet();
    Iterator it = keys.iterator();
    boolean changedInitialVUAList = false;
    while (it.hasNext()) {
      String vUAName = (String)it.next();
      VUASelectable[] dependables = (VUASelectable[])chosenDependables.get(vUAName);
      boolean startStringAppended = false;

      for (int i = 0; i < dependables.length; i++) {
        try {
          String dependableName = dependables[i].getDeployment().getSdu().getComponent().getName();
          // For example, if undeploying A depends on B, which is not selected, and C, which
          // already is, only B is listed and added.
          if (!dependables[i].isSelected() && !chosenForUndeployment.containsKey(dependableName)) {
            if (startStringAppended == false) {
              userNotification.append("If you want to undeploy " + vUAName + " all these deployments would have to be undeployed:\n");
              startStringAppended = true;
            }
            userNotification.append(" - " + dependableName + "\n");
            extendedVUAs.put(dependableName, dependables[i]);
            changedInitialVUAList = true;
          }
        } catch (RemoteException e) {
          guiLog.error(e.getMessage());
          return null;
        }
      }
      if (startStringAppended) {
        userNotification.append("\n");
      }
    }
    // YES returns the extended map; NO or closing the dialog returns null, so the selection stays
    // as it was.
    if (changedInitialVUAList) {
      userNotification.append("Do you want to select all these deployments?");
      JTextArea textArea = new JTextArea(userNotification.toString());
      JScrollPane scrollablePane = new JScrollPane(textArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      JOptionPane pane = new JOptionPane(scrollablePane, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
      JDialog dialog = pane.createDialog(rootPanel.getMainFrame(), res.getString("Undeploy_Notification"));
      dialog.setSize(new Dimension(QUESTION_DIALOG_WIDTH, QUESTION_DIALOG_HEIGHT));
      dialog.setResizable(true);
      dialog.show();
      Integer result = (Integer)pane.getValue();
      return (result != null && result.intValue() == 0) ? extendedVUAs : null;
    }
    return chosenForUndeployment;
  }

  /**
   * @param state state holding the execution sequence
   * @param deplID id of the deployment currently in execution
   */
  private void treeTableExecInit(VBeforeExecutingAction state, String deplID) throws RemoteException {
    //tree table of remaining actions
    rootExec = TreeUtils.buildUndeploymentTreeExec(state.getExecSequence());
    // Builds the first execution tree table and places it in its scroll pane; the renderer
    // receives the id of the deployment about to run.
    treeTableExec = new SDMTreeTable(new VUAModel(rootExec, showAdditionalColumns), new SDMRendererUndeployment(false, deplID), isFrogged);
    treeScrollPaneExec.getViewport().add(treeTableExec, null);
  }

  /**
   * @param state state holding the execution sequence
   * @param deplID id of the deployment currently in execution
   */
  private void treeTableExecUpdate(VBeforeExecutingAction state, String deplID) throws RemoteException {
    // Rebuilds the whole table rather than updating its model; the old table is removed from the
    // viewport before the new one is added.
    rootExec = TreeUtils.buildUndeploymentTreeExec(state.getExecSequence());
    
    treeScrollPaneExec.getViewport().remove(treeTableExec);

    //tree table of remaining actions
    treeTableExec = new SDMTreeTable(new VUAModel(rootExec, showAdditionalColumns), new SDMRendererUndeployment(false, deplID), isFrogged);
    treeScrollPaneExec.getViewport().add(treeTableExec);
  }

  /**
   * @param state state holding the execution sequence
   */
  private void treeTableExecUpdate(VAfterExecutingAction state) throws RemoteException {
    // Same rebuild as the before-executing variant, but the renderer receives null for the
    // deployment id.
    rootExec = TreeUtils.buildUndeploymentTreeExec(state.getExecSequence());
    
    treeScrollPaneExec.getViewport().remove(treeTableExec);

    //tree table of remaining actions
    treeTableExec = new SDMTreeTable(new VUAModel(rootExec, showAdditionalColumns), new SDMRendererUndeployment(false, null), isFrogged);
    treeScrollPaneExec.getViewport().add(treeTableExec);
  }

  /**
   * @param state state holding all actions
   */
  private void treeTableAllInit(VSelectingDeployments state) throws RemoteException {
    // The shared selection listener is created only here; treeTableAllUpdate moves the same
    // instance to each new table.
    rootAll = TreeUtils.buildUndeploymentTreeAll(state.getAllActions());
    treeTableAllListener = createTreeTableSelectionListener();
    this.treeTableAll = new SDMTreeTable(new VUAModel(rootAll, showAdditionalColumns), new SDMRendererUndeployment(true, null), true, isFrogged);
    treeTableAll.getTree().addTreeSelectionListener(treeTableAllListener);
    this.treeScrollPaneAll.getViewport().add(treeTableAll, null);
  }

  /**
   * @param state state holding all actions
   */
  private void treeTableAllUpdate(VSelectingDeployments state) throws RemoteException {
    rootAll = TreeUtils.buildUndeploymentTreeAll(state.getAllActions());
    
    // The listener is detached from the old table before the table is dropped, then attached to
    // the new one.
    treeScrollPaneAll.getViewport().remove(treeTableAll);
    treeTableAll.getTree().removeTreeSelectionListener(treeTableAllListener);

    treeTableAll = new SDMTreeTable(new VUAModel(rootAll, showAdditionalColumns), new SDMRendererUndeployment(true, null), true, isFrogged);
    treeTableAll.getTree().addTreeSelectionListener(treeTableAllListener);
    treeScrollPaneAll.getViewport().add(treeTableAll);
  }

  /**
   * @param state state holding the selected actions
   */
  private void treeTableChosenInit(VSelectingDeployments state) throws RemoteException {
    //tree table to chosen remaining actions
    rootChosen = TreeUtils.buildUndeploymentTreeChosen(state.getSelectables());
    // Builds the first chosen tree table from the selectables and places it in its scroll pane.
    this.treeTableChosen = new SDMTreeTable(new VUAModel(rootChosen, showAdditionalColumns), new SDMRendererUndeployment(false, null), true, isFrogged);
    this.treeScrollPaneChosen.getViewport().add(treeTableChosen, null);
  }

  /**
   * @param state state holding the selected actions
   */
  private void treeTableChosenUpdate(VSelectingDeployments state) throws RemoteException {
    rootChosen = TreeUtils.buildUndeploymentTreeChosen(state.getSelectables());
    
    // The old chosen table is removed from the viewport before the rebuilt one is added.
    treeScrollPaneChosen.getViewport().remove(treeTableChosen);

    //tree table to chosen remaining actions
    treeTableChosen = new SDMTreeTable(new VUAModel(rootChosen, showAdditionalColumns), new SDMRendererUndeployment(false, null), true, isFrogged);
    this.treeScrollPaneChosen.getViewport().add(treeTableChosen);
  }

  void helpButtonPressed() {
    rootPanel.helpSDMMenuItem_actionPerformed(null);
  }

  /**
   * Stores an action that masks the UI and cancels whatever state is current, then wakes the
   * waiting visit; only the selecting and finished visits wait, so only they pick it up.
   */
  synchronized void cancelButtonPressed() {
    currentAction = new StateActionGUI() {
      public void execute() throws RemoteException {
        // invokeAndWait throws when called on the event dispatch thread, so there startWorking is
        // called directly instead.
        if (!SwingUtilities.isEventDispatchThread()) {
          try {
            SwingUtilities.invokeAndWait(new Runnable() {
              public void run() {
                // mask parallel ui actions
                startWorking();
              }
            });
          } catch (InvocationTargetException e) {
          } catch (InterruptedException iE) {
          }
        } else {
          startWorking();
        }
        currentState.cancel();
      }
    };
    notifyAll();
  }

  void backButtonPressed() {
  }

  /**
   * In the selecting state the stored action checks again, on the visiting thread, that execution
   * can be triggered and only then masks the UI and triggers it; in the finished state an empty
   * action just ends the wait. In any other state nothing is stored and no thread is woken.
   */
  synchronized void nextButtonPressed() {
    if (currentState instanceof VSelectingDeployments) {
      currentAction = new StateActionGUI() {
        public void execute() throws RemoteException {
          if (((VSelectingDeployments)currentState).canTriggerExecution()) {
            try {
              SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                  // mask parallel ui actions
                  startWorking();
                }
              });
            } catch (InvocationTargetException e) {
            } catch (InterruptedException iE) {
            }

            ((VSelectingDeployments)currentState).triggerExecution();
          }
        }
      };
      notifyAll();
    } else if (currentState instanceof VFinished) {
      currentAction = new StateActionGUI() {
        public void execute() throws RemoteException {}
      };
      notifyAll();
    }
  }

  /**
   * @return listener that keeps the selection of the tree table of all actions on selectable nodes
   */
  private TreeSelectionListener createTreeTableSelectionListener() {
    // Keeps the selection of the all-actions tree off the root and off nodes whose user object is
    // not a VUASelectable, by restoring the previous lead path.
    return new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent event) {
        TreePath tp = event.getNewLeadSelectionPath();
        if (tp != null) {
          VSduNode sduNode = (VSduNode)tp.getLastPathComponent();
          VTreeNode clickedNode = sduNode.getVTreeNode();
          // A click on the root drops the root from the selection and restores the previous lead
          // path.
          if (clickedNode == rootAll) {
            processor.removeSelectionPath(tp);
            processor.setSelectionPath(event.getOldLeadSelectionPath());
          } else {
            Object userObject = clickedNode.getUserObject();
            // A non-selectable node makes the selection the previous lead path alone; when there
            // is no previous lead, setSelectionPath ignores the null and the click stays selected.
            if ( !(userObject instanceof VUASelectable)) {
              processor.setSelectionPath(event.getOldLeadSelectionPath());
            }
          }
        }
      }
    };
  }

  /**
   * @param tp
   */
  private void setSelectionPath(TreePath tp) {
    // The listener is detached while the selection changes so it does not react to its own change;
    // a null path is ignored.
    if (tp != null) {
      treeTableAll.getTree().removeTreeSelectionListener(treeTableAllListener);
      treeTableAll.getTree().setSelectionPath(tp);
      treeTableAll.getTree().addTreeSelectionListener(treeTableAllListener);
    }
  }

  /**
   * @param tp
   */
  private void removeSelectionPath(TreePath tp) {
    // Same detach, change and reattach pattern as setSelectionPath, for removing a path.
    if (tp != null) {
      treeTableAll.getTree().removeTreeSelectionListener(treeTableAllListener);
      treeTableAll.getTree().removeSelectionPath(tp);
      treeTableAll.getTree().addTreeSelectionListener(treeTableAllListener);
    }
  }

  /**
   * Shows the current and the overall undeployment time
   */
  private void updateDeplTimes(final String deplTime, final String allDeplTime) {
    // A null time shows the zero text, which the finished visit uses for the per-deployment label.
    if (deplTime == null) {
      processor.deplTimeLabel.setText("00 min  00 sec");
    } else {
      processor.deplTimeLabel.setText(deplTime);
    }
    if (allDeplTime == null) {
      processor.allDeplTimeLabel.setText("00 min  00 sec");
    } else {
      processor.allDeplTimeLabel.setText(allDeplTime);
    }
    // Both time panels are invalidated, repainted and validated, and rootPanel is validated too,
    // so a change in label text width is laid out again.
    processor.deplTimePanel.invalidate();
    processor.deplTimePanel.repaint();
    processor.allDeplTimePanel.invalidate();
    processor.allDeplTimePanel.repaint();
    processor.deplTimePanel.validate();
    processor.allDeplTimePanel.validate();
    rootPanel.validate();
  }

  /**
   * The argument is in milliseconds. Seconds are truncated and minutes are not
   * capped, for example 125999 gives "02 min 05 sec" and 6000000 gives "100 min 00 sec". A
   * negative value gives the zero text.
   */
  private String secToString(long time) {
    if (time < 0) {
      return "00 min  00 sec";
    }
    // Integer division drops the millisecond part before splitting into minutes and seconds, so
    // 59999 gives 00 min 59 sec.
    time = time / 1000;
    long min = time / 60;
    long sec = time % 60;
    Long minInt = new Long(min);
    Long secInt = new Long(sec);
    String minString = minInt.toString();
    if (min < 10) {
      minString = "0" + minString;
    }
    String secString = secInt.toString();
    if (sec < 10) {
      secString = "0" + secString;
    }
    return (minString + " min " + secString + " sec");
  }

}

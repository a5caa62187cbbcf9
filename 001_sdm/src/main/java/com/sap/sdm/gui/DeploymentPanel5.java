/*
 * Swing panel for the deployment step, showing a read-only tree of deployment actions with a
 * legend, a plain-text information area, a progress area with two time boxes and a progress bar,
 * and a deployment configuration panel. The constructor stores the frame, flow manager and owning
 * panel, then deploymentPanel5Init lays out the nested panels, calling sdaTreeInit to build the
 * tree before placing it in its scroll pane. Later, treeUpdate rebuilds the tree from the flow
 * manager's containers, expands it through buildPathVectorForExpansion and isLeaf, and then sets
 * the progress bar in renderInputPanel. treeUpdate, renderInputPanel and flowStateChanged each act
 * only when the flow state is BeforeFirstDeployment, BeforeNextDeployment or AfterDeployment. The
 * time labels and the information text are set through public setters that turn null into a
 * default text.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.app.view.proc.deployment.VState;
import com.sap.sdm.gui.node.VTreeNode;
import com.sap.sdm.gui.renderer.SDMRendererFlowVTreeNode;
import com.sap.sdm.gui.util.TreeUtils;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Deployment panel showing the read-only deployment tree, information text and progress.
 */

class DeploymentPanel5 extends JPanel implements DeployConfigListenerIF
{
    /**
     * Supplies the legend texts and tooltips and the overall progress caption; each key is looked
     * up in deploymentPanel5Init.
     */
    private static final ResourceBundle res        = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    private static final Trace          trace      = Trace.getTrace(DeploymentPanel5.class);
    /**
     * Used only by the two configuration listener methods that this panel rejects.
     */
    private static final Logger         log = Logger.getGuiLogger();

    /**
     * Nesting: treePanel holds the split pane, whose left side is treeRootPanel (tree plus legend)
     * and whose right side is informationPanel (text plus progress area).
     */
    private JPanel treePanel                       = new JPanel();
    private JPanel treeRootPanel                   = new JPanel();
    private JPanel sdaTreePanel                    = new JPanel();
    private JPanel informationPanel                = new JPanel();
    private JPanel informationTextPanel            = new JPanel();
    /**
     * progressRootPanel holds the time boxes and the progress bar, and it is the only panel whose
     * visibility setProgressPanelVisible changes.
     */
    private JPanel progressRootPanel               = new JPanel();
    private JPanel progressRootRootPanel           = new JPanel();
    /**
     * Outermost progress container: deployConfigPanel sits south and progressRootRootPanel sits in
     * the center, so hiding the progress part leaves the configuration panel shown.
     */
    private JPanel progressRootRootRootPanel       = new JPanel();
    private JPanel progressTimePanel               = new JPanel();
    private JPanel progressBarPanel                = new JPanel();
    private JPanel progressBarRootPanel            = new JPanel();
    private JPanel deplTimePanel                   = new JPanel();
    private JPanel deplTimeRootPanel               = new JPanel();
    private JPanel allDeplTimePanel                = new JPanel();
    private JPanel allDeplTimeRootPanel            = new JPanel();
    private BorderLayout treeRootPanelBL           = new BorderLayout();
    private BorderLayout informationPanelBL        = new BorderLayout();
    private BorderLayout progressRootRootBL        = new BorderLayout();
    private BorderLayout sdaTreePanelBL            = new BorderLayout();
    private BorderLayout deplTimePanelBL           = new BorderLayout();
    private BorderLayout deplTimeRootPanelBL       = new BorderLayout();
    private BorderLayout allDeplTimePanelBL        = new BorderLayout();
    private BorderLayout allDeplTimeRootPanelBL    = new BorderLayout();
    private BorderLayout progressBarBL             = new BorderLayout();
    private BorderLayout progressBarRootBL         = new BorderLayout();
    private BorderLayout rootBL                    = new BorderLayout();
    private BorderLayout treePanelBL               = new BorderLayout();

    /**
     * One row, two cells: the time boxes on the left, the progress bar box on the right.
     */
    private GridLayout progressRootGL              = new GridLayout(1, 2);
    /**
     * One row, two cells: the current deployment time and the overall deployment time side by
     * side.
     */
    private GridLayout progressTimeGL              = new GridLayout(1, 2);

    /**
     * The left side takes the tree and legend, the right side takes the information text and
     * progress area.
     */
    private JSplitPane deploySplitPane             = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

    private JScrollPane sdaTreeScrollPane          = new JScrollPane();
    private JScrollPane informationScrollPane      = new JScrollPane();
    private JEditorPane informationEditorPane      = new JEditorPane();
    private JProgressBar progressBar               = new JProgressBar(SwingConstants.HORIZONTAL);
    private JSeparator   separator                 = new JSeparator();
    /**
     * Stays null until sdaTreeInit runs, which has to happen before the tree is added to the
     * scroll pane viewport.
     */
    private JTree sdaTree                          = null;
    private JLabel deplTimeLabel                   = new JLabel();
    private JLabel allDeplTimeLabel				   = new JLabel();
	/**
	 * Eight legend entries, filled at indexes 0 to 7 in deploymentPanel5Init and handed to
	 * LegendPanel in that order.
	 */
	private JLabel labelList[]                     = new JLabel[8];

    // Legend for read-only tree
    private ImageIcon sdaReadyToDeployIcon;
    /**
     * These icons are loaded once in deploymentPanel5Init and used here only as the icons of the
     * legend labels.
     */
    private ImageIcon sdaDeploymentInProgressIcon;
    private ImageIcon sdaDeploymentFinishedIcon;
    private ImageIcon sdaDeploymentErrorIcon;
    private ImageIcon sdaDeploymentWarningIcon;
    private ImageIcon scaReadyToDeployIcon;
    private ImageIcon sdaDeploymentSkippedIcon;
    private ImageIcon scaDeploymentFinishedIcon;

    /**
     * Replaced by a freshly built root on each sdaTreeUpdate rather than modified in place.
     */
    private VTreeNode sdaRoot;

    private RootFrame mainFrame;
    private VFlowManager flowManager;

    /**
     * Rebuilt together with sdaRoot in sdaTreeUpdate, which installs it on sdaTree; sdaTreeInit
     * gives the JTree its own model built from the root.
     */
    private DefaultTreeModel sdaTreeModel;
    private TreeSelectionModel sdaTSM;
    private TreeSelectionListener sdaTreeListener   = null;

    private DeploymentPanel deployFrame;
    private LegendPanel sdaLegendPanel;
    private DeployConfigPanel deployConfigPanel;

    /**
     * Kept as a field so that updateTreeNodeRenderer can tell the renderer which deployment ID is
     * in progress.
     */
    private SDMRendererFlowVTreeNode treeNodeRenderer = null;

  //----------------------------------------------------------------------------------------------
    /**
     * Standard constructor to prepare the panel.
     */
    DeploymentPanel5(RootFrame mainFrame, VFlowManager _flowManager, DeploymentPanel deployFrame)
    {
        // These fields are set before the init call because initialization reads the frame sizes
        // and the flow manager's containers and modes.
        this.mainFrame   = mainFrame;
        this.flowManager = _flowManager;
        this.deployFrame = deployFrame;
        try {
            deploymentPanel5Init();
        }
        catch(Exception e) {
            // An exception from initialization is printed and the constructor returns normally, so
            // the panel keeps whatever components were added before the failure.
            e.printStackTrace();
        }
    }

  //----------------------------------------------------------------------------------------------
    /**
     * Prepare additional panels and render additional fields.
     */
    private void deploymentPanel5Init() throws Exception
    {
        final String METHOD_NAME = "deploymentPanel5Init()";
        trace.entering(METHOD_NAME);
        try { //finally

        // this panel
        this.setLayout(rootBL);
        // The gap is set on the layout object the panel already uses, so it applies at the next
        // layout pass.
        rootBL.setVgap(5);

        treePanel.setLayout(treePanelBL);

        treeRootPanel.setLayout(treeRootPanelBL);

        informationPanel.setLayout(informationPanelBL);

        sdaTreePanel.setLayout(sdaTreePanelBL);


        progressRootRootPanel.setLayout(progressRootRootBL);

        progressRootPanel.setLayout(progressRootGL);
        progressTimePanel.setLayout(progressTimeGL);
        progressBarPanel.setLayout(progressBarBL);
        progressBarRootPanel.setLayout(progressBarRootBL);
        deplTimePanel.setLayout(deplTimePanelBL);
        deplTimeRootPanel.setLayout(deplTimeRootPanelBL);
        allDeplTimePanel.setLayout(allDeplTimePanelBL);
        allDeplTimeRootPanel.setLayout(allDeplTimeRootPanelBL);

        // The tree area never shrinks below 150 by 210 pixels.
        sdaTreeScrollPane.setMinimumSize(new Dimension(150,210));

        // Preferred size is a quarter of the frame in each direction, but at least 150 wide and
        // 200 high; for example, a 1000 by 700 frame gives 250 by 200, because 700 / 4 = 175 falls
        // below the 200 floor.
        sdaTreeScrollPane.setPreferredSize(new Dimension(
                                                        ((mainFrame.getHorizontalFrameSize() / 4) > 150 ?
                                                         (mainFrame.getHorizontalFrameSize() / 4) :
                                                         150),
                                                        ((mainFrame.getVerticalFrameSize() / 4) > 200 ?
                                                         (mainFrame.getVerticalFrameSize() / 4) :
                                                         200)));

        // Must run before the viewport add further down, because sdaTree is null until this call
        // creates it.
        sdaTreeInit();

        // Initiate icons for read-only tree
        sdaDeploymentFinishedIcon  = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_wfwicp.gif"));
        // Icons are loaded as class-path resources relative to RootFrame.
        sdaDeploymentErrorIcon     = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_wfwier.gif"));
        sdaDeploymentWarningIcon   = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_wfwirs.gif"));
        sdaDeploymentInProgressIcon= new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_wfwiwa.gif"));
		sdaReadyToDeployIcon	   = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_wfwico.gif"));
		scaReadyToDeployIcon	   = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_bwmdpi.gif"));
		sdaDeploymentSkippedIcon   = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_wfwist.gif"));
		scaDeploymentFinishedIcon  = new ImageIcon(com.sap.sdm.gui.RootFrame.class.getResource( "/com/sap/sdm/gui/resources/s_bwmdpr.gif"));

        // Build legend
    labelList[0] = new JLabel();
    // Legend order: two SCA states first, then six SDA states from ready through in progress,
    // finished, skipped and warning to error.
    labelList[0].setText(res.getString("SCA_Ready_To_Deploy"));
    labelList[0].setToolTipText(res.getString("SCA_Ready_To_Deploy_Tooltip"));
    labelList[0].setIcon(scaReadyToDeployIcon);

    labelList[1] = new JLabel();
    labelList[1].setText(res.getString("SCA_Deployment_finished"));
    labelList[1].setToolTipText(res.getString("SCA_Deployment_finished_Tooltip"));
    labelList[1].setIcon(scaDeploymentFinishedIcon);

    labelList[2] = new JLabel();
    labelList[2].setText(res.getString("SDA_Ready_To_Deploy"));
    labelList[2].setToolTipText(res.getString("SDA_Ready_To_Deploy_Tooltip"));
    labelList[2].setIcon(sdaReadyToDeployIcon);

    labelList[3] = new JLabel();
    labelList[3].setText(res.getString("SDA_Deployment_in_Progress"));
    labelList[3].setToolTipText(res.getString("SDA_Deployment_in_Progress_Tooltip"));
    labelList[3].setIcon(sdaDeploymentInProgressIcon);

    labelList[4] = new JLabel();
    labelList[4].setText(res.getString("SDA_Deployment_finished"));
    labelList[4].setToolTipText(res.getString("SDA_Deployment_finished_Tooltip"));
    labelList[4].setIcon(sdaDeploymentFinishedIcon);

    labelList[5] = new JLabel();
    labelList[5].setText(res.getString("SDA_Deployment_skipped"));
    labelList[5].setToolTipText(res.getString("SDA_Deployment_skipped_Tooltip"));
    labelList[5].setIcon(sdaDeploymentSkippedIcon);


    labelList[6] = new JLabel();
    labelList[6].setText(res.getString("SDA_Deployment_Warning"));
    labelList[6].setToolTipText(res.getString("SDA_Deployment_Warning_Tooltip"));
    labelList[6].setIcon(sdaDeploymentWarningIcon);

    labelList[7] = new JLabel();
    labelList[7].setText(res.getString("SDA_Deployment_Error"));
    labelList[7].setToolTipText(res.getString("SDA_Deployment_Error_Tooltip"));
    labelList[7].setIcon(sdaDeploymentErrorIcon);

        // The legend receives the frame's isFrogged flag, this panel and the filled label array.
        sdaLegendPanel = new LegendPanel(mainFrame.isFrogged(), this, labelList);


        // The initial component-version and action-graph-iterator modes come from the flow
        // manager; treeUpdate pushes the current values again whenever the tree is rebuilt.
        deployConfigPanel = new DeployConfigPanel(this,
												  this,
		                                          mainFrame,
												  flowManager.getCompVersHandlingMode(),
												  true,
												  flowManager.getActionGraphIteratorHandlingMode(),
												  true,
												  false);


        // Read-only plain text, replaced as a whole by updateEditorPane.
        informationEditorPane.setEditable(false);
        informationEditorPane.setContentType("text/plain");
        // The background depends on isFrogged; in that mode the look-and-feel tree background is
        // copied into a new plain Color, so a later look-and-feel update does not replace it as it
        // would a UI resource color.
        if (!mainFrame.isFrogged()) {
           informationEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
        }
        else {
		   informationEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
        }


        treePanel.add(deploySplitPane,BorderLayout.CENTER);

        // The split pane places the tree side left and the information side right.
        deploySplitPane.add(treeRootPanel, JSplitPane.LEFT);
        deploySplitPane.add(informationPanel, JSplitPane.RIGHT);


        // Tree & Legend as root component
        treeRootPanel.add(sdaTreePanel, BorderLayout.CENTER);
        // The legend sits below the tree so that it stays visible while the tree scrolls.
        treeRootPanel.add(sdaLegendPanel, BorderLayout.SOUTH);

        sdaTreePanel.add(sdaTreeScrollPane,BorderLayout.CENTER);
        informationPanel.add(informationScrollPane,BorderLayout.CENTER);
        informationPanel.add(progressRootRootRootPanel, BorderLayout.SOUTH);
        // The tree goes into the viewport, so long trees scroll instead of growing the panel.
        sdaTreeScrollPane.getViewport().add(sdaTree, null);
        informationScrollPane.getViewport().add(informationEditorPane,null);

        // This panel gets its BorderLayout only here, just before the SOUTH and CENTER constraints
        // are used.
        progressRootRootRootPanel.setLayout(new BorderLayout());
        // Placing the configuration panel outside progressRootPanel keeps it visible when
        // setProgressPanelVisible hides the progress part.
        progressRootRootRootPanel.add(deployConfigPanel, BorderLayout.SOUTH);
        progressRootRootRootPanel.add(progressRootRootPanel, BorderLayout.CENTER);
        progressRootRootPanel.add(progressRootPanel,BorderLayout.CENTER);
        // A 3-pixel empty margin separates the progress part from the text above and the
        // configuration panel below.
        progressRootRootPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
        // Added in grid order: the time boxes fill the left cell, the progress bar box the right.
        progressRootPanel.add(progressTimePanel);
        progressRootPanel.add(progressBarRootPanel);
        progressTimePanel.add(deplTimeRootPanel);
        progressTimePanel.add(allDeplTimeRootPanel);
        progressBarRootPanel.add(progressBarPanel,BorderLayout.CENTER);

        // Progress panel initially hidden; shown by flowStateChanged()
        setProgressPanelVisible(false);


        // Empty panels on all four sides pad the progress bar inside its lowered bevel border; the
        // time boxes use the same padding below.
        JPanel dummyPanel1 = new JPanel();
        progressBarRootPanel.add(dummyPanel1, BorderLayout.NORTH);
        JPanel dummyPanel2 = new JPanel();
        progressBarRootPanel.add(dummyPanel2, BorderLayout.SOUTH);
        JPanel dummyPanel3 = new JPanel();
        progressBarRootPanel.add(dummyPanel3, BorderLayout.EAST);
        JPanel dummyPanel4 = new JPanel();
        progressBarRootPanel.add(dummyPanel4, BorderLayout.WEST);
        // Deployment progress bar initial settings
		JLabel overallProgress = new JLabel(res.getString("Overall_Deployment_Progress"));
		progressBarPanel.add(overallProgress, BorderLayout.NORTH);
        progressBarPanel.add(progressBar,BorderLayout.CENTER);
        progressBarRootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        // The bar draws its percentage text, computed from the value and maximum that
        // renderInputPanel sets.
        progressBar.setStringPainted(true);

        deplTimeRootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        deplTimeRootPanel.add(deplTimePanel,BorderLayout.CENTER);
        // Empty panels around the time label pad it inside the bevel border.
        deplTimeRootPanel.add(new JPanel(),BorderLayout.NORTH);
        deplTimeRootPanel.add(new JPanel(),BorderLayout.SOUTH);
        deplTimeRootPanel.add(new JPanel(),BorderLayout.EAST);
        deplTimeRootPanel.add(new JPanel(),BorderLayout.WEST);
        deplTimePanel.add(new JLabel("Deployment Time:"),BorderLayout.NORTH);
        deplTimePanel.add(deplTimeLabel,BorderLayout.CENTER);

        allDeplTimeRootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        // Same padded, bevelled layout as the current deployment time box.
        allDeplTimeRootPanel.add(allDeplTimePanel,BorderLayout.CENTER);
        allDeplTimeRootPanel.add(new JPanel(),BorderLayout.NORTH);
        allDeplTimeRootPanel.add(new JPanel(),BorderLayout.SOUTH);
        allDeplTimeRootPanel.add(new JPanel(),BorderLayout.EAST);
        allDeplTimeRootPanel.add(new JPanel(),BorderLayout.WEST);
        allDeplTimePanel.add(new JLabel("Overall Deployment Time:"),BorderLayout.NORTH);
        allDeplTimePanel.add(allDeplTimeLabel,BorderLayout.CENTER);

        // The empty WEST and EAST panels leave side margins, and the separator marks the bottom
        // edge of the panel.
        add(treePanel, BorderLayout.CENTER);
        add(new JPanel(),BorderLayout.WEST);
        add(new JPanel(),BorderLayout.EAST);
        add(separator,BorderLayout.SOUTH);

        } finally {
            trace.exiting();
        }
    }

    /**
     * Listener: "Deployment Configuration" has changed. Ignored by this panel.
     */
    public void deployConfigChanged(int deploymentConfiguration)
    {
    }

    /**
     * This panel does not accept a change of the unchanged-SDU mode: the call is logged as fatal
     * and nothing else happens.
     */
    public void unchangedSduModeChanged(int unchangedSduMode){
        final String METHOD_NAME = "unchangedSduModeChanged (int \"" + unchangedSduMode + "\"";
        trace.entering(METHOD_NAME);
        log.fatal( "Unexpected invocation of method on current deployment panel: Change is ignored." );
        trace.exiting();
    }

    /**
     * Configuration changes are not accepted here; the call is logged as fatal, and the finally
     * block traces the exit even if logging throws.
     */
    public void agiConfigChanged(int agiConfiguration){

		final String METHOD_NAME = "agiConfigChanged (int \"" + agiConfiguration + "\")";
        trace.entering(METHOD_NAME);
        try { // FINALLY
			log.fatal( "Unexpected invocation of method on current deployment panel: Change is ignored." );
        }
        finally { // EXIT METHOD
            trace.exiting();
        }

	}


  //----------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------------------------
  /** Initialize JTree */
    private void sdaTreeInit()
    {
        final String METHOD_NAME = "sdaTreeInit ()";
        trace.entering(METHOD_NAME);
        try {
            // Builds the node tree from the flow manager's new SDU container and deployment action
            // container; sdaTreeUpdate repeats the same call later.
            sdaRoot = TreeUtils.buildNewDATree(
                                            flowManager.getNewSduContainer(),
                                            flowManager.getDeplActContainer(),
                                            true);

            sdaTreeModel = new DefaultTreeModel( sdaRoot );
            // for read-only tree
            sdaTree = new JTree(sdaRoot);

            sdaTSM = new DefaultTreeSelectionModel();
            // Only one node can be selected at a time.
            sdaTSM.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            sdaTree.setSelectionModel(sdaTSM);
            // The root node is shown, so the top-level grouping is visible as a node.
            sdaTree.setRootVisible(true);
            if( !mainFrame.isFrogged() ) {
               // The Angled line style client property is set only when the frame is not frogged.
               sdaTree.putClientProperty("JTree.lineStyle", "Angled");
            }
            // A JTree shows its renderer's tooltips only after being registered with the
            // ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent( sdaTree );

            // for read-only tree
            treeNodeRenderer = new SDMRendererFlowVTreeNode();
            // The same renderer instance is later updated with the deployment ID in progress.
            sdaTree.setCellRenderer(treeNodeRenderer);

        } finally {
            trace.exiting();
        }
    }

  //----------------------------------------------------------------------------------------------
    /** Update JTree */
    private void sdaTreeUpdate()
    {
        final String METHOD_NAME = "sdaTreeUpdate ()";
        try { //finally
            trace.entering(METHOD_NAME);

            // The whole tree is rebuilt from the current containers instead of being changed in
            // place, so the new model starts collapsed.
            sdaRoot = TreeUtils.buildNewDATree(
                                            flowManager.getNewSduContainer(),
                                            flowManager.getDeplActContainer(),
                                            true);
            sdaTreeModel = new DefaultTreeModel( sdaRoot );
            // Setting a new model drops the previous expansion state, which the loop below
            // restores.
            sdaTree.setModel( sdaTreeModel );
            // expand tree
            Vector pathVector = new Vector();
            buildPathVectorForExpansion(sdaRoot, pathVector);
            for (Enumeration pathElements = pathVector.elements(); pathElements.hasMoreElements();) {
                sdaTree.makeVisible((TreePath)pathElements.nextElement());
            }

        } finally {
            trace.exiting();
        }
    }


    void treeUpdate()
    {
        final String METHOD_NAME = "treeUpdate()";
        try { //finally
            trace.entering(METHOD_NAME);
            // Acts only in the three states with a deployment to show; in any other state the
            // tree, modes and progress bar keep their values.
            if(  (flowManager.getCurrentState().getCurrentState().equals("BeforeFirstDeployment"))
              || (flowManager.getCurrentState().getCurrentState().equals("BeforeNextDeployment"))
              || (flowManager.getCurrentState().getCurrentState().equals("AfterDeployment"))
              ) {
                // The modes are pushed to the configuration panel before the tree is rebuilt and
                // the progress bar refreshed.
                deployConfigPanel.setCompVersionHandlingMode( flowManager.getCompVersHandlingMode() );
	            deployConfigPanel.setActionGraphIteratorHandlingMode( flowManager.getActionGraphIteratorHandlingMode() );
                sdaTreeUpdate();

                // Refresh progress bar and tree panel
                renderInputPanel();
            }
        } finally {  // EXIT METHOD
            trace.exiting();
        }
    }


  //----------------------------------------------------------------------------------------------
  //----------------------------------------------------------------------------------------------
    void updateTreeNodeRenderer(String depl_id) {

       // update tree node render
       treeNodeRenderer.setDeploymentIDInProgress(depl_id);

    }


   /**
    * Null shows a zero time; invalidate and repaint make the box pick up the new label text and
    * size.
    */
   public void updateDeplTime(String deplTimeString) {
     if (deplTimeString == null) {
      deplTimeLabel.setText("00 min  00 sec");
     } else {
      deplTimeLabel.setText(deplTimeString);
     }
     deplTimePanel.invalidate();
     deplTimePanel.repaint();
   }

  /** Updates the editor pane */
   public void updateEditorPane(String newText) {
     // Null clears the text instead of passing null to the pane.
     if (newText == null) {
      informationEditorPane.setText("");
     } else {
      informationEditorPane.setText(newText);
     }
   }


   /**
    * Same rules as updateDeplTime, applied to the overall deployment time box.
    */
   public void updateAllDeplTime(String deplTimeString) {
     if (deplTimeString == null) {
      allDeplTimeLabel.setText("00 min  00 sec");
     } else {
      allDeplTimeLabel.setText(deplTimeString);
     }
     allDeplTimePanel.invalidate();
     allDeplTimePanel.repaint();
   }

   /**
    * Sets both time boxes in one call, each null falling back to the zero time.
    */
   public void updateDeplTimes(String deplTime, String allDeplTime) {
     if (deplTime == null) {
      deplTimeLabel.setText("00 min  00 sec");
     } else {
      deplTimeLabel.setText(deplTime);
     }
     if (allDeplTime == null) {
      allDeplTimeLabel.setText("00 min  00 sec");
     } else {
      allDeplTimeLabel.setText(allDeplTime);
     }
     deplTimePanel.invalidate();
     deplTimePanel.repaint();
     allDeplTimePanel.invalidate();
     allDeplTimePanel.repaint();
   }


  //----------------------------------------------------------------------------------------------
  /**
   * Update the progress bar from the current flow state and refresh the tree panel.
   */
    private void renderInputPanel()
    {
         final String METHOD_NAME = "renderInputPanel()";
        try { //finally
            trace.entering(METHOD_NAME);
            // The state is read once, so both checks below see the same state object.
            VState state = flowManager.getCurrentState();

            // configure progress bar

            if( (state.getCurrentState().equals("BeforeFirstDeployment")) ||
                (state.getCurrentState().equals("BeforeNextDeployment")) ||
                (state.getCurrentState().equals("AfterDeployment")) )
		    {
                // The maximum is the total number of deployment actions, reset on each refresh.
                progressBar.setMaximum( state.getDeploymentActionCount() );
			}

            if( (state.getCurrentState().equals("BeforeNextDeployment")) ||
                (state.getCurrentState().equals("AfterDeployment")) )
            {
                // The value is the number of finished actions; for example, 10 actions with 4
                // finished give a bar at 4 of 10 showing 40%.
                progressBar.setValue( state.getDeploymentActionFinishedCount() );
            }
            else if(state.getCurrentState().equals("BeforeFirstDeployment"))
            {
                // Before the first deployment the bar starts empty regardless of any earlier
                // value.
                progressBar.setValue( 0 );
			}

			// Lays out and repaints the tree side after the model and progress bar changed.
			treePanel.validate();
			treePanel.repaint();

        } finally {  // EXIT METHOD
            trace.exiting();
        }
    }


//----------------------------------------------------------------------------------------------
//----------------------------------------------------------------------------------------------

    private void buildPathVectorForExpansion(VTreeNode root, Vector pathVector)
    {
        // The trace name records only whether each argument is null.
        final String METHOD_NAME = "buildPathVectorForExpansion(" +
                                   "VTreeNode \"" + (root == null? "null":"!null") + "\", " +
                                   "Vector \"" + (pathVector == null? "null":"!null") + "\")";
        try { //finally
            trace.entering(METHOD_NAME);

            VTreeNode childNode        = null;
            Object userObject          = null;

            boolean siblings           = true;

            // If getFirstChild throws NoSuchElementException, as a DefaultMutableTreeNode does
            // when it has no children, the node adds no paths.
            try {
                childNode = (VTreeNode)root.getFirstChild();
            }
            catch (NoSuchElementException e) {
                return;
            }

            // The first child is handled exactly like each sibling below: a leaf action adds its
            // full path, anything else is searched recursively.
            userObject = childNode.getUserObject();
            if (isLeaf(userObject)) {
                TreeNode[] nodes = childNode.getPath();
                TreePath tp = new TreePath(nodes);
                pathVector.addElement(tp);
            }
            else {
                buildPathVectorForExpansion(childNode, pathVector);
            }

            // The loop moves through the remaining siblings until getNextSibling returns null, so
            // paths are collected depth-first in tree order.
            while (siblings) {
                childNode = (VTreeNode)childNode.getNextSibling();
                if (childNode == null) {
                    siblings = false;
                }
                else {
                    userObject = childNode.getUserObject();
                    if (isLeaf(userObject)) {
                        TreeNode[] nodes = childNode.getPath();
                        TreePath tp = new TreePath(nodes);
                        pathVector.addElement(tp);
                    }
                    else {
                        buildPathVectorForExpansion(childNode, pathVector);
                    }
                }

            }
        } finally {
            trace.exiting();
        }
    }

//----------------------------------------------------------------------------------------------
    private boolean isLeaf(Object obj){
        // Any user object that is not a VDeploymentAction, including null, counts as an inner
        // node.
        if( !(obj instanceof VDeploymentAction) ) {
            return false;
        }
        // An action that groups other action IDs counts as an inner node; only an action with an
        // empty grouped-ID array counts as a leaf.
        if (((VDeploymentAction)obj).getGroupedDeploymentActionsIDs().length != 0) {
            return false;
        }
        return true;
    }

//----------------------------------------------------------------------------------------------
//----------------------------------------------------------------------------------------------
     void flowStateChanged() {
       // Uses the same three states as treeUpdate to decide whether the progress part is shown.
       String strCurrState = flowManager.getCurrentState().getCurrentState();
       if( (strCurrState.equals("BeforeFirstDeployment")) ||
           (strCurrState.equals("BeforeNextDeployment")) ||
           (strCurrState.equals("AfterDeployment")) ) {
          // Visibility is changed only when it differs, so repeated calls in the same state have
          // no effect.
          if (!isProgressPanelVisible()) {
              setProgressPanelVisible(true);
          }
       }
       else {
          if (isProgressPanelVisible()) {
              setProgressPanelVisible(false);
          }
       }
     }

     void setProgressPanelVisible(boolean visible) {
        // Only the time boxes and progress bar are hidden; the configuration panel stays in place.
        progressRootPanel.setVisible(visible);
     }

     boolean isProgressPanelVisible() {
        return progressRootPanel.isVisible();
     }
}

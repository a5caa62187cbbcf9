/*
 * Builds the deployment view. A split pane shows the processed SCAs/SDAs in a tree table on the
 * left and a repository preview tree on the right, both built from the shared VFlowManager.
 * Selection listeners on each tree keep one lazily created HTML information dialog in step with
 * the selected node. Toolbar buttons and a context menu open that dialog, show the legend, or
 * toggle the additional tree-table columns; a toggle saves the choice through the main frame and
 * asks the parent DeploymentPanel to render again. The constructor has to build both trees before
 * they are laid out, and sdaTreeUpdate and repoTreeUpdate rebuild them only while the flow state
 * is "RequestTargets".
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.gui.contextmenu.ContextItem;
import com.sap.sdm.gui.contextmenu.ContextManager;
import com.sap.sdm.gui.contextmenu.InvokerEnablingProvider;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;
import com.sap.sdm.gui.renderer.SDMRendererFlowVSduNode;
import com.sap.sdm.gui.renderer.SDMRendererVTreeNode;
import com.sap.sdm.gui.treetable.SDMTreeTable;
import com.sap.sdm.gui.treetable.VSduDeplModel;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.gui.util.TreeUtils;
import com.sap.sdm.gui.util.VUtils;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Deployment Panel implementation, which contains two trees  (processed SCAs/SDAs and repository preview).
 */
class DeploymentPanel3 extends JPanel
    implements DeployConfigListenerIF {

    /**
     * All label, tooltip and dialog titles come from this bundle; ResourceBundle.getString throws
     * MissingResourceException for an unknown key, which would abort initialisation.
     */
    private final static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    private static final Trace trace = Trace.getTrace(DeploymentPanel3.class);
    private static final Logger log = Logger.getGuiLogger();

    // Panels
    private JPanel sdaTreeLeaderPanel = new JPanel();
    private JPanel sdaTreePanel = new JPanel();
    private JPanel sdaTreeRootPanel = new JPanel();
    private JPanel sdaInformationButtonPanel = new JPanel();
    private JPanel repoTreeRootPanel = new JPanel();
    private JPanel repoTreeHeaderPanel = new JPanel();
    private JPanel repoTreeHeaderCaptionPanel = new JPanel();
    private JPanel repoTreeHeaderToolBarPanel = new JPanel();

    // Layouts
    private BorderLayout rootBL = new BorderLayout();
    private BorderLayout sdaTreePanelBL = new BorderLayout();
    private BorderLayout sdaTreeRootPanelBL = new BorderLayout();
    private BorderLayout sdaInformationButtonPanelBL = new BorderLayout();
    private BorderLayout sdaTreeInformationToolBarPanelBL = new BorderLayout();
    private BorderLayout repoTreeRootPanelBL = new BorderLayout();
    private BorderLayout repoTreeHeaderPanelBL = new BorderLayout();
    private BorderLayout repoTreeHeaderCaptionPanelBL = new BorderLayout();
    private BorderLayout repoTreeHeaderToolBarPanelBL = new BorderLayout();

    // Other elements
    private JSplitPane treeTreeSplitPane = new JSplitPane();
    /** ScrollPane for displaying the SCAs/SDAs. */
    private JScrollPane sdaTreeScrollPane = new JScrollPane();
    /** ScrollPane for displaying the repository preview. */
    private JScrollPane repoTreeScrollPane = new JScrollPane();
    private JSeparator separator = new JSeparator();
    private JToolBar treeToolBar = new JToolBar();
    private JToolBar repoToolBar = new JToolBar();
    /** Tree holding the repository preview. */
    private JTree repoTree;
    /** The TreeTable holding the SCAs/SDAs. */
    private SDMTreeTable treeTable;

    /** Contains the labels of the legend for SCAs/SDAs */
    private JLabel[] labelList = new JLabel[4];

    /** Button to display information about the selected node in TreeTable. */
    private ActionStruc displayButtonStruc = null;
    /** Equivalent to displayButtonStruc, but for the repository preview. */
    private ActionStruc displayButtonStruc2 = null;
    /** Button to hide the columns containing the additional data of the tree table. */
    private ActionStruc hideColumnsButtonStruc = null;
    /** Button to show the columns containing the additional data of the tree table. */
    private ActionStruc showColumnsButtonStruc = null;
    /** Button to display the legend */
    private ActionStruc displayLegendButtonStruc = null;

    /** The central action manager. */
    private ActionManager actionManager = null;

    /** The display button icon. */
    private ImageIcon displayImage;
    /** The icon for SDAs, which will not be installed, usaed in the Legend. */
    private ImageIcon sdaDeselectedImage;
    /** The icon for SDAs, which will be installed, usaed in the Legend. */
    private ImageIcon sdaImage;
    /** The icon for SCAs, which will not be installed, usaed in the Legend. */
    private ImageIcon scaDeselectedImage;
    /** The icon for SCAs, which will be installed, usaed in the Legend. */
    private ImageIcon scaImage;

    /** The hide columns button icon. */
    private ImageIcon hideColumnsImage;
    /** The show columns button icon. */
    private ImageIcon showColumnsImage;

    /** The icon of the button that displays the legend */
    private ImageIcon displayLegendImage;

    /** The main window. */
    private RootFrame mainFrame;

    /**
     * Source of every model this panel shows: the new SDU container, the repository, the virtual
     * repository, the handling modes and the current flow state; set once by the constructor.
     */
    private VFlowManager flowManager;

    /**
     * Parent panel, used to render the installation panel again after a column toggle;
     * agiConfigChanged forwards mode changes through its flow manager.
     */
    private DeploymentPanel deployFrame;
    /** Points to this panel. */
    private DeploymentPanel3 deploy3Panel = null;
    /**
     * Bottom part of the SCA/SDA side, seeded with the flow manager's modes at construction and
     * set to them again in sdaTreeUpdate.
     */
    private DeployConfigPanel deployConfigPanel;
    /**
     * Built once from labelList during initialisation and handed to every legend dialog, so each
     * dialog shows the same label instances.
     */
    private LegendPanel sdaLegendPanel;

    /** Root tree node of processed SCAs/SDAs. */
    private VTreeNode sdaRoot;
    /** Root tree node  represents the repository preview. */
    private VTreeNode repoRoot;

    /**
     * Replaced on every repoTreeUpdate, while repoTSM stays installed on the same repoTree across
     * updates.
     */
    private DefaultTreeModel repoTreeModel;

    /** TreeSeletionModel for the repository preview. */
    private TreeSelectionModel repoTSM;

    private ChangeListener changeListener = null;
    /** TreeSelectionListener of the TreeTable. */
    private TreeSelectionListener treeTableListener = null;
    /** TreeSelectionListener of the repository preview. */
    private TreeSelectionListener repoTreeListener = null;

    /** Dialog displaying detailed information about SCAs/SDAs. */
    private HTMLDialog sduInformationDialog = null;
    /** The context menu manager for the TreeTable (SCA/SDAs). */
    private ContextManager contextMenuManager = null;

    /** True if it is the first call of this panel. */
    private boolean firstCall = true;
    /** If true the additional columns in th etree table will be displayed. */
    private boolean showAdditionalColumns = true;


    /**
     * Creates the panel.
     *
     * @param mainFrame The main window.
     * @param flowManager The FlowManager with all informationn fo rthe current
     *                    deployment.
     * @param deployFrame The parent deployment panel.
     */
    DeploymentPanel3(RootFrame mainFrame, VFlowManager flowManager,
        DeploymentPanel deployFrame) {

        // The references are stored before deploymentPanel3Init runs, because initialisation reads
        // mainFrame and flowManager throughout.
        this.mainFrame = mainFrame;
        this.flowManager = flowManager;
        this.deployFrame = deployFrame;
        actionManager = ActionManager.getInstance();
        deploy3Panel = this;

        // The stored column preference has to be read before initialisation, since it decides
        // which of the show/hide buttons starts enabled and is passed into the tree table model.
        showAdditionalColumns = mainFrame.getDepl1ShowAll();

        // Any exception from initialisation is printed and swallowed, so construction still
        // completes and the panel holds whatever was built up to that point.
        try {
            deploymentPanel3Init();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates all GUI elements of this panel.
     */
    private void deploymentPanel3Init() throws Exception {
        // Every trace.entering in this class is paired with trace.exiting in a finally block, so
        // the trace stays balanced even when a step throws.
        trace.entering("deploymentPanel3Init ()");
        try {

            // icons
            displayImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_hint.gif"));
            sdaDeselectedImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_wfwica.gif"));
            sdaImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_wfwire.gif"));
            scaDeselectedImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpi.gif"));
            scaImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));

            hideColumnsImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/ICON_COLLAPSE.gif"));
            showColumnsImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/ICON_EXPAND.gif"));

            displayLegendImage =
                new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/ICON_PERSONAL_HELP.gif"));

            // layout connections
            this.setLayout(rootBL);

            sdaTreePanel.setLayout(sdaTreePanelBL);
            sdaTreeRootPanel.setLayout(sdaTreeRootPanelBL);
            repoTreeRootPanel.setLayout(repoTreeRootPanelBL);
            repoTreeHeaderPanel.setLayout(repoTreeHeaderPanelBL);
            repoTreeHeaderCaptionPanel.setLayout(repoTreeHeaderCaptionPanelBL);
            repoTreeHeaderToolBarPanel.setLayout(repoTreeHeaderToolBarPanelBL);
            sdaInformationButtonPanel.setLayout(sdaInformationButtonPanelBL);

            rootBL.setVgap(5);

            // *** horizontal size
            repoTreeScrollPane.setMinimumSize(new Dimension(100, 200));
            // The preview gets one fifth of the frame width, but at least 100; a 1000 pixel frame
            // gives 200, a 400 pixel frame gives 80, so 100 is used.
            repoTreeScrollPane.setPreferredSize(new Dimension(((
                mainFrame.getHorizontalFrameSize() / 5) > 100) ? (mainFrame
                .getHorizontalFrameSize() / 5) : 100, 400));
            sdaTreeScrollPane.setMinimumSize(new Dimension(400, 200));
            // The same one-fifth test picks the tree table width: for 1000 it is 1000 - 250 = 750;
            // for 400 the else branch gives 400 - 100 = 300, though the minimum size stays 400.
            if ((mainFrame.getHorizontalFrameSize() / 5) > 100) {
                sdaTreeScrollPane.setPreferredSize(new Dimension(mainFrame
                        .getHorizontalFrameSize()
                    - (mainFrame.getHorizontalFrameSize() / 4), 400));
            } else {
                sdaTreeScrollPane.setPreferredSize(new Dimension(mainFrame
                        .getHorizontalFrameSize() - 100, 400));
            }

            // Legend order is fixed: SCA not deployed, SCA deployed, SDA not deployed, SDA
            // deployed, each paired with the matching icon.
            labelList[0] = new JLabel();
            labelList[0].setText(res.getString("SCA_will_not_be_deployed"));
            labelList[0].setToolTipText(res.getString("SCA_will_not_be_tooltip"));
            labelList[0].setIcon(scaDeselectedImage);

            labelList[1] = new JLabel();
            labelList[1].setText(res.getString("SCA_will_be_deployed"));
            labelList[1].setToolTipText(res.getString("SCA_will_be_tooltip"));
            labelList[1].setIcon(scaImage);

            labelList[2] = new JLabel();
            labelList[2].setText(res.getString("SDA_will_not_be_deployed"));
            labelList[2].setToolTipText(res.getString("SDA_will_not_be_tooltip"));
            labelList[2].setIcon(sdaDeselectedImage);

            labelList[3] = new JLabel();
            labelList[3].setText(res.getString("SDA_will_be_deployed"));
            labelList[3].setToolTipText(res.getString("SDA_will_be_tooltip"));
            labelList[3].setIcon(sdaImage);

            sdaLegendPanel =
                new LegendPanel(mainFrame.isFrogged(), this, labelList, true);

            // Receives this panel twice together with the flow manager's current component version
            // and action graph iterator handling modes.
            deployConfigPanel = new DeployConfigPanel(this, this, mainFrame,
                    flowManager.getCompVersHandlingMode(), true, flowManager
                        .getActionGraphIteratorHandlingMode(), false, false);

            // Buttons are registered with the shared ActionManager, and their enablement is set
            // through the returned ActionStruc rather than on the JButton itself.
            hideColumnsButtonStruc = actionManager.registerButton(new JButton());
            hideColumnsButtonStruc.getButton().setIcon(hideColumnsImage);
            hideColumnsButtonStruc.getButton()
                .setToolTipText(res.getString("Hide_Columns"));
            hideColumnsButtonStruc.getButton().addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        hideColumnsButton_actionPerformed(e);
                    }
                });
            // Show and hide start in opposite states taken from showAdditionalColumns, so exactly
            // one of them is enabled; the two handlers keep that pairing afterwards.
            hideColumnsButtonStruc.setEnabled(showAdditionalColumns);

            showColumnsButtonStruc = actionManager.registerButton(new JButton());

            showColumnsButtonStruc.getButton().setIcon(showColumnsImage);
            showColumnsButtonStruc.getButton()
                .setToolTipText(res.getString("Show_Columns"));
            showColumnsButtonStruc.getButton().addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        showColumnsButton_actionPerformed(e);
                    }
                });
            showColumnsButtonStruc.setEnabled(!showAdditionalColumns);

            displayLegendButtonStruc = actionManager.registerButton(new JButton());

            displayLegendButtonStruc.getButton().setIcon(displayLegendImage);
            // The legend button stays enabled whatever the selection, because the legend is
            // independent of any node.
            displayLegendButtonStruc.setEnabled(true);

            
            displayLegendButtonStruc.getButton().addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                    	displayLegendButton_actionPerformed(e);
                    }
                });
            displayLegendButtonStruc.getButton()
            .setToolTipText(res.getString("Show_Legend"));
            // Info button for the tree table; its handler reads the tree table's lead selection
            // and does nothing if there is none.
            displayButtonStruc = actionManager.registerButton(new JButton());
            displayButtonStruc.getButton().setIcon(displayImage);
            displayButtonStruc.getButton()
                .setToolTipText(res.getString("Show_Information"));
            displayButtonStruc.getButton().addActionListener(
                new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        displayButton_actionPerformed(e);
                    }
                });

            // A separate ActionStruc drives the info button of the repository preview, which
            // shares the same icon and tooltip.
            displayButtonStruc2 = actionManager.registerButton(new JButton());

            displayButtonStruc2.getButton().setIcon(displayImage);
            displayButtonStruc2.getButton()
                .setToolTipText(res.getString("Show_Information"));
            displayButtonStruc2.getButton()
                .addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        displayButton2_actionPerformed(e);
                    }
                });

            // Create both roottrees
            sdaTreeInit();
            // Both trees have to exist before the layout steps below, because treeTable and
            // repoTree are put straight into the scroll pane viewports.
            repoTreeInit();

            // add all GUI elements to the panel
            this.add(sdaTreeLeaderPanel, "West");
            this.add(sdaTreePanel, "Center");

            sdaTreePanel.add(treeTreeSplitPane, "Center");
            // The "left" and "right" constraints place the tree table side and the repository
            // preview side of the JSplitPane.
            treeTreeSplitPane.add(sdaTreeRootPanel, "left");
            sdaTreeRootPanel.add(sdaInformationButtonPanel, "North");

            // Toolbar order is show columns, hide columns, separator, info, separator, legend.
            sdaInformationButtonPanel.add(treeToolBar, "West");
            treeToolBar.add(showColumnsButtonStruc.getButton());
            treeToolBar.add(hideColumnsButtonStruc.getButton());
            treeToolBar.addSeparator();
            treeToolBar.add(displayButtonStruc.getButton());
            treeToolBar.addSeparator();
            treeToolBar.add(displayLegendButtonStruc.getButton());
            sdaTreeRootPanel.add(sdaTreeScrollPane, "Center");
            // This viewport slot is the one sdaTreeUpdate empties and refills when it replaces the
            // tree table.
            sdaTreeScrollPane.getViewport().add(treeTable, null);
            sdaTreeRootPanel.add(deployConfigPanel, "South");

            treeTreeSplitPane.add(repoTreeRootPanel, "right");
            repoTreeRootPanel.add(repoTreeHeaderPanel, "North");
            repoTreeHeaderPanel.add(repoTreeHeaderCaptionPanel, "North");
            // Unlike the other captions, this text is fixed here and not read from the resource
            // bundle.
            repoTreeHeaderCaptionPanel.add(new JLabel("Repository Preview"), "West");
            repoTreeHeaderCaptionPanel.setBorder(BorderFactory.
                createEmptyBorder(5, 5, 5, 5));
            repoTreeHeaderPanel.add(repoTreeHeaderToolBarPanel, "South");
            repoTreeHeaderToolBarPanel.setBorder(BorderFactory.
                createEmptyBorder(0, 3, 2, 2));
            repoTreeHeaderToolBarPanel.add(repoToolBar, "West");
            repoToolBar.add(displayButtonStruc2.getButton(), null);
            repoTreeRootPanel.add(repoTreeScrollPane, "Center");
            repoTreeScrollPane.getViewport().add(repoTree, null);

            // Both toolbars get the "toolbarType" client property only when the main frame reports
            // isFrogged.
            if( mainFrame.isFrogged() ) {
                repoToolBar.putClientProperty( "toolbarType", new Integer( 4));
                treeToolBar.putClientProperty( "toolbarType", new Integer( 4));
            }

            // An empty panel on the East side and the separator on the South side frame the
            // content.
            this.add(new JPanel(), "East");
            this.add(separator, "South");


        } finally {
            trace.exiting();
        }
    }

    /**
     * Not expected to be called on this panel; the invocation is logged and the change
     * is ignored.
     *
     * @param unchangedSduMode the new unchanged component version handling mode
     */
    public void unchangedSduModeChanged(int unchangedSduMode) {
        // Unlike agiConfigChanged, this callback forwards nothing to the flow manager: it records
        // a fatal log entry and leaves all state unchanged.
        trace.entering("unchangedSduModeChanged (int \"" + unchangedSduMode +
                       "\"");
        log.fatal(
            "Unexpected invocation of method on current deployment panel: Change is ignored.");
        trace.exiting();
    }

    /**
     * Creates the TreeTable with the processed SCAs/SDAs.
     */
    private void sdaTreeInit() {

        trace.entering("sdaTreeInit ()");
        try {

            // Here the root node of the VTree is created
            sdaRoot = TreeUtils.buildNewSduContainerTree(
                flowManager.getNewSduContainer(),
                flowManager.getModelView().getRepository());
            // The listener is created once and reused by every later tree table. Because it
            // compares against the sdaRoot field when an event fires, it always checks against the
            // current root.
            treeTableListener = createTreeTableSelectionListener();
            // Here the tree table is created.
            treeTable =
                new SDMTreeTable(new VSduDeplModel(sdaRoot, showAdditionalColumns,
                    flowManager.getDeplActContainer()),
                    new SDMRendererFlowVSduNode(flowManager.getModelView()),
                    mainFrame.isFrogged());
            treeTable.getTree().addTreeSelectionListener(treeTableListener);
            // The ContextManager serves as the table's mouse listener and opens the menu built in
            // createContextManager.
            treeTable.addMouseListener(createContextManager(treeTable));

        } finally {
            trace.exiting();
        }
    }

    /**
     * Creates the ContextManager with ContextItemns for the TreeTable.
     */
    private ContextManager createContextManager(SDMTreeTable treeTable) {
        // The menu holds show columns, hide columns, a separator and the info item. Each enabling
        // provider reads current state when it is asked, not a copy taken at creation.
        Vector menuItemList = new Vector();
        ContextItem showItem = new ContextItem(res.getString("Show_Columns"));
        showItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                showColumnsButton_actionPerformed(e);
            }
        });
        showItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
            public boolean getEnabled() {
                // Reads the field at call time, so after a hide action the show item becomes
                // enabled without the menu being rebuilt.
                return !showAdditionalColumns;
            }
        });
        menuItemList.add(showItem);
        ContextItem hideItem = new ContextItem(res.getString("Hide_Columns"));
        hideItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                hideColumnsButton_actionPerformed(e);
            }
        });
        hideItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
            public boolean getEnabled() {
                return showAdditionalColumns;
            }
        });
        menuItemList.add(hideItem);
        menuItemList.add(new JSeparator());
        ContextItem cItem =
            new ContextItem(res.getString("Show_Information_SCA_SDA"));
        cItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                displayButton_actionPerformed(e);
            }
        });
        cItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
            public boolean getEnabled() {
                // The info item follows the info button: it is disabled while that button's
                // ActionStruc is masked.
                return displayButtonEnabledConcerningMask();
            }
        });
        menuItemList.add(cItem);
        // A fresh manager is made for each tree table; sdaTreeUpdate calls this again for every
        // table it creates.
        return new ContextManager(treeTable, menuItemList);
    }

    /**
     * Creates the repository preview.
     */
    private void repoTreeInit() {
        trace.entering("repoTreeInit ()");
        try {
            // The preview is built from the flow manager's virtual repository, not from the
            // repository used for the tree table.
            repoRoot = TreeUtils.buildNewDeplTree(flowManager.getVirtualRepo());

            repoTree = new JTree(repoRoot);

            // An explicit DefaultTreeModel is kept in a field so that repoTreeUpdate can later
            // swap in a model built on a new root.
            repoTreeModel = new DefaultTreeModel(repoRoot);

            repoTree.setModel(repoTreeModel);

            repoTSM = new DefaultTreeSelectionModel();
            // With single selection the lead selection path is the one selected node, which
            // displayButton2_actionPerformed relies on.
            repoTSM.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            repoTree.setSelectionModel(repoTSM);
            repoTree.setRootVisible(true);

            // The angled line style is applied only when isFrogged is false.
            if( !mainFrame.isFrogged() ) {
            repoTree.putClientProperty("JTree.lineStyle", "Angled");
            }
            // JTree shows renderer tooltips only after it is registered with the shared
            // ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent(repoTree);

            repoTree.setCellRenderer(new SDMRendererVTreeNode(flowManager.getModelView()));
            // Unlike the tree table listener, this one accepts every node, including the root;
            // non-SCA/SDA nodes are ignored later when the dialog text is built.
            repoTreeListener = createRepoTreeSelectionListener();
            repoTree.addTreeSelectionListener(repoTreeListener);
        } finally {
            trace.exiting();
        }
    }

    /**
     * Updates the TreeTable with the SCAs/SDAs in case anything changed.
     */
    void sdaTreeUpdate(boolean reinit) {
        trace.entering("sdaTreeUpdate ()");
        try {
            // Nothing is rebuilt unless the flow is in the "RequestTargets" state; in any other
            // state the current table stays as it is. The reinit argument is not read.
            if (!(flowManager.getCurrentState().getCurrentState().equals("RequestTargets"))) {
                return;
            }
            // Here the root node of the VTree is created
            sdaRoot =
                TreeUtils.buildNewSduContainerTree(
                    flowManager.getNewSduContainer(),
                    flowManager.getModelView().getRepository());


            // The configuration panel is set back to the flow manager's current modes so that it
            // matches the rebuilt tree.
            deployConfigPanel.setCompVersionHandlingMode(flowManager
                .getCompVersHandlingMode());
            deployConfigPanel.setActionGraphIteratorHandlingMode(flowManager
                .getActionGraphIteratorHandlingMode());
            // Here the tree table is recreated.
            sdaTreeScrollPane.getViewport().remove(treeTable);
            treeTable.getTree().removeTreeSelectionListener(treeTableListener);
            treeTable =
                new SDMTreeTable(new VSduDeplModel(sdaRoot, showAdditionalColumns,
                    flowManager.getDeplActContainer()),
                    new SDMRendererFlowVSduNode(flowManager.getModelView()),mainFrame.isFrogged());
            // The listener is attached again to the new tree before the table goes into the
            // viewport, so the first user selection is already handled.
            treeTable.getTree().addTreeSelectionListener(treeTableListener);
            sdaTreeScrollPane.getViewport().add(treeTable);
            // The context manager added earlier stays on the discarded table; the new table gets
            // its own.
            treeTable.addMouseListener(createContextManager(treeTable));
        } finally {
            trace.exiting();
        }
    }

    /**
     * Updates the repository preview.
     */
    void repoTreeUpdate() {
        trace.entering("repoTreeUpdate ()");
        try {
            // The same state test as in sdaTreeUpdate applies here: outside "RequestTargets" the
            // preview keeps its old model.
            if (!(flowManager.getCurrentState().getCurrentState().equals("RequestTargets"))) {
                return;
            }

            repoRoot = TreeUtils.buildNewDeplTree(flowManager.getVirtualRepo());
            // Only the model is replaced; repoTree, its renderer, its selection model and its
            // listener stay in place.
            repoTreeModel = new DefaultTreeModel(repoRoot);
            repoTree.setModel(repoTreeModel);
        } finally {
            trace.exiting();
        }
    }

    /**
     * Sets the given tree path.
     *
     * @param tp new tree path.
     */
    private void setSelectionPath(javax.swing.tree.TreePath tp) {
        // The trace records only whether the path is null, not its content.
        trace.entering("setSelectionPath(TreePath \"" + ((tp == null) ? "null" : "!null") + "\")");
        try {
            if (tp != null) {
                // The listener is removed around this programmatic change so that it does not run
                // valueChanged again; otherwise putting back a root selection could start another
                // round of restoring.
                treeTable.getTree().removeTreeSelectionListener(treeTableListener);
                treeTable.getTree().setSelectionPath(tp);
                treeTable.getTree().addTreeSelectionListener(treeTableListener);
            }
        } finally {
            trace.exiting();
        }
    }

    /**
     * Removes the given path from the tree table selection without notifying the tree table
     * selection listener.
     *
     * @param tp tree path to be removed.
     */
    private void removeSelectionPath(TreePath tp) {
        // The listener is detached in the same way as in setSelectionPath; a null path is ignored.
        if (tp != null) {
            treeTable.getTree().removeTreeSelectionListener(treeTableListener);
            treeTable.getTree().removeSelectionPath(tp);
            treeTable.getTree().addTreeSelectionListener(treeTableListener);
        }
    }

    /**
     * Creates the TreeSelectionListener for the tree table
     */
    private TreeSelectionListener createTreeTableSelectionListener() {
        return (new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent event) {
                // The new lead path is null when the selection is cleared, and then nothing
                // happens.
                javax.swing.tree.TreePath tp =
                    event.getNewLeadSelectionPath();
                if (tp != null) {
                    // Nodes of the tree table are VSduNode wrappers; the VTreeNode inside carries
                    // the user object that is tested below.
                    VSduNode sduNode =
                        (VSduNode)tp.getLastPathComponent();
                    VTreeNode clickedNode = sduNode.getVTreeNode();
                    // the root and non-SDU nodes cannot be selected; restore the previous selection
                    if (clickedNode == sdaRoot) {
                        deploy3Panel.removeSelectionPath(tp);
                        deploy3Panel.setSelectionPath(event.getOldLeadSelectionPath());
                    } else {
                        Object userObject = clickedNode.getUserObject();
                        // Only VSdu nodes keep the selection and refresh an open dialog; for any
                        // other node, setSelectionPath replaces the new selection with the
                        // previous lead.
                        if (userObject instanceof VSdu)
                          updateSduInformationDialog(clickedNode);
                        else 
                            deploy3Panel.setSelectionPath(event.getOldLeadSelectionPath());
                    }
                }
            }
        });
    }

    /**
     * Creates TreeSelectionListener for the repository preview.
     */
    private TreeSelectionListener createRepoTreeSelectionListener() {
        trace.entering("createRepoTreeSelectionListener ()");
        try {
            return (new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent event) {
                    javax.swing.tree.TreePath tp =
                        event.getNewLeadSelectionPath();
                    if (tp != null) {
                		    // Repository nodes are VTreeNode directly, without a wrapper, unlike
                		    // the tree table.
                		    VTreeNode repoNode = (VTreeNode)tp.getLastPathComponent();                         
                        updateSduInformationDialog(repoNode);
                    }

                }
            });
        } finally {
            trace.exiting();
        }
    }

    /**
     * Called when the SDA Information Button has been pushed. Displays the detailed information
     * about the selected component/deployment unit.
     */
    private void displayButton_actionPerformed(ActionEvent event) {
        trace.entering(
            "displayButton_actionPerformed (ActionEvent e)");
        try {
            // Uses the tree table's lead selection, which the listener above limits to VSdu nodes
            // or the previous valid path.
            javax.swing.tree.TreePath tp =
                treeTable.getTree().getLeadSelectionPath();
            if (tp != null) {
                VSduNode sduNode =
                    (VSduNode)tp.getLastPathComponent();
                // The selected node is handed to startSduInformationDialog, which builds text only
                // for VSda or VSca nodes.
                if (sduNode != null)
                  startSduInformationDialog(sduNode.getVTreeNode());
                        }
        } finally {
            trace.exiting();
        }
    }

    /**
     * Called when the Show Information Button in the repository preview has been clicked. Display
     * of details in HTML window.
     */
    private void displayButton2_actionPerformed(ActionEvent event) {
        trace.entering(
            "displayButton_actionPerformed (ActionEvent e)");
        try {
        	
        	
            // Reads the selection model installed on repoTree in repoTreeInit; it stays valid
            // across repoTreeUpdate because only the tree model is replaced.
            TreePath tp = repoTSM.getLeadSelectionPath();
            
            if (tp != null) {
                VTreeNode repoNode = (VTreeNode)tp.getLastPathComponent();
                startSduInformationDialog(repoNode);
            }
        } finally {
            trace.exiting();
        }
    }

    /**
     * Creates and displays the information dialog window.
     */
    private void startSduInformationDialog(VTreeNode node) {
        // The node must not be null, since getUserObject is called on it; the trace text alone
        // handles null.
        String helpText = null;
        trace.entering("startSduInformationDialog(VTreeNode \"" +
						((node==null) ? "null" : node.toString()) + "\")");
        try {

			// Text is built only for VSda or VSca user objects; for any other node helpText stays
			// null and no dialog appears.
			Object userObject = node.getUserObject();
            if (userObject instanceof VSda)
            {
		      helpText = VUtils.buildSdaHelpText((VSda) userObject);
            }
            else if (userObject instanceof VSca)
            {
            	helpText = VUtils.buildScaHelpText((VSca) userObject);
            }
            if (helpText != null) {
                // The dialog is created once, with half the frame width and two thirds of its
                // height, offset by 10 pixels. For a 1000 by 900 frame, 900/3*2 gives 600, so it
                // is 500 by 600.
                if (sduInformationDialog == null) {
                    Dimension frmSize = mainFrame.getSize();
                    Point loc = mainFrame.getLocation();
                    sduInformationDialog = new HTMLDialog(this.mainFrame, res.getString("Information"), false, null, helpText);

                     Dimension dlgSize = sduInformationDialog.getSize();
                    sduInformationDialog.setSize(frmSize.width/2,
                            frmSize.height/3 * 2);
                    sduInformationDialog.setLocation(loc.x+10,
                            loc.y+10);

                    sduInformationDialog.show();
                } else {
                    // Later calls reuse the same dialog: the text is replaced, then it is
                    // repainted if visible or shown again if it was closed.
                    sduInformationDialog.setHelpText(helpText);
                    if( sduInformationDialog.isShowing() )
                        sduInformationDialog.repaint();
                    else
                        sduInformationDialog.show();
                }

            }
        } finally {
            trace.exiting();
        }
    }

    /**
     * Returns false if the display button is masked, otherwise whether the display button
     * is enabled.
     *
     * @return false if the display button is masked.
     */
    private boolean displayButtonEnabledConcerningMask() {
        // Since displayButtonEnabled always returns true, the result comes down to whether the
        // ActionManager has masked the info button.
        if (displayButtonStruc.isMasked()) {
            return false;
        } else {
            return (displayButtonEnabled());
        }
    }

    /**
     * Returns whether the Info button is enabled; always true.
     */
    private boolean displayButtonEnabled() {
        return true;
    }

    /**
     * Ifm an information dialog with details to an component/deloyment unit is visible, it will
     * updated synchronously with the selected element in the treetable.
     */
    private void updateSduInformationDialog(VTreeNode node) {
        // A selection alone never opens the dialog; the text changes only when the dialog already
        // exists and is showing.
        trace.entering("updateSduInformatioDialog()");
        try {
            String helpText = null;
            if (sduInformationDialog != null)

            {
                if (sduInformationDialog.isShowing()) {

                        // The same VSda/VSca choice as in startSduInformationDialog is made here;
                        // any other node leaves the showing text unchanged.
                        Object userObject = node.getUserObject();
		            if (userObject instanceof VSda)
		            {
				      helpText = VUtils.buildSdaHelpText((VSda) userObject);
		            }
		            else if (userObject instanceof VSca)
		            {
		            	helpText = VUtils.buildScaHelpText((VSca) userObject);
		            }
                    if (helpText != null) {
                        sduInformationDialog.setHelpText(helpText);
                        sduInformationDialog.repaint();
                    }

                }
            } else
              return;
        } finally {
            trace.exiting();
        }
    }

    /**
     * Closes the information dialog, if it is visible.
     */
    public void disposeSduInformationDialog() {
        // Only a showing dialog is disposed. The field keeps the instance, and
        // startSduInformationDialog later calls show on it again.
        trace.entering("disposeSDAInformatioDialog()");
        try {
            if (sduInformationDialog != null) {
                if (sduInformationDialog.isShowing())
                  sduInformationDialog.dispose();
            } else
              return;
        } finally {
            trace.exiting();
        }
    }

  /**
   *   Button has been clicked to display the legend for the deployment
   */
  private void displayLegendButton_actionPerformed(java.awt.event.ActionEvent e)
  {
      // Each click builds a new LegendDialog around the shared legend panel and centres it on the
      // frame. A frame at x 100, 1000 wide, with a 400 wide dialog gives x = 100 + 300 = 400.
      Dimension frmSize = mainFrame.getSize();
      Point loc = mainFrame.getLocation();
      LegendDialog legendDialog = new LegendDialog(mainFrame, res.getString("Legend_for"), true, sdaLegendPanel);
      Dimension dlgSize = legendDialog.getSize();
      legendDialog.setLocation(loc.x + (frmSize.width - dlgSize.width) / 2,
                      loc.y + (frmSize.height - dlgSize.height) / 2);
      legendDialog.show();
  }

  /**
   * The button states, the flag and the stored preference are changed first, and the parent
   * renders afterwards, so a rebuilt model reads the new flag.
   */
  private void hideColumnsButton_actionPerformed(java.awt.event.ActionEvent e) {
        hideColumnsButtonStruc.setEnabled(false);
        showColumnsButtonStruc.setEnabled(true);
        showAdditionalColumns = false;
        // Only the tree table setting changes; the repository setting is written back with its
        // current value.
        mainFrame.setAndStoreShowAllProperties(mainFrame.getRepoSduShowAll(),
                showAdditionalColumns);

        deployFrame.renderInstallationPanel(false);
    }

    /**
     * Mirrors the hide handler, with the flag set to true and the button states swapped.
     */
    private void showColumnsButton_actionPerformed(java.awt.event.ActionEvent e) {
        showColumnsButtonStruc.setEnabled(false);
        hideColumnsButtonStruc.setEnabled(true);
        showAdditionalColumns = true;
        mainFrame.setAndStoreShowAllProperties(mainFrame.getRepoSduShowAll(), showAdditionalColumns);
         deployFrame.renderInstallationPanel(false);
    }
    
	/**
	 * @see DeployConfigListenerIF#agiConfigChanged(int)
	 */
    public void agiConfigChanged(int agiMode)
    {
        trace.entering("agiConfigChanged (int \"" + agiMode + "\")");
        try
        {
            // The new action graph iterator mode goes to the flow manager reached through the
            // parent panel, not through this panel's flowManager field.
            deployFrame.getFlowManager().sendEventActionGraphIteratorHandlingModeChanged(agiMode);
        } 
        finally
        {
            trace.exiting();
        }
    }
	

}

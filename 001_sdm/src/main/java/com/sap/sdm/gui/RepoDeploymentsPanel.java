/*
 * Shows the repository's deployments as a tree on the left and, on the right, HTML details for the
 * selected SDA, SCA or target system. When a selected target system requires configuration, a
 * Configuration tab is added. Tree selection drives renderRightPanelDepl, a small state machine
 * kept in panelState, currentNode and currentTS, which swaps the right side between the plain
 * information pane and a tabbed pane. Edited configuration tables are written back to the target
 * system on a worker thread while the action manager is masked. After that,
 * repoDeploymentsPanelUpdate rebuilds the tree and reselects the equivalent node. Toolbar buttons
 * and a tree context menu open the new-target dialog and the dependency graph dialog.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VParamContainer;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.gui.contextmenu.ContextItem;
import com.sap.sdm.gui.contextmenu.ContextManager;
import com.sap.sdm.gui.contextmenu.InvokerEnablingProvider;
import com.sap.sdm.gui.node.VTreeNode;
import com.sap.sdm.gui.renderer.SDMRendererVTreeNode;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.gui.util.HTMLUtils;
import com.sap.sdm.gui.util.ServerTypeUtil;
import com.sap.sdm.gui.util.TreeUtils;
import com.sap.sdm.gui.util.VParamContainerTableMapper;
import com.sap.sdm.gui.util.VUtils;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Keeps the deployment tree, its selection and the right-hand view in step. Fields are read and
 * written on the Swing event thread, except where the worker threads of the save, create and
 * debug-info jobs read currentTS, configPanel, changedConfigTables or the new-target fields.
 */
class RepoDeploymentsPanel extends JPanel
{
	/**
	 * Supplies every visible label, tooltip and dialog title; a key missing from the bundle makes
	 * getString throw MissingResourceException.
	 */
	static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
	private static final Trace trace = Trace.getTrace(RepoDeploymentsPanel.class);  
	final static Logger log = Logger.getGuiLogger();

	// modes
	private static final int INFOMODE = 1; // Show Info View in the right panel
	private static final int CONFIGMODE = 2;  // Show Config View in the right panel

	// states
	private static final int NONODESELECTED = 1; // No node is selected
	/**
	 * The panelState values. In this class panelState starts at NONODESELECTED, and
	 * renderRightPanelDepl only ever moves it between the two deployment-node states.
	 */
	private static final int DEPLNODEWITHCONFIGSELECTED = 3; // A deployment node that isntalled a target that requires configuration is selected
	private static final int DEPLNODEWITHOUTCONFIGSELECTED = 4; // A deployment node that isntalled a target that does not require configuration is selected ( or an SDA or SCA node)

	// main panels
	private JPanel rootPanel = new JPanel();
	private JPanel treeRootPanel = new JPanel();
	private JPanel informationPanel = new JPanel();
	private JPanel informationRootPanel = new JPanel();
	private JPanel configurationPanel = new JPanel();
	private JPanel deploymentTreePanel = new JPanel();
	private JPanel toolBarPanel = new JPanel();

		// Layouts
	private BorderLayout repositoryPanelBL = new BorderLayout();
	private BorderLayout rootPanelBL = new BorderLayout();
	private BorderLayout treeRootPanelBL = new BorderLayout();
	private BorderLayout informationPanelBL = new BorderLayout();
	private BorderLayout informationRootPanelBL = new BorderLayout();
	private BorderLayout  configurationPanelBL = new BorderLayout();
	private BorderLayout  deploymentTreePanelBL = new BorderLayout();
	private BorderLayout  toolBarPanelBL = new BorderLayout();

	/**
	 * Five legend entries in a fixed order: SCA, SDA, DB target, file system target, J2EE target.
	 * They are filled in repoDeploymentsPanelInit before LegendPanel receives the array.
	 */
	private JLabel[] labelList = new JLabel[5];

	// Main components
	private JSplitPane rootSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
	private JScrollPane deploymentTreeScrollPane = new JScrollPane();
	private JScrollPane informationScrollPane = new JScrollPane();
	private JTabbedPane informationTabbedPane = new JTabbedPane();
	private JEditorPane informationEditorPane = new JEditorPane();

	private JToolBar toolBar = new JToolBar();
	private JToolBar newTSToolBar = new JToolBar();

	private JTree repositoryTree ;
	private JTree deplTree;

	private LegendPanel legendPanel; 

	// Buttons and associated manager
	private ActionStruc newTSButtonStruc = null;
	private ActionStruc depGraphButtonStruc = null;

	private ContextItem newTSItem = null;
	private ActionManager actionManager = null;

	// images vor visualizing diffent states
	private ImageIcon ledRedImage; 
	private ImageIcon ledGreenImage; 
	private ImageIcon newTSImage;

	private ImageIcon sdaImage;
	private ImageIcon scaImage;
	private ImageIcon j2eeServerImage;
	private ImageIcon dbImage;
	private ImageIcon fsImage;
	private ImageIcon jvmImage;
	private ImageIcon tsImage;
	
	private ImageIcon depGraphImage;

	// the model
	ModelView modelView;

	// root for deployment view
	private DefaultTreeModel deplTreeModel;
	private TreeSelectionModel deplTSM;
	/**
	 * Kept in a field so that deplTreeUpdate and repoDeploymentsPanelUpdate can detach and
	 * reattach the same listener around programmatic model and selection changes.
	 */
	private TreeSelectionListener deplTSL;
	private VTreeNode deplRoot;

	// State information
	VTreeNode currentNode; // current selected node
	/**
	 * Follows currentNode in the no-selection and config states, and is set to null by the state
	 * without configuration.
	 */
	private VTreeNode currentDeplNode; // current selected node in the deployment view
	/**
	 * Set by createConfigRendering and updateConfigRendering, and cleared by removeConfigRendering
	 * when a configPanel exists. It is the target system that every save path writes to.
	 */
	VTargetSystem currentTS; // current selected targetSystem
	/**
	 * Rebuilt each time the configuration tab is created or refreshed; its dumped tables are the
	 * input of all the save methods.
	 */
	InputDataPanel configPanel = null; // InputDataPanel for viewing/editing configuration (parameter) tables
	RootFrame mainFrame;
	private ChangeListener changeListener = null;
	private int viewMode = INFOMODE; // view Mode;
	/**
	 * Current state of the right-hand view; see renderRightPanelDepl for the transitions.
	 */
	int panelState = NONODESELECTED; // State
	/**
	 * The action string of the last checkSaveConfiguration call. It is read when the save job
	 * finishes to choose how the right side is rebuilt.
	 */
	String saveConfigAction = null;
	/**
	 * Filled on the event thread by dumpDataTables and read afterwards by a worker thread; a null
	 * value makes checkSaveConfiguration skip the write.
	 */
	Vector changedConfigTables = null;
	
	// information concerning a new target
	String newTSName = null;
	/**
	 * Both fields are set through setNewTSInfo and read right after the new-target dialog's show()
	 * returns.
	 */
	String newTSServerTypeID = null;
	
	private boolean showUndeployedSdus = true;
	
	/**
	 * Table id and the two column headers passed to VParamContainerTableMapper whenever the
	 * configuration table is built, in both createConfigRendering and updateConfigRendering.
	 */
	private static final String TS_CONFIG_TAB_ID = "TargetSystemConfigurationTable";
	private static final String TS_CONFIG_TAB_HEADERCOLUMN1 = "Parameter Name";
	private static final String TS_CONFIG_TAB_HEADERCOLUMN2 = "Parameter Value";

	// Construtor
	RepoDeploymentsPanel(RootFrame mainFrame) {   
		// Any exception from setup is printed and swallowed, so a failure leaves a partly built
		// panel instead of failing construction.
		try 
		{
			this.mainFrame = mainFrame; 
			this.modelView =  mainFrame.getModelView();
			actionManager =  ActionManager.getInstance();
			repoDeploymentsPanelInit(); 
		} catch(Exception e) 	{
			e.printStackTrace(); 
		}
	}

	// Initialization
	private void repoDeploymentsPanelInit() throws Exception 
	{
		trace.entering("repoDeploymentsPanelInit()");
		try
		{ 
			// get images for different states
			ledGreenImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_s_ledg.gif"));
			ledRedImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_s_ledr.gif"));
			newTSImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_neorun.gif"));
			sdaImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
			scaImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
			j2eeServerImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_sylose.gif"));
			dbImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_dbtabl.gif"));
			jvmImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_mdnode.GIF"));
			fsImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_tool.gif"));
			tsImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_syalse.gif"));
			depGraphImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/ICON_TREE.gif"));

			// Init
			toolBarInit(); 
			
			// build the legend panel
			labelList[0] = new JLabel();
			labelList[0].setText(res.getString("SCA_abbr"));
			labelList[0].setToolTipText(res.getString("This_is_a_SCA_file"));
			labelList[0].setIcon(scaImage);
			labelList[1] = new JLabel();
			labelList[1].setText(res.getString("SDA_abbr"));
			labelList[1].setToolTipText(res.getString("This_is_a_SDA_file"));
			labelList[1].setIcon(sdaImage);
			labelList[2] = new JLabel();
			labelList[2].setText(res.getString("DB_Target"));
			labelList[2].setToolTipText(res.getString("DB_Target_Tooltip"));
			labelList[2].setIcon(dbImage);
			labelList[3] = new JLabel();
			labelList[3].setText(res.getString("FS_Target"));
			labelList[3].setToolTipText(res.getString("FS_Target_Tooltip"));
			labelList[3].setIcon(fsImage);
			labelList[4] = new JLabel();
			labelList[4].setText(res.getString("J2EE_Target"));
			labelList[4].setToolTipText(res.getString("J2EE_Target_Tooltip"));
			labelList[4].setIcon(j2eeServerImage);
			// The isFrogged flag from the frame is passed on unchanged, as it is for the editor
			// background, tree line style and toolbar property.
			legendPanel = new LegendPanel(mainFrame.isFrogged(), this, labelList);
			
			// Layouts
			this.setLayout(repositoryPanelBL);
			rootPanel.setLayout(rootPanelBL);
			treeRootPanel.setLayout(treeRootPanelBL);
			informationPanel.setLayout(informationPanelBL);
			informationRootPanel.setLayout(informationRootPanelBL); 
			configurationPanel.setLayout(configurationPanelBL);
			deploymentTreePanel.setLayout(deploymentTreePanelBL);
			toolBarPanel.setLayout(toolBarPanelBL);
		
			// EditorPane
			informationEditorPane.setEditable(false);
			informationEditorPane.setContentType("text/html");
			// Links in the generated HTML carry a numeric description that RepoHyperLinkListener
			// turns into an action.
			informationEditorPane.addHyperlinkListener(new RepoHyperLinkListener()); 
			
			// With isFrogged set, the pane copies the look-and-feel tree background as a plain
			// Color; otherwise it uses the fixed GUI constant.
			if (mainFrame.isFrogged())
			{
				informationEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));			
			}
			else
			{
				informationEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
			}
			
			// tree
			deploymentTreeScrollPane.setMinimumSize(new Dimension( mainFrame.getHorizontalFrameSize()/4>150 ? (mainFrame.getHorizontalFrameSize()/4): 150, 250 ) );
			deploymentTreeScrollPane.setPreferredSize(new Dimension( mainFrame.getHorizontalFrameSize()/4>150 ? (mainFrame.getHorizontalFrameSize()/4): 150, 250 ) );
			
			// minimum size for the right side
			informationScrollPane.setMinimumSize(new Dimension( 100, 200 ) );

			// panels borders
			deploymentTreePanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
			toolBarPanel.setBorder(BorderFactory.createEmptyBorder(3,3,0,3));
			
			// build Frame
			add(rootPanel, BorderLayout.CENTER);
			rootPanel.add(rootSplitPane, BorderLayout.CENTER);
	    	rootSplitPane.add(treeRootPanel, JSplitPane.LEFT);
			rootSplitPane.add(informationRootPanel, JSplitPane.RIGHT);

	    	toolBarPanel.add(newTSToolBar, BorderLayout.WEST);
			treeRootPanel.add(toolBarPanel, BorderLayout.NORTH);
			treeRootPanel.add(deploymentTreePanel, BorderLayout.CENTER); 
			treeRootPanel.add(legendPanel, BorderLayout.SOUTH); 
			deploymentTreePanel.add(deploymentTreeScrollPane, BorderLayout.CENTER);
			informationRootPanel.add(informationPanel, BorderLayout.CENTER);
			informationPanel.add(informationScrollPane, BorderLayout.CENTER);
			informationScrollPane.getViewport().add(informationEditorPane,null);
	  		 
			// init the deployment view last
			deplTreeInit(); 
			deploymentTreeScrollPane.getViewport().add(deplTree,null);

		       }finally 	{
			trace.exiting();
		}
	}

	// init deployment tree view
	private void deplTreeInit() {
		// The tree is built from modelView's repository and then given its own DefaultTreeModel,
		// held in deplTreeModel. deplTreeUpdate later swaps that model out while keeping the same
		// JTree.
		trace.entering("deplTreeInit()");
		try
		{

			// build tree
			deplRoot = TreeUtils.buildNewDeplTree(modelView.getRepository());

			// build the model
			deplTreeModel = new DefaultTreeModel(deplRoot);

			// build Tree
			deplTree = new JTree(deplRoot);

			// add model to tree
			deplTree.setModel(deplTreeModel);

			// SelectionModel
			deplTSM = new DefaultTreeSelectionModel();
			// With single selection, the lead selection path is the whole selection, which
			// depButtonEnabled and depButton_actionPerformed rely on.
			deplTSM.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			deplTree.setSelectionModel(deplTSM);

			deplTree.setRootVisible(true);
			
			// Angled connecting lines are requested only when isFrogged is false.
			if (!mainFrame.isFrogged())
			{
				deplTree.putClientProperty("JTree.lineStyle", "Angled");
			}

			// ToolTips
			ToolTipManager.sharedInstance().registerComponent(deplTree);

			// Renderer
			deplTree.setCellRenderer(new SDMRendererVTreeNode(modelView));

			// Selection Listener
			deplTSL = createRepositoryTreeSelectionListener(); 
			deplTree.addTreeSelectionListener(deplTSL);

			// Context Menu
			Vector menuItemList = new Vector();
			newTSItem = new ContextItem(res.getString("New_Targetsystem"));

			// The item is enabled only while ServerTypeUtil reports an unused server type.
			// repoDeploymentsPanelUpdate repeats the check after every refresh.
			if (ServerTypeUtil.isAServerTypeUnused(modelView))
			{
				newTSItem.setEnabled(true);
			}
			else
			{
				newTSItem.setEnabled(false);
			} 

			newTSItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTSMenuItem_actionPerformed(e);
				}
			});
			// Returns false while the new-target button is masked by the action manager, as during
			// a background job; otherwise it mirrors the button's own enabled state.
			newTSItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
				public boolean getEnabled()
				{
					if (newTSButtonStruc.isMasked())
					{
						return false;
					}
					return newTSButtonStruc.getButton().isEnabled();
				}
			}); 
			menuItemList.add(newTSItem);

			menuItemList.add(new JSeparator());

			ContextItem depItem = new ContextItem(res.getString("Show_Dep_Graph"));
			depItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					depButton_actionPerformed(e);
				}
			});
			// The dependency graph item is enabled only when the lead selection is an SDA node.
			depItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
				public boolean getEnabled()
				{
					return depButtonEnabledConcerningMask(); 
				}
			});
			menuItemList.add(depItem);

			// ContextManager listens for mouse events on the tree and shows the items collected
			// above.
			deplTree.addMouseListener(new ContextManager(deplTree, menuItemList));

		}finally	{
			trace.exiting();
		}
	}

	// rebuilds the deployment tree from the repository
	void deplTreeUpdate() {
		// remove the listener
		deplTree.removeTreeSelectionListener(deplTSL);

		// update tree
		deplRoot = TreeUtils.buildNewDeplTree(modelView.getRepository());

		// build the model
		deplTreeModel = new DefaultTreeModel(deplRoot);

		// add model to tree
		deplTree.setModel(deplTreeModel); 

		// add the listener
		deplTree.addTreeSelectionListener(deplTSL);


	}

	// updates this panel
	void repoDeploymentsPanelUpdate() {
		// deplTreeUpdate rebuilds the tree with the selection listener detached, so the model swap
		// never reaches renderRightPanelDepl. The old selection is lost there and restored below.
		deplTreeUpdate();
 
		// The context item and the toolbar button follow the same check. It is re-run here because
		// a newly created target may have used the last unused server type.
		if (ServerTypeUtil.isAServerTypeUnused(modelView))
		{
			newTSItem.setEnabled(true);
		}
		else
		{
			newTSItem.setEnabled(false);
		}

		if (ServerTypeUtil.isAServerTypeUnused(modelView))
		{
			newTSButtonStruc.setEnabled(true);
		}
		else
		{
			newTSButtonStruc.setEnabled(false);
		}

		// The old currentNode belongs to the discarded tree, so findNewCurrentNode looks up the
		// equivalent node in the new one. If nothing matches, currentNode becomes null and nothing
		// is reselected. In NONODESELECTED there is no selection to restore.
		switch (panelState) {
			case NONODESELECTED:
				currentNode = null;
				currentDeplNode = null;
				break;		
			case DEPLNODEWITHCONFIGSELECTED:
				currentNode = findNewCurrentNode(currentNode,deplRoot);
				currentDeplNode = currentNode;
				 
				
				// The listener is detached while the selection is set. Otherwise the event would
				// call renderRightPanelDepl with init false and, in the config state, start
				// another save through checkSaveConfiguration.
				deplTree.removeTreeSelectionListener(deplTSL); // remove listener 
				setSelectionPathDepl(); // selectionpath
				deplTree.addTreeSelectionListener(deplTSL);

				// With init true, the config state rebuilds the configuration table and info text
				// from the target's container instead of saving. A null node only resets the state
				// to DEPLNODEWITHOUTCONFIGSELECTED.
				renderRightPanelDepl(currentNode, true);
				
				break;
			case DEPLNODEWITHOUTCONFIGSELECTED:
				currentNode = findNewCurrentNode(currentNode,deplRoot);
				currentDeplNode = currentNode;
				
				deplTree.removeTreeSelectionListener(deplTSL); // remove listener 
				setSelectionPathDepl(); // selectionpath
				deplTree.addTreeSelectionListener(deplTSL);
				
				// In the state without configuration, this renders the node's HTML. It switches to
				// the tabbed view if the node is a target system that requires configuration.
				renderRightPanelDepl(currentNode, true);
				
				break;
		}
	}

	/**
	 * Delegates to depButtonEnabled and is used by the context menu's enabling provider.
	 */
	private boolean depButtonEnabledConcerningMask()
	{
 		return depButtonEnabled();
 	}
 	
 	/**
 	 * Returns true only when there is a lead selection path whose last node holds a VSda. SCA,
 	 * target system and string nodes give false.
 	 */
 	private boolean depButtonEnabled()
	 {
 		int selectionCount = deplTree.getSelectionCount();
		if (selectionCount > 0 )
		{
			TreePath tp = deplTree.getLeadSelectionPath(); 
			if (tp != null)
			{
				VTreeNode treeNode = ((VTreeNode)tp.getLastPathComponent());
				Object userObject = treeNode.getUserObject();
				if ( userObject instanceof VSda )
				{
					return true;
				}
			}
		}
		
		return false;
	}

	private void depButton_actionPerformed(ActionEvent e) 
	{
		// The guards repeat the enabling check, so a trigger with no selection or a non-SDA
		// selection returns quietly without opening a dialog.
		if ( deplTree.getSelectionCount() < 1 )
		{
			return;
		}
		
		TreePath tp = deplTree.getLeadSelectionPath(); 
		if (tp == null)
		{
			return;
		}
		
		VTreeNode node = ((VTreeNode)tp.getLastPathComponent());
		Object userObject = node.getUserObject();
		
		if (!( userObject instanceof VSda ))
		{
			return;
		}
		
		VSda selectedSda = (VSda)userObject;
		
		// The title suffix is " vendor/name". For example, vendor "x" and name "lib" give "
		// x/lib", which is appended to the localized title.
		StringBuffer name = new StringBuffer(" ");
		name.append(selectedSda.getComponent().getVendor());
		name.append("/");
		name.append(selectedSda.getComponent().getName());
		Dimension frmSize = mainFrame.getSize(); 
		Point loc = mainFrame.getLocation();
		DependencyDialog depDialog = new DependencyDialog(mainFrame, new StringBuffer().append(res.getString("Deployment_Dependency_Graph")).append(name.toString()).toString(), true ,selectedSda);
	 	depDialog.setSize(new Dimension(1000, 750)); 
		Dimension dlgSize = depDialog.getSize();
		// Centers the fixed 1000x750 dialog over the frame. A 1200x900 frame at (100,50) gives x =
		// (1200-1000)/2+100 = 200 and y = (900-750)/2+50 = 125. A smaller frame gives a position
		// left of or above the frame.
		depDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		depDialog.show(); 
 	}
	
	/**
	 * Clears both new-target fields; newTSMenuItem_actionPerformed treats a null in either field
	 * as no target requested.
	 */
	void clearNewTSInfo()
	{
		newTSName = null;
		newTSServerTypeID = null;
	}
	
	/**
	 * Stores the name and server type id that newTSMenuItem_actionPerformed reads after the dialog
	 * returns. Both must be non-null for a target to be created.
	 */
	void setNewTSInfo(String name, String serverTypeID)
	{
		newTSName = name;
		newTSServerTypeID = serverTypeID;
	}
	
	/**
	 * Depth-first search of the subtree under root, visiting root first and then the children in
	 * order, for a node holding the same object as node; it returns the first match or null. SDAs
	 * and SCAs compare with equals, target systems by getTargetSystemId, and strings by content.
	 * Objects of different types never match, so the search continues into that node's children. A
	 * null node or root gives null.
	 */
	private VTreeNode findNewCurrentNode(VTreeNode node, VTreeNode root)
	{
		if ((node == null) || (root == null))
		{
			return null;
		}
		VTreeNode n1 = null;

		boolean siblings = true; 
		Object userObject = node.getUserObject();
		Object rootObject = root.getUserObject();
		
		if ((userObject instanceof VSda) && (rootObject instanceof VSda))
		{
			if (((VSda)userObject).equals((VSda)rootObject))
			{
				return root;
			}
		}
		else if ((userObject instanceof VSca) && (rootObject instanceof VSca))
		{
			if (((VSca)userObject).equals((VSca)rootObject))
			{
				return root;
			}
		}
		else if ((userObject instanceof VTargetSystem) && (rootObject instanceof VTargetSystem))
		{
			if (((VTargetSystem)userObject).getTargetSystemId().equals(((VTargetSystem)rootObject).getTargetSystemId()))
			{
				return root;
			}
		}
		else if ((userObject instanceof String) && (rootObject instanceof String))
		{
			if (((String)userObject).equals((String)rootObject))
			{
				return root;
			} 
		}
		
		try
		{
			// A childless node makes getFirstChild throw NoSuchElementException, which ends the
			// search along this branch.
			n1 = (VTreeNode)root.getFirstChild(); 
		}
		catch (NoSuchElementException exc)
		{
			return null;
		}
		
		// The first child's subtree is searched, then the siblings are walked through
		// getNextSibling until null. For children A, B and C with the match under B, A's whole
		// subtree is searched first, B returns the hit, and C is never visited.
		VTreeNode dummy = findNewCurrentNode(node, n1);
		if (dummy != null)
		{
			return dummy;
		}
		
		while (siblings)
		{
			n1 = (VTreeNode)n1.getNextSibling();
			if (n1 == null)
			{
				siblings = false;
			}
			else
			{
				dummy = findNewCurrentNode(node, n1);
				if (dummy != null)
				{
					return dummy;
				}
			}
		}

		return null;
	}	
	
	// Build Toolbar
	private void toolBarInit() {
		trace.entering("toolBarInit()");
		try
		{ 
			// Registering the button with the action manager lets maskAll and deMaskAll disable it
			// during background jobs. It is enabled only while an unused server type exists.
			newTSButtonStruc = actionManager.registerButton(new JButton());
			if (ServerTypeUtil.isAServerTypeUnused(modelView))
			{
				newTSButtonStruc.setEnabled(true);
			}
			else
			{
				newTSButtonStruc.setEnabled(false);
			}

			 
			newTSButtonStruc.getButton().setIcon(newTSImage);
			newTSButtonStruc.getButton()
					.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTSMenuItem_actionPerformed(e);
				}
			}); 
			newTSButtonStruc.getButton().setToolTipText(
					res.getString("New_Targetsystem"));


			// The dependency graph button starts disabled; the tree selection listener enables it
			// only while an SDA node is selected.
			depGraphButtonStruc = actionManager.registerButton(new JButton());
			depGraphButtonStruc.getButton().setIcon(depGraphImage);
			depGraphButtonStruc.getButton()
					.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					depButton_actionPerformed(e);
				}
			});
			depGraphButtonStruc.getButton().setToolTipText(
					res.getString("Show_Dep_Graph"));
			depGraphButtonStruc.setEnabled(false);

			newTSToolBar.add(newTSButtonStruc.getButton());
			newTSToolBar.addSeparator();
			newTSToolBar.add(depGraphButtonStruc.getButton()); 

			// With isFrogged set, the toolbar gets a toolbarType client property of 4 for the look
			// and feel to read.
			if (mainFrame.isFrogged())
			{
				newTSToolBar.putClientProperty("toolbarType", new Integer(4));
			}			
		}
		finally
		{
			trace.exiting();
		}
	}

	// SelectionListener causes content
	private TreeSelectionListener createRepositoryTreeSelectionListener() {
		trace.entering("createRepositoryTreeSelectionListener ()");
		try
		{ 
			// Events without a new lead path, such as a cleared selection, are ignored, so the
			// right side keeps its last content.
			return new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent event) {
					TreePath tp = event.getNewLeadSelectionPath(); 
					if (tp != null) {
						VTreeNode selectedNode = (VTreeNode) tp
								.getLastPathComponent();
						// The button is enabled exactly when the newly selected node holds an SDA,
						// matching depButtonEnabled.
						if (selectedNode.getUserObject() instanceof VSda) {
							depGraphButtonStruc.setEnabled(true);
						} else {
							depGraphButtonStruc.setEnabled(false);
						}

						// init false marks a user selection. Leaving a configured target system
						// therefore starts an asynchronous save of its edited table.
						renderRightPanelDepl(selectedNode, false);
					}
				}
			};
		}
		finally
		{
			trace.exiting();
		}
	}

	// handles newTs Request
	private void newTSMenuItem_actionPerformed(ActionEvent e) 
	{
		trace.entering("newTSMenuItem_actionPerformed(ActionEvent e)");
		try
		{
			Dimension frmSize = mainFrame.getSize(); 
			Point loc = mainFrame.getLocation();
			
			// collect unused ServerTypes
			String[] serverTypeIDArr = ServerTypeUtil.getUnusedServerTypeArr(modelView);
			// The dialog receives the unused server type ids and this panel. Creation goes ahead
			// only if newTSName and newTSServerTypeID are both non-null when show() returns.
			NewTSDialog newTSDialog = new NewTSDialog(mainFrame, this, res.getString("Enter_New_TS_Information"), serverTypeIDArr, true);
			
			// The 600x350 dialog is centered as the dependency dialog is. An 800x600 frame at
			// (0,0) gives (100,125).
			newTSDialog.setSize(600,350);
			Dimension dlgSize = newTSDialog.getSize();
			newTSDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
			
			newTSDialog.show();
		    
			if ((newTSName != null) && (newTSServerTypeID != null))
			{
				// Creation runs on a worker thread so the event thread stays free. The first step
				// runs on the event thread through invokeAndWait and masks all actions, shows
				// "Working " and sets a blocking wait cursor before the repository call starts.
				Thread worker = new Thread()
				{
			    	public void run()
					{
						// If invokeAndWait is interrupted, createNewTarget is skipped, but the
						// invokeLater step after this try still unmasks actions and restores the
						// cursor. An InvocationTargetException is ignored and the job runs anyway.
						try
						{
				    		try
							{
								SwingUtilities.invokeAndWait
								(
									new Runnable()
									{
										public void run()
										{
											// Mask Actionmanager
											ActionManager.getInstance().maskAll();
											mainFrame.getStatusBarAction().setText("Working ");
											mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
											mainFrame.setBlockCursor(true);
										}
									}
								);
							}
							catch (InvocationTargetException e)
							{
								// do nothing
							}
							
							// call the job
							String result = modelView.getRepository().createNewTarget(newTSName, newTSServerTypeID);

							// A non-null result is an error text. It is logged twice with a
							// lead-in line, and shown in a dialog unless a CmdClient instance
							// exists and is closed.
							if (result != null)
							{
								log.error("Trying to create New Targetsystem..."); // log error
								log.error(result); // log error

								CmdClient client = CmdClient.getInstance();

								// True when there is no client or the client is still open; only a
								// closed client suppresses the dialog.
								if ( (client == null) || (client != null && ! client.isClosed() ) )
								{
									JOptionPane.showMessageDialog(mainFrame,result ,res.getString("Error_message_received"), JOptionPane.ERROR_MESSAGE);
								}
							}
						}
						catch (InterruptedException ex)
						{
							// interrupted, skip the job
						}
						
						// update the view
						SwingUtilities.invokeLater
						(
								new Runnable()
								{
									public void run()
									{
										// deMask Actionmanager
										ActionManager.getInstance().deMaskAll();
										mainFrame.getStatusBarAction().setText(" ");
										mainFrame.setBlockCursor(false);
										mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
										// Rebuilds the tree so the new target appears, and
										// re-evaluates whether a further target can be created.
										repoDeploymentsPanelUpdate();
									}
								}
						);
					}
				};
				worker.start();
			}
			 
		}
		finally
		{
			trace.exiting();
		}
	}

	// render content for tree in information view in mode: "DeployMode" dependa on selected node
	final void renderRightPanelDepl(VTreeNode clickedNode, boolean init) {

		// init false means a user selection; true means a refresh after a rebuild, save or
		// debug-info load. Every branch sets currentNode to clickedNode and first sets panelState
		// to DEPLNODEWITHOUTCONFIGSELECTED. The state is raised to DEPLNODEWITHCONFIGSELECTED only
		// for a target system whose requiresConfiguration is true.
		String output = null;
		Object userObject = null;
		VTargetSystem ts;

		switch (panelState) {

		// From no selection, the HTML comes from the node's user object: SDA and SCA text from
		// HTMLUtils, target systems from buildTargetSystemText, and a single space for a String
		// node. Any other object leaves the pane unchanged.
		case NONODESELECTED:
			currentNode = clickedNode;
			currentDeplNode = currentNode;
			panelState = DEPLNODEWITHOUTCONFIGSELECTED;

			if (currentNode != null) {
				userObject = clickedNode.getUserObject();

				if (userObject instanceof VSda) // Node belongs to a SDA
				{
					output = HTMLUtils.buildSdaText((VSda) userObject, modelView.getRepository());
				} 
				else if (userObject instanceof VSca) // Node belongs to a SCA
				{
					output = HTMLUtils.buildScaText((VSca) userObject, modelView.getRepository());
				} 
				else if (userObject instanceof VTargetSystem) // Node belongs to a TargetSystem
				{
					
					ts = (VTargetSystem) userObject;
					output = buildTargetSystemText(ts);
					// createConfigRendering replaces the plain information pane with the
					// Information and Configuration tabs for this target.
					if (ts.requiresConfiguration())
					{
						createConfigRendering();
						panelState = DEPLNODEWITHCONFIGSELECTED;
					}
				} 
				else if (userObject instanceof String) // SelectionPathString
				{
					output = " ";
				}

				if (output != null)
				{
					informationEditorPane.setText(output);					
				}
			}
			break; 
		
		// Leaving or refreshing a configured target. With init set and the node still such a
		// target, the table and text are rebuilt in place. Without init, nothing is drawn here.
		// When currentTS and configPanel are set, checkSaveConfiguration saves the old table and
		// then draws the new node through repoDeploymentsPanelUpdate.
		case DEPLNODEWITHCONFIGSELECTED:
			currentNode = clickedNode;
			currentDeplNode = currentNode;
			panelState = DEPLNODEWITHOUTCONFIGSELECTED;

			if (currentNode != null) {
				userObject = clickedNode.getUserObject();

				if (userObject instanceof VTargetSystem) // Node belongs to a TargetSystem
				{
					ts = (VTargetSystem) userObject;
					if (ts.requiresConfiguration())
					{
						panelState = DEPLNODEWITHCONFIGSELECTED;
						if (init)
						{
							updateConfigRendering();
							
							output = buildTargetSystemText(ts);

		 					if (output != null)
							{
								informationEditorPane.setText(output);					
							}
						}
					}
				}

				if (!init)
				{
					checkSaveConfiguration("DEPLNODESELECTED");
				}
			}
			break;

		// Renders as the no-selection branch does, except that currentDeplNode is set to null
		// instead of to the node.
		case DEPLNODEWITHOUTCONFIGSELECTED:
			currentNode = clickedNode;
			currentDeplNode = null;
			panelState = DEPLNODEWITHOUTCONFIGSELECTED;

			if (currentNode != null) {
				userObject = clickedNode.getUserObject();

				if (userObject instanceof VSda) // Node belongs to a SDA
				{
					output = HTMLUtils.buildSdaText((VSda) userObject, modelView.getRepository());
				} 
				else if (userObject instanceof VSca) // Node belongs to a SCA
				{
					output = HTMLUtils.buildScaText((VSca) userObject, modelView.getRepository());
				} 
				else if (userObject instanceof VTargetSystem) // Node belongs to a TargetSystem
				{
					ts = (VTargetSystem) userObject;
					output = buildTargetSystemText(ts);
					if (ts.requiresConfiguration())
					{
						createConfigRendering();
						panelState = DEPLNODEWITHCONFIGSELECTED;
					}
				} 
				else if (userObject instanceof String) // SelectionPathString
				{
					output = " ";
				}

				if (output != null) {

					informationEditorPane.setText(output);					
				}
			}
			break;
		}
	}

	// destroy configuration tab view
	final void removeConfigRendering() {
		// Drops the tabbed view and puts the plain information panel back. currentTS is cleared
		// only if a configPanel existed. informationTabbedPane becomes null, so a second call does
		// nothing and updateConfigRendering skips its work.
		if (informationTabbedPane != null) {
			if (configPanel != null)
			{
				configurationPanel.remove(configPanel);
				currentTS = null;
			}

			if (changeListener != null)
			{
				informationTabbedPane.removeChangeListener(changeListener);
			}
			informationRootPanel.remove(informationTabbedPane);
			informationTabbedPane = null;
			informationRootPanel.add(informationPanel, BorderLayout.CENTER);
		}
	}

	// build configuration tab view
	private void createConfigRendering() {  
		// informationPanel is taken off the root panel here and added back as the first tab, so
		// the same editor pane keeps showing the information text.
		informationRootPanel.remove(informationPanel);
		informationTabbedPane = new JTabbedPane();
		informationRootPanel.add(informationTabbedPane, BorderLayout.CENTER);
		informationTabbedPane.addTab(res.getString("Information"), informationPanel);
		informationTabbedPane.addTab(res.getString("Configuration"), configurationPanel);

		// add change listener
		changeListener = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				int index = informationTabbedPane.getSelectedIndex();

				informationTabbedPane_stateChanged(e, index);
			}
		};

		// add listener
		informationTabbedPane.addChangeListener(changeListener);

		// switch state selection
		informationTabbedPane.setSelectedIndex(1);
		// Selecting tab 1 just before this, with the listener attached, fires stateChanged, and
		// this call fires it again. Each firing runs checkSaveConfig against the currentTS and
		// configPanel still left from before, and the view ends on the Information tab.
		informationTabbedPane.setSelectedIndex(0);

		// configuration panel and tab icon
		if (currentNode != null) {
			Object userObject = currentNode.getUserObject();

			if (userObject instanceof VTargetSystem) {
				currentTS = (VTargetSystem) userObject;
				TableIF[] tableList = null;
				
				if (currentTS.requiresConfiguration())
				{
					VParamContainer cont = currentTS.getConfiguration(); 
					tableList = new TableIF[1];
					tableList[0] = VParamContainerTableMapper.mapToTableNoTypeColumn(cont, TS_CONFIG_TAB_HEADERCOLUMN1, TS_CONFIG_TAB_HEADERCOLUMN2,TS_CONFIG_TAB_ID);
					
				}
				configPanel = new InputDataPanel(mainFrame, tableList, res.getString("General_Target_Information"), res.getString("Target_Property"), res.getString("Value"), false);
 				configurationPanel.add(configPanel, BorderLayout.CENTER);
 				
				// The Configuration tab, at index 1, shows a green LED when the target isComplete
				// and a red one otherwise.
				if (currentTS.isComplete())
				{
					informationTabbedPane.setIconAt(1, ledGreenImage);
				}
				else
				{
					informationTabbedPane.setIconAt(1, ledRedImage);
				}
			}
		}
	}

	// update configuration tab view
	final void updateConfigRendering() { 
		
		// Rebuilds configPanel from the target's current configuration and replaces the old panel.
		// It does nothing without a tabbed pane (after removeConfigRendering) or without a current
		// node.
		if ((informationTabbedPane != null) && (currentNode != null)) { 
			Object userObject = currentNode.getUserObject();

			if (userObject instanceof VTargetSystem) {
				currentTS = (VTargetSystem) userObject;
				TableIF[] tableList = null;

				if (currentTS.requiresConfiguration())
				{
					VParamContainer cont = currentTS.getConfiguration(); 
					tableList = new TableIF[1];
					tableList[0] = VParamContainerTableMapper.mapToTableNoTypeColumn(cont, TS_CONFIG_TAB_HEADERCOLUMN1, TS_CONFIG_TAB_HEADERCOLUMN2,TS_CONFIG_TAB_ID);
				}
				if (configPanel != null) {
					configurationPanel.remove(configPanel);
				}

				configPanel = new InputDataPanel(mainFrame, tableList, res.getString("General_Target_Information"), res.getString("Target_Property"), res.getString("Value"), false);
				configurationPanel.add(configPanel, BorderLayout.CENTER);
				
				if (currentTS.isComplete())
				{
					informationTabbedPane.setIconAt(1, ledGreenImage);
				}
				else
				{
					informationTabbedPane.setIconAt(1, ledRedImage);
				}
			}
		}
	}

	// writes the changed table content to the repository synchronously (setting the configuration parameters)
	void checkSaveConfig() 
	{
		// Writes the panel's dumped tables to currentTS on the calling thread; a null dump skips
		// the write. The tab change listener uses this on every tab switch.
		if ((currentTS != null) && (configPanel != null))
		{
			Vector tableList = configPanel.dumpDataTables();
			if (tableList != null) {
				saveChangedTableToTargetSystem(currentTS, tableList);
			}
		}
	}
	
	/**
	 * Same steps as checkSaveConfig: the write finishes before the method returns, unlike
	 * checkSaveConfiguration.
	 */
	void checkSaveConfigurationSync()
	{
		if ((currentTS != null) && (configPanel != null))
		{
			Vector tableList = configPanel.dumpDataTables();
			if (tableList != null) {
				saveChangedTableToTargetSystem(currentTS, tableList);
			}
		}
	}
	
	/**
	 * Stores action first. Only if both currentTS and configPanel exist does it save on a worker
	 * thread and then refresh the view; otherwise nothing else happens, not even a refresh.
	 */
	void checkSaveConfiguration(final String action) 
	{
		saveConfigAction = action;
		if ((currentTS != null) && (configPanel != null))
		{
			Thread worker = new Thread()
			{
		    	public void run()
				{
					try
					{
			    		try
						{ 
							SwingUtilities.invokeAndWait( 
								new Runnable() 
								{
									public void run() 
									{
										// The tables are dumped on the event thread inside
										// invokeAndWait because they come from Swing components;
										// the worker waits for that step before saving.
										changedConfigTables = configPanel.dumpDataTables();
											
										// Mask Actionmanager
										ActionManager.getInstance().maskAll(); 
										mainFrame.getStatusBarAction().setText("Working ");
										mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
										mainFrame.setBlockCursor(true);
									}
								}
							);
						}
						catch (InvocationTargetException e)
						{
							// do nothing
						}
						
						// call the job
						if (changedConfigTables != null)
						{
							// Saves to currentTS as it stands when the worker reaches this line;
							// the result of saveChangedTableToTargetSystem is not checked.
							saveChangedTableToTargetSystem(currentTS, changedConfigTables);
						}
					}
					catch (InterruptedException ex)
					{
						// interrupted, skip the job
					}
					
					// update the view
					SwingUtilities.invokeLater
					(
							new Runnable()
							{
								public void run()
								{
									// deMask Actionmanager
									ActionManager.getInstance().deMaskAll();
									mainFrame.getStatusBarAction().setText(" ");
									mainFrame.setBlockCursor(false);
									mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
									
					    			// SWCNODESELECTED removes the tabs unconditionally.
					    			// DEPLNODESELECTED keeps them, with a refreshed table, only if
					    			// the new selection left panelState in the config state. Both
					    			// end with repoDeploymentsPanelUpdate; any other action only
					    			// restores the cursor and actions.
					    			if (saveConfigAction.equals("SWCNODESELECTED"))
									{
										removeConfigRendering();
										repoDeploymentsPanelUpdate();
									}
									else if (saveConfigAction.equals("DEPLNODESELECTED"))
									{
										if (panelState == DEPLNODEWITHOUTCONFIGSELECTED)
										{
											removeConfigRendering();
										}
										else if (panelState == DEPLNODEWITHCONFIGSELECTED)
										{
											updateConfigRendering();
										}

										repoDeploymentsPanelUpdate();
									}
								}
							}
					);
				}
			};

			worker.start();
		}
		 
	}

	private void informationTabbedPane_stateChanged(ChangeEvent e, int index) {
		trace.
		entering("informationTabbedPane_stateChanged (ChangeEvent e, int\""
				+ index + "\")");
		try
		{
			// Each tab switch, in either direction, saves the current table synchronously.
			checkSaveConfig();
		} finally	{
			trace.exiting();
		}

	}

	// builds text for  information(ready for being displayed in the information view)
	private String buildTargetSystemText(VTargetSystem ts)
	{
		// Builds the target system header with its matching server type, then appends the SCA and
		// SDA deployment sections that are non-null, all wrapped in HTMLSTART and HTMLEND. A null
		// target gives null, which callers treat as leaving the pane unchanged.
		if (ts == null)
		{
			return null;
		}
 		
		String serverTypeID = ts.getServerTypeId();
		VServerType[] serverTypeArr = modelView.getRepository().getServerTypeContainer().getServerTypeArr();
		VServerType serverType = null;
		
		// A linear search takes the first server type with the same id. With no match, or a null
		// or empty array, serverType stays null and is passed on as null.
		if (serverTypeArr != null && serverTypeArr.length > 0 )
		{
			for (int i=0; i<serverTypeArr.length;i++ )
			{
				if (serverTypeID.equals(serverTypeArr[i].getServerTypeId()))
				{
					serverType = serverTypeArr[i];
					break;
				}
			}
		}
		
 		String output = HTMLUtils.buildTargetSystemHTML(ts, serverType);
  			
		String dummy = HTMLUtils.buildScaDeplTSHTML(VUtils.getAllScaDeployments(modelView.getRepository(), ts));
		if (dummy != null)
		{
			output =  output + dummy;
		}

		dummy = HTMLUtils.buildSdaDeplTSHTML(VUtils.getAllSdaDeployments(modelView.getRepository(), ts));
		if (dummy != null)
		{
			output =   output + dummy;
		}
		output = HTMLUtils.HTMLSTART + output + HTMLUtils.HTMLEND;
		return output;
	}

	// set selection path deployment view
	private void setSelectionPathDepl() {
		trace.entering("setSelectionPathDepl()");
		try
		{
			// Selects currentNode through the selection model. This can fire the tree selection
			// listener, so the callers detach deplTSL first.
			if (currentNode != null) {
				TreePath tp = buildTreePath(currentNode);

				if (tp != null) {
					// setting new SelctionPath (may cause a changed event of tree)
					deplTSM.setSelectionPath(tp);
				}
			}
		} finally {
			trace.exiting();
		}
	}

	// tree path builder
	private TreePath buildTreePath(VTreeNode node) {
		trace.
		entering("buildTreePath(VTreeNode \""+((node==null)?"null":"!null")+"\")");
		try
		{ 
			// The path runs from the tree root down to node through getPath; a null node gives
			// null, and the trace message only records null or !null.
			if (node != null) {
				TreeNode[] nodes = node.getPath();
				TreePath tp = new TreePath(nodes);

				return tp;
			}

			return null;
		} finally {
			trace.exiting();
		}
	}
	
	// updates configuration targetSystem(Sync call)
	final boolean saveChangedTableToTargetSystem(VTargetSystem ts, Vector changedTables) {
 		// Only the first table is used, and an empty vector makes get(0) throw
 		// ArrayIndexOutOfBoundsException. The method returns false when the mapper rejects the
 		// table, leaving the container untouched, or when notifyOfChanges returns text. It returns
 		// true only when that result is null.
 		TableIF changedTable = (TableIF) changedTables.get(0);
		VParamContainer configCont = ts.getConfiguration();
		if (!VParamContainerTableMapper.canUpdateContainerWithTableNoTypeColumn(configCont, changedTable))
		{
			return false;
		}
		VParamContainerTableMapper.updateContainerWithTableNoTypeColumn(configCont, changedTable);
		String result = configCont.notifyOfChanges(); 

		if (result == null)
		{
			return true;
		}

		return false;
	}
    
    // handles Hyperlink in HTMLEditorPane
	class RepoHyperLinkListener implements HyperlinkListener
	{
		/**
		 * Instances are created only by the enclosing panel, which attaches one to the information
		 * editor pane.
		 */
		private RepoHyperLinkListener()
		{
		}

		/**
		 * Only activated links with a non-blank description act. The trimmed description is parsed
		 * as an integer, so non-numeric text throws NumberFormatException. Only the value 1, which
		 * loads SDA debug information, is handled; other numbers are ignored.
		 */
		public void hyperlinkUpdate(HyperlinkEvent he) 
		{
			if(he.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED))
			{
				if (he.getDescription()!=null && !he.getDescription().trim().equals(""))
				{
					final int action = Integer.parseInt(he.getDescription().trim());

					// link requesting the SDA debug information
					if (action == 1)
					{
						// Uses the same mask, work, unmask pattern as the save and create jobs.
						// Its event-thread step also dumps configPanel's tables into
						// changedConfigTables.
						Thread worker = new Thread()
						{
					    	public void run()
							{
								try
								{
						    		try 
						    		{ 
						    			SwingUtilities.invokeAndWait
										( 
											new Runnable()
											{
												public void run() 
												{
													// Mask Actionmanager
													changedConfigTables = configPanel.dumpDataTables();
	    										
													ActionManager.getInstance().maskAll(); 
													mainFrame.getStatusBarAction().setText("Working ");
													mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
													mainFrame.setBlockCursor(true);
												}
											}
										);
									}
									catch (InvocationTargetException e)
									{
										// do nothing
									}
						    		
									// Runs on the worker thread between the masking step and the
									// unmasking step.
									loadSdaDebugInfo();
								}
								catch (InterruptedException ex)
								{
									// interrupted, skip the job
								}
				    			
								// update the view
								SwingUtilities.invokeLater
								(
										new Runnable()
										{
											public void run()
											{
												// deMask Actionmanager
												ActionManager.getInstance().deMaskAll();
												mainFrame.getStatusBarAction().setText(" ");
												mainFrame.setBlockCursor(false);
												mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); 
												
												// Re-renders the current node with init true so its
												// HTML is built again after the load.
												renderRightPanelDepl(currentNode, true);
											}
										}
								);
							}
						};
  						worker.start();
  			    				    		
					}
				}
			}
		}
		
		/**
		 * Acts only when the current node holds an SDA. It shows an error when the SDA's original
		 * path is null, and another when getDebugInformation returns null after
		 * loadDebugInformation.
		 */
		final void loadSdaDebugInfo()
		{
			Object userObject = currentNode.getUserObject();

			if (userObject instanceof VSda)
			{
				VSda vSda = (VSda)userObject;
				if (vSda.getOriginalPath() == null)
				{
					String errMsg = new StringBuffer().append("Cannot get debug information for SDA ").append(vSda.getComponent().getName()).append(": File location is unknown.").toString();  
					log.error(errMsg);
					JOptionPane.showMessageDialog(mainFrame,errMsg ,res.getString("Error_message_received"), JOptionPane.ERROR_MESSAGE);
				}
 
				vSda.loadDebugInformation();
				
				if (vSda.getDebugInformation() == null)
				{
					String errMsg = new StringBuffer().append("The debug information for SDA ").append(vSda.getComponent().getName()).append(" could not be get!").toString();  
					log.error(errMsg);
					JOptionPane.showMessageDialog(mainFrame,errMsg ,res.getString("Error_message_received"), JOptionPane.ERROR_MESSAGE);
				} 
			}
		}
	}
     
}

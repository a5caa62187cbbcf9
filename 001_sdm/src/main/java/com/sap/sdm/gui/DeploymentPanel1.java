package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.FSContentFactory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.GenericFilenameFilterFactory;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.gui.contextmenu.ContextItem;
import com.sap.sdm.gui.contextmenu.ContextManager;
import com.sap.sdm.gui.contextmenu.InvokerEnablingProvider;
import com.sap.sdm.gui.node.VSduNode;
import com.sap.sdm.gui.node.VTreeNode;
import com.sap.sdm.gui.renderer.SDMRendererVSduNode;
import com.sap.sdm.gui.treetable.SDMTreeTable;
import com.sap.sdm.gui.treetable.VSduModel;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.gui.util.VUtils;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * DeploymentPanel1 shows a treetable for installation input
 * selection, a panel for installation config option selection
 * and several buttons for these things.
 * It manages the following user inputs:<br> 
 *  - SDU package selection.<br> 
 *  - compatibility handling mode.<br> 
 *  - AGI mode.<br> 
 * <br>
 * Changes of the input or of the installation options are sent
 * to the flow manager (via DeploymentPanel).
 * 
 * @see com.sap.sdm.gui.DeploymentPanel
 * @see com.sap.sdm.gui.node.VSduNode
 * @see com.sap.sdm.gui.contextmenu.ContextManager
 * @see com.sap.sdm.gui.contextmenu.ContextItem
 */
class DeploymentPanel1 extends JPanel 
                              implements DeployConfigListenerIF,
                                         DirectoryPathPanel {
  // externalized strings
  static final ResourceBundle res = 
                                ResourceBundle.getBundle("com.sap.sdm.gui.Res");

  private static final Trace trace = 
                                 Trace.getTrace(DeploymentPanel1.class);

  static final Logger guiLog = Logger.getGuiLogger();
 
  private JPanel sdcTreeLeaderPanel = new JPanel();  
  private JPanel sdcTreePanel = new JPanel();

  private JPanel sdcTreeRootPanel = new JPanel();
  
  private JPanel selectButtonPanel = new JPanel();
 
  private BorderLayout rootBL = new BorderLayout();
  private BorderLayout sdcTreePanelBL = new BorderLayout();
  private BorderLayout sdcTreeRootPanelBL = new BorderLayout();
  private BorderLayout selectButtonPanelBL = new BorderLayout();
  private JToolBar selectToolBar = new JToolBar();
  private JScrollPane treeScrollPane = new JScrollPane();
  private JSeparator separator = new JSeparator();

  private SDMTreeTable sdcTreeTable;

  private ActionStruc addButtonStruc = null;
  private ActionStruc addRemoteButtonStruc = null;
  private ActionStruc deleteButtonStruc = null;
  private ActionStruc configButtonStruc = null;
  private ActionStruc hideColumnsButtonStruc = null;
  private ActionStruc showColumnsButtonStruc = null;
  private ActionStruc displaySduButtonStruc = null;
  private ActionStruc displayLegendButtonStruc = null;
  private ActionManager actionManager = null;
 
  private ImageIcon addIcon;
  private ImageIcon deleteIcon;
  private ImageIcon configIcon;
  private ImageIcon sdaImage;
  private ImageIcon scaImage;
  private ImageIcon addRemoteIcon;
  private ImageIcon hideColumnsImage;
  private ImageIcon showColumnsImage;
  private ImageIcon displaySduImage;
  private ImageIcon displayLegendImage;

  RootFrame mainFrame;
  DeploymentPanel deployFrame;
  DeploymentPanel1 deployPanel1;
 
  private LegendPanel sdaLegendPanel;


  private DeployConfigPanel deployConfigPanel;


  private VTreeNode sduRoot;

  private VFlowManager flowManager;

  private JFileChooser fc1;

  private File fc1CurrentDirectory = null;
  
  private javax.swing.filechooser.FileFilter sdaFileFilter;

  private javax.swing.filechooser.FileFilter archiveFileFilter;

  String swcInBoxPath = null;

  private CmdIF responseNew = null;
  InBoxDialog inBoxDialog;
  FSEntity inBoxTreeModel = null;

  private JLabel[] labelList = new JLabel[2];

  private boolean showAdditionalColumns;

  private HTMLDialog sduInformationDialog = null;

  private TreeSelectionListener treeTableListener = null;

  /**
   * the panel needs a reference of the frame, to push an event 
   * to the flow manager and get some data's from the flow manager.
   *   
   * @param mainFrame RootFrame
   */
  DeploymentPanel1 (RootFrame mainFrame, VFlowManager flowManager,
                   DeploymentPanel deployFrame) {
    // Any exception during widget setup is only printed, so the constructor always returns, and
    // the panel may be only partly built.
    try {
      this.mainFrame = mainFrame;
      this.flowManager = flowManager;
      this.deployFrame = deployFrame;
      actionManager = ActionManager.getInstance();
      this.deployPanel1 = this;
      // This must be read before deploymentPanel1Init runs, because the tree model and the
      // starting enabled state of the show and hide buttons both depend on it.
      showAdditionalColumns =  mainFrame.getDepl1ShowAll();
      deploymentPanel1Init ();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Creates the swing constructs.
   * @throws Exception
   */
    private void deploymentPanel1Init ()
    throws Exception {
 
    trace.entering ("deploymentPanel1Init ()");
    try {

      addIcon = new ImageIcon (RootFrame.class.
                               getResource ("/com/sap/sdm/gui/resources/s_newtas.gif"));
      addRemoteIcon = new ImageIcon (RootFrame.class.
                               getResource ("/com/sap/sdm/gui/resources/s_inctas.gif"));
      deleteIcon = new ImageIcon (RootFrame.class.
                                  getResource ("/com/sap/sdm/gui/resources/s_tertas.gif"));
      sdaImage = new ImageIcon (RootFrame.class.
                                getResource ("/com/sap/sdm/gui/resources/s_wfwire.gif"));
      scaImage = new ImageIcon (RootFrame.class.
                                getResource ("/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
      hideColumnsImage = new ImageIcon (RootFrame.class.
                                getResource ("/com/sap/sdm/gui/resources/ICON_COLLAPSE.gif"));
      showColumnsImage = new ImageIcon (RootFrame.class.
                                getResource ("/com/sap/sdm/gui/resources/ICON_EXPAND.gif"));
      displaySduImage = new ImageIcon (RootFrame.class.
                                getResource ("/com/sap/sdm/gui/resources/s_b_hint.gif"));
      displayLegendImage = new ImageIcon (RootFrame.class.
                                getResource ("/com/sap/sdm/gui/resources/ICON_PERSONAL_HELP.gif"));

      labelList[0]  = new JLabel ();
      labelList[0].setText (res.getString ("SCA_chosen"));
      labelList[0].setToolTipText (res.getString ("SCA_chosen_long"));
      labelList[0].setIcon (scaImage);
      labelList[1]  = new JLabel ();
      labelList[1].setText (res.getString ("SDA_chosen"));
      labelList[1].setToolTipText (res.getString ("SDA_chosen_long"));
      labelList[1].setIcon (sdaImage);
      sdaLegendPanel = new LegendPanel (mainFrame.isFrogged(), this, labelList, true);
      
      deployConfigPanel = new DeployConfigPanel (this, 
                                   this,
                                   mainFrame,
                                   flowManager.getCompVersHandlingMode(),
                                   false,
                                   flowManager.getActionGraphIteratorHandlingMode(),
                                   false,
                                   false);
      
      // filter to show only sda files in the file chooser.
      sdaFileFilter = new com.sap.sdm.gui.util.ArchiveFileFilter (false,true);

      // filter to show only archive files in the file chooser.
      archiveFileFilter = new com.sap.sdm.gui.util.ArchiveFileFilter (false,false);
      
      sduTreeTableInit ();
  
      this.setLayout (rootBL);
      sdcTreePanel.setLayout (sdcTreePanelBL);
      sdcTreeRootPanel.setLayout (sdcTreeRootPanelBL);
      selectButtonPanel.setLayout (selectButtonPanelBL);
      
      addButtonStruc = 
                     actionManager.registerButton (new JButton ());
      addButtonStruc.getButton ().setIcon (addIcon);
      addButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          addButton_actionPerformed (e);
        }
      });

      // The local client and the server use different tooltip texts for the same add action.
      if (ClientServer.isServer () == false) {
        addButtonStruc.getButton ().setToolTipText (res.getString ("Add_a_SDC_to_the_Local"));
      }
      else {
        addButtonStruc.getButton ().setToolTipText (res.getString ("Add_a_SDC_to_the"));        
      }

      addRemoteButtonStruc = 
                     actionManager.registerButton (new JButton ());
      addRemoteButtonStruc.getButton ().setIcon (addRemoteIcon);
      addRemoteButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          addRemoteButton_actionPerformed (e);
        }
      });
      addRemoteButtonStruc.getButton ( ).setToolTipText (res.getString("Add_Remote"));

      deleteButtonStruc = 
                        actionManager.registerButton (new JButton ());
      deleteButtonStruc.getButton ().setIcon (deleteIcon);
      deleteButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          deleteButton_actionPerformed (e);
        }
      });
      deleteButtonStruc.getButton ().setToolTipText (res.getString ("Delete_a_SDC_from_the"));
      // Delete starts disabled until something is selected in the tree.
      deleteButtonStruc.setEnabled (false);

      // add buttons to select tool bar
      selectToolBar.add (addButtonStruc.getButton ());
      // The remote inbox add is offered only on the client. On the server the button is registered
      // but never placed on the toolbar.
      if (ClientServer.isServer () == false) {
        selectToolBar.add (addRemoteButtonStruc.getButton ());
      }
      selectToolBar.add (deleteButtonStruc.getButton ());
      
      hideColumnsButtonStruc = 
                             actionManager.registerButton (new JButton ());
      hideColumnsButtonStruc.getButton ().setIcon (hideColumnsImage);
      // The show and hide buttons start in opposite states, taken from the stored show-all
      // setting.
      hideColumnsButtonStruc.setEnabled (showAdditionalColumns);
      hideColumnsButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          hideColumnsButton_actionPerformed (e);
        }
      });
      hideColumnsButtonStruc.getButton ().setToolTipText (res.getString ("Hide_Columns"));

      showColumnsButtonStruc = 
                             actionManager.registerButton (new JButton ());
      showColumnsButtonStruc.getButton ().setIcon (showColumnsImage);
      showColumnsButtonStruc.setEnabled (!showAdditionalColumns);
      showColumnsButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          showColumnsButton_actionPerformed (e);
        }
      });
      showColumnsButtonStruc.getButton ().setToolTipText (res.getString ("Show_Columns"));

      displaySduButtonStruc = 
                            actionManager.registerButton (new JButton ());
      displaySduButtonStruc.getButton ().setIcon (displaySduImage);
      displaySduButtonStruc.setEnabled (true);
      displaySduButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          displaySduButton_actionPerformed (e);
        }
      });
      displaySduButtonStruc.getButton ().setToolTipText (res.getString ("Show_Information"));

      displayLegendButtonStruc = 
                               actionManager.registerButton (new JButton ());
      displayLegendButtonStruc.getButton ().setIcon (displayLegendImage);
      displayLegendButtonStruc.setEnabled (true);
      displayLegendButtonStruc.getButton ().addActionListener (new ActionListener () {
        public void actionPerformed (ActionEvent e) {
          displayLegendButton_actionPerformed (e);
        }
      });
      displayLegendButtonStruc.getButton ().setToolTipText (res.getString ("Show_Legend"));

      selectToolBar.addSeparator ();

      selectToolBar.add (showColumnsButtonStruc.getButton ());
      selectToolBar.add (hideColumnsButtonStruc.getButton ());

      selectToolBar.addSeparator ();
      
      selectToolBar.add (displaySduButtonStruc.getButton ());

      selectToolBar.addSeparator ();

      selectToolBar.add (displayLegendButtonStruc.getButton ());
      
      // use the frog tool bar type
      if (mainFrame.isFrogged ()) {
        // In frog mode the toolbar uses a client property to pick its look. Other look-and-feels
        // ignore the property.
        selectToolBar.putClientProperty ("toolbarType", new Integer (4));
      }
  
      selectButtonPanel.add (selectToolBar);
      
      rootBL.setVgap (5);
      this.add (sdcTreeLeaderPanel, BorderLayout.WEST);
      this.add (sdcTreePanel, BorderLayout.CENTER);
      sdcTreePanel.add (sdcTreeRootPanel, BorderLayout.CENTER);
      sdcTreeRootPanel.add (selectButtonPanel, BorderLayout.NORTH);
      sdcTreeRootPanel.add (treeScrollPane, BorderLayout.CENTER);
      sdcTreeRootPanel.add (deployConfigPanel, BorderLayout.SOUTH);
      treeScrollPane.setMinimumSize (new Dimension (150,200));
      // The preferred width is a quarter of the frame width, but never below 150. For example, a
      // 1000 px frame gives 250, and a 400 px frame gives 150.
      treeScrollPane.setPreferredSize (new Dimension ((mainFrame.getHorizontalFrameSize () / 4) > 150 
                                                      ? (mainFrame.getHorizontalFrameSize () / 4) 
                                                      : 150,
                                                      400));
      treeScrollPane.getViewport ().add (sdcTreeTable, null);
      this.add (separator, BorderLayout.SOUTH);
    }
    finally {
      trace.exiting ();
    }
    
  }

  /**
   * This method is called if a changed compatibility option is delivered by
   * the DeployConfigPanel. <br>
   * It pushes a CompVersHandlingModeChanged event to the flow manager
   * of its parent DeploymentPanel. 
   *
   * @param unchangedSduMode new compatibility handling mode
   */ 
  public void unchangedSduModeChanged (int unchangedSduMode) {
    trace.entering ("unchangedSduModeChanged (int \"" + unchangedSduMode + "\"");
    try {
      // The mode is passed on unchanged. This panel does not check its range.
      deployFrame.getFlowManager().sendEventCompVersHandlingModeChanged (unchangedSduMode);
    }
    finally {
      trace.exiting ();
    }

  }
  
  /**
   * This method is called if a changed AGI option is delivered by the DeployConfigPanel. <br>
   * It pushes a ActionGraphIteratorHandlingModeChanged event to the flow manager
   * of its parent DeploymentPanel.
   * 
   * @param agiMode new AGI handling mode
   */
  public void agiConfigChanged (int agiMode) {
    trace.entering ("agiConfigChanged (int \"" + agiMode + "\")");
    try {
      deployFrame.getFlowManager().sendEventActionGraphIteratorHandlingModeChanged (agiMode);
    }
    finally {
      trace.exiting ();
    }
  }
  
  /**
   * Called by the inbox dialog with the chosen inbox archive. A null value means nothing is
   * deployed.
   */
  public void setPath (String value) {
    swcInBoxPath = value;
  }

  /**
   * This method initalizes the treetable.<br> 
   * It calculates the new_sdu_container from the actual 
   * repository data <br> 
   * and displays this new_sdu_container in the treetable.
   */
  private void sduTreeTableInit () {
    trace.entering ("sdcTreeInit ()");
    try {

      sduRoot = com.sap.sdm.gui.util.TreeUtils.buildNewSduContainerTree (flowManager.getNewSduContainer (), 
                                                                         this.flowManager.getModelView().getRepository ());
      treeTableListener = createTreeTableSelectionListener ();
  
      sdcTreeTable = new SDMTreeTable (new VSduModel (sduRoot, showAdditionalColumns),
                                       new SDMRendererVSduNode (flowManager.getModelView (), false), mainFrame.isFrogged ());
      sdcTreeTable.getTree().addTreeSelectionListener (treeTableListener);
      sdcTreeTable.addMouseListener (createContextManager (sdcTreeTable));
    }
    finally {
      trace.exiting ();
    }
  }

  /**
   * This method updates the treetable with new data's from the 
   * repository.<br> 
   * The calculation of a new_sdu_container is done by this 
   * method with actual 
   * repository data's. <br>
   * The resulted new_sdu_container is displayed in the treetable.<br>
   * If a SDC is selected in the treetable, the delete button is 
   * enabled, otherwise <br>
   * the button is disabled.<br>
   * The option panel is updated with the current handling modes
   * of the flow manager.
   */
  void sduTreeTableUpdate () {
    trace.entering ("sdcTreeUpdate ()");
    try {
  
      // The tree is rebuilt from the flow manager's current container on every update. Selection
      // in the old table is not carried over.
      sduRoot = com.sap.sdm.gui.util.TreeUtils.buildNewSduContainerTree (flowManager.getNewSduContainer (), 
                                                                         this.flowManager.getModelView().getRepository ());
    
      // count num of selections, if no rep is selected, 
      // disable delete some button
      if (deleteButtonEnabled ()) {
        deleteButtonStruc.setEnabled (true);
      }
      else {
        deleteButtonStruc.setEnabled (false);
      }
    
      // Keeps the option panel in step with modes that may have been changed elsewhere in the flow
      // manager.
      deployConfigPanel.setCompVersionHandlingMode (flowManager.getCompVersHandlingMode ());
      
      deployConfigPanel.setActionGraphIteratorHandlingMode (flowManager.getActionGraphIteratorHandlingMode ());
  
      // The listener is moved from the old table to the new one, so the discarded table no longer
      // reports selection changes. The context menu is rebuilt for the new table instance because
      // a ContextManager is bound to one table.
      treeScrollPane.getViewport ().remove (sdcTreeTable);
      sdcTreeTable.getTree ().removeTreeSelectionListener (treeTableListener);
      sdcTreeTable = 
                   new SDMTreeTable (new VSduModel (sduRoot, showAdditionalColumns),
                                     new SDMRendererVSduNode (flowManager.getModelView (), false), mainFrame.isFrogged ());
      sdcTreeTable.getTree ().addTreeSelectionListener (treeTableListener);
      sdcTreeTable.addMouseListener (createContextManager (sdcTreeTable));
      treeScrollPane.getViewport ().add (sdcTreeTable);
    }
    finally {
      trace.exiting ();
    }

  }


  /**
   * Creates the context manager for the treetable. The context manager is returned.
   * 
   * @param treeTable contextmenu activation source
   * 
   * @return created contextmanager
   */
  private ContextManager createContextManager (SDMTreeTable treeTable) {
    Vector menuItemList = new Vector ();
    ContextItem item = null;
    if ( ClientServer.isServer () == false) {
      item = new ContextItem (res.getString ("Add_a_SWC_Local"));
    }
    else {
      item = new ContextItem (res.getString ("Add_a_SWC"));
    }
    item.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        addButton_actionPerformed(e);
      }
    });
    item.setInvokerEnablingProvider (new InvokerEnablingProvider() {
      public boolean getEnabled () {
        // Context menu items follow the ActionManager masking of the matching toolbar button, so
        // they are off while a remote operation masks everything.
        if (addButtonStruc.isMasked()) {
          return false;
        }
        else {
          return true;
        }
      }
    });
    menuItemList.add (item);


    if ( ClientServer.isServer () == false) {
      ContextItem remoteItem = new ContextItem (res.getString ("Add_a_SWC_Remote"));
      remoteItem.addActionListener (new ActionListener () {
        public void actionPerformed(ActionEvent e) {
          addRemoteButton_actionPerformed(e);
        }
      });
      remoteItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
        public boolean getEnabled () {
          if (addRemoteButtonStruc.isMasked()) {
            return false;
          }
          else {
            return true;
          }
        }
      });
      menuItemList.add (remoteItem);
    }
    // delete the selected components
    ContextItem sdmItem = new ContextItem (res.getString ("Delete_a_SWC"));
    sdmItem.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        deleteButton_actionPerformed(e);
      }
    });
    sdmItem.setInvokerEnablingProvider (new InvokerEnablingProvider() {
      public boolean getEnabled () {
        return deleteButtonEnabledConcerningMask ();
      }
    });
    menuItemList.add (sdmItem);

    // separator
    menuItemList.add (new JSeparator ());

    // show additional columns
    ContextItem showItem = new ContextItem (res.getString ("Show_Columns"));
    showItem.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        showColumnsButton_actionPerformed(e);
      }
    });
    showItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
      public boolean getEnabled () {
        // The show and hide items are mutually exclusive and are driven by the same flag as the
        // buttons.
        return !showAdditionalColumns;
      }
    });
    menuItemList.add (showItem);
    // hide additional columns
    ContextItem hideItem = new ContextItem (res.getString ("Hide_Columns"));
    hideItem.addActionListener (new ActionListener () {
      public void actionPerformed(ActionEvent e) {
        hideColumnsButton_actionPerformed(e);
      }
    });
    hideItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
      public boolean getEnabled () {
        return showAdditionalColumns;
      }
    });
    menuItemList.add (hideItem);
    // separator
    menuItemList.add (new JSeparator ());
    // inf. 
    ContextItem cItem = new ContextItem (res.getString ("Show_Information_SCA_SDA"));
    cItem.addActionListener (new ActionListener () {
      public void actionPerformed (ActionEvent e) {
        displaySduButton_actionPerformed (e);
      }
    });
    cItem.setInvokerEnablingProvider (new InvokerEnablingProvider() {
      public boolean getEnabled () {
        return displayButtonEnabledConcerningMask ();
      }
    });
    menuItemList.add (cItem);
    return new ContextManager (treeTable, menuItemList);
  }

  /**
   * Creates the TreeSelectionListener for the treetable. The treetable listener is returned.
   */
  private TreeSelectionListener createTreeTableSelectionListener () {
    return new TreeSelectionListener () {
      public void valueChanged (TreeSelectionEvent event) {
        // A null lead path means the selection was cleared. In that case the delete button keeps
        // its current state.
        TreePath tp = event.getNewLeadSelectionPath ();
        if (tp != null) {
          // The root node stands for the whole container and must never stay selected. The delete
          // button is enabled only when the root was not part of the selection.
          boolean deleted = deleteRootFromSelection ();
          if (!deleted) {
            deleteButtonStruc.setEnabled (true);
          }
          else {
            deleteButtonStruc.setEnabled (false);
          }
        }
      }
    };    
  }

  /**
   * This method removes the new_sdu_container root node from the 
   * selection, if the treetable shows this 
   * node in selected status.
   * 
   * @return the status, if the root node was deleted true, 
   * otherwise false.
   */
  private boolean deleteRootFromSelection () {
    trace.entering ("deleteRootFromSelection ()");
    try
    {
      int selectionCount = sdcTreeTable.getTree ().getSelectionCount ();
      if (selectionCount > 0) {
        TreePath[] pathList = sdcTreeTable.getTree ().getSelectionPaths ();
        // Only the first root path found is removed. Removing it changes the selection, which
        // fires this listener again.
        for (int i = 0; i < pathList.length; i++) {
          VSduNode endNode = (VSduNode)pathList[i].
          getLastPathComponent ();
          VTreeNode treeNode = endNode.getVTreeNode ();
          // This compares by identity with the root built in the last tree rebuild. sduRoot must
          // therefore be refreshed whenever the tree is rebuilt.
          if (treeNode == sduRoot) {
            sdcTreeTable.getTree ().removeSelectionPath (pathList[i]);
            return true;
          }
        }
        return false;
      }
      return false;    
    }
    finally
    {
      trace.exiting ();
    }
  }

  /**
   * This method is called after the user clicks the add 
   * button of the the new_sdu_container gui panel. 
   * It shows a file chooser dialog to select sdu archives and its 
   * base directory. <br> 
   * All selected archives are added to the repository via a sendEventAddMultipleSDX 
   * event to the flow manager through the parent 
   * DeploymentPanel event listener.
   * 
   * @param e contains action event from add button of the sdc panel.
   */
  private void addButton_actionPerformed (ActionEvent e) {
    trace.entering ("addButton_actionPerformed (ActionEvent e)");
    try {
      // The chooser is recreated on every click. It starts in the last directory used here, or
      // else in the root frame's working directory, or else the default directory when neither
      // exists.
      if (fc1CurrentDirectory == null) {
        // start in the working directory of the root frame, if one is set.
        if (mainFrame.getWorkingDirectory () != null) {
          fc1CurrentDirectory = new File (mainFrame.getWorkingDirectory ());
          fc1 = new JFileChooser (fc1CurrentDirectory);
        }
        else {
          fc1 = new JFileChooser ();  
        }
      }
      else {
        fc1 = new JFileChooser (fc1CurrentDirectory);
      }
      fc1.setMultiSelectionEnabled (true);
      fc1.addChoosableFileFilter (archiveFileFilter);
      fc1.addChoosableFileFilter (sdaFileFilter);
      fc1.addPropertyChangeListener ("SelectedFilesChangedProperty", 
                                     new PropertyChangeListener () 
                                     {
                                       public void propertyChange 
                                       (PropertyChangeEvent e)
                                       {
                                         File[] selFiles = (File[])e.getNewValue ();
                                         File[] oldFiles = (File[])e.getOldValue ();
                                         // Scrolls to the newest file only when the selection
                                         // grew. Shrinking or replacing the selection does not
                                         // move the view.
                                         if ((selFiles != null) && (selFiles.length>0) &&
                                             (oldFiles != null) && (selFiles.length>oldFiles.length)) {
                                           fc1.ensureFileIsVisible (selFiles [selFiles.length-1]);
                                         }
                                       }
                                     } );
      int returnVal = fc1.showDialog (this, res.getString ("Choose"));
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        File[] filesSelected = fc1.getSelectedFiles ();
        // All chosen files are sent in one event. The last flag tells the flow manager whether
        // this runs on the server.
        deployFrame.getFlowManager().sendEventAddMultipleSDX (
                                                      filesSelected, false, ClientServer.isServer ());                    
      }
      // The directory is remembered even when the dialog was cancelled. It is stored on the root
      // frame only when it differs from the current working directory.
      fc1CurrentDirectory = fc1.getCurrentDirectory ();
      String wDir = fc1CurrentDirectory.getAbsolutePath ();
      // check, if the selected directory is a different
      // one from the current one.
      // if they are different,
      // store it as working directory of the RootFrame.
      if (!wDir.equals (mainFrame.getWorkingDirectory () ) ) {
        mainFrame.setAndStoreWorkingDirectory (wDir, null, null);
      }
    }
    finally {
      trace.exiting ();
    }
  }

  /**
   * This method is called after the user clicks the add 
   * from remote button 
   * of the install source configuration gui panel.
   * In a worker thread it reads the archives in the remote inbox
   * and shows a dialog to select one archive 
   * from the inbox to add it to the repository.
   * 
   * @param e contains action event from add remote button of the isc panel.
   */ 
  private void addRemoteButton_actionPerformed(ActionEvent e)
  {
    trace.entering ("addRemoteButton_actionPerformed (ActionEvent e)");
    try {    
      // This work runs only on the client. On the server the click does nothing.
      if (ClientServer.isServer() == false) {
        Thread worker = new Thread() {
          public void run() {
            try {
              try {
                // The UI is masked synchronously on the event thread before the remote listing
                // starts. This makes sure the user cannot trigger other actions while the worker
                // runs.
                SwingUtilities.invokeAndWait(new Runnable() {
                  public void run() {
                    ActionManager.getInstance().maskAll();
                    mainFrame.getStatusBarAction().setText("Working ");
                    mainFrame.setCursor(Cursor
                        .getPredefinedCursor(Cursor.WAIT_CURSOR));
                    mainFrame.setBlockCursor(true);
                  }
                });
              } 
              catch (InvocationTargetException ite) {
              }

              // The inbox is listed remotely, restricted to the archive extensions given here. A
              // null result means the listing failed.
              inBoxTreeModel = FSContentFactory.getInstance()
                  .getRemoteContents(
                      "inBox",
                      GenericFilenameFilterFactory.getInstance()
                          .createGenericFilter(
                              new String[] { "ear",
                                  "jar",
                                  "war",
                                  "zip",
                                  "sda",
                                  "sca",
                                  "rar" }));
              if (inBoxTreeModel == null) {
                String cmdErrorString = "Could not get remote directory contents";
        	guiLog.error(cmdErrorString);
                // The error dialog is shown only while the command client is still open. After the
                // connection closes, the error is only logged.
                if (CmdClient.getInstance().isClosed() == false) {
                  String errorDialogTitle = res.getString("Error_message_received");
                  JOptionPane.showMessageDialog(mainFrame, cmdErrorString, 
                                                errorDialogTitle, 
                                                JOptionPane.ERROR_MESSAGE);
                }
              } else {
                // The path is cleared before the dialog opens, so that a stale selection from an
                // earlier use of the inbox is never deployed.
                swcInBoxPath = null;
              }
            } 
            catch (InterruptedException ie) {
            }

            // This always runs, even after a failure, so the UI mask and the wait cursor are
            // always released.
            SwingUtilities.invokeLater(new Runnable() {
              public void run() {
                ActionManager.getInstance().deMaskAll();
                mainFrame.getStatusBarAction().setText(" ");
                mainFrame.setBlockCursor(false);
                mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                if (inBoxTreeModel == null)
                  return;
                // first call
                if (inBoxDialog == null) {
                  inBoxDialog = new InBoxDialog (mainFrame,
                                                 deployPanel1,
                                                 inBoxTreeModel, true);
                } else {
                  inBoxDialog.updateTreeModel(inBoxTreeModel);
                }
                // The dialog is half the frame size and centred on it. For example, a 1000x800
                // frame at (100,50) gives a 500x400 dialog at (350,250).
                inBoxDialog.setSize(mainFrame.getSize().width / 2,
                                    mainFrame.getSize().height / 2);
                inBoxDialog
                    .setLocation((mainFrame.getSize().width - inBoxDialog.getSize().width) / 2
                                     + mainFrame.getLocation().x,
                                 (mainFrame.getSize().height - inBoxDialog.getSize().height) / 2
                                     + mainFrame.getLocation().y);
                inBoxDialog.setVisible(true);
                // The path is read after setVisible returns. An add event is sent only when the
                // dialog set a path through setPath in the meantime.
                if (swcInBoxPath != null) {
                  // start inbox deployment
                  deployFrame.getFlowManager().sendEventAddSDX(swcInBoxPath, true);
                }
              }
            });
          }
        };    
        worker.start ();
      }
    }
    finally {
      trace.exiting ();
    }
  }

  /**
   * This method is called than the delete button of the source
   * list panel is pressed.<br>
   * It removed all selected SDAs <br> 
   * from the repository with help of a sendEventDelSDX 
   * event, which is send <br>
   * to the flow manager via the deployFrame listener.
   * 
   *  @param e contains action event from delete button of the sdc panel.
   */
  private void deleteButton_actionPerformed (ActionEvent e) {
    Vector listOfSDXs = new Vector ();
    trace.entering ("deleteButton_actionPerformed (ActionEvent e)");
    try {
      int selectionCount = sdcTreeTable.getTree ().getSelectionCount ();
      if (selectionCount > 0) {
        TreePath[] pathList = 
                            sdcTreeTable.getTree ().getSelectionPaths ();
        for (int i = 0; i < pathList.length; i++) {
          VSduNode sduNode = (VSduNode) pathList[i].
                                                   getPathComponent (1);
          VTreeNode deleteNode = sduNode.getVTreeNode ();
          if (deleteNode != null) {
            Object userObject = deleteNode.getUserObject ();
            // Only VSda and VSca user objects give an ID. Nodes of any other kind are skipped.
            if (userObject instanceof VSda) {
              listOfSDXs.add ( ((VSda)userObject).getDevelopmentComponent().getID());
            } else if (userObject instanceof VSca) {
              listOfSDXs.add ( ((VSca)userObject).getSoftwareComponent().getID());
            }
          }
        }
        // No delete event is sent when nothing usable was selected.
        if (listOfSDXs.size () > 0) {
          deployFrame.getFlowManager().sendEventDelSDX (listOfSDXs);
        }
      }
    }
    finally {
      trace.exiting ();
    }
  }

  /**
   * This method is called if the user clicks the display button of the sdc
   * gui panel. 
   * It shows the information dialog for the first selected SCA or SDA.
   * 
   * @param e contains action event from display button of the sdc panel.
   */
  private void displaySduButton_actionPerformed (ActionEvent e) {
    int selectionCount = sdcTreeTable.getTree ().getSelectionCount ();
    if (selectionCount > 0) {
      TreePath[] pathList = sdcTreeTable.getTree ().getSelectionPaths ();
      // Only the first selected path is shown, even when several rows are selected.
      VSduNode sduNode = (VSduNode) pathList[0].getLastPathComponent ();
      VTreeNode displayNode = sduNode.getVTreeNode ();
      startSduInformationDialog (displayNode);
    }
  }

  /**
   * Starts the information dialog to display the information data's from one SDC.
   *
   * @param node
   */
  private void startSduInformationDialog (VTreeNode node) {
    String helpText = null;
    Object userObject = node.getUserObject ();
    if (userObject instanceof VSda) {
      helpText = VUtils.buildSdaHelpText ((VSda)userObject);
    }
    else if (userObject instanceof VSca) {
      helpText = VUtils.buildScaHelpText ((VSca)userObject);
    }
    // Nodes that are neither SDA nor SCA open no dialog.
    if (helpText == null) {
      return;
    }

    // The information dialog is created once, at two thirds of the frame size and offset by one
    // sixth. For example, a 900x600 frame gives 600x400 at +150,+100. Later calls only replace its
    // text and keep the position and size the user left it at.
    if (sduInformationDialog == null) {
      Dimension frmSize = mainFrame.getSize( );
      Point loc = mainFrame.getLocation( );
      sduInformationDialog = new  HTMLDialog (mainFrame,
                                              res.getString ("Information"),
                                              true,
                                              null,
                                              helpText);
      Dimension  dlgSize = sduInformationDialog.getSize (); 
      sduInformationDialog.setSize (((frmSize.width/3) *2), ((frmSize.height/3) *2)); 
      sduInformationDialog.setLocation (loc.x + frmSize.width/6,
                                        loc.y + frmSize.height/6);
      sduInformationDialog.show ();
    }
    else { // remind position and size
      sduInformationDialog.setHelpText (helpText);
      if (sduInformationDialog.isShowing ()) {
        sduInformationDialog.repaint ();
      }
      else {
        sduInformationDialog.show ();
      }
    }
    
  }

  /**
   * This method is called if the user clicks the legend button of the sdc
   * gui panel. It shows the legend of the icons for a sda/sca.
   * 
   * @param e contains action event from legend button of the sdc panel.
   */
  private void displayLegendButton_actionPerformed (ActionEvent e) {
    
    Dimension frmSize = mainFrame.getSize ();
    Point loc = mainFrame.getLocation ();
    // A new legend dialog is built on each click and centred on the frame, using its own default
    // size.
    LegendDialog legendDialog = new LegendDialog (mainFrame,
                                                  res.getString("Legend_for"),
                                                  true, sdaLegendPanel);
    Dimension  dlgSize = legendDialog.getSize (); 
    legendDialog.setLocation (loc.x + (frmSize.width - dlgSize.width)/2,
                              loc.y + (frmSize.height - dlgSize.height)/2);
    legendDialog.show ();
  }

  /**
   * This method is called, if the button hide additional columns is pushed.
   * It hides the columns of the treetable to show less columns. 
   * It also disables this button and activates the show columns button.
   * 
   * @param e event actionPerformed source
   */
  private void hideColumnsButton_actionPerformed (ActionEvent e) {
    hideColumnsButtonStruc.setEnabled (false);
    showColumnsButtonStruc.setEnabled (true);
    showAdditionalColumns = false;
    // The repository panel's show-all flag is passed through unchanged, so only this panel's
    // setting is stored.
    mainFrame.setAndStoreShowAllProperties (mainFrame.getRepoSduShowAll (), showAdditionalColumns);
    // The columns change through a re-render of the installation panel. The flag alone does not
    // alter the current table.
    deployFrame.renderInstallationPanel (false);                                                                           
  }
  
  /**
   * This method is called, if the button show additional columns is pushed.
   * It shows more columns in the treetable. 
   * It also disables this button and activates the hide columns button.
   * 
   * @param e event actionPerformed source
   */
  private void showColumnsButton_actionPerformed (ActionEvent e) {
    showColumnsButtonStruc.setEnabled (false);
    hideColumnsButtonStruc.setEnabled (true);
    showAdditionalColumns = true;
    // Same persistence as in the hide action, with the flag set to true.
    mainFrame.setAndStoreShowAllProperties (mainFrame.getRepoSduShowAll (), showAdditionalColumns);
    deployFrame.renderInstallationPanel (false);
  }
  
  private boolean deleteButtonEnabledConcerningMask () {
    if (deleteButtonStruc.isMasked ()) {
      return false;
    }
    // Both the context menu and the toolbar enable delete only when at least one row is selected
    // and the button is not masked.
    return deleteButtonEnabled ();
  }
  
  private boolean deleteButtonEnabled () {
    // count num of selections, if no rep is selected, disable delete some button
    int selectionCount = sdcTreeTable.getTree ().getSelectionCount ();
    if (selectionCount > 0) {
      return true;
    }
    else {
      return false;
    }
  }
  
  private boolean displayButtonEnabledConcerningMask () {
    if (displaySduButtonStruc.isMasked ()) {
      return false;
    }
    return displayButtonEnabled ();
  }
  
  /**
   * Display is always allowed. Only masking can disable the context item.
   */
  private boolean displayButtonEnabled () {
    return true;
  }
  
 
}

/*
 * Builds a Swing panel that lists the repository's SCA and SDA units in a tree table, with a
 * toolbar above it and a legend below it. Construction loads the icons, then builds the toolbar,
 * the legend labels and the layout, and finally builds the tree table from the model view's
 * repository. Two flags, showUndeployedSdus and showAdditionalColumns, are shared by the toolbar
 * buttons and the context menu. Each toggle sets its flag, swaps the enabled state of its button
 * pair and then rebuilds the whole tree and table. The information action turns the first selected
 * node into help text and shows it in a single dialog that is reused.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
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
import javax.swing.tree.TreePath;

/**
 * Package-private panel built by RootFrame; it reads the frame's model view, size and show-all
 * setting, and writes that setting back when columns are toggled.
 */
class RepoSWCListPanel
  extends JPanel {

  private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
  /**
   * The trace is keyed to this class's Class object, which is looked up once through loadClass and
   * cached in repoSWCListPanelClass.
   */
  private static final Trace trace = Trace.getTrace(RepoSWCListPanel.repoSWCListPanelClass == null ? (repoSWCListPanelClass = loadClass("com.sap.sdm.gui.RepoSWCListPanel")) : RepoSWCListPanel.repoSWCListPanelClass);
  private static final Logger log = Logger.getGuiLogger();
  private JPanel rootPanel = new JPanel();
  private JPanel treeRootPanel = new JPanel();
  private JPanel swcTreePanel = new JPanel();
  private JPanel toolBarPanel = new JPanel();
  private BorderLayout repositoryPanelBL = new BorderLayout();
  private BorderLayout rootPanelBL = new BorderLayout();
  private BorderLayout treeRootPanelBL = new BorderLayout();
  private BorderLayout swcTreePanelBL = new BorderLayout();
  private BorderLayout toolBarPanelBL = new BorderLayout();
  /**
   * Holds exactly four legend entries, filled in init in this order: SCA, undeployed SCA, SDA,
   * undeployed SDA; the LegendPanel receives the whole array.
   */
  private JLabel[] labelList = new JLabel[4];
  private JSplitPane rootSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
  private JScrollPane swcTreeScrollPane = new JScrollPane();
  private JToolBar hideShowToolBar = new JToolBar();
  private SDMTreeTable sduTreeTable;
  private LegendPanel legendPanel;
  /**
   * The code enables and disables these buttons through the structs returned by
   * ActionManager.registerButton and reaches the underlying JButton through getButton.
   */
  private ActionStruc hideUndeployedSdusButtonStruc = null;
  private ActionStruc showUndeployedSdusButtonStruc = null;
  private ActionStruc hideColumnsButtonStruc = null;
  private ActionStruc showColumnsButtonStruc = null;
  private ActionStruc displaySduButtonStruc = null;
  private ContextItem newTSItem = null;
  private ActionManager actionManager = null;
  private ImageIcon newTSImage;
  private ImageIcon hideUndeployedSdusImage;
  private ImageIcon showUndeployedSdusImage;
  private ImageIcon swcImage;
  private ImageIcon swcUndeployedImage;
  private ImageIcon sdaImage;
  private ImageIcon sdaUndeployedImage;
  private ImageIcon scaImage;
  private ImageIcon scaUndeployedImage;
  private ImageIcon showColumnsImage;
  private ImageIcon hideColumnsImage;
  private ImageIcon displaySduImage;
  private ModelView modelView;
  private VTreeNode sduRoot;
  private RootFrame mainFrame;
  /**
   * Starts true, so the first tree includes undeployed units and the "show undeployed" button
   * starts disabled.
   */
  private boolean showUndeployedSdus = true;
  /**
   * Loaded from the frame in the constructor and stored back through the frame whenever a column
   * button or column menu item changes it.
   */
  private boolean showAdditionalColumns;
  /**
   * Stays null until the first information request; after that the same dialog is refilled and
   * shown again.
   */
  private HTMLDialog sduInformationDialog = null;
  /**
   * Lazily filled by loadClass on first use, so each class lookup happens at most once.
   */
  static Class repoSWCListPanelClass;
  static Class rootFrameClass;

  /**
   * modelView, actionManager and showAdditionalColumns must be set before init runs, because
   * toolBarInit and sduTreeTableInit read them. Any exception from init is printed and not
   * rethrown, so the constructor still returns.
   */
  RepoSWCListPanel(RootFrame mainFrame) {
    try {
      this.mainFrame = mainFrame;
      this.modelView = mainFrame.getModelView();
      this.actionManager = ActionManager.getInstance();
      this.showAdditionalColumns = mainFrame.getRepoSduShowAll();
      repoSWCListPanelInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Icons are loaded first because toolBarInit and the legend labels use them. The tree table is
   * built last because it goes into swcTreeScrollPane, which has to be placed in the layout by
   * then.
   */
  private void repoSWCListPanelInit()
    throws Exception {
    trace.entering("repoSWCListPanelInit()");
    try {
      newTSImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_neorun.gif"));
      sdaImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_wfwicp.gif"));
      sdaUndeployedImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_wfwire.gif"));
      scaImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_bwmdpr.gif"));
      scaUndeployedImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_bwmdpi.gif"));
      hideUndeployedSdusImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_b_zout.gif"));
      showUndeployedSdusImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_b_zoin.gif"));
      hideColumnsImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/ICON_COLLAPSE.gif"));
      showColumnsImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/ICON_EXPAND.gif"));
      displaySduImage =
        new ImageIcon((rootFrameClass == null ? (rootFrameClass =
                                                loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource(
          "/com/sap/sdm/gui/resources/s_b_hint.gif"));
      toolBarInit();

      labelList[0] = new JLabel();
      labelList[0].setText(res.getString("SCA_abbr"));
      labelList[0].setToolTipText(res.getString("This_is_a_SCA_file"));
      labelList[0].setIcon(scaImage);
      labelList[1] = new JLabel();
      labelList[1].setText(res.getString("SCA_abbr_undepl"));
      labelList[1].setToolTipText(res.getString("This_is_a_SCA_file_undepl"));
      labelList[1].setIcon(scaUndeployedImage);
      labelList[2] = new JLabel();
      labelList[2].setText(res.getString("SDA_abbr"));
      labelList[2].setToolTipText(res.getString("This_is_a_SDA_file"));
      labelList[2].setIcon(sdaImage);
      labelList[3] = new JLabel();
      labelList[3].setText(res.getString("SDA_abbr_undepl"));
      labelList[3].setToolTipText(res.getString("This_is_a_SDA_file_undepl"));
      labelList[3].setIcon(sdaUndeployedImage);
      legendPanel = new LegendPanel(mainFrame.isFrogged(), this, labelList);
      this.setLayout(repositoryPanelBL);
      rootPanel.setLayout(rootPanelBL);
      treeRootPanel.setLayout(treeRootPanelBL);
      swcTreePanel.setLayout(swcTreePanelBL);
      toolBarPanel.setLayout(toolBarPanelBL);
      // The width is a quarter of the frame's horizontal size with a floor of 150: a size of 800
      // gives 200, while 400 gives 100 and so falls back to 150. The height is fixed at 250.
      swcTreeScrollPane.setMinimumSize(new Dimension(
          mainFrame.getHorizontalFrameSize() / 4 > 150
          ? mainFrame.getHorizontalFrameSize() / 4
          : 150, 250));
      swcTreeScrollPane.setPreferredSize(new Dimension(
          mainFrame.getHorizontalFrameSize() / 4 > 150
          ? mainFrame.getHorizontalFrameSize() / 4
          : 150, 250));
      swcTreePanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
      toolBarPanel.setBorder(BorderFactory.createEmptyBorder(3, 3, 0, 3));
      // The nesting is this panel, then rootPanel, then treeRootPanel, which holds the toolbar at
      // the top, the scrolling tree in the center and the legend at the bottom.
      this.add(rootPanel, BorderLayout.CENTER);
      rootPanel.add(treeRootPanel, BorderLayout.CENTER);
      toolBarPanel.add(hideShowToolBar, BorderLayout.WEST);
      treeRootPanel.add(toolBarPanel, BorderLayout.NORTH);
      treeRootPanel.add(swcTreePanel, BorderLayout.CENTER);
      treeRootPanel.add(legendPanel, BorderLayout.SOUTH);

      swcTreePanel.add(swcTreeScrollPane, BorderLayout.CENTER);
      sduTreeTableInit();
    } finally {
      trace.exiting();
    }
  }

  /**
   * The tree is rebuilt from the repository, filtered by showUndeployedSdus, and VSduModel decides
   * the columns from showAdditionalColumns. The context manager is attached as a mouse listener,
   * so popups only work on this table instance.
   */
  private void sduTreeTableInit() {
    trace.entering("swcTreeInit()");
    try {
      sduRoot =
          TreeUtils.buildNewRepoTree(modelView.getRepository(), showUndeployedSdus);
      sduTreeTable =
          new SDMTreeTable(new VSduModel(sduRoot, showAdditionalColumns),
                           new SDMRendererVSduNode(modelView, true),
                           mainFrame.isFrogged());
      sduTreeTable.addMouseListener(createContextManager(sduTreeTable));
      swcTreeScrollPane.getViewport().add(sduTreeTable, null);
    } finally {
      trace.exiting();
    }
  }

  /**
   * Rebuilds the tree and the table from scratch rather than updating the model. The old table is
   * removed from the viewport and a new table with a new context manager takes its place, so
   * expansion and selection do not carry over.
   */
  void sduTreeTableUpdate() {
    sduRoot =
        TreeUtils.buildNewRepoTree(modelView.getRepository(), showUndeployedSdus);
    swcTreeScrollPane.getViewport().remove(sduTreeTable);
    sduTreeTable =
        new SDMTreeTable(new VSduModel(sduRoot, showAdditionalColumns),
                         new SDMRendererVSduNode(modelView, true),
                         mainFrame.isFrogged());
    sduTreeTable.addMouseListener(createContextManager(sduTreeTable));
    swcTreeScrollPane.getViewport().add(sduTreeTable, null);
  }

  /**
   * Creates popup menu items displayed in tree table.
   */
  private ContextManager createContextManager(final SDMTreeTable treeTable) {
    // The menu has five items in two separated groups. Each item's enabling provider reads the
    // current flag when asked, so the menu keeps the same enabled pattern as the matching toolbar
    // pair.
    Vector menuItemList = new Vector();
    ContextItem item = new ContextItem(res.getString("Show_Undeployed"));
    item.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showUndeployedSdusButton_actionPerformed(e);
      }
    });
    item.setInvokerEnablingProvider(new InvokerEnablingProvider() {
      public boolean getEnabled() {
        return ! showUndeployedSdus;
      }
    });
    menuItemList.add(item);

    ContextItem sdmItem = new ContextItem(res.getString("Hide_Undeployed"));
    sdmItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        hideUndeployedSdusButton_actionPerformed(e);
      }
    });
    sdmItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
      public boolean getEnabled() {
        return showUndeployedSdus;
      }
    });
    menuItemList.add(sdmItem);

    menuItemList.add(
        new JSeparator());

    ContextItem showItem = new ContextItem(res.getString("Show_Columns"));
    showItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showColumnsButton_actionPerformed(e);
      }
    });
    showItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
      public boolean getEnabled() {
        return ! showAdditionalColumns;
      }
    });
    menuItemList.add(showItem);

    ContextItem hideItem = new ContextItem(res.getString("Hide_Columns"));
    hideItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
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

    ContextItem displayItem = new ContextItem(res.
        getString("Show_Information_SCA_SDA"));
    displayItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        displaySduButton_actionPerformed(e);
      }
    });
    displayItem.setInvokerEnablingProvider(new InvokerEnablingProvider() {
      public boolean getEnabled() {
        // The information item is checked against the button's mask as well, so a masked toolbar
        // button also disables this menu entry.
        return displayButtonEnabledConcerningMask();
      }
    });
    menuItemList.add(displayItem);

    // The manager is bound to the given table, which is why each rebuild creates a new one.
    return new ContextManager(treeTable, menuItemList);
  }

  void repoSWCListPanelUpdate() {
    sduTreeTableUpdate();
  }

  /**
   * Builds five buttons: show/hide undeployed units, show/hide extra columns, and display
   * information. Each pair starts with exactly one member enabled, chosen by the current flag.
   */
  private void toolBarInit() {
    trace.entering("toolBarInit()");
    try {
      // The "hide undeployed SDUs" button
      hideUndeployedSdusButtonStruc = actionManager.registerButton(new
          JButton(hideUndeployedSdusImage));
      hideUndeployedSdusButtonStruc.getButton().addActionListener( (new
          ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hideUndeployedSdusButton_actionPerformed(e);
        }
      }));
      hideUndeployedSdusButtonStruc.getButton().setToolTipText(
          res.getString("Hide_Undeployed"));

      // The "show undeployed SDUs" button
      showUndeployedSdusButtonStruc = actionManager.registerButton(new
          JButton(showUndeployedSdusImage));
      showUndeployedSdusButtonStruc.getButton().addActionListener(new
          ActionListener() {
        public void actionPerformed(ActionEvent e) {
          showUndeployedSdusButton_actionPerformed(e);
        }
      });
      showUndeployedSdusButtonStruc.getButton().setToolTipText(res.
          getString("Show_Undeployed"));
      // Disabled at start because showUndeployedSdus begins true.
      showUndeployedSdusButtonStruc.setEnabled(false);


      // The "hide columns" button
      hideColumnsButtonStruc =
          actionManager.registerButton(new JButton(hideColumnsImage));
      hideColumnsButtonStruc.getButton().addActionListener( (new
          ActionListener() {
        public void actionPerformed(ActionEvent e) {
          hideColumnsButton_actionPerformed(e);
        }
      }));
      hideColumnsButtonStruc.getButton().setToolTipText(res.getString(
          "Hide_Columns"));
      // The column pair follows the loaded flag: a stored value of true enables "hide" and
      // disables "show", and false does the reverse.
      hideColumnsButtonStruc.setEnabled(showAdditionalColumns);

      // The "show columns" button
      showColumnsButtonStruc =
          actionManager.registerButton(new JButton(showColumnsImage));
      showColumnsButtonStruc.getButton().addActionListener(new
          ActionListener() {
        public void actionPerformed(ActionEvent e) {
          showColumnsButton_actionPerformed(e);
        }
      });
      showColumnsButtonStruc.getButton().setToolTipText(res.getString(
          "Show_Columns"));
      showColumnsButtonStruc.setEnabled(!showAdditionalColumns);

      displaySduButtonStruc = actionManager.registerButton(new JButton());
      // The "display sdu information" button
      displaySduButtonStruc.getButton().setIcon(  displaySduImage);
      // displayButtonEnabled returns true, so this button starts enabled.
      displaySduButtonStruc.setEnabled(displayButtonEnabled());
      displaySduButtonStruc.getButton().addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          displaySduButton_actionPerformed(e);
        }

      });
      displaySduButtonStruc.getButton().setToolTipText(res.getString(
          "Show_Information_SCA_SDA"));


      // Each "show" button comes before its "hide" partner; separators split the three groups.
      hideShowToolBar.add(showUndeployedSdusButtonStruc.getButton());
      hideShowToolBar.add(hideUndeployedSdusButtonStruc.getButton());
      hideShowToolBar.addSeparator();
      hideShowToolBar.add(showColumnsButtonStruc.getButton());
      hideShowToolBar.add(hideColumnsButtonStruc.getButton());
      hideShowToolBar.addSeparator();
      hideShowToolBar.add(displaySduButtonStruc.getButton());
      // The client property is set only when the frame reports isFrogged, with the value written
      // here.
      if (mainFrame.isFrogged()) {
        hideShowToolBar.putClientProperty("toolbarType",
                                          new Integer(4));
      }

    } finally {
      trace.exiting();
    }
  }

  /**
   * Sets the flag before swapping the buttons and rebuilding, because the rebuild reads
   * showUndeployedSdus to filter the tree.
   */
  private void showUndeployedSdusButton_actionPerformed(ActionEvent e) {
    trace.entering("showUndeployedSdusButton_actionPerformed()");
    try {
      showUndeployedSdus = true;
      showUndeployedSdusButtonStruc.setEnabled(false);
      hideUndeployedSdusButtonStruc.setEnabled(true);
      repoSWCListPanelUpdate();
    } finally {
      trace.exiting();
    }
  }

  /**
   * Mirror of the show action: clears the flag, enables "show", disables "hide" and rebuilds the
   * tree without undeployed units.
   */
  private void hideUndeployedSdusButton_actionPerformed(ActionEvent e) {
    trace.entering("hideUndeployedSdusButton_actionPerformed() ");
    try {
      showUndeployedSdus = false;
      showUndeployedSdusButtonStruc.setEnabled(true);
      hideUndeployedSdusButtonStruc.setEnabled(false);
      repoSWCListPanelUpdate();
    } finally {
      trace.exiting();
    }
  }

  /**
   * Hides the extra columns and persists the choice. The value from getDepl1ShowAll is passed back
   * unchanged, so only the first argument reflects this panel's change.
   */
  private void hideColumnsButton_actionPerformed(ActionEvent e) {
    hideColumnsButtonStruc.setEnabled(false);
    showColumnsButtonStruc.setEnabled(true);
    showAdditionalColumns =  false;
    mainFrame.setAndStoreShowAllProperties(showAdditionalColumns, mainFrame.getDepl1ShowAll());
    repoSWCListPanelUpdate();
  }


  /**
   * Same steps as hiding, with the flag set to true and the enabled states of the pair reversed.
   */
  private void showColumnsButton_actionPerformed(ActionEvent e) {
    showColumnsButtonStruc.setEnabled(false);
    hideColumnsButtonStruc.setEnabled(true);
    showAdditionalColumns =  true;
    mainFrame.setAndStoreShowAllProperties(showAdditionalColumns,mainFrame.getDepl1ShowAll());
    repoSWCListPanelUpdate();

  }

  /**
   * Does nothing when the selection is empty. With several rows selected, only the first selection
   * path is used, and its tree-table node is unwrapped to the VTreeNode that holds the data.
   */
  private void displaySduButton_actionPerformed(ActionEvent e) {
    VSduNode sduNode;
    int selectionCount = sduTreeTable.getTree().getSelectionCount();
    if (selectionCount > 0) {
      TreePath[] pathList = sduTreeTable.getTree().getSelectionPaths();
      sduNode = (VSduNode) pathList[0].getLastPathComponent();
      VTreeNode displayNode = sduNode.getVTreeNode();
      startSduInformationDialog(displayNode);
    }
  }

  /**
   * Help text is built only for VSda or VSca user objects; any other node leaves helpText null and
   * returns before a dialog is created or shown.
   */
  private void startSduInformationDialog(VTreeNode node) {
    String helpText = null;
    Object userObject = node.getUserObject();
    if (userObject instanceof VSda) {
      helpText = VUtils.buildSdaHelpText( (VSda) userObject);
    } else if (userObject instanceof VSca) {
      helpText = VUtils.buildScaHelpText( (VSca) userObject);
    }

    if (helpText == null) {
      return;

    }

    // On first use the dialog is created, sized and positioned relative to the frame. Later calls
    // only replace the text, repainting if the dialog is visible or showing it again if it is not.
    if (sduInformationDialog == null) {
      Dimension frmSize = mainFrame.getSize();
      Point loc = mainFrame.getLocation();
      sduInformationDialog = new HTMLDialog(mainFrame,
                                            res.getString("Information"), true,
                                            null, helpText);
      sduInformationDialog.getSize();
      // The dialog takes two thirds of the frame in each direction and is offset by one sixth,
      // which centers it. For a 900x600 frame it is 600x400 at the frame's origin plus (150, 100).
      sduInformationDialog.setSize((frmSize.width / 3) * 2,
                                   (frmSize.height / 3) * 2);
      sduInformationDialog.setLocation(loc.x + frmSize.width / 6,
                                       loc.y + frmSize.height / 6);
      sduInformationDialog.show();
    } else {
      sduInformationDialog.setHelpText(helpText);
      if (sduInformationDialog.isShowing()) {
        sduInformationDialog.repaint();
      } else {
        sduInformationDialog.show();
      }
    }

  }

  /**
   * Used by the context menu: a masked display button forces the item off; otherwise the result of
   * displayButtonEnabled is used.
   */
  private boolean displayButtonEnabledConcerningMask() {
    if (displaySduButtonStruc.isMasked()) {
      return false;
    }

    return displayButtonEnabled();
  }

  /**
   * Returns true unconditionally, so the enabled state of the display action depends only on the
   * mask check above.
   */
  private boolean displayButtonEnabled() {
    return true;
  }

  /** Loads a class dynamically. */
  static Class loadClass(String className) {
    try {
      // A ClassNotFoundException is rethrown as a NoClassDefFoundError carrying the same message.
      // Callers in static initializers or field setup therefore fail with an Error instead of a
      // checked exception.
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

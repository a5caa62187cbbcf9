/*
 * Shows an FSEntity hierarchy as a single-selection tree and hands the full path of a chosen entry
 * to a DirectoryPathPanel. The constructor only stores the parent, the target panel and the
 * entity. init must be called afterwards to build the buttons, the layout and the tree, and
 * updateTreeModel later swaps in a tree for another entity. Selecting a node fills the name field
 * and currentDirPath, and the Choose button, Enter or a double-click passes that path to the
 * panel. Every way out goes through cancel, which deregisters both buttons from the shared
 * ActionManager and hides the dialog.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.gui.node.DirectoryTreeNode;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

class DirectoryDialog extends JDialog {
    private static final ResourceBundle res =
        java.util.ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    /**
     * Class objects are looked up by name once through loadClass and cached in the static fields
     * at the end of the class. Because dirDialogClass has no initializer of its own, the value
     * assigned here is kept. A missing class ends class initialization with NoClassDefFoundError.
     */
    private static final Trace trace = Trace.getTrace(DirectoryDialog.dirDialogClass == null ? (dirDialogClass = loadClass("com.sap.sdm.gui.DirectoryDialog")) : DirectoryDialog.dirDialogClass);
    private static final Logger log = Logger.getGuiLogger();
    protected JPanel rootPanel = new JPanel();
    protected JPanel topPanel = new JPanel();
    protected JPanel westPanel = new JPanel();
    protected JPanel eastPanel = new JPanel();
    protected JPanel centerPanel = new JPanel();
    protected JPanel bottomPanel = new JPanel();
    protected JPanel bottomTopPanel = new JPanel();
    protected JPanel bottomWestPanel = new JPanel();
    protected JPanel bottomEastPanel = new JPanel();
    protected JPanel bottomCenterPanel = new JPanel();
    protected JPanel bottomCenterEastPanel = new JPanel();
    protected JPanel bottomBottomPanel = new JPanel();
    protected JPanel fileNamePanel = new JPanel();
    protected JPanel fileNamePanel2 = new JPanel();
    protected BorderLayout rootPanelBL = new BorderLayout();
    protected BorderLayout centerPanelBL = new BorderLayout();
    protected BorderLayout bottomPanelBL = new BorderLayout();
    protected BorderLayout bottomCenterPanelBL = new BorderLayout();
    protected BorderLayout fileNamePanelBL = new BorderLayout();
    protected BorderLayout fileNamePanel2BL = new BorderLayout();
    protected GridLayout bottomCenterEastPanelGL = new GridLayout(1,2);
    protected JTextField fileNameTextField = new JTextField();
    protected JLabel fileNameLabel = new JLabel();
    protected JScrollPane inputScrollPane = new JScrollPane();
    /**
     * A new JTree is created on each dirTreeInit call, so the listeners, the renderer and the
     * tooltip registration are attached to every new instance.
     */
    protected JTree dirTree = null;
    protected ImageIcon chooseIcon, cancelIcon;
    protected ActionStruc cancelButtonStruc = null;
    protected ActionStruc chooseButtonStruc = null;
    protected ActionManager actionManager = null;
    private FSEntity vTM = null;
    private DirectoryTreeNode dirRoot = null;
    private DefaultTreeModel dirTreeModel;
    private TreeSelectionModel TSM;
    private TreeSelectionListener dirTreeListener = null;
    /**
     * Display-name path of the last selected non-Directory node, joined with File.separatorChar;
     * it is null when a Directory was selected last or nothing yet. chooseButton_actionPerformed
     * reads it.
     */
    private String currentDirPath = null;
    /**
     * Receiver of the chosen path; when null, choosing only closes the dialog.
     */
    private DirectoryPathPanel dPanel = null;
    private RootFrame mainFrame = null;
    /**
     * Only stores references; no component is built until init runs. The parent must be a
     * RootFrame or null, or the cast throws ClassCastException.
     */
    protected DirectoryDialog(Frame parent, DirectoryPathPanel dPanel, String title, FSEntity vTM, boolean modal) {
        super(parent,title,modal);
        enableEvents(64);
        enableEvents(8);
        actionManager = ActionManager.getInstance();
        mainFrame = (com.sap.sdm.gui.RootFrame)parent;
        this.vTM = vTM;
        this.dPanel = dPanel;
    }
    /**
     * Builds a dialog with no parent, panel or entity, so choosing in it never calls setPath.
     */
    DirectoryDialog() {
        this((Frame)null, (DirectoryPathPanel)null, "", (FSEntity)null, false);
    }
    /**
     * Must run once after construction and before the dialog is shown. Both buttons are registered
     * with the ActionManager here and deregistered again in cancel.
     */
    protected void init() throws Exception {
        trace.entering("DirectoryDialogInit()");
        try {
            chooseIcon = new ImageIcon((rootFrameClass == null ? (rootFrameClass = loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_f_okay.gif"));
            cancelIcon = new ImageIcon((rootFrameClass == null ? (rootFrameClass = loadClass("com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));
            chooseButtonStruc = actionManager.registerButton(new JButton());
            chooseButtonStruc.getButton().setText(res.getString("Choose"));
            chooseButtonStruc.getButton().setIcon(chooseIcon);
            chooseButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    chooseButton_actionPerformed(e);
                }
            });
            cancelButtonStruc = actionManager.registerButton(new JButton());
            cancelButtonStruc.getButton().setText(res.getString("Cancel"));
            cancelButtonStruc.getButton().setIcon(cancelIcon);
            cancelButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    cancelButton_actionPerformed(e);
                }
            });
            rootPanel.setLayout(rootPanelBL);
            centerPanel.setLayout(centerPanelBL);
            bottomPanel.setLayout(bottomPanelBL);
            bottomCenterPanel.setLayout(bottomCenterPanelBL);
            bottomCenterEastPanel.setLayout(bottomCenterEastPanelGL);
            fileNamePanel.setLayout(fileNamePanelBL);
            fileNamePanel2.setLayout(fileNamePanel2BL);
            getContentPane().add(rootPanel);
            // The tree must exist before it is put into the scroll pane's viewport below; it is
            // built from vTM.
            dirTreeInit();
            rootPanel.add(topPanel, "North");
            rootPanel.add(westPanel, "West");
            rootPanel.add(eastPanel, "East");
            rootPanel.add(centerPanel, "Center");
            centerPanel.add(inputScrollPane, "Center");
            centerPanel.add(fileNamePanel2, "South");
            fileNamePanel2.add(new JPanel(), "North");
            fileNamePanel2.add(fileNameTextField, "Center");
            fileNamePanel2.add(fileNameLabel, "West");
            inputScrollPane.getViewport().add(dirTree);
            rootPanel.add(bottomPanel, "South");
            bottomPanel.add(bottomTopPanel, "North");
            bottomPanel.add(bottomEastPanel, "East");
            bottomPanel.add(bottomCenterPanel, "Center");
            bottomPanel.add(bottomBottomPanel, "South");
            bottomCenterPanel.add(bottomCenterEastPanel, "East");
            bottomCenterEastPanel.add(chooseButtonStruc.getButton());
            bottomCenterEastPanel.add(cancelButtonStruc.getButton());
            JRootPane rootPane = getRootPane();
            rootPane.setDefaultButton(chooseButtonStruc.getButton());
        } finally {
            trace.exiting();
        }
    }
    /**
     * Rebuilds the tree for a new entity and places the new JTree in the viewport. currentDirPath
     * and the name field keep what the old tree last set.
     */
    void updateTreeModel(FSEntity vTM) {
        this.vTM = vTM;
        dirTreeInit();
        inputScrollPane.getViewport().add(dirTree);
    }
    /**
     * Builds the node hierarchy with TreeUtils.buildDirTree and wraps it in a new JTree that
     * allows one selected node at a time. The tree shows its root and has tooltips, the directory
     * renderer, the selection listener and a double-click handler.
     */
    private void dirTreeInit() {
        try {
            trace.entering("dirTreeInit() ");
            dirRoot = com.sap.sdm.gui.util.TreeUtils.buildDirTree(vTM);
            dirTree = new JTree(dirRoot);
            TSM = new DefaultTreeSelectionModel();
            TSM.setSelectionMode(DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
            dirTree.setSelectionModel(TSM);
            dirTree.setRootVisible(true);
            dirTree.putClientProperty("JTree.lineStyle", "Angled");
            ToolTipManager.sharedInstance().registerComponent(dirTree);
            dirTreeListener = createDirTreeSelectionListener();
            dirTree.addTreeSelectionListener(dirTreeListener);
            dirTree.setCellRenderer(new com.sap.sdm.gui.renderer.SDMRendererDirectory());
            MouseListener ml = new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    // Row -1 means the press hit no node, so it is ignored; only the second click
                    // of a double-click calls onEntityDoubleClick.
                    int selRow = dirTree.getRowForLocation(e.getX(), e.getY());
                    TreePath selPath = dirTree.getPathForLocation(e.getX(), e.getY());
                    if (selRow != -1) {
                        if (e.getClickCount() == 2)
                            onEntityDoubleClick(selRow, selPath);
                    }
                }
            };
            dirTree.addMouseListener(ml);
        } finally {
            trace.exiting();
        }
    }
    /**
     * For the one window event id tested, the buttons are deregistered and the dialog hidden
     * before the default handling runs.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == 201)
            cancel();
        super.processWindowEvent(e);
    }
    protected void processKeyEvent(KeyEvent e) {
        // For the key event id tested, the escape character cancels and a newline runs the same
        // code as the Choose button.
        if (e.getID() == 400) {
            if (e.getKeyChar() == '\033')
                cancel();
            if (e.getKeyChar() == '\n')
                chooseButton_actionPerformed(null);
        }
        super.processKeyEvent(e);
    }
    /**
     * Shared exit for every close path. It hides the dialog without disposing it, but afterwards
     * neither button is registered with the ActionManager.
     */
    protected void cancel() {
        trace.entering("cancel()");
        try {
            actionManager.deRegisterButton(chooseButtonStruc);
            actionManager.deRegisterButton(cancelButtonStruc);
            setVisible(false);
        } finally {
            trace.exiting();
        }
    }
    /**
     * Passes the path on only when a panel is set, a path was selected and the name field is not
     * empty; in every case the dialog then closes. Example: after a non-Directory node is
     * selected, currentDirPath and the field are both filled, so setPath is called. After a
     * Directory is clicked both are cleared, and the dialog just closes.
     */
    private void chooseButton_actionPerformed(ActionEvent e) {
        trace.entering("chooseButton_actionPerformed(ActionEvent e)");
        try {
            if (dPanel != null && currentDirPath != null && !"".equals(currentDirPath) && !"".equals(fileNameTextField.getText()))
                dPanel.setPath(currentDirPath);
            cancel();
        } finally {
            trace.exiting();
        }
    }
    private void cancelButton_actionPerformed(ActionEvent e) {
        trace.entering("cancelButton_actionPerformed(ActionEvent e)");
        try {
            cancel();
        } finally {
            trace.exiting();
        }
    }
    private TreeSelectionListener createDirTreeSelectionListener() {
        trace.entering("createInBoxTreeSelectionListener ()");
        try {
            // Runs on each selection change; a null lead path (selection cleared) leaves the field
            // and the path as they were.
            return new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent event) {
                    TreePath tp = event.getNewLeadSelectionPath();
                    if (tp != null) {
                        // Relies on every node being a DirectoryTreeNode whose user object is an
                        // FSEntity; anything else fails the casts.
                        DirectoryTreeNode selectedNode = (DirectoryTreeNode)tp.getLastPathComponent();
                        FSEntity tm = (FSEntity)selectedNode.getUserObject();
                        if (tm != null)
                            if (!(tm instanceof com.sap.sdm.app.view.model.Directory)) {
                                fileNameTextField.setText(tm.getDisplayName());
                                String inDirPath = tm.getDisplayName();
                                // Walks up the parent chain and prepends each display name, so the
                                // root comes first. Example: a.sda under lib under root gives
                                // root, separator, lib, separator, a.sda, so root/lib/a.sda with a
                                // slash separator.
                                for (FSEntity parent = tm.getParent(); parent != null;parent = parent.getParent())
                                    inDirPath = parent.getDisplayName() + File.separatorChar + inDirPath;
                                currentDirPath = inDirPath;
                            } else {
                                fileNameTextField.setText("");
                                currentDirPath = null;
                            }

                    }
                }
            };
        } finally {
            trace.exiting();
        }
    }
    /**
     * Builds the path the same way as the selection listener. For a non-Directory entity it passes
     * the path straight to the panel and closes, without the Choose button's empty-field check;
     * with no panel the path is only stored. The row argument is not used.
     */
    final void onEntityDoubleClick(int row, TreePath tp) {
        if (tp != null) {
            DirectoryTreeNode selectedNode = (DirectoryTreeNode)tp.getLastPathComponent();
            FSEntity tm = (FSEntity)selectedNode.getUserObject();
            if (tm != null)
                if (!(tm instanceof com.sap.sdm.app.view.model.Directory)) {
                    fileNameTextField.setText(tm.getDisplayName());
                    String dirPath = tm.getDisplayName();
                    for (FSEntity parent = tm.getParent(); parent != null;parent = parent.getParent())
                        dirPath = parent.getDisplayName() + File.separatorChar + dirPath;
                    currentDirPath = dirPath;
                    if (dPanel != null) {
                        dPanel.setPath(currentDirPath);
                        cancel();
                    }
                } else {
                    fileNameTextField.setText("");
                    currentDirPath = null;
                }

        }
    }
    /**
     * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError with
     * the same message.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    static Class dirDialogClass;
    static Class rootFrameClass;
}

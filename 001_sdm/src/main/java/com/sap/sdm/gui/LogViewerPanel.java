/*
 * Shows one log at a time in a read-only text pane and builds its own menu bar and toolbar for
 * choosing which log to show. logMode selects the source: server logs are read from disk by
 * ServerLogLoader when ClientServer.isServer() is true and fetched by RemoteLogLoader otherwise,
 * while GUI logs go through GuiLogLoader. openFile only starts a loader thread; that thread fills
 * fileText and currentFileName, and its End runnable shows them on the event thread. setPath opens
 * a name relative to a home directory, and searches go through a FindDialog created on first use.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.FSContentFactory;
import com.sap.sdm.app.view.model.FSEntity;
import com.sap.sdm.app.view.model.GenericFilenameFilterFactory;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.control.SDMMain;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The package-visible fields editorPane, fileText, fileNameLabel, currentFileName,
 * isAbsoluteFileName, responseNew and mainFrame are the state shared with the loader threads and
 * their Start and End runnables.
 */
class LogViewerPanel extends JPanel implements DirectoryPathPanel {

    /**
     * Package-visible and static because RemoteLogLoader uses it for its error dialog title.
     */
    static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    /**
     * Resolves this class once and caches it in logViewerPanelClass. The read is qualified with
     * the class name because a plain forward reference to a later static field is not allowed in
     * an initializer.
     */
    private static final Trace trace = Trace.getTrace(LogViewerPanel.logViewerPanelClass == null
                                                      ? logViewerPanelClass = classForName("com.sap.sdm.gui.LogViewerPanel")
                                                      : LogViewerPanel.logViewerPanelClass);
    /**
     * Also used by RemoteLogLoader to log error replies.
     */
    static final Logger log = Logger.getGuiLogger();

    /**
     * Possible values of logMode. SERVERLOG is the start value, which is why the server-log button
     * and menu item start out disabled.
     */
    private static final int SERVERLOG = 1;
    private static final int GUILOG = 2;
    private static final int TRACELOG = 3;

    private JPanel toolBarPanel = new JPanel();
    private BorderLayout rootBL = new BorderLayout();

    private BorderLayout toolBarPanelBL = new BorderLayout();

    private JScrollPane scrollPane = new JScrollPane();
    /**
     * Filled by the LoadEnd runnables after a load, or cleared directly by openFile for modes that
     * have no loader.
     */
    JEditorPane editorPane = new JEditorPane();

    /**
     * Text of the log being loaded. openFile resets it before each load and a loader replaces it,
     * so it stays empty when a load fails or returns an error.
     */
    String fileText = "";

    private JToolBar toolBar = new JToolBar();
    private JMenuBar menuBar = new JMenuBar();

    /**
     * Created in logViewerPanelInit, so refresh and the action handlers rely on construction
     * having finished.
     */
    JLabel fileNameLabel = null;

    private JMenuItem loginMenuItem = new JMenuItem();
    private JMenuItem logoutMenuItem = new JMenuItem();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenuItem shutDownMenuItem = new JMenuItem();

    private JMenuItem refreshMenuItem = new JMenuItem();
    private JMenuItem guiLogMenuItem = new JMenuItem();
    private JMenuItem serverLogMenuItem = new JMenuItem();
    private JMenuItem chooseOtherLogMenuItem = new JMenuItem();
    /**
     * This button is not put on the toolbar; logViewerPanelInit places it beside the file name
     * label.
     */
    private ActionStruc findInLogButtonStruc;
    /**
     * Null until the first find. openFile sets its logTextChanged flag after every load so the
     * dialog knows the text it searches has been replaced.
     */
    private FindDialog findDialog;

    private JMenuItem helpSDMMenuItem = new JMenuItem();
    private JMenuItem helpAboutMenuItem = new JMenuItem();

    private ActionStruc refreshButtonStruc = null;
    private ActionStruc guiLogButtonStruc = null;
    private ActionStruc serverLogButtonStruc = null;
    private ActionStruc chooseButtonStruc = null;
    private ActionStruc helpButtonStruc = null;
    private ActionStruc loginButtonStruc = null;
    private ActionStruc logoutButtonStruc = null;
    private ActionStruc exitButtonStruc = null;
    private ActionStruc shutDownButtonStruc = null;

    private ActionStruc menuStruc = null;
    private ActionStruc viewMenuStruc = null;
    private ActionStruc helpMenuStruc = null;
    private ActionManager actionManager = null;

    /**
     * Null until the first showLogDialog call. setPath reads it without a null check, so setPath
     * needs the dialog to exist already.
     */
    private LogDialog logDialog;
    private ImageIcon refreshImage;
    private ImageIcon informationImage;
   
    private ImageIcon endImage;
    private ImageIcon shutDownImage;
    private ImageIcon loginImage;
    private ImageIcon logoutImage;
    private ImageIcon guiLogImage;
    private ImageIcon serverLogImage;
   
    private ImageIcon

    chooseImage;
    private ImageIcon findImage;

    /**
     * Only SERVERLOG and GUILOG are assigned in this class: by the two view handlers and by
     * setPath.
     */
    private int logMode = SERVERLOG;

    /**
     * Last reply RemoteLogLoader received for a file request; it checks it for CmdError or
     * CmdFileData.
     */
    CmdIF responseNew = null;

    /**
     * Path of the file shown. setPath and the loader threads write it, and
     * refreshButton_actionPerformed reopens it.
     */
    String currentFileName = "";
    /**
     * Passed by RemoteLogLoader into the file request. openLogFile sets it true; setPath sets it
     * false when a client opens a server log, so the name is sent as given.
     */
    boolean isAbsoluteFileName;

    RootFrame mainFrame;
    private ModelView modelView = null;

    /**
     * Fixed size of the find dialog, used to center it over the main frame in
     * find_actionPerformed.
     */
    private static int FIND_DIALOG_WIDTH = 365;
    private static int FIND_DIALOG_HEIGHT = 115;

    /**
     * modelView must be fetched before logViewerPanelInit, because the panel later asks it for
     * repository paths. Exceptions from init are only printed, so the panel can end up partly
     * built.
     */
    public LogViewerPanel(RootFrame mainFrame) {
        this.mainFrame = mainFrame;

        actionManager = ActionManager.getInstance();

        modelView = this.mainFrame.getModelView();
        try {
            logViewerPanelInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Order matters here: the icons must be loaded before toolBarInit sets them on buttons, and
     * toolBarInit must run before the file name panel below, which needs findInLogButtonStruc.
     */
    private void logViewerPanelInit() throws Exception {
        try {
            trace.entering("logViewerPanelInit()");

            // Each icon is located through RootFrame's getResource with a path starting with "/",
            // so the path is resolved from the classpath root. The first expression resolves
            // rootFrameClass and caches it, and the rest reuse it.
            informationImage = new ImageIcon((rootFrameClass == null
                                              ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                              : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
            refreshImage = new ImageIcon((rootFrameClass == null
                                          ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                          : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_refr.gif"));
            shutDownImage = new ImageIcon((rootFrameClass == null
                                           ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                           : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_comple.gif"));
            loginImage = new ImageIcon((rootFrameClass == null
                                        ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                        : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_connec.gif"));
            logoutImage = new ImageIcon((rootFrameClass == null
                                         ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                         : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_discon.gif"));
            guiLogImage = new ImageIcon((rootFrameClass == null
                                         ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                         : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_abal.gif"));
            serverLogImage = new ImageIcon((rootFrameClass == null
                                            ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                            : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_abap.gif"));
            endImage = new ImageIcon((rootFrameClass == null
                                      ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                      : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_clos.gif"));
            chooseImage = new ImageIcon((rootFrameClass == null
                                         ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                         : rootFrameClass).getResource("/com/sap/sdm/gui/resources/ICON_OPEN.gif"));
            findImage = new ImageIcon((rootFrameClass == null
                                       ? rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")
                                       : rootFrameClass).getResource("/com/sap/sdm/gui/resources/ICON_SEARCH.gif"));

            toolBarInit();
            menuInit();

            this.setLayout(rootBL);
            toolBarPanel.setLayout(toolBarPanelBL);
            editorPane.setEditable(false);
            editorPane.setContentType("text/plain");
            // In isFrogged mode the pane takes the look-and-feel's tree background, copied into a
            // plain Color by its RGB value. Otherwise it uses the fixed GUI constant.
            if(mainFrame.isFrogged()) {
                editorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
            } else {
                editorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND);
            }

            // The empty panels act as spacers around the file name row in the center of
            // toolBarPanel.
            toolBarPanel.add(new JPanel(), BorderLayout.WEST);
            toolBarPanel.add(new JPanel(), BorderLayout.NORTH);
            toolBarPanel.add(new JPanel(), BorderLayout.SOUTH);
            toolBarPanel.add(new JPanel(), BorderLayout.EAST);

            add(toolBarPanel, BorderLayout.NORTH);
            add(scrollPane, BorderLayout.CENTER);
            // More empty spacer panels pad the scroll pane on the west, east and south sides.
            add(new JPanel(), BorderLayout.WEST);
            add(new JPanel(), BorderLayout.EAST);
            add(new JPanel(), BorderLayout.SOUTH);
            // The pane goes into the scroll pane's viewport so long logs can scroll.
            scrollPane.getViewport().add(editorPane, null);

            JPanel fileNameAndFindPanel = new JPanel();
            // currentFileName is still "" at this point, so the label starts empty until a load
            // finishes or a handler sets it.
            fileNameLabel = new JLabel(currentFileName, JLabel.LEFT);
            fileNameAndFindPanel.setLayout(new BorderLayout());
            fileNameAndFindPanel.add(fileNameLabel, BorderLayout.WEST);
            fileNameAndFindPanel.add(findInLogButtonStruc.getButton(), BorderLayout.EAST);

            toolBarPanel.add(fileNameAndFindPanel, BorderLayout.CENTER);

        } finally {
            trace.exiting();
        }
    }

    /**
     * Builds three menus through actionManager.registerMenu and fills them. Each item's listener
     * forwards to the same private handler as the matching toolbar button, so menu and toolbar
     * behave the same.
     */
    private void menuInit() {
        try {
            trace.entering("menuInit()");
            menuStruc = actionManager.registerMenu(new JMenu());
            menuStruc.getMenu().setText(res.getString("LogViewer"));
            loginMenuItem.setText(res.getString("Login"));
            loginMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loginMenuItem_actionPerformed(e);
                }
            });
            // Login stays disabled in every mode. Logout and exit below are enabled only when
            // mainFrame.isRemote() is true, matching the toolbar buttons.
            loginMenuItem.setEnabled(false);
            loginMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK, false));
            loginMenuItem.setMnemonic('L');

            logoutMenuItem.setText(res.getString("Logout"));
            logoutMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    logoutMenuItem_actionPerformed(e);
                }
            });
            if(!mainFrame.isRemote()) {
                logoutMenuItem.setEnabled(false);
            }
            logoutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK, false));
            logoutMenuItem.setMnemonic('O');
            // Refresh uses the toolbar refresh handler, which reopens currentFileName, not
            // refresh(), which reopens the default log.
            refreshMenuItem.setText(res.getString("Refresh"));
            refreshMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refreshButton_actionPerformed(e);
                }
            });

            exitMenuItem.setText(res.getString("Exit"));
            exitMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exitMenuItem_actionPerformed(e);
                }
            });
            exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_MASK, false));
            exitMenuItem.setMnemonic('X');
            if(!mainFrame.isRemote()) {
                exitMenuItem.setEnabled(false);
            }

            shutDownMenuItem.setText(res.getString("Shutdown"));
            shutDownMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    shutDownMenuItem_actionPerformed(e);
                }
            });
            shutDownMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.ALT_MASK, false));
            shutDownMenuItem.setMnemonic('W');
            viewMenuStruc = actionManager.registerMenu(new JMenu());
            viewMenuStruc.getMenu().setText(res.getString("View"));
            guiLogMenuItem.setText(res.getString("Show_Gui"));
            guiLogMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    guiLogMenuItem_actionPerformed(e);
                }
            });
            serverLogMenuItem.setText(res.getString("Show_Server"));
            serverLogMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    serverLogMenuItem_actionPerformed(e);
                }
            });
            // The server-log item starts disabled to match the starting SERVERLOG mode.
            // guiLogMenuItem_actionPerformed and serverLogMenuItem_actionPerformed swap which of
            // the two items is enabled.
            serverLogMenuItem.setEnabled(false);
            chooseOtherLogMenuItem.setText(res.getString("Choose_Other"));
            chooseOtherLogMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    chooseOtherLogMenuItem_actionPerformed(e);
                }
            });
            // Choosing another log stays enabled in both modes.
            chooseOtherLogMenuItem.setEnabled(true);
            helpMenuStruc = actionManager.registerMenu(new JMenu());
            helpMenuStruc.getMenu().setText(res.getString("Help"));
            helpSDMMenuItem.setText(res.getString("SDM_Help"));
            helpSDMMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpSDMMenuItem_actionPerformed(e);
                }
            });

            helpAboutMenuItem.setText(res.getString("About"));
            helpAboutMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpAboutMenuItem_actionPerformed(e);
                }
            });

            // Menu layout: file menu with refresh, session items and shutdown or exit; view menu
            // with the two log modes and the chooser; help menu.
            menuStruc.getMenu().add(refreshMenuItem);
            menuStruc.getMenu().addSeparator();
            menuStruc.getMenu().add(loginMenuItem);
            menuStruc.getMenu().add(logoutMenuItem);
            menuStruc.getMenu().add(new JSeparator());
            menuStruc.getMenu().add(shutDownMenuItem);
            menuStruc.getMenu().add(exitMenuItem);
            viewMenuStruc.getMenu().add(serverLogMenuItem);
            viewMenuStruc.getMenu().add(guiLogMenuItem);
            viewMenuStruc.getMenu().add(new JSeparator());
            viewMenuStruc.getMenu().add(chooseOtherLogMenuItem);
            helpMenuStruc.getMenu().add(helpSDMMenuItem);
            helpMenuStruc.getMenu().addSeparator();
            helpMenuStruc.getMenu().add(helpAboutMenuItem);
            menuBar.add(menuStruc.getMenu());
            menuBar.add(viewMenuStruc.getMenu());
            menuBar.add(helpMenuStruc.getMenu());
        } finally {
            trace.exiting();
        }
    }

    /**
     * Buttons are created through ActionManager.registerButton. They are enabled or disabled
     * through the returned ActionStruc, while icon, listener and tooltip are set on its
     * getButton().
     */
    private void toolBarInit() {
        try {
            trace.entering("toolBarInit()");

            loginButtonStruc = actionManager.registerButton(new JButton());
            loginButtonStruc.getButton().setIcon(loginImage);
            loginButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    loginMenuItem_actionPerformed(e);
                }
            });
            loginButtonStruc.getButton().setToolTipText(res.getString("Login_SDM"));
            // Login is always disabled; logout and exit are enabled only when remote, the same
            // rules as their menu items.
            loginButtonStruc.setEnabled(false);
            logoutButtonStruc = actionManager.registerButton(new JButton());
            logoutButtonStruc.getButton().setIcon(logoutImage);
            logoutButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    logoutMenuItem_actionPerformed(e);
                }
            });
            logoutButtonStruc.getButton().setToolTipText(res.getString("Logout_SDM"));
            if(!mainFrame.isRemote()) {
                logoutButtonStruc.setEnabled(false);
            }
            exitButtonStruc = actionManager.registerButton(new JButton());
            exitButtonStruc.getButton().setIcon(endImage);
            exitButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    exitMenuItem_actionPerformed(e);
                }
            });
            exitButtonStruc.getButton().setToolTipText(res.getString("Exit_SDM"));
            if(!mainFrame.isRemote()) {
                exitButtonStruc.setEnabled(false);
            }
            shutDownButtonStruc = actionManager.registerButton(new JButton());
            shutDownButtonStruc.getButton().setIcon(shutDownImage);
            shutDownButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    shutDownMenuItem_actionPerformed(e);
                }
            });
            shutDownButtonStruc.getButton().setToolTipText(res.getString("Shutdown_SDM"));
            refreshButtonStruc = actionManager.registerButton(new JButton());
            refreshButtonStruc.getButton().setIcon(refreshImage);
            refreshButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    refreshButton_actionPerformed(e);
                }
            });
            refreshButtonStruc.getButton().setToolTipText(res.getString("Refresh_Log"));

            guiLogButtonStruc = actionManager.registerButton(new JButton());
            guiLogButtonStruc.getButton().setIcon(guiLogImage);
            guiLogButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    guiLogMenuItem_actionPerformed(e);
                }
            });
            guiLogButtonStruc.getButton().setToolTipText(res.getString("Show_Gui"));
            serverLogButtonStruc = actionManager.registerButton(new JButton());
            serverLogButtonStruc.getButton().setIcon(serverLogImage);
            serverLogButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    serverLogMenuItem_actionPerformed(e);
                }
            });
            serverLogButtonStruc.getButton().setToolTipText(res.getString("Show_Server"));
            // Disabled at start because the panel starts in SERVERLOG mode; the mode handlers swap
            // this button with the GUI-log button.
            serverLogButtonStruc.setEnabled(false);
            chooseButtonStruc = actionManager.registerButton(new JButton());
            chooseButtonStruc.getButton().setToolTipText(res.getString("Choose_Other"));
            chooseButtonStruc.getButton().setIcon(chooseImage);
            chooseButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    chooseOtherLogMenuItem_actionPerformed(e);
                }
            });

            helpButtonStruc = actionManager.registerButton(new JButton());
            helpButtonStruc.getButton().setIcon(informationImage);
            helpButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    helpSDMMenuItem_actionPerformed(e);
                }
            });
            helpButtonStruc.getButton().setToolTipText(res.getString("SDM_Help"));

            // The label is padded with spaces and an ellipsis, so a resource value "Find" gives "
            // Find... ".
            findInLogButtonStruc = actionManager.registerButton(new JButton(" "
                                                                            + res.getString("findButton.label")
                                                                            + "... "));
            findInLogButtonStruc.getButton().setIcon(findImage);
            findInLogButtonStruc.getButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    find_actionPerformed(e);
                }
            });
            findInLogButtonStruc.getButton().setToolTipText(res.getString("findButton.tooltip"));

            // Toolbar order: refresh, the log choices, session buttons, shutdown and exit, then
            // help. The find button is not added here.
            toolBar.add(refreshButtonStruc.getButton());
            toolBar.addSeparator();
            toolBar.add(serverLogButtonStruc.getButton());
            toolBar.add(guiLogButtonStruc.getButton());
            toolBar.add(chooseButtonStruc.getButton());
            toolBar.addSeparator();
            toolBar.add(loginButtonStruc.getButton());
            toolBar.add(logoutButtonStruc.getButton());
            toolBar.addSeparator();
            toolBar.add(shutDownButtonStruc.getButton());
            toolBar.add(exitButtonStruc.getButton());
            toolBar.addSeparator();
            toolBar.add(helpButtonStruc.getButton());
            // Sets the toolbarType client property only in isFrogged mode.
            if(mainFrame.isFrogged()) {
                toolBar.putClientProperty("toolbarType", new Integer(4));
            }
        } finally {
            trace.exiting();
        }
    }

    /**
     * The panel does not add its toolbar or menu bar itself; callers fetch them through these two
     * getters.
     */
    public JToolBar getToolBar() {
        return toolBar;
    }

    public JMenuBar getMenuBar() {
        return menuBar;
    }

    /**
     * Reloads the default log for the current logMode, not a file chosen through the dialog. The
     * label gets the current name right away, and the loader's End runnable sets it again once
     * loading ends.
     */
    public void refresh() {
        try {
            trace.entering("refresh()");
            openLogFile();
            fileNameLabel.setText(currentFileName);
        } finally {
            trace.exiting();
        }
    }

    /**
     * Reopens whatever currentFileName holds, such as a file chosen through setPath, and keeps the
     * last isAbsoluteFileName value because openFile does not change it.
     */
    private void refreshButton_actionPerformed(ActionEvent e) {
        try {
            trace.entering("refreshButton_actionPerformed(ActionEvent e)");
            openFile(currentFileName);

            fileNameLabel.setText(currentFileName);

        } finally {
            trace.exiting();
        }
    }

    /**
     * Picks the default path for the mode: the repository's configured log path for SERVERLOG, the
     * main frame's GUI log file for GUILOG, and null otherwise.
     */
    private void openLogFile() {
        String file;

        switch(logMode) {

            case SERVERLOG:
                file = modelView.getRepository().getRepositoryConfiguration().getLogPathName();

                break;
            case GUILOG:
                file = mainFrame.getGuiLogFileString();

                break;
            default:
                file = null;
        }
        // Default paths are full paths, so RemoteLogLoader sends them as absolute names.
        isAbsoluteFileName = true;
        openFile(file);
    }

    /**
     * Starts the loader thread for logMode and returns at once; the loader fills fileText and
     * currentFileName later. TRACELOG and any other mode clear the pane directly and ignore
     * fileToOpen, so a null path is fine there.
     */
    private void openFile(String fileToOpen) {
        try {
            trace.entering("openLogFile()");

            fileText = "";
            switch(logMode) {

                case SERVERLOG: {
                    // The server reads the file from its own disk; a client asks the server for it
                    // through a command.
                    if(ClientServer.isServer()) {
                        fileText = "";
                        //load Serverlog method.
                        Thread serverLogLoader = new ServerLogLoader(this, fileToOpen);
                        serverLogLoader.start();
                    }

                    else {
                        fileText = "";
                        // RemoteLogLoader
                        Thread remoteLogLoader = new RemoteLogLoader(this, fileToOpen);

                        remoteLogLoader.start();
                    }

                    break;
                }

                case GUILOG: {
                    // GuiLogLoader
                    fileText = "";
                    Thread guiLogLoader = new GuiLogLoader(this, fileToOpen);

                    guiLogLoader.start();

                    break;
                }

                case TRACELOG: {
                    fileText = "";
                    editorPane.setText(fileText);
                    break;
                }

                default: {
                    fileText = "";
                    editorPane.setText(fileText);
                }
            }
        } finally {
            // Runs in finally, so the find dialog is told the text changed after every call, even
            // though a loader may still be running.
            if(findDialog != null) {
                findDialog.logTextChanged = true;
            }
            trace.exiting();
        }
    }

    /**
     * logDialog must already exist. The name is made absolute against the matching home directory,
     * e.g. "log/a.log" with SDM home "/sdm" gives "/sdm/log/a.log" on a system using "/".
     */
    public void setPath(String newPath) {
        currentFileName = newPath;

        //fill the text to be opened into the variable "currentFileName".
        if(logDialog.isCurrentlyGUILogDisplayed()) {
            logMode = GUILOG;
            // GUI logs always live under the local SDM home.
            currentFileName = SDMMain.getSDMHOME().getPath() + File.separatorChar + currentFileName;
        } else {
            logMode = SERVERLOG;
            // On the server the repository's SDM home dir is prepended. On a client the plain name
            // is kept and flagged as not absolute for the remote request.
            if(ClientServer.isServer()) {
                currentFileName = modelView.getRepository().getRepositoryConfiguration().getSDMHomeDir()
                                  + File.separatorChar + currentFileName;

                isAbsoluteFileName = true;
            } else {
                isAbsoluteFileName = false;
            }
        }
        openFile(currentFileName);
    }

    /**
     * Before any dialog exists, the server-log tree is asked for (false); later the dialog's
     * current GUI/server choice is reused.
     */
    private void chooseOtherLogMenuItem_actionPerformed(ActionEvent e) {
        showLogDialog(logDialog == null ? false : logDialog.isCurrentlyGUILogDisplayed());
    }

    /**
     * Builds one tree only to see whether there is anything to show, then builds a fresh one for
     * the dialog. The first dialog always gets the remote tree, whatever isGuiLogDirectory says.
     */
    void showLogDialog(boolean isGuiLogDirectory) {
        FSEntity root = logDialog == null
                        ? createTreeModel(false)
                        : createTreeModel(isGuiLogDirectory);

        // With no tree there is nothing to choose from, so no dialog appears.
        if(root == null) {
            return;
        }

        if(logDialog == null) {
            logDialog = new LogDialog(mainFrame, this, createTreeModel(false),
                                      ClientServer.isServer(), true);
        } else {
            logDialog.updateTreeModel(createTreeModel(isGuiLogDirectory));
        }

        // Half the frame's size, centered on it: a frame of 800x600 at (100,50) gives a 400x300
        // dialog at (300,200).
        logDialog.setSize(mainFrame.getSize().width / 2, mainFrame.getSize().height / 2);

        logDialog.setLocation((mainFrame.getSize().width - logDialog.getSize().width) / 2
                              + mainFrame.getLocation().x,
                              (mainFrame.getSize().height - logDialog.getSize().height) / 2
                              + mainFrame.getLocation().y);

        logDialog.setVisible(true);
    }

    /**
     * Lists "log" from the local file system for GUI logs, or through the remote content source
     * for server logs, using a filter created with a null argument.
     */
    private FSEntity createTreeModel(boolean isGuiLogDirectory) {
        if(isGuiLogDirectory) {
            return FSContentFactory.getInstance().getLocalContents(
                    "log", GenericFilenameFilterFactory.getInstance().createGenericFilter(null));
        }
        return FSContentFactory.getInstance().getRemoteContents(
                "log", GenericFilenameFilterFactory.getInstance().createGenericFilter(null));
    }

    /**
     * Reuses one FindDialog and centers it over the frame. A frame of 800x600 at (100,50) gives x
     * = 100 + 435/2 = 317 and y = 50 + 485/2 = 292, using integer division.
     */
    private void find_actionPerformed(ActionEvent e) {
        trace.entering("find_actionPerformed(ActionEvent e)");
        try {
            if(findDialog == null) {
                findDialog = new FindDialog(mainFrame, this, res.getString("findButton.label"), false);
            }

            Point topLeft = mainFrame.getLocation();
            int dialogTopLeftX = topLeft.x + (mainFrame.getSize().width - FIND_DIALOG_WIDTH) / 2;
            int dialogTopLeftY = topLeft.y + (mainFrame.getSize().height - FIND_DIALOG_HEIGHT) / 2;
            findDialog.setBounds(dialogTopLeftX, dialogTopLeftY,
                                 FIND_DIALOG_WIDTH, FIND_DIALOG_HEIGHT);
            // Size stays fixed at FIND_DIALOG_WIDTH by FIND_DIALOG_HEIGHT because the centering
            // math uses those constants.
            findDialog.setResizable(false);
            findDialog.show();
        } finally {
            trace.exiting();
        }
    }

    private void loginMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("loginMenuItem_actionPerformed(ActionEvent e)");
        trace.exiting();
    }

    /**
     * Logout, shutdown and exit all delegate to RootFrame handlers of the same name; this panel
     * does not act on the session itself.
     */
    private void logoutMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("logoutMenuItem_actionPerformed(ActionEvent e)");
        try {
            mainFrame.logoutMenuItem_actionPerformed(e);
        } finally {
            trace.exiting();
        }
    }

    private void shutDownMenuItem_actionPerformed(ActionEvent e) {
        try {
            trace.entering("shutDownMenuItem_actionPerformed(ActionEvent e)");
            mainFrame.shutDownMenuItem_actionPerformed(e);
        } finally {
            trace.exiting();
        }
    }

    private void exitMenuItem_actionPerformed(ActionEvent e) {
        try {
            trace.entering("exitMenuItem_actionPerformed(ActionEvent e)");
            mainFrame.exitMenuItem_actionPerformed(e);
        } finally {
            trace.exiting();
        }
    }

    /**
     * Switches to GUI logs. Only the server-log button and item are enabled afterwards, so the
     * mode currently shown cannot be chosen again.
     */
    private void guiLogMenuItem_actionPerformed(ActionEvent e) {
        try {
            trace.entering("guiLogMenuItem_actionPerformed(ActionEvent e)");
            logMode = GUILOG;
            serverLogButtonStruc.setEnabled(true);
            guiLogButtonStruc.setEnabled(false);
            serverLogMenuItem.setEnabled(true);
            guiLogMenuItem.setEnabled(false);
            openLogFile();
            fileNameLabel.setText(currentFileName);
        } finally {
            trace.exiting();
        }
    }

    /**
     * Mirror of the GUI-log handler: switches back to server logs and enables only the GUI-log
     * choice.
     */
    private void serverLogMenuItem_actionPerformed(ActionEvent e) {
        try {
            trace.entering("serverLogMenuItem_actionPerformed(ActionEvent e)");
            logMode = SERVERLOG;
            serverLogButtonStruc.setEnabled(false);
            guiLogButtonStruc.setEnabled(true);
            serverLogMenuItem.setEnabled(false);
            guiLogMenuItem.setEnabled(true);
            openLogFile();
            fileNameLabel.setText(currentFileName);
        } finally {
            trace.exiting();
        }
    }

    /**
     * Opens the log viewer help topic centered over the main frame. The viewer's own size is used,
     * so it must be known before show().
     */
    private void helpSDMMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("helpSDMMenuItem_actionPerformed(ActionEvent e)");
        try {
            HelpViewer helpViewer = new HelpViewer(mainFrame, "SDM-Help", false, null,
                                                   "com.sap.sdm.gui.help.logviewer");

            helpViewer.setLocation(
                    (mainFrame.getSize().width - helpViewer.getSize().width) / 2 + mainFrame.getLocation().x,
                    (mainFrame.getSize().height - helpViewer.getSize().height) / 2 + mainFrame.getLocation().y);
            helpViewer.show();
        } finally {
            trace.exiting();
        }
    }

    /**
     * Shown modally and centered with the same formula as the other dialogs: half the size
     * difference plus the frame's position.
     */
    private void helpAboutMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("helpAboutMenuItem_actionPerformed(ActionEvent e)");
        try {
            AboutDialog dlg = new AboutDialog(mainFrame);
            dlg.setLocation(
                    (mainFrame.getSize().width - dlg.getSize().width) / 2
                    + mainFrame.getLocation().x,
                    (mainFrame.getSize().height - dlg.getSize().height) / 2
                    + mainFrame.getLocation().y);
            dlg.setModal(true);
            dlg.show();
        } finally {
            trace.exiting();
        }
    }
    /**
     * Caches for classForName. They have no initializer, so the value assigned while the static
     * trace field is set up is not overwritten later in static initialization.
     */
    static Class logViewerPanelClass;
    static Class rootFrameClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can
     * be used inside field initializers.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

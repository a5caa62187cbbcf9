/*
 * Main window of the GUI, and holder of the session state that the login, logout and repository
 * worker threads read and write. The constructor registers the command and graph factories, then
 * calls sdmFrameInit. That method restores settings from two properties files and lays out the
 * toolbar, status bar and tab area. Without a remote connection the tabs are built at once. In
 * remote mode the root menu and toolbar wait for a login; sdmFrameInitAfterLogin then builds the
 * tabs for the role, and sdmFrameInitAfterLogout removes them again. Switching tabs swaps in each
 * panel's own menu bar and toolbar, located through the tab indexes assigned while the tabs are
 * added.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.controllers.ModelViewUpdater;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.proc.undeployment.impl.remote.client.UndeploymentProcessViewClientInitializer;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdInitializer;
import com.sap.sdm.control.events.EventFactory;
import com.sap.sdm.diag.IP;
import com.sap.sdm.diag.InfoProviderIF;
import com.sap.sdm.gui.graph.impl.GraphFactoryGUIImpl;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdCommErrorHandler;
import com.sap.sdm.is.cs.remoteproxy.client.CmdClientGetter;
import com.sap.sdm.is.cs.session.common.CmdLogoffAccepted;
import com.sap.sdm.is.cs.session.common.CmdLogoffRequest;
import com.sap.sdm.is.cs.shutdown.client.ShutdownClient;
import com.sap.sdm.util.graph.impl.GraphFactoryImpl;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.is.security.SecurityFactory;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RootFrame extends JFrame {

    /**
     * Resource bundle for all visible texts; it is also used by the task and thread classes.
     */
    static final ResourceBundle res =
        ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    private static final Trace trace = 
        Trace.getTrace(RootFrame.class);
    /**
     * Shared GUI log, written from both the event thread and the worker threads.
     */
    static final Logger guiLog = Logger.getGuiLogger();

    /**
     * Fallback values used when localsdmgui.properties is missing, unreadable or lacks an entry.
     */
    private static final String WORKINGDIRDEFAULT = ".";
    private static final String HOSTDEFAULT = "localhost";
    private static final String PORTDEFAULT = "50018";
    /**
     * Used when localsdmgui.properties has no workingLoginTimeout entry. LoginThread passes it to
     * CmdClientFactory.create.
     */
    private static final int LOGINTIMEOUTDEFAULT = 50000;
    /**
     * Keys of the two flags stored in showSDM.properties, which lives in sdmHomeDir or, without
     * one, in the current directory.
     */
    private static final String REPOSDUSHOWALL = "RepoSDUShowAll";
    private static final String DEPL1SHOWALL = "Depl1ShowAll";
    private static final String SHOWALLPROPERTIESFILENAME = 
        "showSDM.properties";

    //member variables
    private JPanel contentPane;
    private JPanel toolBarPanel = new JPanel();
    private JPanel rootPanel = new JPanel();
    private JPanel statusPanel = new JPanel();
    private JPanel statusEastPanel = new JPanel();
    private JPanel statusEastWestPanel = new JPanel();
    private JPanel statusEastCenterPanel = new JPanel();
    private JPanel statusEastEastPanel = new JPanel();
    /**
     * Package-visible labels written by the login, logout and repository tasks. statusBar takes
     * messages; host, role and action sit in the east part.
     */
    JLabel statusBar = new JLabel();
    JLabel statusBarHost = new JLabel();
    JLabel statusBarAction = new JLabel();
    JLabel statusBarRole = new JLabel();
    private BorderLayout rootPanelBorderLayout = new BorderLayout();
    private BorderLayout contentPaneBorderLayout = new BorderLayout();
    private BorderLayout statusPanelBL = new BorderLayout();
    private BorderLayout statusEastPanelBL = new BorderLayout();
    private BorderLayout toolBarPanelBL = new BorderLayout();
    /**
     * Replaced by a new, empty pane on each logout, so every login fills a fresh pane.
     */
    private JTabbedPane rootTabbedPane = null;
    private JMenuBar menuBar = new JMenuBar();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenuItem shutDownMenuItem = new JMenuItem();
    private JMenuItem loginMenuItem = new JMenuItem();
    private JMenuItem logoutMenuItem = new JMenuItem();
    private JMenuItem helpSDMMenuItem = new JMenuItem();
    private JMenuItem helpAboutMenuItem = new JMenuItem();
    private JToolBar toolBar = new JToolBar();
    /**
     * Toolbar buttons and menus registered through the ActionManager, so maskAll and deMaskAll
     * reach them.
     */
    private ActionStruc helpAboutButtonStruc = null;
    private ActionStruc exitButtonStruc = null;
    private ActionStruc shutDownButtonStruc = null;
    private ActionStruc loginButtonStruc = null;
    private ActionStruc logoutButtonStruc = null;

    private ActionStruc menuStruc = null;
    private ActionStruc helpMenuStruc = null;
    private ActionManager actionManager = null;

    private ImageIcon informationImage;
    private ImageIcon endImage;
    private ImageIcon shutDownImage;
    private ImageIcon loginImage;
    private ImageIcon logoutImage;
    /**
     * Package-visible because LoginThread shows it in its error dialogs.
     */
    ImageIcon errorImage;
    private ImageIcon logoImage = null;

    /**
     * Removed and re-added around programmatic selection changes in rootTabbedPane_stateChanged,
     * to stop those changes from re-entering the handler.
     */
    private ChangeListener rootTabbedPaneListener = null;
    /**
     * Last used directory, host and port. The properties file is loaded into them and
     * setAndStoreWorkingDirectory updates them; host and port preset the login dialog.
     */
    private String workingDirectory = null;
    private String workingHost = null;
    private String workingPort = null;
    /**
     * Set true only by a successful LoginThread. Logout, exit, shutdown and ErrorHandlerImpl set
     * it false again.
     */
    boolean connected = false;
    /**
     * While true, setCursor ignores every call. The start tasks set it and the end tasks clear it.
     */
    private boolean mBlockCursor = false;
    /**
     * True until the deployment tab is first rendered, so renderInstallationPanel receives true
     * exactly once after each build of the tabs.
     */
    private boolean firstDeployRendering = false;
    /**
     * Index of the tab whose menu bar and toolbar are currently shown. It is -1, the not-connected
     * index, after a logout.
     */
    int selectedTab = 0;
    private int horizontalFrameSize;
    private int verticalFrameSize;

    //contained panels
    private int repositoryPanelIndex = -1;
    private int installationPanelIndex = -1;
    private int undeploymentPanelIndex = -1;
    private int logPanelIndex = -1;
    /**
     * Never reassigned, so -1 always maps to the root menu bar and toolbar. findMenuBar and
     * findToolBar test it first, so it wins even when absent panels also hold -1.
     */
    private int notConnectedPanelIndex = -1;
    /**
     * Hands out tab indexes in the order panels are added, for example repository 0, deployment 1,
     * undeployment 2, log 3. A hidden panel keeps -1 and the later ones move up.
     */
    private int panelIndexCounter = 0;
    /**
     * Read from localsdmgui.properties and passed by LoginThread as the client's login timeout.
     */
    int workingLoginTimeout = LOGINTIMEOUTDEFAULT;

    private InfoProviderIF infoProvider;
    /**
     * Holds every entry of localsdmgui.properties. setAndStoreWorkingDirectory updates it and
     * writes the whole set back.
     */
    private Properties localGUIProperties = null;

    //Model data
    String loginRole = null;
    /**
     * The five login values are set together by setLoginInfo and cleared together by
     * clearLoginInfo. loginDescription may remain null even when data is available.
     */
    String loginPassword = null;
    String loginDescription = null;
    String loginHost = null;
    String loginPort = null;

    /**
     * True only after setLoginInfo accepted a full set of values. loginMenuItem_actionPerformed
     * starts a LoginThread only then.
     */
    private boolean loginDataAvailable = false;
    private boolean installationInitialized = false;
    /**
     * Created by LoginThread on each login and used for every later request. The undeployment
     * client getter reads it at call time.
     */
    CmdClient cmdClient = null;
    private boolean isRemote = false; //if true, than Gui connects via network
    private boolean isFrogLookAndFeel = false;
    /**
     * Always this frame. The worker and task classes reach the frame's members through it.
     */
    RootFrame mainFrame = null;
    /**
     * Answer to the last request sent by a login, logout or repository worker thread; each of them
     * overwrites it.
     */
    CmdIF responseNew = null;
    private String currentFrogTheme = null;
    private String currentLookAndFeel = null;
    private String sdmHomeDir = null;

    /**
     * Both flags default to true and are replaced by the values in showSDM.properties when that
     * file exists.
     */
    private boolean repoSduShowAll = true;
    private boolean depl1ShowAll = true;

    private ModelView modelView = null;
    RepositoryPanel repoPanel;
    private DeploymentPanel deployPanel;
    private UndeploymentPanel undeployPanel;
    private LogViewerPanel logPanel;
    /**
     * Created and registered with CmdClient only in remote mode.
     */
    private static CmdCommErrorHandler commErrorHandler;

    /**
     * Factories are registered, and mainFrame and modelView are set, before sdmFrameInit builds
     * the window. laf must not be null, because equals is called on it. Any exception from
     * sdmFrameInit is printed and swallowed, so the constructor still returns a frame that may be
     * only partly built.
     */
    public RootFrame(boolean remote, String laf, String theme, String dir) {

        DeployCmdInitializer.init();

        // The error handler and the undeployment client initializer are installed only for a
        // remote GUI.
        if(remote) {
            commErrorHandler = new ErrorHandlerImpl();
            CmdClient.setErrorHandlerInstance(commErrorHandler);
            //register the undeployment client initializer
            //NOTE: this initialization can only be used for remote gui
            UndeploymentProcessViewClientInitializer.
                init(new CmdClientGetter() {
                    // Returns the current value of cmdClient on each call. The undeployment code
                    // therefore gets the client from the latest login, or null before the first
                    // one.
                    public CmdClient get() {
                        return cmdClient;
                    }
                });
        }

        //register graph factory implementations
        GraphFactoryImpl.registerToAbstractFactory();
        // Both graph factory implementations are registered before any panel is created in
        // sdmFrameInit.
        GraphFactoryGUIImpl.registerToAbstractFactory();

        //to make this frame closable by window manager
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);

        //get infoprovider
        infoProvider = IP.getIP();
        actionManager = ActionManager.getInstance();

        isRemote = remote;

        currentLookAndFeel = laf;
        sdmHomeDir = dir;

        // Only this exact class name turns on the Frog-specific toolbar property in toolBarInit.
        if(currentLookAndFeel.equals("com.sap.plaf.frog.FrogLookAndFeel")) {
            isFrogLookAndFeel = true;
        } else {
            isFrogLookAndFeel = false;
        }

        currentFrogTheme = theme;
        // Must be assigned before sdmFrameInit, because toolBarInit calls mainFrame.isFrogged().
        mainFrame = this;
        modelView = ModelView.getInstance();

        try {
            sdmFrameInit();
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
    
    boolean isRemote(){
        return isRemote;
    }

    boolean isFrogged() {
        return isFrogLookAndFeel;
    }

    /**
     * A null role counts as admin, which covers a local GUI that never logs in. "admin" is admin;
     * "observer" and every other role are not.
     */
    public boolean isAdmin() {
        if(loginRole == null) {
            return true;
        } else if(loginRole.equals("admin")) {
            return true;
        } else {
            return false;
        }
    }

    int getHorizontalFrameSize() {
        return horizontalFrameSize;
    }

    int getVerticalFrameSize() {
        return verticalFrameSize;
    }

    public JLabel getStatusBar() {
        return statusBar;
    }

    public JLabel getStatusBarAction() {
        return statusBarAction;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public String getGuiLogFileString() {
        LogConfiguration guiLog = LogConfiguration.getInstance();
        return guiLog.getGuiLogPathName();
    }

    public ModelView getModelView() {
        return modelView;
    }

    /**
     * Sent as the version string in every login request built by LoginThread.
     */
    public String getVersion() {
        return "1.50";
    }

    public boolean getRepoSduShowAll() {
        return repoSduShowAll;
    }

    public boolean getDepl1ShowAll() {
        return depl1ShowAll;
    }

    /**
     * undeployPanel must already exist; it is created by undeploymentViewInit.
     */
    void resetUndeployProcess() {
        undeployPanel.undeploymentPanelUpdate(true);
    }

    /**
     * Accepts a login only when role, password, host and port are all non-null, host and port are
     * non-empty, and the role is exactly "admin" or "observer". Otherwise every field is cleared
     * and loginDataAvailable stays false. For example, ("observer", pw, null, "host", "") is
     * rejected because the port is empty. The port is not checked to be numeric here.
     */
    void setLoginInfo(String role,
        String pw,
        String desc,
        String host,
        String port) {
        try	{
            // The trace names every argument except the password and prints "null" for missing
            // values.
            trace.entering("setLoginInfo (String \"" +
                (role == null ? "null" : role) + "\", String pw, String \"" +
                (desc == null ? "null" : desc) + "\", String \"" +
                (host == null ? "null" : host) + "\", String \"" +
                (port == null ? "null" : port) + "\")");

            if(role == null || pw == null || host == null || port == null) {
                clearLoginInfo();
                return;
            }

            //test if "all right"
            if(host.length() < 1 || port.length() < 1) {
                clearLoginInfo();
                return;
            }
            // The role is matched case-sensitively, so "Admin" is rejected.
            if(role.equals("admin")) {
                loginRole = "admin";
            } else if(role.equals("observer")) {
                loginRole = "observer";
            } else { 
                clearLoginInfo();
                return;
            }
            // Assigned only after all checks pass, so a rejected call never leaves part of the
            // data set.
            loginPassword = pw;
            loginDescription = desc;
            loginHost = host;
            loginPort = port;
            loginDataAvailable = true;
        } finally {
            trace.exiting();
        }
    }

    /**
     * Resets all login fields. loginMenuItem_actionPerformed calls it before the dialog, so a
     * cancelled dialog leaves loginDataAvailable false.
     */
    private void clearLoginInfo() {
        try	{
            trace.entering("clearLoginInfo()");
            loginRole = null;
            loginPassword = null;
            loginDescription = null;
            loginHost = null;
            loginPort = null;
            loginDataAvailable = false;
        } finally {
            trace.exiting();
        }
    }

    //Component initialization
    private void sdmFrameInit() throws Exception {

        // Builds the whole window. It loads icons, restores settings and lays out the toolbar,
        // status bar and tab area, then either shows the not-connected state or builds the tabs at
        // once. Exceptions not caught here propagate to the constructor, which prints them.
        guiLog.info("SDM-Gui is started");

        // Icons are loaded from the classpath next to this class before menuInit and toolBarInit
        // use them.
        informationImage =
            new ImageIcon(RootFrame.class.
            getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
        shutDownImage =
            new ImageIcon(RootFrame.class.
            getResource("/com/sap/sdm/gui/resources/s_comple.gif"));
        loginImage =
            new ImageIcon(RootFrame.class.
            getResource("/com/sap/sdm/gui/resources/s_connec.gif"));
        logoutImage =
            new ImageIcon(RootFrame.class.
            getResource("/com/sap/sdm/gui/resources/s_discon.gif"));
        logoImage =
            new ImageIcon(RootFrame.class.
            getResource("/com/sap/sdm/gui/resources/sap_logo.gif"));
        endImage =
            new ImageIcon(RootFrame.class.
            getResource("/com/sap/sdm/gui/resources/s_b_clos.gif"));
        errorImage = new ImageIcon(RootFrame.class.
            getResource(
                "/com/sap/sdm/gui/resources/ICON_MESSAGE_ERROR_SMALL.gif"));

        //get properties file for previous settings of working directory etc.
        //find it either at sdmhomedir or in cwd
        localGUIProperties = new Properties();
        // localsdmgui.properties is looked up in sdmHomeDir when one was given, otherwise in the
        // current directory. setAndStoreWorkingDirectory writes to the same path.
        File localPropertiesFile = null;
        if(sdmHomeDir != null) {
            localPropertiesFile =
                new File(sdmHomeDir, "localsdmgui.properties");
        } else {
            localPropertiesFile =
                new File("localsdmgui.properties");
        }

        // Without the file, the defaults are written out, so it exists after the first start.
        if(localPropertiesFile.exists()) {
            try {
                FileInputStream fis = new FileInputStream(localPropertiesFile);
                localGUIProperties.load(fis);
                fis.close();
                //get all relevant entries
                workingDirectory =
                    localGUIProperties.getProperty("workingDirectory");
                workingHost = localGUIProperties.getProperty("workingHost");
                workingPort = localGUIProperties.getProperty("workingPort");
                // A non-numeric timeout throws NumberFormatException. The IOException handler
                // below does not catch it, so initialization stops and the constructor prints it.
                String dummyString =
                    localGUIProperties.getProperty("workingLoginTimeout");
                if(dummyString != null) {
                    workingLoginTimeout = (new Integer(dummyString)).intValue();
                }

                //test if "all right"; if not set defaults
                if(workingDirectory == null
                    || workingHost == null
                    || workingPort == null) {
                    // Each missing entry falls back to its own default; for example, a file with
                    // only workingHost keeps that host and gets "." and 50018.
                    if(workingDirectory == null) {
                        workingDirectory = RootFrame.WORKINGDIRDEFAULT;
                    }
                    if(workingHost == null) {
                        workingHost = RootFrame.HOSTDEFAULT;
                    }
                    if(workingPort == null) {
                        workingPort = RootFrame.PORTDEFAULT;
                    }
                }
                // Writes the completed values back, together with the look and feel and theme, so
                // the file then holds every entry.
                setAndStoreWorkingDirectory(workingDirectory,
                    workingHost,
                    workingPort);
            } catch(IOException ioE) {
                // A read failure replaces all three values with the defaults instead of keeping
                // what was partly read.
                setAndStoreWorkingDirectory(RootFrame.WORKINGDIRDEFAULT,
                    RootFrame.HOSTDEFAULT,
                    RootFrame.PORTDEFAULT);
            }
        } else {
            setAndStoreWorkingDirectory(RootFrame.WORKINGDIRDEFAULT,
                RootFrame.HOSTDEFAULT,
                RootFrame.PORTDEFAULT);
        }//if(localPropertiesFile.exists())

        //get properties for show all entries, from where they are stored
        File showAllFile = null;
        // showSDM.properties follows the same sdmHomeDir-or-current-directory rule. An IOException
        // while reading it is not caught and leaves sdmFrameInit.
        if(sdmHomeDir != null) {
            showAllFile =
                new File(sdmHomeDir, RootFrame.SHOWALLPROPERTIESFILENAME);
        } else {
            showAllFile =
                new File(RootFrame.SHOWALLPROPERTIESFILENAME);
        }
        if(showAllFile.exists()) {
            FileInputStream fis = new FileInputStream(showAllFile);
            Properties showAllProperties = new Properties();
            showAllProperties.load(fis);
            fis.close();
            // Boolean parsing gives true only for "true" in any case; any other text turns the
            // flag off. A missing key keeps the default true.
            String dummy = showAllProperties.getProperty(RootFrame.REPOSDUSHOWALL);
            if(dummy != null) {
                repoSduShowAll = (new Boolean(dummy)).booleanValue();
            }
            dummy = showAllProperties.getProperty(RootFrame.DEPL1SHOWALL);
            if(dummy != null) {
                depl1ShowAll = (new Boolean(dummy)).booleanValue();
            }
        } else {
            // A missing file is created with the current flags, which are both true at this point.
            setAndStoreShowAllProperties(repoSduShowAll, depl1ShowAll);
        }

        //post-process contentPane
        contentPane = (JPanel) this.getContentPane();
        // The content pane gets the toolbar area in the north, the status panel in the south and
        // rootPanel, which holds the tabs, in the center.
        contentPane.setLayout(contentPaneBorderLayout);
        contentPane.add(toolBarPanel, BorderLayout.NORTH);
        toolBarPanel.setLayout(toolBarPanelBL);
        JLabel logoLabel = new JLabel();
        logoLabel.setBorder(BorderFactory.createEmptyBorder(3, 2, 0, 3));
        logoLabel.setIcon(logoImage);
        toolBarPanel.add(logoLabel, BorderLayout.EAST);
        // Frame size comes from the info provider, falling back to 1024 by 768 when a value is
        // absent. A non-numeric value throws and ends initialization.
        String horizontalFrameSizeString = infoProvider.get("horizontalSize");
        String verticalFrameSizeString = infoProvider.get("verticalSize");
        if(horizontalFrameSizeString == null) {
            horizontalFrameSize = 1024;
        } else {
            horizontalFrameSize = (new Integer(horizontalFrameSizeString)).
                intValue();
        }
        if(verticalFrameSizeString == null) {
            verticalFrameSize = 768;
        } else {
            verticalFrameSize = (new Integer(verticalFrameSizeString)).
                intValue();
        }
        setSize(new Dimension(horizontalFrameSize, verticalFrameSize));

        //post-process statusbar and contained JLabels
        statusBar.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBar.setText(" ");
        statusBarHost.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBarHost.setHorizontalAlignment(JLabel.CENTER);
        // Only a remote GUI starts with this host text; a local GUI leaves the host label empty.
        if(isRemote) {
            statusBarHost.setText("Not Connected");
        }
        statusBarAction.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBarAction.setText(" ");
        statusBarAction.setHorizontalAlignment(JLabel.CENTER);
        statusBarRole.setBorder(BorderFactory.createLoweredBevelBorder());
        statusBarRole.setText(" ");
        statusBarRole.setHorizontalAlignment(JLabel.CENTER);

        //initialize menu bar and tool bar
        menuInit();
        // menuInit must run before findMenuBar(-1) returns menuBar, and toolBarInit before
        // findToolBar(-1) returns toolBar.
        toolBarInit();

        // Created even in remote mode, where it stays empty until sdmFrameInitAfterLogin fills it.
        rootTabbedPane = new JTabbedPane();

        statusPanel.setLayout(statusPanelBL);
        statusEastPanel.setLayout(statusEastPanelBL);
        // East part of the status bar, 300 pixels wide: 150 for the host, then 75 each for role
        // and action.
        statusEastPanel.setPreferredSize(new Dimension(300, 23));
        statusEastWestPanel.setPreferredSize(new Dimension(150, 23));
        statusEastCenterPanel.setPreferredSize(new Dimension(75, 23));
        statusEastEastPanel.setPreferredSize(new Dimension(75, 23));
        statusEastWestPanel.setLayout(new BorderLayout());
        statusEastCenterPanel.setLayout(new BorderLayout());
        statusEastEastPanel.setLayout(new BorderLayout());
        statusEastWestPanel.add(statusBarHost, BorderLayout.CENTER);
        statusEastCenterPanel.add(statusBarRole, BorderLayout.CENTER);
        statusEastEastPanel.add(statusBarAction, BorderLayout.CENTER);
        statusEastPanel.add(statusEastWestPanel, BorderLayout.WEST);
        statusEastPanel.add(statusEastCenterPanel, BorderLayout.CENTER);
        statusEastPanel.add(statusEastEastPanel, BorderLayout.EAST);
        statusPanel.add(statusBar, BorderLayout.CENTER);
        statusPanel.add(statusEastPanel, BorderLayout.EAST);
        contentPane.add(statusPanel, BorderLayout.SOUTH);
        contentPane.add(rootPanel, BorderLayout.CENTER);
        rootPanel.setLayout(rootPanelBorderLayout);

        if(isRemote) { //remote, so no connection
            // Only the root menu bar and toolbar are shown in remote mode. No tabs are added and
            // no listener is attached until login.
            guiLog.info("Gui is remote - have to connect to server");
            //show menu bar and tool bar of the not connected state
            setJMenuBar(findMenuBar(notConnectedPanelIndex));
            toolBarPanel.add(findToolBar(notConnectedPanelIndex), BorderLayout.WEST);
            rootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            setTitle(res.getString("SDM_Title"));
        } else { //not remote, so no login needed
            guiLog.info("Gui is bound to server - no connect needed");
            
            // A local GUI builds all tabs here, including deployment, without any role check.
            this.setTitle(res.getString("SDM_Software_Delivery"));
            panelIndexCounter = 0;
            // Indexes restart at 0 and the first tab is the selected one, so findMenuBar(0) below
            // matches it.
            selectedTab = 0;
            repositoryViewInit();
            deploymentViewInit();
            // deployPanel is null when the info provider hides the deployment tab, so both
            // follow-up steps are skipped.
            if(deployPanel != null) {
                //only if deplpanel is initialized here
                deployPanel.installationPanelInitAfterFlowRead();
                firstDeployRendering = true;
            }
            undeploymentViewInit();
            if(undeployPanel != null) {
                undeployPanel.undeploymentPanelInitAfterFlowRead();
            }
            logViewInit();

            //initialize tabbed pane
            setJMenuBar(findMenuBar(0));
            // Index 0 is whichever panel was added first: the repository tab, or the next shown
            // panel if that one is hidden.
            toolBarPanel.add(findToolBar(0), BorderLayout.WEST);

            // The listener is attached only after all tabs are added, so the selection change
            // caused by adding the first tab does not run rootTabbedPane_stateChanged.
            rootTabbedPaneListener = new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        final int index = rootTabbedPane.getSelectedIndex();
                        rootTabbedPane_stateChanged(e, index);
                    }
                };
            rootTabbedPane.addChangeListener(rootTabbedPaneListener);
            rootPanel.add(rootTabbedPane, BorderLayout.CENTER);
        }//if(isRemote)

    }

    //After login on connected gui, e.g. tabs for repository, deployment etc.
    final void sdmFrameInitAfterLogin() {
        // Runs on the event thread from LoginThread's success step. It replaces the not-connected
        // toolbar with the tab toolbars and builds the tabs for the logged-in role. loginRole is
        // non-null here because a login is started only after setLoginInfo accepted a role.
        trace.entering("sdmFrameInitAfterLogin ()");
        try {
            //finish menu bar and tool bar
            toolBarPanel.remove(findToolBar(notConnectedPanelIndex));
            // The lowered border of the not-connected state is dropped once tabs fill rootPanel.
            rootPanel.setBorder(BorderFactory.createEmptyBorder());
            
            //add tabs corresponding to role
            panelIndexCounter = 0;
            // Index 0 is the selected tab after the pane is filled, and the menu and toolbar below
            // are chosen to match it.
            selectedTab = 0;
            repositoryViewInit();
            // Only admins get the deployment tab. For observers deployPanel and
            // installationPanelIndex are cleared, dropping any values from an earlier admin session.
            if(loginRole.equals("admin")) {
                deploymentViewInit();
                if(deployPanel != null) {
                    //only if deplpanel is initialized here
                    deployPanel.installationPanelInitAfterFlowRead();
                    firstDeployRendering = true;
                }
            } else {
                installationPanelIndex = -1;
                deployPanel = null;
            }
            // The undeployment tab is added for every role and cannot be hidden.
            undeploymentViewInit();
            if(undeployPanel != null) {
                undeployPanel.undeploymentPanelInitAfterFlowRead();
            }
            logViewInit();

            //initialize tabbed pane et al
            setJMenuBar(findMenuBar(0));
            // The tab-0 toolbar takes the place of the root toolbar removed above.
            toolBarPanel.add(findToolBar(0), BorderLayout.WEST);

            // Each login adds one listener to a pane that had none: the initial pane in remote
            // mode, or the fresh pane made by sdmFrameInitAfterLogout. Listeners therefore do not
            // accumulate.
            rootTabbedPaneListener = new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        final int index = rootTabbedPane.getSelectedIndex();
                        rootTabbedPane_stateChanged(e, index);
                    }
                };
            rootTabbedPane.addChangeListener(rootTabbedPaneListener);
            rootPanel.add(rootTabbedPane, BorderLayout.CENTER);

        } finally {
            trace.exiting();
        }
    }

    /**
     * Returns the frame to its not-connected look: root menu bar and toolbar, "Not_Connected" host
     * text, and an empty tab pane for the next login. The toolbar of selectedTab is removed before
     * selectedTab is reset to -1, because findToolBar needs the old index to find it.
     */
    final void sdmFrameInitAfterLogout() {
        trace.entering("sdmFrameInitAfterLogout ()");
        try {
            setJMenuBar(findMenuBar(notConnectedPanelIndex));
            statusBarHost.setText(res.getString("Not_Connected"));
            statusBarRole.setText(" ");
            toolBarPanel.remove(findToolBar(selectedTab));
            toolBarPanel.add(findToolBar(notConnectedPanelIndex),
                 BorderLayout.WEST);
            selectedTab = notConnectedPanelIndex;
            // The filled pane is dropped together with its listener. sdmFrameInitAfterLogin adds
            // the new, empty pane to rootPanel.
            rootPanel.remove(rootTabbedPane);
            rootTabbedPane = new JTabbedPane();
            rootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            ActionManager.getInstance().deMaskAll();
            // Unblocks before setting the default cursor, since setCursor ignores calls while
            // blocked.
            mainFrame.setBlockCursor(false);
            mainFrame.setCursor(
                Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        } finally {
            trace.exiting();
        }
    }

    /**
     * 
     * <p>
     * Blocks or unblocks changes of the cursor of the root frame.
     * </p><p>
     */
    public void setBlockCursor(boolean inBlockCursor) {
        mBlockCursor=inBlockCursor;
    }
    //the wait cursor is shown on the glass pane
    public void setCursor(Cursor inCursor) {
        // Every call is ignored while blocked, the wait cursor included. A wait cursor is placed
        // on the glass pane and the pane is made visible. Any other cursor hides the glass pane
        // and is set on the frame itself.
        if(!mBlockCursor) {
            if(inCursor.getType()==Cursor.WAIT_CURSOR) {
                super.getGlassPane().setCursor(inCursor);
                super.getGlassPane().setVisible(true);
            } else {
                super.getGlassPane().setVisible(false);
                super.setCursor(inCursor);
            }
        }
    }

    /**
     * A null directory, host or port leaves that value as it was. The look and feel and theme are
     * added when set, and the whole property set is then written to localsdmgui.properties. A
     * write failure is ignored, but the values stay in memory.
     */
    void
        setAndStoreWorkingDirectory(String dir,
        String host,
        String port) {
        try {
            // Traced arguments show "null" for missing values.
            trace.entering("setAndStoreWorkingDirectory(String \"" +
                (dir == null ? "null" : dir) + "\", " +
                (host == null ? "null" : host) + "\", " +
                (port == null ? "null" : port) + "\")");

            if(dir != null) {
                localGUIProperties.setProperty("workingDirectory", dir);
                workingDirectory = dir;
            }
            if(host != null) {
                localGUIProperties.setProperty("workingHost", host);
                workingHost = host;
            }
            if(port != null) {
                localGUIProperties.setProperty("workingPort", port);
                workingPort = port;
            }
            if(currentLookAndFeel != null) {
                localGUIProperties.setProperty("workingLookAndFeel",
                    currentLookAndFeel);
            }
            if(currentFrogTheme != null) {
                localGUIProperties.setProperty("workingFrogTheme",
                    currentFrogTheme);
            }
            File localPropertiesFile = null;
            if(sdmHomeDir != null) {
                localPropertiesFile =
                    new File(sdmHomeDir, "localsdmgui.properties");
            } else {
                localPropertiesFile =
                    new File("localsdmgui.properties");
            }
            // The file is rewritten as a whole on every call, with all entries collected so far in
            // localGUIProperties.
            try {
                FileOutputStream fos = new FileOutputStream(localPropertiesFile);
                localGUIProperties.store(fos, null);
            } catch(IOException ioe) {
                //properties can't be stored; ignored
            }
        } finally {
            trace.exiting();
        }
    }

    /**
     * Sets both flags in memory and overwrites showSDM.properties with just these two keys, as
     * "true" or "false". A failed write leaves only the in-memory values changed.
     */
    void
        setAndStoreShowAllProperties(boolean repoSduShowAll,
        boolean depl1ShowAll) {

        Properties showAllProperties = new Properties();

        showAllProperties.setProperty(RootFrame.REPOSDUSHOWALL,
            (new Boolean(repoSduShowAll)).toString());
        this.repoSduShowAll = repoSduShowAll;
        showAllProperties.setProperty(RootFrame.DEPL1SHOWALL,
            (new Boolean(depl1ShowAll)).toString());
        this.depl1ShowAll = depl1ShowAll;

        File showAllPropertiesFile = null;
        if(sdmHomeDir != null) {
            showAllPropertiesFile =
                new File(sdmHomeDir, RootFrame.SHOWALLPROPERTIESFILENAME);
        } else {
            showAllPropertiesFile =
                new File(RootFrame.SHOWALLPROPERTIESFILENAME);
        }

        try {
            FileOutputStream fos = new FileOutputStream(showAllPropertiesFile);
            showAllProperties.store(fos, null);
        } catch(IOException ioe) {
            //properties can't be stored; ignored
        }

    }

    //Initialize toolbar components
    private void toolBarInit() {
        try	{
            trace.entering("toolBarInit()"); //$JL-TRACE$
            // Five buttons are registered with the ActionManager: login, logout, shutdown, exit
            // and help. Their enabled states mirror the matching menu items.
            loginButtonStruc = this.actionManager.registerButton(
                    new JButton());
            loginButtonStruc.getButton().setIcon(loginImage);
            loginButtonStruc.getButton().addActionListener(new
                ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        loginMenuItem_actionPerformed(e);
                    }
                });
            loginButtonStruc.getButton().
                setToolTipText(res.getString("Login_SDM"));
            // Login and exit are disabled in a local GUI, which never logs in.
            if(isRemote == false) {
                loginButtonStruc.setEnabled(false);
            }
            logoutButtonStruc =
                this.actionManager.registerButton(new JButton());
            logoutButtonStruc.getButton().setIcon(logoutImage);
            logoutButtonStruc.getButton().addActionListener(new
                ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        logoutMenuItem_actionPerformed(e);
                    }
                });
            logoutButtonStruc.getButton().
                setToolTipText(res.getString("Logout_SDM"));
            // Logout starts disabled in both modes.
            logoutButtonStruc.setEnabled(false);
            exitButtonStruc = this.actionManager.
                registerButton(new JButton());
            exitButtonStruc.getButton().setIcon(endImage);
            exitButtonStruc.getButton().addActionListener(new
                ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        exitMenuItem_actionPerformed(e);
                    }
                });
            exitButtonStruc.getButton().
                setToolTipText(res.getString("Exit_SDM"));
            if(isRemote == false) {
                exitButtonStruc.setEnabled(false);
            }
            // Shutdown is the reverse of login and exit: it is disabled in remote mode.
            shutDownButtonStruc =
                actionManager.registerButton(new JButton());
            shutDownButtonStruc.getButton().setIcon(shutDownImage);
            shutDownButtonStruc.getButton().addActionListener(new
                ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        shutDownMenuItem_actionPerformed(e);
                    }
                });
            shutDownButtonStruc.getButton().
                setToolTipText(res.getString("Shutdown_SDM"));
            if(isRemote == true) {
                shutDownButtonStruc.setEnabled(false);
            }
            // The information button opens the help viewer, not the about dialog.
            helpAboutButtonStruc =
                actionManager.registerButton(new JButton());
            helpAboutButtonStruc.getButton().setIcon(informationImage);
            helpAboutButtonStruc.getButton().addActionListener(new
                ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        helpSDMMenuItem_actionPerformed(e);
                    }
                });
            helpAboutButtonStruc.getButton().
                setToolTipText(res.getString("SDM_Help"));
            // Toolbar order is login, logout, separator, shutdown, exit, separator, help.
            toolBar.add(loginButtonStruc.getButton());
            toolBar.add(logoutButtonStruc.getButton());
            //separator between login/logout and shutdown/end
            toolBar.addSeparator();
            toolBar.add(shutDownButtonStruc.getButton());
            toolBar.add(exitButtonStruc.getButton());
            //separator between end and help
            toolBar.addSeparator();
            toolBar.add(helpAboutButtonStruc.getButton());
            // This client property is set only under the Frog look and feel, as detected in the
            // constructor.
            if(mainFrame.isFrogged() == true) {
                toolBar.putClientProperty("toolbarType", new Integer(4));
            }
        } finally {
            trace.exiting(); //$JL-TRACE$
        }

    }

    //Initialize menu components
    private void menuInit() {
        try	{
            trace.entering("menuInit()"); //$JL-TRACE$

            // The two menus are registered with the ActionManager; the menu items inside them are
            // plain fields.
            menuStruc = actionManager.registerMenu(new JMenu());
            menuStruc.getMenu().setText(res.getString("SDM-Gui"));
            exitMenuItem.setText(res.getString("Exit"));
            exitMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        exitMenuItem_actionPerformed(e);
                    }
                });
            // Alt+X exits, Alt+W shuts down, Ctrl+L logs in and Ctrl+O logs out.
            exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
                    VK_X, ActionEvent.ALT_MASK, false));
            exitMenuItem.setMnemonic('X');
            if(isRemote == false) {
                exitMenuItem.setEnabled(false);
            }
            shutDownMenuItem.setText(res.getString("Shutdown"));
            shutDownMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    shutDownMenuItem_actionPerformed(e);
                }
            });
            shutDownMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.
                VK_W, ActionEvent.ALT_MASK, false));
            shutDownMenuItem.setMnemonic('W');
            // The enabled states match toolBarInit: shutdown only locally, login and exit only
            // remotely, logout disabled from the start.
            if(isRemote == true) {
                shutDownMenuItem.setEnabled(false);
            }
            loginMenuItem.setText(res.getString("Login"));
            loginMenuItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        loginMenuItem_actionPerformed(e);
                    }
                });
            if(isRemote == false) {
                loginMenuItem.setEnabled(false);
            }
            loginMenuItem.setAccelerator(KeyStroke.
                getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK, false));
            loginMenuItem.setMnemonic('L');
            logoutMenuItem.setText(res.getString("Logout"));
            logoutMenuItem.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    logoutMenuItem_actionPerformed(e);
                }
            });
            logoutMenuItem.setEnabled(false);
            logoutMenuItem.setAccelerator(KeyStroke
                .getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK, false));
            logoutMenuItem.setMnemonic('O');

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

            // Root menu order is login, logout, separator, shutdown, exit; the help menu holds
            // help, separator, about.
            menuStruc.getMenu().add(loginMenuItem);
            menuStruc.getMenu().add(logoutMenuItem);
            menuStruc.getMenu().add(new JSeparator());
            menuStruc.getMenu().add(shutDownMenuItem);
            menuStruc.getMenu().add(exitMenuItem);
            helpMenuStruc.getMenu().add(helpSDMMenuItem);
            helpMenuStruc.getMenu().add(new JSeparator());
            helpMenuStruc.getMenu().add(helpAboutMenuItem);

            menuBar.add(menuStruc.getMenu());
            menuBar.add(helpMenuStruc.getMenu());

        } finally {
            trace.exiting(); //$JL-TRACE$
        }

    }

    /**
     * Adds the repository tab unless the info provider's "repositoryPanel" value is exactly
     * "hidePanel"; an absent value shows it. A shown tab takes the next index from
     * panelIndexCounter. A hidden one leaves repositoryPanelIndex and repoPanel as they were.
     */
    private void repositoryViewInit() {
        try {
            trace.entering("repositoryViewInit()"); //$JL-TRACE$

            //Repository panel
            boolean show = false;
            String showRepositoryPanel = infoProvider.get("repositoryPanel");
            if(showRepositoryPanel == null) {
                show = true;
            }
            if(showRepositoryPanel != null
                && !showRepositoryPanel.equals("hidePanel")) {
                show = true;
            }

            if(show == true) {
                // The index is assigned before the tab is added, so it equals the tab's position
                // in rootTabbedPane.
                repositoryPanelIndex = panelIndexCounter;
                panelIndexCounter = panelIndexCounter + 1;
                repoPanel = new RepositoryPanel(this);
                rootTabbedPane.add(repoPanel,
                    res.getString("SDM_Repository"));
            }

        } finally {
            trace.exiting(); //$JL-TRACE$
        }

    }

    //Also called after login
    private void deploymentViewInit() {
        // Same visibility rule as the repository tab, keyed by "installationPanel". A hidden tab
        // leaves deployPanel and installationPanelIndex unchanged.
        try {
            trace.entering("deploymentViewInit()"); //$JL-TRACE$

            boolean show = false;
            String showInstallationPanel =
                infoProvider.get("installationPanel");
            if(showInstallationPanel == null) {
                show = true;
            }
            if(showInstallationPanel != null
                && !showInstallationPanel.equals("hidePanel")) {
                show = true;
            }

            if(show == true) {
                installationPanelIndex = panelIndexCounter;
                panelIndexCounter = panelIndexCounter + 1;
                deployPanel = new DeploymentPanel(this);
                installationInitialized = true;

                rootTabbedPane.
                    add(deployPanel, res.getString("Installation"));
            }

        } finally {
            trace.exiting(); //$JL-TRACE$
        }

    }

    /**
     * Always adds the undeployment tab at the next index, with no info-provider check.
     */
    private void undeploymentViewInit() {

        undeploymentPanelIndex = panelIndexCounter;
        panelIndexCounter = panelIndexCounter + 1;
        undeployPanel = new UndeploymentPanel(this);
        rootTabbedPane.
            add(undeployPanel, res.getString("Undeployment"));

    }

    /**
     * Same visibility rule keyed by "logPanel". A hidden log tab keeps logPanelIndex at its
     * previous value.
     */
    private void logViewInit() {
        try {
            trace.entering("logViewInit()"); //$JL-TRACE$
            boolean show = false;
            String showLogPanel = infoProvider.get("logPanel");
            if(showLogPanel == null) {
                show = true;
            }
            if(showLogPanel != null
                && !showLogPanel.equals("hidePanel")) {
                show = true;
            }

            if(show == true) {
                logPanelIndex = panelIndexCounter;
                panelIndexCounter = panelIndexCounter + 1;
                logPanel = new LogViewerPanel(this);

                rootTabbedPane.
                    add(logPanel, res.getString("LogViewer"));
            }

        } finally {
            trace.exiting(); //$JL-TRACE$
        }

    }

    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window goes straight to exitSDMGui. Unlike the exit menu item, it sends no
        // logoff request first.
        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            exitSDMGui();
        }
    }

    /**
     * The termination event is raised before System.exit(0), which does not return, so the
     * trace.exiting call in finally is not reached.
     */
    public void exitSDMGui() {
        try {
            trace.entering("exitSDMGui()"); //$JL-TRACE$

            guiLog.info("SDM-GUI is exited");
            EventFactory.raiseEventBeginTermination();

            System.exit(0);
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * Called with the new index after the user picks a tab. The switch is undone if a worker
     * thread has masked all actions or the tab being left refuses. Otherwise the old tab's toolbar
     * goes out, the new tab is rendered, and its menu bar and toolbar come in. For example, moving
     * locally from repository (0) to log (3) refreshes the log panel and shows its bars.
     */
    private void rootTabbedPane_stateChanged(ChangeEvent e, int index) {
        try {
            trace.entering("rootTabbedPane_stateChanged(ChangeEvent e, " +
                "int index"); //$JL-TRACE$

            // The listener is removed around setSelectedIndex, so restoring the old tab does not
            // call this method again.
            if(actionManager.isAllMasked()) {
                rootTabbedPane.removeChangeListener(rootTabbedPaneListener);
                rootTabbedPane.setSelectedIndex(selectedTab);
                rootTabbedPane.addChangeListener(rootTabbedPaneListener);
                return;
            }

            if(!doSpecificRemovalActions(selectedTab, index)) {
                rootTabbedPane.removeChangeListener(rootTabbedPaneListener);
                rootTabbedPane.setSelectedIndex(selectedTab);
                rootTabbedPane.addChangeListener(rootTabbedPaneListener);
                return;
            }

            // Must use selectedTab before it is updated, or the old toolbar could not be found.
            toolBarPanel.remove(findToolBar(selectedTab));

            doSpecificRenderingActions(index);

            setJMenuBar(findMenuBar(index));

            toolBarPanel.add(findToolBar(index), BorderLayout.WEST);
            toolBarPanel.validate();
            // Updated last, so an exception above leaves the previous tab recorded.
            selectedTab = index;
        } finally {
            trace.exiting(); //$JL-TRACE$
        }

    }

    /**
     * Maps a tab index to that panel's menu bar, testing the not-connected index first. An index
     * matching no panel gives null.
     */
    private JMenuBar findMenuBar(int selectedIndex) {
        try	{
            trace.entering("findMenuBar(int \"" + selectedIndex + "\")"); //$JL-TRACE$
            if(notConnectedPanelIndex == selectedIndex) {
                return this.menuBar;
            }
            if(repositoryPanelIndex == selectedIndex) {
                return repoPanel.getMenuBar();
            }
            if(installationPanelIndex == selectedIndex) {
                return deployPanel.getMenuBar();
            }
            if(undeploymentPanelIndex == selectedIndex) {
                return undeployPanel.getMenuBar();
            }
            if(logPanelIndex == selectedIndex) {
                return logPanel.getMenuBar();
            } else {
                return null;
            }
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * Same mapping as findMenuBar, for toolbars. -1 gives the root toolbar because
     * notConnectedPanelIndex is tested first.
     */
    private JToolBar findToolBar(int selectedIndex) {
        try	{
            trace.entering("findToolBar(int \"" + selectedIndex + "\")"); //$JL-TRACE$
            if(notConnectedPanelIndex == selectedIndex) {
                return this.toolBar;
            }
            if(repositoryPanelIndex == selectedIndex) {
                return repoPanel.getToolBar();
            }
            if(installationPanelIndex == selectedIndex) {
                return deployPanel.getToolBar();
            }
            if(undeploymentPanelIndex == selectedIndex) {
                return undeployPanel.getToolBar();
            }
            if(logPanelIndex == selectedIndex) {
                return logPanel.getToolBar();
            } else {
                return null;
            }
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * Decides whether the tab selectedIndex may be left for targetIndex. false keeps the current
     * tab, or cancels the logout, exit or shutdown that passed -1. Confirming a warning resets the
     * process running in the other panel.
     */
    final boolean doSpecificRemovalActions(int selectedIndex,
        int targetIndex) {
        try {
            trace.entering("doSpecificRemovalActions(int \"" + selectedIndex + "\")"); //$JL-TRACE$
            // Entering the deployment tab while an undeployment is under way asks first. When the
            // deployment tab is absent, installationPanelIndex is -1, so a -1 target also reaches
            // this check.
            if(targetIndex == installationPanelIndex
                && !undeployPanel.isProcessInitial()) {
                int result = JOptionPane.showConfirmDialog(this,
                    res.getString("Moving_Deployment")
                    + "\n"
                    + res.getString("Proceed_Question"),
                    res.getString("Confirmation"),
                    JOptionPane.YES_NO_OPTION);
                // Both No and closing the dialog count as refusal; only Yes resets the
                // undeployment and continues.
                if((result == JOptionPane.NO_OPTION) || (result == JOptionPane.CLOSED_OPTION)) {
                    return false;
                } else {
                    //reset undeployment
                    undeployPanel.resetProcess();
                }
            }

            // The mirror check for entering the undeployment tab. deployPanel is null for
            // observers and when hidden, and then the check is skipped.
            if(targetIndex == undeploymentPanelIndex
                && deployPanel != null
                && !deployPanel.isProcessInitial()) {
                int result = JOptionPane.showConfirmDialog(this,
                    res.getString("Moving_Undeployment")
                    + "\n"
                    + res.getString("Proceed_Question"),
                    res.getString("Confirmation"),
                    JOptionPane.YES_NO_OPTION);
                if((result == JOptionPane.NO_OPTION) || (result == JOptionPane.CLOSED_OPTION)) {
                    return false;
                } else {
                    //reset deployment
                    deployPanel.resetProcess();
                }
            }

            // Leaving the deployment tab runs the flow manager's save checks, but their outcome
            // cannot stop the switch here.
            if(installationPanelIndex == selectedIndex) {
                //completely back without saving,
                //check if something is to be saved
                deployPanel.getFlowManager().checkSaveTarget();
                //same at the sdainformation table
                deployPanel.getFlowManager().checkSDAInformationDialog();
            }

            // Leaving the repository tab returns the save check's result directly. The later
            // checks are then skipped.
            if(repositoryPanelIndex == selectedIndex) {
                //completely back without saving,
                //check if something is to be saved
                //return false if not saved
                return(repoPanel.checkSaveConfigurationSync());
            }

            if(logPanelIndex == selectedIndex) {
                return true;
            }

            return true;
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * Refreshes the tab being entered. In remote mode the repository refresh runs asynchronously
     * through RepositoryLoaderThread, while the local branch updates the model and panel directly
     * on the calling thread.
     */
    private void doSpecificRenderingActions(int selectedIndex) {
        try {
            trace.entering("doSpecificRenderingActions(int \"" + selectedIndex + "\")"); //$JL-TRACE$

            if(repositoryPanelIndex == selectedIndex) {

                // A local GUI updates the model view and repaints the repository panel right away.
                if(!isRemote) {
                    ModelViewUpdater.update();
                    repoPanel.repositoryPanelUpdate();
                } else {

                    //load repository data in a separate thread
                    Thread worker = new RepositoryLoaderThread(this);
                    // In remote mode the thread masks all actions and refreshes the panel in its
                    // end task. Tab changes are therefore refused until loading finishes.
                    worker.start(); //Call the thread's run method.
                }
            }
            if(installationPanelIndex == selectedIndex) {
                // Only the first rendering after the tabs were built passes true; the flag is
                // cleared right after.
                deployPanel.renderInstallationPanel(firstDeployRendering);
                if(firstDeployRendering) {
                    firstDeployRendering = false;
                }
            }
            if(logPanelIndex == selectedIndex) {
                logPanel.refresh();
            }
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    //Login
    private void loginMenuItem_actionPerformed(ActionEvent e) {
        // Clears the login data, shows the login dialog centered on the frame with the last host
        // and port, and starts a LoginThread only if setLoginInfo accepted data meanwhile.
        trace.entering("loginMenuItem_actionPerformed(ActionEvent e)"); //$JL-TRACE$

        try	{
            //clear login data beforehand (see also setLoginInfo())
            this.clearLoginInfo();
            // calculate loginDialog location
            Dimension   frmSize = this.getSize();
            Point       loc = this.getLocation();

            LoginDialog logonDialog = new LoginDialog(this,
                    res.getString("Enter_Login_Information"),
                    true,
                    this.workingHost,
                    this.workingPort);

            // calculate loginDialog location
            Dimension   dlgSize = logonDialog.getSize();
            // Centers the dialog on the frame. For example, a 1024-wide frame at x 100 and a
            // 400-wide dialog give x = (1024 - 400) / 2 + 100 = 412.
            logonDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                    (frmSize.height - dlgSize.height) / 2 + loc.y);

            // show loginDialog
            logonDialog.show();
            //login initiated if everything is fine
            if(loginDataAvailable == true) {
                //toolbar completely masked; menubar will be replaced soon
                ActionManager.getInstance().maskAll();
                //statusBarHost is set with the information from model perhaps
                //on a successful login
                Thread worker = new LoginThread(this);
                // Actions are masked before the thread starts, so no tab change or second login
                // can begin in between; LoginStartTask masks again on its own.
                worker.start();     //Call the thread's run method.
            } //loginDataAvailable == true
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * Only starts the worker. Masking, the removal check and the request all happen in
     * LogoutThread.
     */
    void logoutMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("logoutMenuItem_actionPerformed(ActionEvent e)"); //$JL-TRACE$

        try	{
            Thread worker = new LogoutThread(this);
            worker.start();     //Call the thread's run method.
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * When connected, asks the current tab whether it may be left, sends a shutdown request with
     * the hashed password and resets the view. A refused removal check returns without exiting. In
     * every other case the GUI then exits, even after a ShutdownException or when not connected.
     */
    void shutDownMenuItem_actionPerformed(ActionEvent e) {
        try {
            trace.entering("shutDownMenuItem_actionPerformed(ActionEvent e)"); //$JL-TRACE$

            if(connected) {
                guiLog.
                    info("Attempting to shutdown SDM Server on "
                    + mainFrame.loginHost);
                if(!doSpecificRemovalActions(selectedTab, -1)) {
                    return;
                }

                // The shutdown goes through the client opened at login, authenticated by the SHA
                // hash of the stored password.
                ShutdownClient sc = ShutdownClient.newInstance(cmdClient);
                try {
                    String hashedPW = SecurityFactory.getInstance().
                        createHashedString(mainFrame.loginPassword).
                        getSHAString();
                    sc.sendShutdownRequest(hashedPW, true);
                    connected = false;
                    guiLog.info("Shutdown was successful");
                    sdmFrameInitAfterLogout();
                } catch(ShutdownClient.ShutdownException exc) {
                    guiLog.error(exc.getMessage());
                    statusBar.setText(exc.getMessage());
                }

            } //connected == true
            // connected is set true only by LoginThread, so without a login this method goes
            // straight to exiting.
            exitSDMGui();
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    /**
     * Like shutdown, but it sends a logoff request on the event thread and waits for it. An error
     * is written to the status bar, and the GUI exits whatever the answer, unless the removal
     * check refuses.
     */
    void exitMenuItem_actionPerformed(ActionEvent e) {
        try {
            trace.entering("exitMenuItem_actionPerformed(ActionEvent e)"); //$JL-TRACE$

            if(connected) {
                if(!doSpecificRemovalActions(selectedTab, -1)) {
                    return;
                }
                guiLog.
                    info("Attempting to logout from " + mainFrame.loginHost);
                CmdLogoffRequest logoffCommand = new CmdLogoffRequest();
                // A local variable, so the shared responseNew field used by the worker threads is
                // left untouched.
                CmdIF responseNew = cmdClient.processCommand(logoffCommand);
                if(responseNew instanceof CmdError) {
                    guiLog.
                        error(((CmdError) responseNew).getErrorText());
                    if(!cmdClient.isClosed()) {
                        statusBar.setText(((CmdError) responseNew).
                              getErrorText());
                    }
                } else if(responseNew instanceof CmdLogoffAccepted) {
                    connected = false;
                    guiLog.info("Logout was successful");
                    sdmFrameInitAfterLogout();
                }
            } //connected == true
            exitSDMGui();
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    void helpSDMMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("helpSDMMenuItem_actionPerformed(ActionEvent e)"); //$JL-TRACE$

        try	{
            // The viewer is centered on the frame the same way as the login dialog.
            HelpViewer hV = new HelpViewer(this, "SDM-Help", false,
                    null, "com.sap.sdm.gui.help.remotegui");

            hV.setLocation((this.getSize().width - hV.getSize().width) / 2
                + this.getLocation().x,
                (this.getSize().height - hV.getSize().height) / 2
                + this.getLocation().y);
            hV.show();
        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }

    void helpAboutMenuItem_actionPerformed(ActionEvent e) {
        trace.entering("helpAboutMenuItem_actionPerformed(ActionEvent e)"); //$JL-TRACE$

        try	{
            // Modal, so show returns only once the dialog is closed.
            AboutDialog dlg = new AboutDialog(this);

            dlg.setLocation((this.getSize().width - dlg.getSize().width) / 2
                + this.getLocation().x,
                (this.getSize().height - dlg.getSize().height) / 2
                + this.getLocation().y);
            dlg.setModal(true);
            dlg.show();

        } finally {
            trace.exiting(); //$JL-TRACE$
        }
    }
    /**
    * Cleans up the Model, e.g. set all references from model to graph 
    * elements to null.
    */
    protected void tearDown(){
      // Drops the model's repository and development component references. LogoutThread calls this
      // after the view has been reset.
      ModelView.getInstance().setRepository(null);
      ModelView.getInstance().setSdmDevelopmentComponent(null);
    }

    /**
     * Registered with CmdClient in remote mode and called on communication errors. It switches the
     * frame to the not-connected view when the connection has been lost.
     */
    class ErrorHandlerImpl implements CmdCommErrorHandler {

        public void onError() {

            // Acts only when the shared client reports closed while the frame still counts as
            // connected. Later errors after the first therefore do nothing.
            if(CmdClient.getInstance().isClosed() && connected) {

                // Cleared before the modal dialog, so errors reported while it is open do not show
                // a second one.
                connected = false;

                JOptionPane.showMessageDialog(mainFrame,
                    res.getString("Connection_error_message"),
                    res.getString("Connection_error"),
                    JOptionPane.INFORMATION_MESSAGE);

                // Resets menus, toolbar and tabs to the not-connected state, then repaints the
                // frame.
                sdmFrameInitAfterLogout();
                repaint();
            }
        }
    }
}

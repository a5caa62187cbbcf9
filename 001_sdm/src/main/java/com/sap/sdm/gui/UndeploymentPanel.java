/*
 * Builds the undeployment screen's menu bar and toolbar, and runs a background thread that
 * repeatedly obtains an undeployment process from a factory and drives it by dispatching each
 * current state to a VUndeploymentProcessorGUI bound to this panel. Menu items and toolbar buttons
 * share the same handler methods: cancel goes to the current processor, while logout, shutdown and
 * exit are forwarded to the RootFrame. The constructor only loads icons and builds the menus and
 * toolbar. Processing starts once undeploymentPanelInitAfterFlowRead is called, and until then the
 * process and processor fields stay null, which isProcessInitial and resetProcess allow for. The
 * menu bar and toolbar are handed out through getters rather than added to this panel.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.proc.undeployment.Factory;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.app.view.proc.undeployment.VStateDispatcher;
import com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcess;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class UndeploymentPanel extends JPanel {
    /**
     * The resource accessor to get localized strings
     */
    private final static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    /**
     * The logger.
     */
    final static Logger log = Logger.getGuiLogger();

    /**
     * Source of the isFrogged and isRemote flags that shape the UI, target of the delegated
     * logout, shutdown and exit actions, and the reference frame for centering dialogs.
     */
    RootFrame mainFrame;

    /**
     * Holds this same panel so the anonymous Thread and Runnable below can name it; inside those
     * inner classes a bare this would refer to the anonymous object instead.
     */
    UndeploymentPanel undeployPanel;

    /**
     * Undeployment panel.
     */
    private BorderLayout undeploymentPanelBL = new BorderLayout();
    private JToolBar toolBar = new JToolBar();
    /**
     * Set from the ActionManager singleton in the constructor; every menu and toolbar button below
     * is created through its registerMenu or registerButton calls, which return ActionStruc
     * wrappers.
     */
    private ActionManager actionManager = null;

    private JMenuBar menuBar = new JMenuBar();

    /**
     * Toolbar buttons are reached through these wrappers, and enabling or disabling goes through
     * ActionStruc.setEnabled rather than the raw button.
     */
    private ActionStruc helpAboutButtonStruc = null;
    private ActionStruc loginButtonStruc = null;
    private ActionStruc logoutButtonStruc = null;
    private ActionStruc exitButtonStruc = null;
    private ActionStruc shutDownButtonStruc = null;
    private ActionStruc cancelButtonStruc = null;

    private ActionStruc menuStruc = null;
    private ActionStruc helpMenuStruc = null;
    private JMenuItem loginMenuItem = new JMenuItem();
    private JMenuItem logoutMenuItem = new JMenuItem();
    private JMenuItem exitMenuItem = new JMenuItem();
    private JMenuItem shutDownMenuItem = new JMenuItem();
    private JMenuItem cancelMenuItem = new JMenuItem();
    private JMenuItem helpAboutMenuItem = new JMenuItem();
    private JMenuItem helpSDMMenuItem = new JMenuItem();

    private ImageIcon informationImage;
    private ImageIcon endImage;
    private ImageIcon shutDownImage;
    private ImageIcon cancelImage;
    private ImageIcon loginImage;
    private ImageIcon logoutImage;

    /**
     * Both are reassigned by the worker thread for each new process, so the event handlers always
     * act on whichever processor is current at the time of the click.
     */
    VUndeploymentProcess process = null;
    VUndeploymentProcessorGUI processor = null;

    /**
     * Creates a new instance of UndeploymentPanel
     *
     * @param mainFrame the main frame
     */
    UndeploymentPanel(RootFrame mainFrame) {
        // Any exception during setup is printed and swallowed, so construction still returns a
        // panel, which may be only partly built.
        try {
            this.mainFrame = mainFrame;
            this.actionManager = ActionManager.getInstance();
            this.undeployPanel = this;
            undeploymentPanelInit();
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initialize UndeploymentPanel
     *
     * @exception Exception Exception thrown by creating UndeploymentPanel
     */
    private void undeploymentPanelInit() throws Exception {

        // get the image icons
        this.informationImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
        // Every icon is loaded before menuInit and toolBarInit run, because toolBarInit puts these
        // images on the buttons.
        this.shutDownImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_comple.gif"));
        this.cancelImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));
        this.loginImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_connec.gif"));
        this.logoutImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_discon.gif"));
        this.endImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_clos.gif"));

        menuInit();
        toolBarInit();

        // The layout is set, but no children are added here; the processor created by the worker
        // thread fills the panel.
        setBorder(BorderFactory.createEtchedBorder());
        this.setLayout(this.undeploymentPanelBL);
    }

    /**
     * Starts the thread that runs the undeployment processes
     */
    void undeploymentPanelInitAfterFlowRead() {
        // Worker thread that owns the undeployment loop, so that dispatching states does not block
        // the event dispatch thread.
        Thread t = new Thread() {
            public void run() {
                try {
                    // There is no normal exit from this loop; only a RemoteException leaves it,
                    // and then the thread ends and no further processes are created.
                    while (true) {
                        process = Factory.getInstance().createProcess();
                        // clear the panel on the event dispatch thread
                        try {
                            // invokeAndWait blocks the worker until removeAll has finished on the
                            // event thread, so the previous processor's components are gone before
                            // the new processor adds its own. If the wait fails, the error is only
                            // logged and the loop carries on with the new processor.
                            SwingUtilities.invokeAndWait(new Runnable() {
                                public void run() {
                                    // The clear runs on the event thread and completes before the
                                    // new processor starts adding components.
                                    undeployPanel.removeAll();
                                }
                            });
                        } catch (Exception waitExc) {
                            log.error(waitExc.getMessage());
                        }
                        // A fresh processor is built for each process, bound to this panel and to
                        // the frame's isFrogged flag.
                        processor = new VUndeploymentProcessorGUI(undeployPanel, mainFrame.isFrogged());
                        // Keeps dispatching the current state to the processor until the process
                        // reports that it is finished; progress depends on each dispatch moving
                        // the process on.
                        while (!process.isFinished()) {
                            VStateDispatcher.dispatch(process.getCurrentState(), processor);
                        }
                    } // while true
                } catch (RemoteException remoteExc) {
                    // Whatever the cause, the thread stops here; the following check only decides
                    // whether the processor is also told to stop.
                    log.error(remoteExc.getMessage());

                    // check the command client whether the server is down
                    CmdClient cmd = CmdClient.getInstance();
                    // The processor is stopped only when a command client exists and reports
                    // itself closed; otherwise the error is just logged.
                    if (cmd != null && cmd.isClosed()) {

                        // the server is down, stop the undeployment
                        processor.stopWorking();
                    }
                }
            } // run
        };
        t.start();
    }

    /**
     * Checks whether the undeployment process is reseted.
     *
     * @return true if we are in the initial state, or no process can be resetted
     */
    boolean isProcessInitial() {
        // Before the worker thread has created a processor, the panel counts as being in its
        // initial state.
        if (processor != null) {
            return processor.isProcessInitial();
        }

        return true;
    }

    /**
     * Reset the undeployment process.
     */
    void resetProcess() {
        // This does nothing before the first processor exists, and a cancel is issued only when
        // the processor is not already in its initial state.
        if (processor == null) return;
        if (!processor.isProcessInitial()) {
            processor.cancelButtonPressed();
        }
    }

    /**
     * Undeployment panel update.
     */
    void undeploymentPanelUpdate(boolean reinit) {
        // With reinit false, or with no processor yet, this call has no effect; otherwise it
        // cancels the running process just as the Cancel action does.
        if (processor != null && reinit) {
            processor.cancelButtonPressed();
        }
    }

    /**
     * Neither the menu bar nor the toolbar is added to this panel, so the caller must place them.
     */
    JMenuBar getMenuBar() {
        return this.menuBar;
    }

    JToolBar getToolBar() {
        return this.toolBar;
    }

    RootFrame getMainFrame() {
        return this.mainFrame;
    }

    private void menuInit() {
        // The menu is created through the ActionManager and accessed via the returned ActionStruc.
        this.menuStruc = actionManager.registerMenu(new JMenu());
        this.menuStruc.getMenu().setText(res.getString("Undeployment"));

        this.cancelMenuItem.setText(res.getString("Cancel"));
        this.cancelMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelMenuItem_actionPerformed(e);
            }
        });

        this.loginMenuItem.setText(res.getString("Login"));
        this.loginMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loginMenuItem_actionPerformed(e);
            }
        });
        // Login starts disabled here and also on its toolbar button.
        this.loginMenuItem.setEnabled(false);
        // Ctrl+L opens login and Ctrl+O logout; exit and shutdown below use Alt+X and Alt+W
        // instead.
        this.loginMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK, false));
        this.loginMenuItem.setMnemonic('L');
        this.logoutMenuItem.setText(res.getString("Logout"));
        this.logoutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logoutMenuItem_actionPerformed(e);
            }
        });
        // Logout and exit are enabled only when the main frame is remote, and the toolbar applies
        // the same rule; shutdown is always enabled.
        if (!mainFrame.isRemote()) {
            this.logoutMenuItem.setEnabled(false);
        }
        this.logoutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK, false));
        this.logoutMenuItem.setMnemonic('O');
        this.exitMenuItem.setText(res.getString("Exit"));
        this.exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitMenuItem_actionPerformed(e);
            }
        });
        this.exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK, false));
        this.exitMenuItem.setMnemonic('X');
        if (!mainFrame.isRemote()) {
            this.exitMenuItem.setEnabled(false);
        }
        this.shutDownMenuItem.setText(res.getString("Shutdown"));
        this.shutDownMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                shutDownMenuItem_actionPerformed(e);
            }
        });
        this.shutDownMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.ALT_MASK, false));
        this.shutDownMenuItem.setMnemonic('W');

        this.helpMenuStruc = actionManager.registerMenu(new JMenu());
        this.helpMenuStruc.getMenu().setText(res.getString("Help"));
        this.helpSDMMenuItem.setText(res.getString("SDM_Help"));
        this.helpSDMMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpSDMMenuItem_actionPerformed(e);
            }
        });
        this.helpAboutMenuItem.setText(res.getString("About"));
        this.helpAboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpAboutMenuItem_actionPerformed(e);
            }
        });

        // The menu order is Cancel, a separator, Login and Logout, a separator, then Shutdown and
        // Exit; the Help menu holds SDM Help, a separator and About.
        this.menuStruc.getMenu().add(this.cancelMenuItem);

        this.menuStruc.getMenu().addSeparator();
        
        this.menuStruc.getMenu().add(this.loginMenuItem);
        this.menuStruc.getMenu().add(this.logoutMenuItem);
        this.menuStruc.getMenu().add(new JSeparator());
        this.menuStruc.getMenu().add(this.shutDownMenuItem);
        this.menuStruc.getMenu().add(this.exitMenuItem);
        this.helpMenuStruc.getMenu().add(this.helpSDMMenuItem);
        this.helpMenuStruc.getMenu().addSeparator();
        this.helpMenuStruc.getMenu().add(this.helpAboutMenuItem);

        this.menuBar.add(this.menuStruc.getMenu());
        this.menuBar.add(this.helpMenuStruc.getMenu());
    }

    private void toolBarInit() {
        // cancel
        this.cancelButtonStruc = actionManager.registerButton(new JButton());
        this.cancelButtonStruc.getButton().setIcon(this.cancelImage);
        this.cancelButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelMenuItem_actionPerformed(e);
            }
        });
        this.cancelButtonStruc.getButton().setToolTipText(res.getString("Cancel_Undeployment"));

        // The toolbar buttons call the same handlers as their menu items, so both paths behave the
        // same.
        this.loginButtonStruc = actionManager.registerButton(new JButton());
        this.loginButtonStruc.getButton().setIcon(this.loginImage);
        this.loginButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                loginMenuItem_actionPerformed(e);
            }
        });
        this.loginButtonStruc.getButton().setToolTipText(res.getString("Login_SDM"));
        // Disabled through the ActionStruc, which matches the disabled login menu item.
        this.loginButtonStruc.setEnabled(false);

        this.logoutButtonStruc = actionManager.registerButton(new JButton());
        this.logoutButtonStruc.getButton().setIcon(this.logoutImage);
        this.logoutButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                logoutMenuItem_actionPerformed(e);
            }
        });
        this.logoutButtonStruc.getButton().setToolTipText(res.getString("Logout_SDM"));
        if (!mainFrame.isRemote()) {
            this.logoutButtonStruc.setEnabled(false);
        }

        // exit
        this.exitButtonStruc = actionManager.registerButton(new JButton());
        this.exitButtonStruc.getButton().setIcon(this.endImage);
        this.exitButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitMenuItem_actionPerformed(e);
            }
        });
        this.exitButtonStruc.getButton().setToolTipText(res.getString("Exit_SDM"));
        if (!mainFrame.isRemote()) {
            this.exitButtonStruc.setEnabled(false);
        }

        // shutdown
        this.shutDownButtonStruc = actionManager.registerButton(new JButton());
        this.shutDownButtonStruc.getButton().setIcon(this.shutDownImage);
        this.shutDownButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                shutDownMenuItem_actionPerformed(e);
            }
        });
        this.shutDownButtonStruc.getButton().setToolTipText(res.getString("Shutdown_SDM"));

        // help about
        this.helpAboutButtonStruc = actionManager.registerButton(new JButton());
        // This button shows the information icon, but its listener and tooltip open the SDM help
        // viewer, which is the same handler used by the Help menu's SDM Help item.
        this.helpAboutButtonStruc.getButton().setIcon(this.informationImage);
        this.helpAboutButtonStruc.getButton().addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpSDMMenuItem_actionPerformed(e);
            }
        });
        this.helpAboutButtonStruc.getButton().setToolTipText(res.getString("SDM_Help"));

        // The toolbar groups Cancel, Login/Logout, Shutdown/Exit and Help, with a separator
        // between each group.
        this.toolBar.add(this.cancelButtonStruc.getButton());
        this.toolBar.addSeparator();
        this.toolBar.add(this.loginButtonStruc.getButton());
        this.toolBar.add(this.logoutButtonStruc.getButton());
        this.toolBar.addSeparator();
        this.toolBar.add(this.shutDownButtonStruc.getButton());
        this.toolBar.add(this.exitButtonStruc.getButton());
        this.toolBar.addSeparator();
        this.toolBar.add(this.helpAboutButtonStruc.getButton());

        // The toolbarType client property is set only when the frame isFrogged.
        if (this.mainFrame.isFrogged()) {
            this.toolBar.putClientProperty("toolbarType", new Integer(4));
        }
    }

    /**
     * Shared by the Cancel menu item and the cancel toolbar button, and forwarded to whichever
     * processor is current.
     */
    private void cancelMenuItem_actionPerformed(ActionEvent e) {
        processor.cancelButtonPressed();
    }

    private void loginMenuItem_actionPerformed(ActionEvent e) {

    }

    /**
     * Logout, shutdown and exit are all handled by the main frame's own handlers, which receive
     * the same event.
     */
    private void logoutMenuItem_actionPerformed(ActionEvent e) {
        mainFrame.logoutMenuItem_actionPerformed(e);
    }

    private void shutDownMenuItem_actionPerformed(ActionEvent e) {
        mainFrame.shutDownMenuItem_actionPerformed(e);
    }

    private void exitMenuItem_actionPerformed(ActionEvent e) {
        mainFrame.exitMenuItem_actionPerformed(e);
    }

    /**
     * Opens a non-modal help viewer for the undeployment help set, centered over the main frame.
     * For example, a frame 800 wide at x=100 with a viewer 400 wide gives x = (800-400)/2 + 100 =
     * 300, and the same formula is applied to height and y.
     */
    void helpSDMMenuItem_actionPerformed(ActionEvent e) {
        HelpViewer hV = new HelpViewer(this.mainFrame, "SDM-Help", false, null, "com.sap.sdm.gui.help.undeployment");
        hV.setLocation((mainFrame.getSize().width - hV.getSize().width) / 2 + mainFrame.getLocation().x, (mainFrame.getSize().height - hV.getSize().height) / 2 + mainFrame.getLocation().y);
        hV.show();
    }

    /**
     * Shows the About dialog, centered with the same formula used for the help viewer.
     */
    private void helpAboutMenuItem_actionPerformed(ActionEvent e) {
        AboutDialog dlg = new AboutDialog(this.mainFrame);
        dlg.setLocation((mainFrame.getSize().width - dlg.getSize().width) / 2 + mainFrame.getLocation().x, (mainFrame.getSize().height - dlg.getSize().height) / 2 + mainFrame.getLocation().y);

        // Making the dialog modal before show means show blocks input to the frame until the
        // dialog is closed.
        dlg.setModal(true);
        dlg.show();
    }
}

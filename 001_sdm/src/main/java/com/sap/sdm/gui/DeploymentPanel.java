/*
 * Builds the Swing panel for a step-by-step deployment wizard: a caption panel on top, a button
 * panel at the bottom, and a center panel that is swapped according to the state name reported by
 * VFlowManager. Construction loads icons and builds a menu bar and a toolbar whose items are
 * registered through ActionManager and route to private handlers. The flow manager and the three
 * center panels are created in installationPanelInitAfterFlowRead, at once in non-remote mode and
 * otherwise only when that method is called later. renderInstallationPanel reads the current state
 * and dispatches to one handler per state, and each handler compares it with the previous state to
 * decide whether to swap the center component and reset the buttons and caption. Most menu and
 * toolbar actions first call checkSaveTarget and re-render the panel when it returns false.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * This class implements the main panel of the Deployment Tool subpart of the GUI package of the J2EE
 * Deploy Manager. It contains the graphical elements of the deployment tool flow. It holds also
 * a reference to the flow manager {@link VFlowManager} which is responsible
 * for the deployment tool flow. For flow state changes this view object is the contact point
 * to the {@link VFlowManager}.
 * */
class DeploymentPanel extends JPanel
{
	/**
	 * Source of every visible text; getString throws MissingResourceException for a key absent
	 * from the bundle.
	 */
	private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

	private static final Trace trace = Trace.getTrace(DeploymentPanel.class);
	private static final Logger log = Logger.getGuiLogger();

	private BorderLayout installationPanelBL = new BorderLayout();
	private BorderLayout flow1PanelBL = new BorderLayout();
	/**
	 * Container whose CENTER slot holds one of the center panels at a time; its NORTH and SOUTH
	 * slots are filled only after the flow is read.
	 */
	private JPanel flow1Panel = new JPanel();

	/**
	 * Stays null until installationPanelInitAfterFlowRead runs, yet the render and event handlers
	 * dereference it directly.
	 */
	private VFlowManager flowManager;

	private DeploymentCaptionPanel flow1NorthPanel;
	private DeploymentToolBarPanel flow1SouthPanel;

	/**
	 * Center panel shown in the ChooseSDU state and refreshed on every render of that state.
	 */
	private DeploymentPanel1 flow1CenterPanel;

	/**
	 * Center panel shown in the RequestTargets state; it is also handed to the flow manager.
	 */
	private DeploymentPanel3 flow3CenterPanel;

	/**
	 * Center panel shared by the BeforeFirstDeployment, BeforeNextDeployment and AfterDeployment
	 * states, so moving between those states usually keeps it in place.
	 */
	private DeploymentPanel5 flow5CenterPanel;

	private RootFrame mainFrame;

	private JToolBar toolBar = new JToolBar();

	private ActionManager actionManager = null;

	private JMenuBar menuBar = new JMenuBar();

	private ActionStruc helpAboutButtonStruc = null;
    private ActionStruc loginButtonStruc = null;
    private ActionStruc logoutButtonStruc = null;
	private ActionStruc exitButtonStruc = null;
	private ActionStruc shutDownButtonStruc = null;
    private ActionStruc saveButtonStruc = null;
    private ActionStruc newButtonStruc = null;

	private ActionStruc menuStruc = null;
	private ActionStruc helpMenuStruc = null;

    private JMenuItem loginMenuItem = new JMenuItem();
    private JMenuItem logoutMenuItem = new JMenuItem();
	private JMenuItem exitMenuItem = new JMenuItem();
	private JMenuItem shutDownMenuItem = new JMenuItem();
    private JMenuItem newMenuItem = new JMenuItem();
    private JMenuItem saveMenuItem = new JMenuItem();
    private JMenuItem helpAboutMenuItem = new JMenuItem();
    private JMenuItem helpSDMMenuItem = new JMenuItem();

	private ImageIcon informationImage,
                      endImage,
		              shutDownImage,
                      saveImage,
                      newImage,
                      loginImage,
                      logoutImage;

	/**
	 * Set to true only as the last step of installationPanelInitAfterFlowRead; isProcessInitial
	 * and resetProcess check it before touching flowManager.
	 */
	private boolean flowRead = false;

    /**
     * Cached from the flow state each time the BeforeFirstDeployment handler runs and read through
     * getInitialJ2EEEngineStateChange; it keeps its value after the flow moves on.
     */
    private String initialJ2EEEngineStateChange = null;

	
	/**
	*The constructor. The main panel of the J2EE Deploy Manager deployment Tool flow is set up.
	*This panel is completely filled in after the flow engine has been launched 
	*and the flow gets read <br>
	*@param mainFrame the object instance of the {@link RootFrame} class
	*/
	DeploymentPanel(RootFrame mainFrame)
	{
		// Any exception thrown during initialization is printed and swallowed here, so the
		// constructor can return a partly built panel.
		try{
			
			this.mainFrame=mainFrame;
            // Must be assigned before deploymentPanelInit, because menuInit and toolBarInit
            // register every menu and button through it.
            actionManager = ActionManager.getInstance();
			deploymentPanelInit();	
		
		}catch(Exception ex){
			ex.printStackTrace();
			
		}
	
	}
	
	/**
	* Constructs the two permanently visible north and south panels of this class.
	* It operates at construction time of this class instance.
	*/
	private void deploymentPanelInit()  throws Exception
	{
		trace.entering("deploymentPanelInit ()");

		try {
			// getResource returns null for a missing image, and the ImageIcon URL constructor then
			// throws, which aborts the rest of the initialization.
			informationImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
			shutDownImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_comple.gif"));
			saveImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_writfi.gif"));
			newImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_crea.gif"));
			loginImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_connec.gif"));
			logoutImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_discon.gif"));
			endImage = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_clos.gif"));
			
			// The icons must already be loaded at this point, since toolBarInit assigns them to
			// the buttons.
			menuInit();
			toolBarInit();

			// The caption and button panels are created now, but they are attached to flow1Panel
			// only in installationPanelInitAfterFlowRead.
			flow1NorthPanel = new DeploymentCaptionPanel(res.getString("Step_1_of_4_Choose"));
			flow1SouthPanel = new DeploymentToolBarPanel(mainFrame, this);

			this.setBorder(BorderFactory.createEtchedBorder());
			this.setLayout(installationPanelBL);
			flow1Panel.setLayout(flow1PanelBL);
			add(flow1Panel, BorderLayout.CENTER);

			// In non-remote mode the flow-dependent part is built immediately; in remote mode
			// flowManager and the center panels stay null until installationPanelInitAfterFlowRead
			// is called from outside.
			if (!mainFrame.isRemote())
				// standalone mode, no need to wait for flow read
				// for remote mode, we haven't read the flow yet
				installationPanelInitAfterFlowRead();

		} finally {
			trace.exiting();
		}
		
	}
	
	/**
	 * Constructs the core panel to exchange the different, changing center panel
	 * of the defined sequence.
	 */
	void installationPanelInitAfterFlowRead()
	{
		try {
			trace.entering("installationPanelInitAfterFlowRead()");

            flow1Panel.add(flow1NorthPanel, BorderLayout.NORTH);
            flow1Panel.add(flow1SouthPanel, BorderLayout.SOUTH);

            // The flow manager receives this panel, so it can call back into
            // renderInstallationPanel and the other package-visible methods.
            flowManager = VFlowManager.getInstance(this, mainFrame);

			// All three center panels share the same frame, flow manager and parent panel, and
			// none of them is added to the container here; the state handlers add them.
			flow1CenterPanel = new DeploymentPanel1(mainFrame, flowManager, this);

            flow3CenterPanel = new DeploymentPanel3(mainFrame, flowManager, this);

            flow5CenterPanel = new DeploymentPanel5(mainFrame, flowManager, this);
			
			// Only the targets panel and the deployment panel are passed on; the choice panel is
			// driven solely from this class.
			flowManager.setPanels(flow3CenterPanel, flow5CenterPanel);

			// Because the flag is set last, an exception in any earlier step leaves it false, and
			// the panel then keeps reporting an initial, unreset process.
			flowRead = true;

		} finally {
			trace.exiting();
		}
	}
	
	/**
	* Accessor of the local menu bar
	*/
	JMenuBar getMenuBar()
	{
		return menuBar;
	}
	
	/**
	* Accessor of the local tool bar
	*/
	JToolBar getToolBar()
	{
		return toolBar;
	}

	public VFlowManager getFlowManager() {
		return flowManager;
	}

	/**
	*return true if the workflow is in the first state after the constructor call,
	*else false
	*/
	boolean isProcessInitial()
	{
		// Before the flow is read there is nothing to lose, so the process counts as initial.
		if (!flowRead)
			return true;
	
		// Examples: a null state gives true; "ChooseSDU" with a null or empty array of registered
		// top-level SDUs gives true; "ChooseSDU" with one or more gives false; any other state
		// name gives false.
		String stateName = flowManager.getCurrentState().getCurrentState();
		
		if(stateName == null)
            return true;
		else
			if(stateName.equals("ChooseSDU"))
                if (flowManager.getNewSduContainer().getRegisteredTopLevelSdus() != null
                        && (flowManager.getNewSduContainer().getRegisteredTopLevelSdus().length > 0))
                    return false;
                else
                    return true;
			else
				return false;

	}
	
	/**
	*Resets the current flow and gets the flow to its initial state
	*/
	void resetProcess()
	{
		if (!flowRead)
			return;

		// Only sends the event; unlike the New action it does not re-render the panel afterwards.
		flowManager.sendEventNewInstallation();
	}

	// ==========================================================================================
	// Menu and toolbar initialization
	// ==========================================================================================
	
	/**
	*Creates the common menu items which are used from this view object
	*and adds them to the menu bar
	*/
	private void menuInit()
	{
		trace.entering("menuInit ()");

		try {
			// registerMenu wraps the new JMenu in an ActionStruc, and the menu is always reached
			// through getMenu().
			menuStruc = actionManager.registerMenu(new JMenu());
			menuStruc.getMenu().setText(res.getString("Installation"));
            newMenuItem.setText(res.getString("New"));
            newMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    newMenuItem_actionPerformed(e);
                }
            });
            saveMenuItem.setText(res.getString("Save"));
            saveMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveMenuItem_actionPerformed(e);
                }
            });
            loginMenuItem.setText(res.getString("Login"));
			loginMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					loginMenuItem_actionPerformed(e);
				}
			});
			// Login starts disabled in both modes; the shown code never enables it.
			loginMenuItem.setEnabled(false); 
            // Shortcuts are Ctrl+L for login, Ctrl+O for logout, Alt+X for exit and Alt+W for
            // shutdown; New and Save have none.
            loginMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK, false));
            loginMenuItem.setMnemonic('L');

            logoutMenuItem.setText(res.getString("Logout"));
            logoutMenuItem.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    logoutMenuItem_actionPerformed(e);
                }
            });
			// Logout and Exit are usable only in remote mode, while Shutdown is enabled in both
			// modes.
			if (!mainFrame.isRemote())
				logoutMenuItem.setEnabled(false);
            logoutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK, false));
            logoutMenuItem.setMnemonic('O');

			exitMenuItem.setText(res.getString("Exit"));
			exitMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					exitMenuItem_actionPerformed(e);
				}
			});
			exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK, false));
            exitMenuItem.setMnemonic('X');

			if (!mainFrame.isRemote())
				exitMenuItem.setEnabled(false);

			shutDownMenuItem.setText(res.getString("Shutdown"));
			shutDownMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					shutDownMenuItem_actionPerformed(e);
				}
			});

            shutDownMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.ALT_MASK, false));
            shutDownMenuItem.setMnemonic('W');

			helpMenuStruc = actionManager.registerMenu(new JMenu());
			helpMenuStruc.getMenu().setText(res.getString("Help"));
			
			helpSDMMenuItem.setText(res.getString("SDM_Help"));
			helpSDMMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					helpSDMMenuItem_actionPerformed(e);
				}
			});


			helpAboutMenuItem.setText(res.getString("About"));
			helpAboutMenuItem.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					helpAboutMenuItem_actionPerformed(e);
				}
			});

			// Menu order is New, Save | Login, Logout | Shutdown, Exit; the Help menu holds the
			// help entry, a separator, and About.
			menuStruc.getMenu().add(newMenuItem);
			menuStruc.getMenu().add(saveMenuItem);
			menuStruc.getMenu().addSeparator();

            menuStruc.getMenu().add(loginMenuItem);
            menuStruc.getMenu().add(logoutMenuItem);
            menuStruc.getMenu().add(new JSeparator());

			menuStruc.getMenu().add(shutDownMenuItem);
			menuStruc.getMenu().add(exitMenuItem);
			
			helpMenuStruc.getMenu().add(helpSDMMenuItem);
			helpMenuStruc.getMenu().addSeparator();
			helpMenuStruc.getMenu().add(helpAboutMenuItem);
			
			// The menu bar is built here but not installed; callers fetch it through getMenuBar.
			menuBar.add(menuStruc.getMenu());
		    menuBar.add(helpMenuStruc.getMenu());
			
		} finally {
			trace.exiting();
		}
		
	}
	
	/**
	* Creates the common toolbar buttons which are used from this view object
	*and adds them to the toolbar
	*/
	private void toolBarInit()
	{
		trace.entering("toolBarInit ()");

		try {
            // Each toolbar button calls the same private handler as the matching menu item, so
            // both paths run the same save check and flow events.
            newButtonStruc = actionManager.registerButton(new JButton());
            newButtonStruc.getButton().setIcon(newImage);
            newButtonStruc.getButton().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    newMenuItem_actionPerformed(e);
                }
            });
            newButtonStruc.getButton().setToolTipText(res.getString("New_Installation"));

            saveButtonStruc = actionManager.registerButton(new JButton());
            saveButtonStruc.getButton().setIcon(saveImage);
            saveButtonStruc.getButton().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    saveMenuItem_actionPerformed(e);
                }
            });
            saveButtonStruc.getButton().setToolTipText(res.getString("Save_Installation"));

            loginButtonStruc = actionManager.registerButton(new JButton());
            loginButtonStruc.getButton().setIcon(loginImage);
            loginButtonStruc.getButton().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    loginMenuItem_actionPerformed(e);
                }
            });
            loginButtonStruc.getButton().setToolTipText(res.getString("Login_SDM"));
            // Disabled through the ActionStruc rather than directly on the JButton, the same way
            // the logout and exit buttons are disabled below in non-remote mode.
            loginButtonStruc.setEnabled(false);

			logoutButtonStruc = actionManager.registerButton(new JButton());
			logoutButtonStruc.getButton().setIcon(logoutImage);
			logoutButtonStruc.getButton().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
                    logoutMenuItem_actionPerformed(e);
				}
			});			
			logoutButtonStruc.getButton().setToolTipText(res.getString("Logout_SDM"));
			if (!mainFrame.isRemote())
				logoutButtonStruc.setEnabled(false);

            exitButtonStruc = actionManager.registerButton(new JButton());
            exitButtonStruc.getButton().setIcon(endImage);
            exitButtonStruc.getButton().addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    exitMenuItem_actionPerformed(e);
                }
            });
            exitButtonStruc.getButton().setToolTipText(res.getString("Exit_SDM"));
			if (!mainFrame.isRemote())
				exitButtonStruc.setEnabled(false);
		
			shutDownButtonStruc = actionManager.registerButton(new JButton());
			shutDownButtonStruc.getButton().setIcon(shutDownImage);
			shutDownButtonStruc.getButton().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					shutDownMenuItem_actionPerformed(e);
				}
			});
			shutDownButtonStruc.getButton().setToolTipText(res.getString("Shutdown_SDM"));

			helpAboutButtonStruc = actionManager.registerButton(new JButton());		
			helpAboutButtonStruc.getButton().setIcon(informationImage);
			helpAboutButtonStruc.getButton().addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
                    // The information-icon button opens the help viewer, not the About dialog;
                    // About is reachable only from the menu.
                    helpSDMMenuItem_actionPerformed(e);
				}
			});
			helpAboutButtonStruc.getButton().setToolTipText(res.getString("SDM_Help"));
			
			// Toolbar order mirrors the menu: New, Save | Login, Logout | Shutdown, Exit | Help.
			toolBar.add(newButtonStruc.getButton());
            toolBar.add(saveButtonStruc.getButton());
            toolBar.addSeparator();
			toolBar.add(loginButtonStruc.getButton());
			toolBar.add(logoutButtonStruc.getButton());
            toolBar.addSeparator();
            toolBar.add(shutDownButtonStruc.getButton());
            toolBar.add(exitButtonStruc.getButton());
            toolBar.addSeparator();
			toolBar.add(helpAboutButtonStruc.getButton());
			
			// The client property is set only when mainFrame.isFrogged() returns true.
			if (mainFrame.isFrogged())
				toolBar.putClientProperty("toolbarType", new Integer(4));
			
		} finally {
			trace.exiting();
		}	
	}

	// ==========================================================================================
	// Panel rendering
	// ==========================================================================================
	
	/**
	* Renders the panel of the installation flow depending on the current flow state of the
	* flow manager.
	* 
	*	@param		init		if true initializes this panel with all needed default values
	*/
	public void renderInstallationPanel(boolean init)
	{
		trace.entering("renderInstallationPanel (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
			// A null state leaves the panel unchanged, and a state name not listed below falls
			// through every branch and renders nothing.
			String currentState = flowManager.getCurrentState().getCurrentState();
			
			if (currentState == null)
					return;

			// init true means the caller wants the state's panel built fresh, so the handlers skip
			// the previous-state comparison and add the center panel without removing anything.
			if (currentState.equals("ChooseSDU"))
				handleStateChooseSDX(init);
			else if (currentState.equals("RequestTargets"))
				handleStateRequestTargets(init);
			else if (currentState.equals("BeforeFirstDeployment"))
				handleStateBeforeFirstDeployment(init);
			else if (currentState.equals("BeforeNextDeployment"))
				handleStateBeforeNextDeployment(init);
			else if (currentState.equals("AfterDeployment"))
				handleStateAfterDeployment(init);
			else if (currentState.equals("Info"))
				handleStateInfo(init);

		} finally {
			trace.exiting();
		}
	}

	/**
	 * flow5CenterPanel is null until the flow has been read, so calls that arrive earlier are
	 * ignored.
	 */
	public void updateTreeNodeRenderer(String deplID) {
		if (flow5CenterPanel != null)
			flow5CenterPanel.updateTreeNodeRenderer(deplID);
	}

	private void handleStateChooseSDX(boolean init)
	{
		boolean repaintNecessary = false;

		trace.entering("handleStateChooseSDC (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
			String previousState = flowManager.getPreviousState().getCurrentState();
			
			// Three cases: without init and coming from another state, the old center panel is
			// removed and this one is set up; with init, it is set up without removal; without
			// init and staying in ChooseSDU, only the tree refresh below runs.
			if (!init && !"ChooseSDU".equals(previousState)) {
				// rendering of the panel has not been done for the new panel
				removePreviousState();
			
				// The first step offers no Back but enables Next, Cancel and Help, and restores
				// the standard button texts that later steps replace.
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(true);
                flow1SouthPanel.enableHelpButton(true);
                flow1SouthPanel.setStandardTexts();

				flow1Panel.add(flow1CenterPanel, BorderLayout.CENTER);

				flow1NorthPanel.setCaption(res.getString("Step_1_of_4_Choose"));

				repaintNecessary = true;
			} else if (init) {
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(true);
                flow1SouthPanel.enableHelpButton(true);
				flow1SouthPanel.setStandardTexts();

				flow1Panel.add(flow1CenterPanel, BorderLayout.CENTER);
				
				flow1NorthPanel.setCaption(res.getString("Step_1_of_4_Choose"));
			}

			// automatic update of NCTree
			if (!init) {
				// The tree is refreshed only on re-renders, not on the init render.
				flow1CenterPanel.sduTreeTableUpdate();
						
				repaintNecessary = true;
			}

			// validate is needed because a component was added or removed; repaint alone would not
			// lay out the new center panel.
			if (repaintNecessary) {
				flow1CenterPanel.validate();
				flow1CenterPanel.repaint();
				validate();
				repaint();
			}	

		} finally {
			trace.exiting();
		}

	}
			
	private void handleStateRequestTargets(boolean init)
	{
		boolean repaintNecessary = false;

		trace.entering("handleStateRequestTargets (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
			// reinit is true only when the flow has just entered this state from another one, so
			// the SDA tree can be rebuilt instead of merely refreshed.
			boolean reinit = false;
			String previousState = flowManager.getPreviousState().getCurrentState();
			
			// Cancel and Help are left as the previous state set them; only Back, Next and the
			// standard texts are reset.
			if (!init && !"RequestTargets".equals(previousState)) {
				// rendering of the panel has not been done for the new panel
				reinit = true;
				removePreviousState();

				flow1SouthPanel.enableBackButton(true);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.setStandardTexts();

				flow1Panel.add(flow3CenterPanel, BorderLayout.CENTER);

				flow1NorthPanel.setCaption(res.getString("Step_3_of_4_Enter"));
				
				repaintNecessary = true;
			} else if (init) {
				flow1SouthPanel.enableBackButton(true);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.setStandardTexts();
					
				flow1Panel.add(flow3CenterPanel, BorderLayout.CENTER);

				flow1NorthPanel.setCaption(res.getString("Step_3_of_4_Enter"));
			}
			
			// automatic update of SDANCTree
			flow3CenterPanel.sdaTreeUpdate(reinit);
			
			// automatic update of RepoNCTree
			flow3CenterPanel.repoTreeUpdate();

			repaintNecessary = true;

			if (repaintNecessary)
				repaint();

		} finally {
			trace.exiting();
		}

	}

	String getInitialJ2EEEngineStateChange() { return initialJ2EEEngineStateChange;}
	
	private void handleStateBeforeFirstDeployment(boolean init)
	{
		boolean repaintNecessary = false;

		trace.entering("handleStateBeforeFirstDeployment (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
            // Read before any rendering, so getInitialJ2EEEngineStateChange returns this state's
            // value while the start-deployment page is shown.
            initialJ2EEEngineStateChange = flowManager.getCurrentState().getInitialJ2EEEngineStateChange();
            trace.debug("stateChangeDescription is: " + initialJ2EEEngineStateChange);

			String previousState = flowManager.getPreviousState().getCurrentState();
			
			if (!init && !"BeforeFirstDeployment".equals(previousState)) {
				// rendering of the panel has not been done for the new panel
				removePreviousState();
			
				flow1SouthPanel.enableBackButton(true);
				flow1SouthPanel.enableNextButton(true);
                // Next is relabeled to start the deployment, and the state-change warning is
                // switched on in the button panel.
                flow1SouthPanel.setDisplayJ2EEEngineStateChangeWarning(true);
                flow1SouthPanel.setNextButtonTexts(res.getString("Start_Deployment"),
					res.getString("Start_Deployment_Tooltip"));

				flow1Panel.add(flow5CenterPanel, BorderLayout.CENTER);
				
				// Both this state and AfterDeployment use the Step_5_of_4_Enter caption key.
				flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Enter"));
						
				repaintNecessary = true;
			} else if (init) {
				flow1SouthPanel.enableBackButton(true);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.setDisplayJ2EEEngineStateChangeWarning(true);
                flow1SouthPanel.setNextButtonTexts(res.getString("Start_Deployment"),
					res.getString("Start_Deployment_Tooltip"));
				
				flow1Panel.add(flow5CenterPanel, BorderLayout.CENTER);
				
				flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Enter"));
			}
			
			// automatic update of TreeTable
			flow5CenterPanel.treeUpdate();
						
			repaintNecessary = true;
					
			if (repaintNecessary)
				repaint();
	
		} finally {
			trace.exiting();
		}
	}
	
	private void handleStateBeforeNextDeployment(boolean init)
	{
		boolean repaintNecessary = false;

		trace.entering("handleStateBeforeNextDeployment (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
			String previousState = flowManager.getPreviousState().getCurrentState();
			
			// Coming from BeforeFirstDeployment counts as staying on the same panel, because both
			// states show flow5CenterPanel; only coming from any other state swaps the component.
			if (!init && !"BeforeNextDeployment".equals(previousState)
                    && !"BeforeFirstDeployment".equals(previousState)) {
				// rendering of the panel has not been done for the new panel
				removePreviousState();
			
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(true);
                flow1SouthPanel.setNextButtonTexts(res.getString("Restart_Deployment"),
					res.getString("Restart_Deployment_Tooltip"));

				flow1Panel.add(flow5CenterPanel, BorderLayout.CENTER);
				
				flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Restart"));
						
				repaintNecessary = true;
            }
			else if (! init && "BeforeFirstDeployment".equals(previousState)) {
				// After the first deployment has started, Back and Cancel are disabled and Next
				// stays enabled; caption and texts are kept from the previous state.
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(false);

				repaintNecessary = true;
			}
			else if (init) {
				// On init the page shows Restart_Deployment on Next with Cancel enabled, the same
				// as when arriving from a state that is not a deployment state.
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(true);
                flow1SouthPanel.setNextButtonTexts(res.getString("Restart_Deployment"),
					res.getString("Restart_Deployment_Tooltip"));
				
				flow1Panel.add(flow5CenterPanel, BorderLayout.CENTER);
				
				flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Restart"));
			}
			
			// automatic update of TreeTable
			flow5CenterPanel.treeUpdate();
						
			repaintNecessary = true;
					
			if (repaintNecessary)
				repaint();
	
		} finally {
			trace.exiting();
		}

	}

	private void handleStateAfterDeployment(boolean init)
	{
		boolean repaintNecessary = false;

		trace.entering("handleStateAfterDeployment (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
			String previousState = flowManager.getPreviousState().getCurrentState();
			
			// Coming from any state other than the three deployment states means flow5CenterPanel
			// is not showing yet, so it is swapped in with a Confirm button.
			if (!init &&
                    !"BeforeFirstDeployment".equals(previousState) &&
                    !"BeforeNextDeployment".equals(previousState) &&
                    !"AfterDeployment".equals(previousState)) {
				// rendering of the panel has not been done for the new panel
				removePreviousState();

				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(false);
                flow1SouthPanel.setNextButtonTexts(res.getString("Confirm"),
                    res.getString("Confirm_Installation"));

				flow1Panel.add(flow5CenterPanel, BorderLayout.CENTER);
				
				flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Enter"));
						
				repaintNecessary = true;
            }
			else if (! init && "BeforeNextDeployment".equals(previousState)
                    && flowManager.getCurrentState().isDeploymentFinished()) {  // deployment has been done
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(false);
                flow1SouthPanel.enableHelpButton(false);
                flow1SouthPanel.setNextButtonTexts(res.getString("Confirm"),
                    res.getString("Confirm_Installation"));

				flow1NorthPanel.setCaption(res.getString("Step_6_of_4"));

				repaintNecessary = true;
			}
			else if (! init && "BeforeNextDeployment".equals(previousState)
                    && ! flowManager.getCurrentState().isDeploymentFinished()) {  // failed deployment
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
                flow1SouthPanel.enableCancelButton(true);
                flow1SouthPanel.enableHelpButton(false);
                flow1SouthPanel.setNextButtonTexts(res.getString("Restart_Deployment"),
					res.getString("Restart_Deployment_Tooltip"));

				flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Restart"));
			}
			else if (init) {
				flow1SouthPanel.enableBackButton(false);
				flow1SouthPanel.enableNextButton(true);
				// On init the same finished/failed split decides the caption and the Next text,
				// and Help is left unchanged in both cases.
				if (flowManager.getCurrentState().isDeploymentFinished()) {  // deployment has been done
                    flow1SouthPanel.enableCancelButton(false);
                    flow1SouthPanel.setNextButtonTexts(res.getString("Confirm"),
                        res.getString("Confirm_Installation"));
                    flow1NorthPanel.setCaption(res.getString("Step_6_of_4"));
                }
				else {  // failed deployment
                    flow1SouthPanel.enableCancelButton(true);
                    flow1SouthPanel.setNextButtonTexts(res.getString("Restart_Deployment"),
                        res.getString("Restart_Deployment_Tooltip"));
                    flow1NorthPanel.setCaption(res.getString("Step_5_of_4_Restart"));
                }
				flow1Panel.add(flow5CenterPanel, BorderLayout.CENTER);

			}
			
			// automatic update of TreeTable
			flow5CenterPanel.treeUpdate();
						
			repaintNecessary = true;
					
			if (repaintNecessary)
				repaint();
	
		} finally {
			trace.exiting();
		}
	}
	
	private void handleStateInfo(boolean init)
	{
		trace.entering("handleStateInfo (boolean \""+(init?"TRUE":"FALSE")+"\")");

		try {
			Dimension frmSize = mainFrame.getSize();
			Point loc = mainFrame.getLocation();
			InfoDialog infoDialog = new InfoDialog(mainFrame, res.getString("Information"),
                true, flowManager.getCurrentState().getInfoText());

			// The dialog gets half the frame size and is centered on the frame; for an 800x600
			// frame at (100,50) it is 400x300, placed at (200+100, 150+50) = (300,200).
			infoDialog.setSize(frmSize.width / 2, frmSize.height / 2);
			Dimension dlgSize = infoDialog.getSize();
			infoDialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);

			infoDialog.show();
			// The OK event is sent only after show() returns, which moves the flow out of the Info
			// state; no center panel is involved.
			flowManager.sendEventOK();

		} finally {
			trace.exiting();
		}

	}
	
	/**
	 * Linear search by development component ID that returns the first match, or null for a null
	 * or empty array, a null id, or no match.
	 */
	private VSda findSdaForID(VSda[] sdaArr, String id)
	{
		if (sdaArr == null || sdaArr.length < 1 || id == null)
			return null;
		VSda result = null;
		for (int i = 0; i < sdaArr.length; i++) {
			if (sdaArr[i].getDevelopmentComponent().getID().equals(id)) {
				result = sdaArr[i];
				break;
			}
		}
		
		return result;
	}

	// ==========================================================================================
	// Helpers
	// ==========================================================================================
	
	private void removePreviousState()
	{
		trace.entering("removePreviousState ()");

		try {
			String previousState = flowManager.getPreviousState().getCurrentState();
			
			// Maps the previous state to the component that currently sits in the CENTER slot;
			// without removal the old panel would stay a child of flow1Panel next to the new one.
			if ("ChooseSDU".equals(previousState))
				flow1Panel.remove(flow1CenterPanel);
			else if ("Info".equals(previousState))
				;
			else if ("RequestTargets".equals(previousState))
				flow1Panel.remove(flow3CenterPanel);
			else if ("BeforeFirstDeployment".equals(previousState))
				flow1Panel.remove(flow5CenterPanel);
			else if ("BeforeNextDeployment".equals(previousState))
				flow1Panel.remove(flow5CenterPanel);
			else if ("AfterDeployment".equals(previousState))
				flow1Panel.remove(flow5CenterPanel);

		} finally {
			trace.exiting();
		}
	}
	
	// ==========================================================================================
	// Event handling
	// ==========================================================================================

	/**
	* Raises the integrated HelpViewer Dialog for the Help view of the
	* J2EE Deploy Manager deployment Tool flow
	*/
	public void helpFlow()
	{
		trace.entering("helpFlow ()");

		try {
			// checkSaveTarget acts as a gate: when it returns false the help viewer is not opened
			// and the panel is re-rendered for the current state instead.
			boolean saveSuccessful = flowManager.checkSaveTarget();
		
			if (saveSuccessful) {
				// Runs before the viewer is opened, as in every other gated action of this class.
				flowManager.checkSDAInformationDialog();
		
				HelpViewer hV = new HelpViewer(mainFrame,
					"SDM-Help",
					false,
					null,
					"com.sap.sdm.gui.help.deployment");

				// Centers the viewer on the frame, using the same arithmetic as the info dialog
				// but keeping the viewer's own size.
				hV.setLocation((mainFrame.getSize().width-hV.getSize().width)/2+mainFrame.getLocation().x, (mainFrame.getSize().height-hV.getSize().height)/2+mainFrame.getLocation().y);
				hV.show();
			} else {
				renderInstallationPanel(false);
			}

		} finally {
			trace.exiting();
		}

	}
	
	private void newMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("newMenuItem_actionPerformed (ActionEvent e)");

		try {
			// Resets the flow, then renders without init so the ChooseSDU handler removes whatever
			// center panel the previous state left behind.
			flowManager.sendEventNewInstallation();
			renderInstallationPanel(false);

		} finally {
			trace.exiting();
		}

	}

    private void saveMenuItem_actionPerformed(ActionEvent e)
    {
        trace.entering("saveMenuItem_actionPerformed (ActionEvent e)");

        try {
            // If the save target check fails, the panel is re-rendered and nothing is saved.
            boolean saveSuccessful = flowManager.checkSaveTarget();

            if (! saveSuccessful) {
                renderInstallationPanel(false);
                return;
            }
        
            // saveFlow reports failure through a non-null error text; null means the save
            // succeeded and no dialog appears.
            String errorText =  flowManager.saveFlow();
            if (errorText != null) {
            	// The error dialog is shown when no client instance exists or the client is still
            	// open; it is suppressed only when a client exists and is closed.
            	CmdClient client = CmdClient.getInstance();
				// no error dialog once the client connection has been closed
				if (client == null || ! client.isClosed())
            	{
					// The hint about the GUI log is hard-coded in English and appended after a
					// line break, not taken from the resource bundle.
					errorText += "\n";
					errorText += "Please have a look at the GUI Log " + 
					             "(Log Viewer Tab - View->Show Gui Log)";
					JOptionPane.showMessageDialog(mainFrame, errorText, res.getString("Error_during_save"), JOptionPane.ERROR_MESSAGE);

				}
            }

        } finally {
            trace.exiting();
        }

    }

	private void loginMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("loginMenuItem_actionPerformed(ActionEvent e)");
		trace.exiting();
	}	

	private void logoutMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("logoutMenuItem_actionPerformed(ActionEvent e)");

		try
		{
			// Logout goes through the same gate as the other actions, then hands the event to the
			// frame's own logout handler.
			boolean saveSuccessful = flowManager.checkSaveTarget();
		
			if (saveSuccessful)
		  {
				flowManager.checkSDAInformationDialog();

				mainFrame.logoutMenuItem_actionPerformed(e);
				
			}
			else
		  {
				renderInstallationPanel(false);
			}
		} finally 
	  {
			trace.exiting();
		}

	}
		
	private void shutDownMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("shutDownMenuItem_actionPerformed (ActionEvent e)");

		try
	  {
			// Shutdown is delegated to the frame only after the save target check and the SDA
			// information dialog.
			boolean saveSuccessful = flowManager.checkSaveTarget();
		
			if (saveSuccessful)
		  {
				flowManager.checkSDAInformationDialog();
	
				mainFrame.shutDownMenuItem_actionPerformed(e);
				
			}
			else
		  {
				renderInstallationPanel(false);
			}
		} finally
	  {
			trace.exiting();
		}

	}

    private void exitMenuItem_actionPerformed(ActionEvent e)
    {
        trace.entering("exitMenuItem_actionPerformed (ActionEvent e)");

        try
      {
            // Exit follows the same gate and then delegates to the frame's exit handler.
            boolean saveSuccessful = flowManager.checkSaveTarget();

            if (saveSuccessful)
          {
                flowManager.checkSDAInformationDialog();

                mainFrame.exitMenuItem_actionPerformed(e);

            }
            else
          {
                renderInstallationPanel(false);
            }
        } finally
      {
            trace.exiting();
        }

    }
	
	private void helpSDMMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("helpSDMMenuItem_actionPerformed(ActionEvent e)");
			
		try
	  {
			// Same behavior as helpFlow, reached from the menu item and from the toolbar's
			// information button.
			boolean saveSuccessful = flowManager.checkSaveTarget();
		
			if (saveSuccessful)
		  {
				flowManager.checkSDAInformationDialog();
	
				HelpViewer hV = new HelpViewer(mainFrame, "SDM-Help", false, null,
					"com.sap.sdm.gui.help.deployment");
				hV.setLocation((mainFrame.getSize().width-hV.getSize().width)/2+mainFrame.getLocation().x, (mainFrame.getSize().height-hV.getSize().height)/2+mainFrame.getLocation().y);
				hV.show();
					
			}
			else
		  {
				renderInstallationPanel(false);
			}
		
		} finally
	  {
			trace.exiting();
		}

	}
	
	private void helpAboutMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("helpAboutMenuItem_actionPerformed (ActionEvent e)");

		try
	  {
			// The About dialog is also gated by the save target check, so a failed check
			// re-renders the panel instead of showing it.
			boolean saveSuccessful = flowManager.checkSaveTarget();
		
			if (saveSuccessful)
		  {
				flowManager.checkSDAInformationDialog();

				// Centered on the frame using the dialog's own size, and made modal before show()
				// is called.
				AboutDialog dlg = new AboutDialog(mainFrame);
				dlg.setLocation(
					(mainFrame.getSize().width-dlg.getSize().width)/2+mainFrame.getLocation().x,
					(mainFrame.getSize().height-dlg.getSize().height)/2+mainFrame.getLocation().y);
					
				dlg.setModal(true);
				dlg.show();
			}
			else
		  {
				renderInstallationPanel(false);
			}

		} finally
	  {
			trace.exiting();
		}

	}

}

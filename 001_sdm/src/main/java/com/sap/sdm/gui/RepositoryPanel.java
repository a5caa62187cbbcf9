/*
 * Builds the repository view of the SDM GUI. It has a horizontal tool bar and a menu bar, which
 * getToolBar and getMenuBar expose for the caller to install, a vertical tool bar on the west
 * side, and one of four sub-panels in the center. Setup runs in a fixed order: icons, the shared
 * download listener, tool bar, menus, then sub-panels. The order matters because buttons and menu
 * items attach that listener when they are built. The four view buttons swap the center panel and
 * record the choice in currentShowMode. Save and password changes run on a worker thread that
 * blocks the UI through invokeAndWait, calls the repository, and then restores the UI through
 * invokeLater.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sdm.is.security.SecurityFactory;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.InvocationTargetException;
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
import javax.swing.SwingUtilities;

/**
 * Package-private panel built around one RootFrame. Every handler below delegates to that frame or
 * to the four sub-panels created in repositoryPanelInit.
 */
class RepositoryPanel extends JPanel
{
	/**
	 * Supplies every menu text, tool tip and dialog title. ResourceBundle.getString throws
	 * MissingResourceException for an absent key, which would abort setup inside menuInit or
	 * toolBarInit.
	 */
	static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

	private static final Trace trace = Trace.getTrace(RepositoryPanel.class);
	static final Logger log = Logger.getGuiLogger();

	/**
	 * Possible values of currentShowMode, one per sub-panel that can fill the center of rootPanel.
	 * Each view-button handler switches on this value to decide which panel to remove before
	 * adding its own.
	 */
	private static final int SHOWDEPLOYMENTS = 1;
	private static final int SHOWSWCLIST = 2;
	private static final int SHOWDEPLSUBST = 3;
	private static final int SHOWREPOCONFIG = 4;

	// Layout
	private JPanel rootPanel = new JPanel();
	private JPanel toolBarPanel = new JPanel();
	/**
	 * Wraps the vertical repoToolBar with an etched border and sits in the WEST slot of rootPanel.
	 */
	private JPanel repoToolBarPanel = new JPanel();

	private BorderLayout repositoryPanelBL = new BorderLayout();
	private BorderLayout rootPanelBL = new BorderLayout();
	private BorderLayout toolBarPanelBL = new BorderLayout();
	private BorderLayout repoToolBarPanelBL = new BorderLayout();

	// Menues
	private JToolBar toolBar = new JToolBar();
	/**
	 * Holds the four view-switch buttons, in the order deployments, SWC list, deploy substitution,
	 * configuration.
	 */
	private JToolBar repoToolBar = new JToolBar(JToolBar.VERTICAL);
	/**
	 * Gets the Repository menu, then the Help menu, in menuInit.
	 */
	private JMenuBar menuBar = new JMenuBar();

	private JMenuItem changePWMenuItem = new JMenuItem();
	private JMenuItem saveMenuItem = new JMenuItem();
	private JMenuItem loginMenuItem = new JMenuItem();
	private JMenuItem logoutMenuItem = new JMenuItem();
	private JMenuItem exitMenuItem = new JMenuItem();
	private JMenuItem shutDownMenuItem = new JMenuItem();
	private JMenuItem helpSDMMenuItem = new JMenuItem();
	private JMenuItem helpAboutMenuItem = new JMenuItem();
	private JMenuItem downloadSduInfoMenuItem = new JMenuItem();

	// Actions
	private ActionStruc menuStruc = null;

	/**
	 * Each ActionStruc comes from actionManager.registerMenu or registerButton. Buttons are
	 * enabled and disabled through the struc's setEnabled, not on the JButton itself.
	 */
	private ActionStruc helpMenuStruc = null;

	private ActionStruc helpAboutButtonStruc = null;
	private ActionStruc exitButtonStruc = null;
	private ActionStruc shutDownButtonStruc = null;
	private ActionStruc loginButtonStruc = null;
	private ActionStruc logoutButtonStruc = null;
	private ActionStruc saveButtonStruc = null;
	private ActionStruc changePWButtonStruc = null;
	private ActionStruc downloadSduInfoButtonStruc = null;
	private ActionManager actionManager = null;

	// Icons
	private ImageIcon informationImage;
	private ImageIcon endImage;
	private ImageIcon loginImage;
	private ImageIcon logoutImage;
	private ImageIcon saveImage;
	private ImageIcon downloadSduInfoImage;
	private ImageIcon changePWImage;
	private ImageIcon shutDownImage;
	private ImageIcon sdaImage;
	private ImageIcon tsImage;
	private ImageIcon repoConfigImage;
	private ImageIcon deploySubstImage;

	/**
	 * Package-visible; used as the icon of the error dialogs shown when saving or changing the
	 * password returns a message.
	 */
	ImageIcon errorImage;

	// others
	ModelView modelView;
	/**
	 * Source of the model view, status bar, cursor control and the frame-level logout, shutdown
	 * and exit handlers that this panel delegates to.
	 */
	RootFrame mainFrame;
	private ActionStruc repoConfigButtonStruc;
	private ActionStruc deploySubstButtonStruc;
	private ActionStruc deploymentsButtonStruc;
	private ActionStruc swcListButtonStruc;
	/**
	 * The four center panels are all built once in repositoryPanelInit and kept. Switching views
	 * only removes and re-adds them, so any state they hold survives a switch.
	 */
	private RepoConfigPanel repoConfigPanel = null;
	RepoDeplSubstPanel repoDeplSubstPanel = null;
	RepoDeploymentsPanel repoDeploymentsPanel = null;
	private RepoSWCListPanel repoSWCListPanel = null;
	/**
	 * Starts at SHOWDEPLOYMENTS to match what setup produces: repoDeploymentsPanel is added to the
	 * center and its button is disabled.
	 */
	private int currentShowMode = SHOWDEPLOYMENTS;
	/**
	 * Both fields stay null unless ChangePasswordDialog calls setPWInfo.
	 * changePWMenuItem_actionPerformed clears them first and goes on only when both are non-null.
	 */
	String oldHashedPW = null;  //preset if old pw was given correctly
	String newHashedPW = null;  //preset if new pw was given correctly

	/**
	 * Shared by the menu item and the tool bar button. It must exist before toolBarInit and
	 * menuInit run, otherwise both would be handed null, and Swing ignores a null listener.
	 */
	private DownloadSduInfoActionListener downloadSduInfoActionListener;

	/**
	 * Exceptions during setup are printed to standard error and not rethrown, so the caller always
	 * gets an instance, even when setup stopped partway.
	 */
	RepositoryPanel(RootFrame mainFrame)
	{
		try
		{
			this.mainFrame = mainFrame;
			// modelView is fetched before setup because the save and password handlers reach the
			// repository through it.
			modelView = mainFrame.getModelView();
			actionManager = ActionManager.getInstance();
			repositoryPanelInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads icons, builds listeners, tool bars and menus, then lays out rootPanel with the
	 * deployments panel in the center and the view tool bar on the west.
	 */
	private void repositoryPanelInit() throws Exception
	{
		trace.entering("repoPanelInit()");
		try
		{
			// A missing resource gives a null URL, which ImageIcon(URL) does not accept. That
			// throws and ends setup before the tool bars are built.
			informationImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
			shutDownImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_comple.gif"));
			loginImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_connec.gif"));
			logoutImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_discon.gif"));
			saveImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_writfi.gif"));
			downloadSduInfoImage =
				new ImageIcon(
					RootFrame.class.getResource(
						"/com/sap/sdm/gui/resources/ICON_DOWNLOAD_INFO.gif"));
			changePWImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/ICON_FOREIGN_KEY.gif"));

			endImage =
				new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_clos.gif"));
			sdaImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_wfwicp.gif"));
			tsImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_syalse.gif"));
			repoConfigImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_oper.gif"));
			deploySubstImage =
				new ImageIcon(
					RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_b_move.gif"));

			errorImage =
			    new ImageIcon(
			        RootFrame.class.getResource(
			            "/com/sap/sdm/gui/resources/ICON_MESSAGE_ERROR_SMALL.gif"));

			// Has to run before toolBarInit and menuInit, which attach
			// downloadSduInfoActionListener to their controls.
			listenersInit();

			toolBarInit();
			menuInit();

			setBorder(BorderFactory.createEtchedBorder());
			setLayout(repositoryPanelBL);

			rootPanel.setLayout(rootPanelBL);
			toolBarPanel.setLayout(toolBarPanelBL);
			repoToolBarPanel.setLayout(repoToolBarPanelBL);
			repoToolBarPanel.setBorder(BorderFactory.createEtchedBorder());

			// Each sub-panel gets the same frame. All four are created here even though only one
			// is shown at a time.
			repoDeploymentsPanel = new RepoDeploymentsPanel(mainFrame);
			repoSWCListPanel = new RepoSWCListPanel(mainFrame);
			repoDeplSubstPanel = new RepoDeplSubstPanel(mainFrame);
			repoConfigPanel = new RepoConfigPanel(mainFrame);

			add(rootPanel, BorderLayout.CENTER);
			// Only the deployments panel starts in the center, which matches the initial
			// currentShowMode.
			rootPanel.add(repoDeploymentsPanel, BorderLayout.CENTER);

			repoToolBarPanel.add(repoToolBar, BorderLayout.CENTER);
			rootPanel.add(repoToolBarPanel, BorderLayout.WEST);
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Called before the password dialog opens, so values left over from an earlier dialog cannot
	 * start a change.
	 */
	void clearPWInfo()
	{
		oldHashedPW = null;
		newHashedPW = null;
	}

	/**
	 * ChangePasswordDialog receives this panel in its constructor and can report both entered
	 * values here. Leaving either null makes the change a no-op.
	 */
	void setPWInfo(String oldHashedPW, String newHashedPW)
	{
		this.oldHashedPW = oldHashedPW;
		this.newHashedPW = newHashedPW;
	}

	JMenuBar getMenuBar()
	{
		return menuBar;
	}

	JToolBar getToolBar()
	{
		return toolBar;
	}

	/**
	 * Refreshes all four sub-panels, not just the visible one, so a later view switch shows
	 * current data.
	 */
	void repositoryPanelUpdate()
	{
		repoSWCListPanel.repoSWCListPanelUpdate();
		repoDeploymentsPanel.repoDeploymentsPanelUpdate();
		repoConfigPanel.repoConfigPanelUpdate();
		repoDeplSubstPanel.repoDeplSubstPanelUpdate();
	}

	/**
	 * Returns false only when the substitution panel's changed-data check returns false. The
	 * deployments panel's check always runs first and does not affect the result.
	 */
	boolean checkSaveConfigurationSync()
	{
		//first check, if deplprop needs to be saved
		repoDeploymentsPanel.checkSaveConfigurationSync();

		//second check, if subst need to be saved
		if (!repoDeplSubstPanel.checkForChangedData()) return false;

		return true;
	}

	private void menuInit()
	{
		trace.entering("menuInit()");
		try
		{

			// registerMenu returns an ActionStruc whose getMenu gives back the JMenu passed in.
			// Its text is set afterwards from the bundle.
			menuStruc = actionManager.registerMenu(new JMenu());
			menuStruc.getMenu().setText(res.getString("Repository"));
			changePWMenuItem.setText(res.getString("Change_Password"));
			changePWMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					changePWMenuItem_actionPerformed(e);
				}
			});

			saveMenuItem.setText(res.getString("Save"));
			saveMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					saveMenuItem_actionPerformed(e);
				}
			});

			
			downloadSduInfoMenuItem.setText(res.getString("Download_Sdu_Info"));
			// The same listener object as the tool bar button's, so both controls trigger the same
			// download action.
			downloadSduInfoMenuItem.addActionListener(downloadSduInfoActionListener);

			loginMenuItem.setText(res.getString("Login"));
			loginMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					loginMenuItem_actionPerformed(e);
				}
			});
			// Login starts disabled, and its handler only writes trace entries.
			loginMenuItem.setEnabled(false);
			// Ctrl+L; the false argument makes the stroke fire on key press, not on release.
			loginMenuItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_L, KeyEvent.CTRL_MASK, false));
			loginMenuItem.setMnemonic('L');

			logoutMenuItem.setText(res.getString("Logout"));
			logoutMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					logoutMenuItem_actionPerformed(e);
				}
			});
			// Logout and Exit are enabled only when mainFrame.isRemote() returns true. Shutdown
			// has no such check.
			if (!mainFrame.isRemote())
			{
				logoutMenuItem.setEnabled(false);
			}
			logoutMenuItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_MASK, false));
			logoutMenuItem.setMnemonic('O');

			exitMenuItem.setText(res.getString("Exit"));
			exitMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					exitMenuItem_actionPerformed(e);
				}
			});
			// Alt+X for Exit and, below, Alt+W for Shutdown. Both use ALT_MASK, unlike the Ctrl
			// strokes for login and logout.
			exitMenuItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.ALT_MASK, false));
			exitMenuItem.setMnemonic('X');
			if (!mainFrame.isRemote())
			{
				exitMenuItem.setEnabled(false);
			}
			shutDownMenuItem.setText(res.getString("Shutdown"));
			shutDownMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					shutDownMenuItem_actionPerformed(e);
				}
			});
			shutDownMenuItem.setAccelerator(
				KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_MASK, false));
			shutDownMenuItem.setMnemonic('W');

			//help menu
			helpMenuStruc = actionManager.registerMenu(new JMenu());
			helpMenuStruc.getMenu().setText(res.getString("Help"));
			helpSDMMenuItem.setText(res.getString("SDM_Help"));
			helpSDMMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					helpSDMMenuItem_actionPerformed(e);
				}
			});
			helpAboutMenuItem.setText(res.getString("About"));
			helpAboutMenuItem.addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					helpAboutMenuItem_actionPerformed(e);
				}
			});
			// Menu order: save, download, change password, login and logout, then shutdown and
			// exit, with separators between the groups.
			menuStruc.getMenu().add(saveMenuItem);
				menuStruc.getMenu().addSeparator();
			menuStruc.getMenu().add(downloadSduInfoMenuItem);
				menuStruc.getMenu().addSeparator();
			menuStruc.getMenu().add(changePWMenuItem);
				menuStruc.getMenu().addSeparator();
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

		}
		finally
		{
			trace.exiting();
		}
	}

	private void listenersInit()
	{
		// Receives both this panel and the frame.
		downloadSduInfoActionListener = new DownloadSduInfoActionListener(this, mainFrame);	
	}

	/**
	 * Builds the horizontal tool bar and the vertical view tool bar. Most horizontal buttons call
	 * the same handler as their menu item, so the two controls behave alike.
	 */
	private void toolBarInit()
	{
		trace.entering("toolBarInit()");
		try
		{

			changePWButtonStruc = actionManager.registerButton(new JButton());
			changePWButtonStruc.getButton().setIcon(changePWImage);
			changePWButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					changePWMenuItem_actionPerformed(e);
				}
			});
			changePWButtonStruc.getButton().setToolTipText(res.getString("Change_Password"));

			saveButtonStruc = actionManager.registerButton(new JButton());
			saveButtonStruc.getButton().setIcon(saveImage);
			saveButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					saveMenuItem_actionPerformed(e);
				}
			});
			saveButtonStruc.getButton().setToolTipText(res.getString("Save_Repository"));

			downloadSduInfoButtonStruc = actionManager.registerButton(new JButton());
			downloadSduInfoButtonStruc.getButton().setIcon(downloadSduInfoImage);
			downloadSduInfoButtonStruc.getButton().addActionListener(downloadSduInfoActionListener);
			downloadSduInfoButtonStruc.getButton().setToolTipText(res.getString("Download_Sdu_Info"));

			loginButtonStruc = actionManager.registerButton(new JButton());
			loginButtonStruc.getButton().setIcon(loginImage);
			loginButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					loginMenuItem_actionPerformed(e);
				}
			});
			loginButtonStruc.getButton().setToolTipText(res.getString("Login_SDM"));
			// Disabled through the struc, mirroring the disabled login menu item.
			loginButtonStruc.setEnabled(false);

			logoutButtonStruc = actionManager.registerButton(new JButton());
			logoutButtonStruc.getButton().setIcon(logoutImage);
			logoutButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					logoutMenuItem_actionPerformed(e);
				}
			});
			logoutButtonStruc.getButton().setToolTipText(res.getString("Logout_SDM"));
			// Same isRemote rule as the Logout and Exit menu items, so tool bar and menu stay in
			// step.
			if (!mainFrame.isRemote())
			{
				logoutButtonStruc.setEnabled(false);
			}
			shutDownButtonStruc = actionManager.registerButton(new JButton());
			shutDownButtonStruc.getButton().setIcon(shutDownImage);
			shutDownButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					shutDownMenuItem_actionPerformed(e);
				}
			});
			shutDownButtonStruc.getButton().setToolTipText(res.getString("Shutdown_SDM"));

			exitButtonStruc = actionManager.registerButton(new JButton());
			exitButtonStruc.getButton().setIcon(endImage);
			exitButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					exitMenuItem_actionPerformed(e);
				}
			});
			exitButtonStruc.getButton().setToolTipText(res.getString("Exit_SDM"));
			if (!mainFrame.isRemote())
			{
				exitButtonStruc.setEnabled(false);
			}
			// This information-icon button calls helpSDMMenuItem_actionPerformed, so it opens the
			// help viewer, not the About dialog. Its tool tip says SDM help accordingly.
			helpAboutButtonStruc = actionManager.registerButton(new JButton());
			helpAboutButtonStruc.getButton().setIcon(informationImage);
			helpAboutButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					helpSDMMenuItem_actionPerformed(e);
				}
			});
			helpAboutButtonStruc.getButton().setToolTipText(res.getString("SDM_Help"));

			toolBar.add(saveButtonStruc.getButton());
			toolBar.addSeparator();
			toolBar.add(downloadSduInfoButtonStruc.getButton());
			toolBar.addSeparator();
			toolBar.add(changePWButtonStruc.getButton());
			toolBar.addSeparator();
			toolBar.add(loginButtonStruc.getButton());
			toolBar.add(logoutButtonStruc.getButton());
			toolBar.addSeparator();
			toolBar.add(shutDownButtonStruc.getButton());
			toolBar.add(exitButtonStruc.getButton());
			toolBar.addSeparator();
			toolBar.add(helpAboutButtonStruc.getButton());

			// The four view buttons get their icon through the JButton constructor instead of
			// setIcon. Each one's handler swaps the center panel.
			repoConfigButtonStruc =
				actionManager.registerButton(new JButton(repoConfigImage));
			repoConfigButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					repoConfigButton_actionPerformed(e);
				}
			});
			repoConfigButtonStruc.getButton().setToolTipText(res.getString("Repo_Config"));

			deploySubstButtonStruc =
				actionManager.registerButton(new JButton(deploySubstImage));
			deploySubstButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					deploySubstButton_actionPerformed(e);
				}
			});
			deploySubstButtonStruc.getButton().setToolTipText(res.getString("Deploy_Subst"));

			deploymentsButtonStruc =
				actionManager.registerButton(new JButton(tsImage));
			deploymentsButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					deploymentsButton_actionPerformed(e);
				}
			});
			deploymentsButtonStruc.getButton().setToolTipText(res.getString("Deployments"));
			// Disabled at start because the deployments panel is the one shown. Each view handler
			// later disables only the button of the panel it displays.
			deploymentsButtonStruc.setEnabled(false);

			swcListButtonStruc =
				actionManager.registerButton(new JButton(sdaImage));
			swcListButtonStruc.getButton().addActionListener(
				new java.awt.event.ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					swcListButton_actionPerformed(e);
				}
			});
			swcListButtonStruc.getButton().setToolTipText(res.getString("List_of_SWCs"));

			repoToolBar.add(deploymentsButtonStruc.getButton());
			repoToolBar.add(swcListButtonStruc.getButton());
			repoToolBar.add(deploySubstButtonStruc.getButton());
			repoToolBar.add(repoConfigButtonStruc.getButton());

			// When mainFrame.isFrogged() is true, both tool bars get the toolbarType client
			// property. Otherwise only repoToolBar is styled, with no border and rollover buttons.
			if(mainFrame.isFrogged())
			{
				repoToolBar.putClientProperty(
					"toolbarType", 
					new Integer(4));					
				toolBar.putClientProperty(
					"toolbarType", 
					new Integer(4));
			}
			else
			{
				repoToolBar.setBorderPainted(false);
				repoToolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
			}
			
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Runs the save off the event thread. invokeAndWait first runs both sub-panels' save checks
	 * and blocks the UI while the worker waits. The worker then calls save, shows any returned
	 * message, and finally unblocks the UI with invokeLater.
	 */
	private void saveMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("saveMenuItem_actionPerformed (ActionEvent e)");
		try
		{
			Thread worker;
			worker = new Thread()
			{
				public void run()
				{
					try
					{
						try
						{
							// invokeAndWait makes the worker wait until the checks and the UI
							// masking are done on the event thread, so save starts only after
							// them.
							SwingUtilities.invokeAndWait(
								new Runnable()
							{
								public void run()
								{
									repoDeploymentsPanel.checkSaveConfigurationSync();
									repoDeplSubstPanel.checkForChangedData();
									CmdClient client = CmdClient.getInstance();
									// When a command client exists and is closed, this runnable
									// returns before masking the UI or changing the cursor.
									if (client != null && client.isClosed())
									{
										return;
									}
									ActionManager.getInstance().maskAll();
									mainFrame.getStatusBarAction().setText("Working ");
									mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
									mainFrame.setBlockCursor(true);
								}
							}
							);
						}
						catch (InvocationTargetException ite)
						{
						}

						// A non-null result is treated as an error text: it is logged and may be
						// shown. A null result means nothing is reported.
						String result = modelView.getRepository().save();

						if (result != null)
						{
							log.error("Trying to save Repository...");
							log.error(result);
							CmdClient client = CmdClient.getInstance();
							// Reduces to client == null || !client.isClosed(): the dialog is
							// skipped only when a client exists and is closed.
							if (
								client == null
								|| client != null && !client.isClosed()
							)
							{
								JOptionPane.showMessageDialog(
									mainFrame,
									result,
									res.getString("Error_message_received"),
									JOptionPane.ERROR_MESSAGE,
									errorImage);
							}
						}

					}
					catch (InterruptedException ie) {}
					// Reached after save whether or not it reported an error, and also after an
					// interrupted invokeAndWait, so the masking and wait cursor set earlier are
					// undone.
					SwingUtilities.invokeLater(
						new Runnable()
					{
						public void run()
						{
							ActionManager.getInstance().deMaskAll();
							mainFrame.getStatusBarAction().setText(" ");
							mainFrame.setBlockCursor(false);
							mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
							// Only the deployments panel is refreshed after a save; the other
							// three keep their current contents.
							repoDeploymentsPanel.repoDeploymentsPanelUpdate();
						}
					});
				}
			};
			worker.start();
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Only records entering and exiting in the trace; the button and menu item wired here start
	 * disabled.
	 */
	private void loginMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("loginMenuItem_actionPerformed(ActionEvent e)");
		trace.exiting();
	}

	/**
	 * Runs both save checks before delegating to the frame. When the substitution check returns
	 * false, it returns early and the frame's logout is never called, while the finally block
	 * still closes the trace.
	 */
	private void logoutMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("logoutMenuItem_actionPerformed(ActionEvent e)");
		try
		{
			//first check, if deplprop needs to be saved
			repoDeploymentsPanel.checkSaveConfigurationSync();

			//second check, if subst need to be saved
			if (!repoDeplSubstPanel.checkForChangedData()) return;

			mainFrame.logoutMenuItem_actionPerformed(e);
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Opens the password dialog, then, if it produced both values, sends them on a worker thread
	 * with the same mask, call, unmask sequence as save.
	 */
	private void changePWMenuItem_actionPerformed(ActionEvent e)
	{
		clearPWInfo();

		ChangePasswordDialog pwD = new ChangePasswordDialog(mainFrame, this, true);
		// Centers the dialog over the frame. Example: a frame 800 wide at x=100 and a dialog 300
		// wide give x = (800 - 300) / 2 + 100 = 350.
		pwD.setLocation((mainFrame.getSize().width - pwD.getSize().width) / 2
			+ mainFrame.getLocation().x,
			(mainFrame.getSize().height - pwD.getSize().height) / 2
				+ mainFrame.getLocation().y);

		pwD.show();
		// The fields are read right after show returns, so this relies on show not returning
		// before the dialog has had its chance to call setPWInfo.
		if (oldHashedPW == null ||	newHashedPW == null ) return;

		Thread worker;
		worker = new Thread()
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
								ActionManager.getInstance().maskAll();
								mainFrame.getStatusBarAction().setText("Working ");
								mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
								mainFrame.setBlockCursor(true);
							}
						}
						);
					}
					catch (InvocationTargetException ite)
					{
					}

					// Both values received from the dialog are hashed again through
					// SecurityFactory, and their SHA strings are what setHashedPassword receives.
					String oldHashedPWHash = SecurityFactory.getInstance().
							createHashedString(oldHashedPW).getSHAString();
					String newHashedPWHash = SecurityFactory.getInstance().
							createHashedString(newHashedPW).getSHAString();
					String result = modelView.getRepository().getRepositoryConfiguration().
							setHashedPassword(oldHashedPWHash, newHashedPWHash);

					// As with save, a non-null result is logged and shown under the
					// Change_Password title, unless the command client exists and is closed.
					if (result != null)
					{
						log.error("Trying to set new password for SDM...");
						log.error(result);
						CmdClient client = CmdClient.getInstance();
						if (
							client == null
							|| client != null && !client.isClosed()
						)
						{
							JOptionPane.showMessageDialog(
								mainFrame,
								result,
								res.getString("Change_Password"),
								JOptionPane.ERROR_MESSAGE,
								errorImage);
						}
					}
				}
				catch (InterruptedException ie)
				{
				}
				SwingUtilities.invokeLater(
					new Runnable()
				{
					public void run()
					{
						ActionManager.getInstance().deMaskAll();
						mainFrame.getStatusBarAction().setText(" ");
						mainFrame.setBlockCursor(false);
						mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						// Refreshes all four sub-panels after a password change, unlike save,
						// which refreshes only the deployments panel.
						repositoryPanelUpdate();
					}
				});
			}
		};
		worker.start();
	}

	/**
	 * Same guard as logout: both save checks run, and a false result from the substitution check
	 * cancels the frame-level shutdown.
	 */
	private void shutDownMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("shutDownMenuItem_actionPerformed(ActionEvent e)");
		try
		{
			//first check, if deplprop needs to be saved
			repoDeploymentsPanel.checkSaveConfigurationSync();

			//second check, if subst need to be saved
			if (!repoDeplSubstPanel.checkForChangedData()) return;

			mainFrame.shutDownMenuItem_actionPerformed(e);
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Same guard again before handing exit to the frame. The result of the deployments check does
	 * not stop the exit.
	 */
	private void exitMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("exitMenuItem_actionPerformed(ActionEvent e)");
		try
		{
			//first check, if deplprop needs to be saved
			repoDeploymentsPanel.checkSaveConfigurationSync();

			//second check, if subst need to be saved
			if (!repoDeplSubstPanel.checkForChangedData()) return;

			mainFrame.exitMenuItem_actionPerformed(e);
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Opens the help viewer centered over the frame. With a 600-wide frame at x=0 and a 400-wide
	 * viewer, x = (600 - 400) / 2 + 0 = 100.
	 */
	private void helpSDMMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("helpSDMMenuItem_actionPerformed(ActionEvent e)");
		try
		{
			HelpViewer hV =
				new HelpViewer(
					mainFrame,
					"SDM-Help",
					false,
					null,
					"com.sap.sdm.gui.help.repository");
			hV.setLocation(
				(mainFrame.getSize().width - hV.getSize().width) / 2 + mainFrame.getLocation().x,
				(mainFrame.getSize().height - hV.getSize().height) / 2 + mainFrame.getLocation().y);

			hV.show();
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Shows the About dialog centered over the frame. setModal(true) is called before show, so
	 * show blocks until the dialog is closed.
	 */
	private void helpAboutMenuItem_actionPerformed(ActionEvent e)
	{
		trace.entering("helpAboutMenuItem_actionPerformed(ActionEvent e)");
		try
		{
			AboutDialog dlg = new AboutDialog(mainFrame);
			dlg.setLocation(
				(mainFrame.getSize().width - dlg.getSize().width) / 2 + mainFrame.getLocation().x,
				(mainFrame.getSize().height - dlg.getSize().height) / 2 + mainFrame.getLocation().y);
			dlg.setModal(true);
			dlg.show();
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Swaps the configuration panel into the center. Leaving the substitution view asks its panel
	 * first, and a false answer returns before any button or panel changes, so the view stays as
	 * it was.
	 */
	private void repoConfigButton_actionPerformed(ActionEvent e)
	{
		trace.entering("repoConfigButton_actionPerformed(ActionEvent e)");
		try
		{
			switch (currentShowMode)
			{
				case SHOWDEPLOYMENTS:
				rootPanel.remove(repoDeploymentsPanel);
					break;

				case SHOWSWCLIST:
				rootPanel.remove(repoSWCListPanel);
					break;

				case SHOWDEPLSUBST:
					//first check, if changes need to be saved
					if (!repoDeplSubstPanel.checkForChangedData()) return;
				rootPanel.remove(repoDeplSubstPanel);
					break;

				case SHOWREPOCONFIG:
				rootPanel.remove(repoConfigPanel);
					break;

			}
			// Button states change only after the old panel is gone. The shown view's button is
			// disabled and the other three are enabled.
			repoConfigButtonStruc.setEnabled(false);
			deploySubstButtonStruc.setEnabled(true);
			deploymentsButtonStruc.setEnabled(true);
			swcListButtonStruc.setEnabled(true);
			// The configuration panel is refreshed before it is added, so it shows current data
			// when laid out.
			repoConfigPanel.repoConfigPanelUpdate();
			rootPanel.add(repoConfigPanel, BorderLayout.CENTER);
			currentShowMode = SHOWREPOCONFIG;
			// Needed after removing and adding components on a visible container, so the layout is
			// recomputed and the new panel is painted.
			rootPanel.validate();
			rootPanel.repaint();

		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Unlike the other view handlers, this one sets button states before the switch and has no
	 * changed-data check, because it never leaves the substitution view with an early return.
	 */
	private void deploySubstButton_actionPerformed(ActionEvent e)
	{
		trace.entering("deploySubstButton_actionPerformed(ActionEvent e)");
		try
		{
			repoConfigButtonStruc.setEnabled(true);
			deploySubstButtonStruc.setEnabled(false);
			deploymentsButtonStruc.setEnabled(true);
			swcListButtonStruc.setEnabled(true);
			switch (currentShowMode)
			{
				case SHOWDEPLOYMENTS:
					rootPanel.remove(repoDeploymentsPanel);
					break;

				case SHOWSWCLIST:
					rootPanel.remove(repoSWCListPanel);
					break;

				case SHOWDEPLSUBST:
					rootPanel.remove(repoDeplSubstPanel);
					break;

				case SHOWREPOCONFIG:
					rootPanel.remove(repoConfigPanel);
					break;

			}
			// Refreshed before being added. The deployments and SWC-list handlers add their panels
			// without a refresh.
			repoDeplSubstPanel.repoDeplSubstPanelUpdate();
			rootPanel.add(repoDeplSubstPanel, BorderLayout.CENTER);
			currentShowMode = SHOWDEPLSUBST;
			rootPanel.validate();
			rootPanel.repaint();
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Swaps the deployments panel back in. Leaving the substitution view with unconfirmed changes
	 * (checkForChangedData returns false) cancels the switch, as in the other view handlers.
	 */
	private void deploymentsButton_actionPerformed(ActionEvent e)
	{
		trace.entering("deploymentsButton_actionPerformed(ActionEvent e)");
		try
		{
			switch (currentShowMode)
			{
				// Reachable only if the deployments button is enabled while that panel is shown.
				// The panel is then removed and added back again.
				case SHOWDEPLOYMENTS:
				rootPanel.remove(repoDeploymentsPanel);
					break;

				case SHOWSWCLIST:
				rootPanel.remove(repoSWCListPanel);
					break;

				case SHOWDEPLSUBST:
					//first check, if changes need to be saved
					if (!repoDeplSubstPanel.checkForChangedData()) return;
				rootPanel.remove(repoDeplSubstPanel);
					break;

				case SHOWREPOCONFIG:
				rootPanel.remove(repoConfigPanel);
					break;

			}
			repoConfigButtonStruc.setEnabled(true);
			deploySubstButtonStruc.setEnabled(true);
			deploymentsButtonStruc.setEnabled(false);
			swcListButtonStruc.setEnabled(true);
			rootPanel.add(repoDeploymentsPanel, BorderLayout.CENTER);
			currentShowMode = SHOWDEPLOYMENTS;
			rootPanel.validate();
			rootPanel.repaint();
		}
		finally
		{
			trace.exiting();
		}
	}

	/**
	 * Swaps the SWC-list panel into the center, with the same cancel rule when leaving the
	 * substitution view. Example: from SHOWREPOCONFIG the config panel is removed, and
	 * currentShowMode becomes SHOWSWCLIST.
	 */
	private void swcListButton_actionPerformed(ActionEvent e)
	{
		trace.entering("swcListButton_actionPerformed(ActionEvent e)");
		try
		{
			switch (currentShowMode)
			{
				case SHOWDEPLOYMENTS:
				rootPanel.remove(repoDeploymentsPanel);
					break;

				case SHOWSWCLIST:
				rootPanel.remove(repoSWCListPanel);
					break;

				case SHOWDEPLSUBST:
					//first check, if changes need to be saved
					if (!repoDeplSubstPanel.checkForChangedData()) return;
				rootPanel.remove(repoDeplSubstPanel);
					break;

				case SHOWREPOCONFIG:
				rootPanel.remove(repoConfigPanel);
					break;

			}
			repoConfigButtonStruc.setEnabled(true);
			deploySubstButtonStruc.setEnabled(true);
			deploymentsButtonStruc.setEnabled(true);
			// Only the SWC-list button is disabled, which marks the view now shown, matching the
			// other handlers.
			swcListButtonStruc.setEnabled(false);
			rootPanel.add(repoSWCListPanel, BorderLayout.CENTER);
			currentShowMode = SHOWSWCLIST;
			rootPanel.validate();
			rootPanel.repaint();
		}
		finally
		{
			trace.exiting();
		}
	}
}

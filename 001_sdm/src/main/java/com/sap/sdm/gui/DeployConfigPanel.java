/*
 * Builds a collapsible deployment configuration panel with two radio button groups: one chooses
 * the component version handling mode and one chooses the on-error mode. When the user picks a
 * button, the matching inner listener stores the new mode in the shared mode field and reports it
 * to the DeployConfigListenerIF. The two setters change the selection from code with the listeners
 * detached, so the listener hears only user choices. The show and hide toolbar buttons add or
 * remove configInnerPanel from rootInnerPanel and swap which of the two is enabled.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * The <code>DeployConfigPanel</code> is used to configure
 * deployment data.
 */
class DeployConfigPanel extends JPanel implements GUIConstants
{
    //----------------------------------------------------------------
    // Class variables
    //----------------------------------------------------------------

    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    /**
     * The trace is obtained for this class; the cached Class field is filled on first use.
     */
    private static final Trace trace = Trace.getTrace((DeployConfigPanel.deployConfigPanelClass == null ? (deployConfigPanelClass = classForName("com.sap.sdm.gui.DeployConfigPanel")) : DeployConfigPanel.deployConfigPanelClass));

    /**
     * Action commands tie each radio button to a branch in the inner listeners; the strings passed
     * to setActionCommand and those compared with equals must stay identical, or a click is
     * ignored.
     */
    private static final String COMMANDCVLOWERVERSIONS     = "CvLowerVersions";
    private static final String COMMANDCVSAMELOWERVERSIONS = "CvSameLowerVersions";
    private static final String COMMANDCVALLVERSIONS       = "CvAllVersions";

    /**
     * Action commands for the two agi buttons, matched by
     * ActionGraphIteratorHandlingActionListener.
     */
    private static final String COMMANDAGISTOP             = "AgiStop";
    private static final String COMMANDAGISKIPDEPENDING    = "AgiSkipDepending";

    //----------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------

    private BorderLayout rootBL                      = new BorderLayout();
    private BorderLayout rootPanelBL                 = new BorderLayout();
    private BorderLayout rootInnerPanelBL            = new BorderLayout();
    private BorderLayout toolBarPanelBL              = new BorderLayout();
    private BorderLayout configInnerPanelBL          = new BorderLayout();
    private BorderLayout compVersHandlingPanelBL     = new BorderLayout();
    private BorderLayout agiHandlingPanelBL          = new BorderLayout();

    private JPanel rootPanel                         = new JPanel();
    private JPanel rootInnerPanel                    = new JPanel();
    private JPanel toolBarPanel                      = new JPanel();
    private JPanel parentPanel                       = null;
    private JPanel configInnerPanel                  = new JPanel();
    private JPanel compVersHandlingPanel             = new JPanel();
    private JPanel agiHandlingPanel                  = new JPanel();
    private JPanel cvRadioPanel                      = new JPanel();
    private JRadioButton compVers1Button             = null;
    private JRadioButton compVers2Button             = null;
    private JRadioButton compVers3Button             = null;
    private JPanel agiRadioPanel                     = new JPanel();
    private JRadioButton agi1Button                  = null;
    private JRadioButton agi2Button                  = null;

    private JToolBar toolBar                         = new JToolBar();
    private ImageIcon showImage;
    private ImageIcon hideImage;
    private ActionStruc showButtonStruc              = null;
    private ActionStruc hideButtonStruc              = null;

    private ActionManager actionManager              = null;

    private DeployConfigListenerIF configListener    = null;

    // Frog or Metal look
    private RootFrame mainFrame                      = null;

    private ActionListener cvActionListener = null;
    /**
     * Default only; the constructor always overwrites this with its argument. User clicks,
     * setCompVersionHandlingMode and the listener update it afterwards.
     */
    private int compVersHandlingMode       = COMP_VERS_HANDLING_UPD_LOWER;
    /**
     * When true, the version buttons are disabled and get no listener at construction, so the user
     * cannot change the mode.
     */
    private boolean cvModeReadOnly         = true;

    private ActionListener agiActionListener = null;
    private int agiHandlingMode             = ON_ERROR_HANDLING_STOP;
    /**
     * Same role as cvModeReadOnly, for the agi buttons.
     */
    private boolean agiModeReadOnly         = true;

    /**
     * Decides whether configInnerPanel is added during initialization and which toolbar button
     * starts out disabled.
     */
    private boolean showOnCreation          = false;

    //---------------------------------------------------------
    //caching of classes
    //---------------------------------------------------------

    static Class deployConfigPanelClass;
    /**
     * Cached RootFrame class, filled on first use and used to resolve the toolbar icon resources.
     */
    static Class rootFrameClass;

    //----------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------

    DeployConfigPanel (DeployConfigListenerIF listener,
                       JPanel parentPanel,
                       RootFrame mainFrame,
                       int compVersHandlingMode,
                       boolean cvModeReadOnly,
                       int agiHandlingMode,
                       boolean agiModeReadOnly,
                       boolean showIt)
    {
        // All fields are stored before deployConfigPanelInit runs, because initialization reads
        // the modes, read-only flags, showOnCreation and mainFrame.
        this.parentPanel = parentPanel;
        this.mainFrame = mainFrame;
        // Buttons are registered with this manager and enabled or disabled through the returned
        // ActionStruc, not directly on the JButton.
        actionManager = ActionManager.getInstance();

        this.compVersHandlingMode = compVersHandlingMode;
        this.cvModeReadOnly       = cvModeReadOnly;
        this.agiHandlingMode      = agiHandlingMode;
        this.agiModeReadOnly      = agiModeReadOnly;

        configListener = listener;
        showOnCreation = showIt;

        // Exceptions from initialization are printed and not rethrown, so the constructor returns
        // an instance even if the layout is only partly built; mainFrame must be non-null because
        // initialization calls isFrogged on it.
        try {
            deployConfigPanelInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //----------------------------------------------------------------
    // Initialization method
    //----------------------------------------------------------------

    private void deployConfigPanelInit() throws Exception 
    {
        try {
            trace.entering("legendPanelInit()");
            // Both icons are loaded relative to the RootFrame class; a path starting with a slash
            // resolves from the classpath root.
            showImage = new ImageIcon(((rootFrameClass == null ? (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : rootFrameClass)).getResource("/com/sap/sdm/gui/resources/s_b_nxti.gif"));
            hideImage = new ImageIcon(((rootFrameClass == null ? (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : rootFrameClass)).getResource("/com/sap/sdm/gui/resources/s_b_prvi.gif"));

            setLayout(rootBL);
            toolBarPanel.setLayout(toolBarPanelBL);
            rootPanel.setLayout(rootPanelBL);
            rootInnerPanel.setLayout(rootInnerPanelBL);
            configInnerPanel.setLayout(configInnerPanelBL);
            compVersHandlingPanel.setLayout(compVersHandlingPanelBL);
            agiHandlingPanel.setLayout(agiHandlingPanelBL);

            EmptyBorder emptyBorder = new EmptyBorder(3,3,3,3);
            setBorder(emptyBorder);
            rootPanel.setBorder(BorderFactory.createLoweredBevelBorder());
            rootInnerPanel.setBorder(BorderFactory.createEmptyBorder(3,3,3,3));
            configInnerPanel.setBorder(BorderFactory.createEmptyBorder());

            //Toolbox
            showButtonStruc = actionManager.registerButton(new JButton());
            showButtonStruc.getButton().setIcon(showImage);
            showButtonStruc.getButton().setToolTipText(res.getString("Show_Deployment_Configuration"));
            showButtonStruc.getButton().addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { showButton_actionPerformed(e); } });
            // Shown at creation means show is disabled; hidden means hide is disabled (next
            // check). Exactly one of the two buttons starts enabled, and the action handlers keep
            // it that way.
            if (showOnCreation) {
                showButtonStruc.setEnabled(false);
            }

            hideButtonStruc = actionManager.registerButton(new JButton());
            hideButtonStruc.getButton().setIcon(hideImage);
            hideButtonStruc.getButton().setToolTipText(res.getString("Hide_Deployment_Configuration"));
            hideButtonStruc.getButton().addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { hideButton_actionPerformed(e); } });
            if (!showOnCreation) {
                hideButtonStruc.setEnabled(false);
            }


            // Styling depends on the look: the frogged look gets client properties on the buttons
            // and toolbar, and the other look gets a rollover toolbar with no painted border.
            if (mainFrame.isFrogged()) {
                showButtonStruc.getButton().putClientProperty("buttontype" , "AppToolbar");
                hideButtonStruc.getButton().putClientProperty("buttontype" , "AppToolbar");
                toolBar.putClientProperty("toolbarType", new Integer(4));
            }
            else {
                toolBar.putClientProperty("JToolBar.isRollover",Boolean.TRUE);
                toolBar.setBorderPainted(false);
            }
            toolBar.add(showButtonStruc.getButton(), null);
            toolBar.add(hideButtonStruc.getButton(), null);

            // Nesting is this panel, then rootPanel (bevel border), then rootInnerPanel, which has
            // the toolbar row at NORTH and configInnerPanel at CENTER while shown.
            add(rootPanel, BorderLayout.CENTER);
            rootPanel.add(rootInnerPanel, BorderLayout.CENTER);
            rootInnerPanel.add(toolBarPanel, BorderLayout.NORTH);
            toolBarPanel.add(toolBar, BorderLayout.EAST);
            toolBarPanel.add(new JLabel(res.getString("Deployment_Configuration")), BorderLayout.WEST);

            cvActionListener = new DeployConfigPanel.ComponentVersionHandlingActionListener();
            // Three rows, one per version handling button.
            cvRadioPanel.setLayout(new GridLayout(3,1));
            TitledBorder cvBorder = new TitledBorder(BorderFactory.createEtchedBorder(), res.getString("Component_Version_Handling"));
            compVersHandlingPanel.setBorder(cvBorder);
            compVers1Button = new JRadioButton(res.getString("Cv_Lower_Versions"));
            compVers2Button = new JRadioButton(res.getString("Cv_Same_Lower_Versions"));
            compVers3Button = new JRadioButton(res.getString("Cv_All_Versions"));
            compVers1Button.setActionCommand(DeployConfigPanel.COMMANDCVLOWERVERSIONS);
            compVers2Button.setActionCommand(DeployConfigPanel.COMMANDCVSAMELOWERVERSIONS);
            compVers3Button.setActionCommand(DeployConfigPanel.COMMANDCVALLVERSIONS);
            // Each version-handling mode maps to its button; any other value leaves none selected.
            if (compVersHandlingMode == COMP_VERS_HANDLING_UPD_LOWER) {
                compVers1Button.setSelected(true);
            }
            else {
                if (compVersHandlingMode == COMP_VERS_HANDLING_UPD_SAME_LOWER) {
                    compVers2Button.setSelected(true);
                }
                else {
                    if (compVersHandlingMode == COMP_VERS_HANDLING_UPD_ALL) {
                        compVers3Button.setSelected(true);
                    }
                }
            }
            // The ButtonGroup keeps at most one version button selected, so a later
            // setSelected(true) on one clears the others.
            ButtonGroup cvGroup = new ButtonGroup();
            cvGroup.add(compVers1Button);
            cvGroup.add(compVers2Button);
            cvGroup.add(compVers3Button);
            cvRadioPanel.add(compVers1Button);
            cvRadioPanel.add(compVers2Button);
            cvRadioPanel.add(compVers3Button);
            // Read-only disables all three buttons and attaches no listener; the initial selection
            // above stays visible.
            if (cvModeReadOnly) {
                compVers1Button.setEnabled(false);
                compVers2Button.setEnabled(false);
                compVers3Button.setEnabled(false);
            }
            else {
                compVers1Button.setEnabled(true);
                compVers1Button.addActionListener(cvActionListener);
                compVers2Button.setEnabled(true);
                compVers2Button.addActionListener(cvActionListener);
                compVers3Button.setEnabled(true);
                compVers3Button.addActionListener(cvActionListener);
            }
            compVersHandlingPanel.add(cvRadioPanel, BorderLayout.CENTER);
            // The empty panel at WEST indents the radio buttons inside the titled border.
            compVersHandlingPanel.add(new JPanel(), BorderLayout.WEST);

            agiActionListener = new DeployConfigPanel.ActionGraphIteratorHandlingActionListener();
            // Two rows, one per on-error button.
            agiRadioPanel.setLayout(new GridLayout(2,1));
            TitledBorder agiBorder = new TitledBorder(BorderFactory.createEtchedBorder(), res.getString("Handling_On_Error"));
            agiHandlingPanel.setBorder(agiBorder);
            agi1Button = new JRadioButton(res.getString("On_Error_Stop"));
            agi2Button = new JRadioButton(res.getString("On_Error_Skip_Depending"));
            agi1Button.setActionCommand(DeployConfigPanel.COMMANDAGISTOP);
            agi2Button.setActionCommand(DeployConfigPanel.COMMANDAGISKIPDEPENDING);
            // Other values than the two error modes leave neither selected.
            if (agiHandlingMode == ON_ERROR_HANDLING_STOP) {
                agi1Button.setSelected(true);
            }
            else {
                if (agiHandlingMode == ON_ERROR_HANDLING_SKIP_DEPENDING) {
                    agi2Button.setSelected(true);
                }
            }
            ButtonGroup agiGroup = new ButtonGroup();
            agiGroup.add(agi1Button);
            agiGroup.add(agi2Button);
            agiRadioPanel.add(agi1Button);
            agiRadioPanel.add(agi2Button);
            // Same read-only handling as the version group: disabled buttons and no listener.
            if (agiModeReadOnly) {
                agi1Button.setEnabled(false);
                agi2Button.setEnabled(false);
            }
            else {
                agi1Button.setEnabled(true);
                agi1Button.addActionListener(agiActionListener);
                agi2Button.setEnabled(true);
                agi2Button.addActionListener(agiActionListener);
            }
            agiHandlingPanel.add(agiRadioPanel, BorderLayout.CENTER);
            agiHandlingPanel.add(new JPanel(), BorderLayout.WEST);

            // The version group sits above the on-error group inside the collapsible part.
            configInnerPanel.add(compVersHandlingPanel, BorderLayout.NORTH);
            configInnerPanel.add(agiHandlingPanel, BorderLayout.SOUTH);

            // When hidden at creation the config part is built but not attached;
            // showButton_actionPerformed adds it later.
            if (showOnCreation) {
                rootInnerPanel.add(configInnerPanel, BorderLayout.CENTER);
            }
        }
        finally {
            trace.exiting();
        }
    }

    //----------------------------------------------------------------
    // Package-private methods
    //----------------------------------------------------------------
    
    void setCompVersionHandlingMode(int newMode) {
        // Values other than the three version modes, and the mode already in force, return without
        // changing anything. Example: current UPD_LOWER, new UPD_ALL: listeners detached, third
        // button selected, mode stored, listeners reattached, and the DeployConfigListenerIF is
        // not called.
        if ((newMode != COMP_VERS_HANDLING_UPD_LOWER) && 
                (newMode != COMP_VERS_HANDLING_UPD_SAME_LOWER) &&
                (newMode != COMP_VERS_HANDLING_UPD_ALL)) return;
        if (newMode == compVersHandlingMode) return;

        // detach the listener so the programmatic selection is not reported
        compVers1Button.removeActionListener(cvActionListener);
        compVers2Button.removeActionListener(cvActionListener);
        compVers3Button.removeActionListener(cvActionListener);

        switch (newMode) {
            case COMP_VERS_HANDLING_UPD_LOWER:
                compVers1Button.setSelected(true);
                compVers2Button.setSelected(false);
                compVers3Button.setSelected(false);
                break;
            case COMP_VERS_HANDLING_UPD_SAME_LOWER:
                compVers1Button.setSelected(false);
                compVers2Button.setSelected(true);
                compVers3Button.setSelected(false);
                break;
            case COMP_VERS_HANDLING_UPD_ALL:
                compVers1Button.setSelected(false);
                compVers2Button.setSelected(false);
                compVers3Button.setSelected(true);
                break;
            default:
                // nothing to do
        }
        // The field is updated here because the detached listener, which normally records the
        // mode, does not run for this change.
        compVersHandlingMode = newMode;
        compVers1Button.addActionListener(cvActionListener);
        compVers2Button.addActionListener(cvActionListener);
        compVers3Button.addActionListener(cvActionListener);
    }

    void setActionGraphIteratorHandlingMode(int newAgiMode) {
        // Only the error modes are accepted; anything else or the current mode returns without
        // touching the listeners.
        if ((newAgiMode != ON_ERROR_HANDLING_STOP) && 
                (newAgiMode != ON_ERROR_HANDLING_SKIP_DEPENDING)) return;
        // Keeps selection and field in step: the same-mode check relies on agiHandlingMode
        // matching the selected button.
        if (newAgiMode == agiHandlingMode) return;

        // detach the listener so the programmatic selection is not reported
        agi1Button.removeActionListener(agiActionListener);
        agi2Button.removeActionListener(agiActionListener);

        switch (newAgiMode) {
            case ON_ERROR_HANDLING_STOP:
                agi1Button.setSelected(true);
                agi2Button.setSelected(false);
                break;
            case ON_ERROR_HANDLING_SKIP_DEPENDING:
                agi1Button.setSelected(false);
                agi2Button.setSelected(true);
                break;
            default:
                // nothing to do
        }
        // Stored directly, since the detached agi listener did not see this change.
        agiHandlingMode = newAgiMode;
        agi1Button.addActionListener(agiActionListener);
        agi2Button.addActionListener(agiActionListener);
    }

    //----------------------------------------------------------------
    // Action handling methods
    //----------------------------------------------------------------
   
    private void showButton_actionPerformed(ActionEvent e) {
        // Adding configInnerPanel to CENTER shows it, and the enabled states swap so only hide can
        // be pressed next.
        trace.entering("showButton_actionPerformed (ActionEvent e)");
        try {
            rootInnerPanel.add(configInnerPanel, BorderLayout.CENTER);

            hideButtonStruc.setEnabled(true);
            showButtonStruc.setEnabled(false);

            // The panel's preferred size changes, so both this panel and parentPanel are validated
            // and repainted to lay out again; parentPanel must be non-null here.
            validate();
            repaint();
            parentPanel.validate();
            parentPanel.repaint();
        }
        finally {
            trace.exiting();
        }
    }

    private void hideButton_actionPerformed(ActionEvent e) {
        trace.entering("hideButton_actionPerformed (ActionEvent e)");
        try {
            // Detaching configInnerPanel collapses the panel to the toolbar row; its buttons and
            // mode fields are kept for the next show.
            rootInnerPanel.remove(configInnerPanel);

            hideButtonStruc.setEnabled(false);
            showButtonStruc.setEnabled(true);

            // Layout is refreshed in this panel and its parent for the smaller size, as in the
            // show handler.
            validate();
            repaint();
            parentPanel.validate();
            parentPanel.repaint();
        }
        finally {
            trace.exiting();
        }
    }

    //----------------------------------------------------------------
    // Evaluate Component Version action class
    //----------------------------------------------------------------

    private class ComponentVersionHandlingActionListener implements ActionListener {

        ComponentVersionHandlingActionListener() { }

        /**
         * A null action command or one that matches none of the three is ignored. Otherwise the
         * mode is stored before unchangedSduModeChanged receives it, so the field already holds
         * the new value during the callback.
         */
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand() != null) {

                if (e.getActionCommand().equals(DeployConfigPanel.COMMANDCVLOWERVERSIONS)) {
                    compVersHandlingMode = COMP_VERS_HANDLING_UPD_LOWER;
                    configListener.unchangedSduModeChanged(compVersHandlingMode);
                }
                else if (e.getActionCommand().equals(DeployConfigPanel.COMMANDCVSAMELOWERVERSIONS)) {
                    compVersHandlingMode = COMP_VERS_HANDLING_UPD_SAME_LOWER;
                    configListener.unchangedSduModeChanged(compVersHandlingMode);
                }
                else if (e.getActionCommand().equals(DeployConfigPanel.COMMANDCVALLVERSIONS)) {
                    compVersHandlingMode = COMP_VERS_HANDLING_UPD_ALL;
                    configListener.unchangedSduModeChanged(compVersHandlingMode);
                }
            }
        }
    }

    //----------------------------------------------------------------
    // Evaluate Action Graph Iterator action class
    //----------------------------------------------------------------

    private class ActionGraphIteratorHandlingActionListener implements ActionListener {

        ActionGraphIteratorHandlingActionListener() { }

        public void actionPerformed(ActionEvent e) {
            // Commands other than the two agi commands, including null, leave the mode unchanged
            // and notify no one.
            if (e.getActionCommand() != null) {

                // Same contract as version handling: the mode is stored first and then reported.
                if (e.getActionCommand().equals(DeployConfigPanel.COMMANDAGISTOP)) {
                    agiHandlingMode = ON_ERROR_HANDLING_STOP;
                    configListener.agiConfigChanged(agiHandlingMode);
                }
                else if (e.getActionCommand().equals(DeployConfigPanel.COMMANDAGISKIPDEPENDING)) {
                    agiHandlingMode = ON_ERROR_HANDLING_SKIP_DEPENDING;
                    configListener.agiConfigChanged(agiHandlingMode);
                }
            }
        }
    }

    //----------------------------------------------------------------
    // helper methods
    //----------------------------------------------------------------

  static Class classForName(String className) {
    // The checked ClassNotFoundException becomes a NoClassDefFoundError, so the lookup can run
    // inside static field initializers such as the trace field.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

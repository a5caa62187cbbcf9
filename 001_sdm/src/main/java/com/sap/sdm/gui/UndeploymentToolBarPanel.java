package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
Displays the tool bar panel for the undeployment part of the wizard. 
 */
public class UndeploymentToolBarPanel extends JPanel {

    // Languange specific text constants.
    private static final java.util.ResourceBundle res =
        java.util.ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    private JPanel headerPanel = new JPanel();
    private JPanel centerPanel = new JPanel();
    private JPanel footerPanel = new JPanel();
    private JPanel centerWestPanel = new JPanel();
    private JPanel steeringRootPanel = new JPanel();
    private JPanel steeringPanel = new JPanel();
    private JPanel steeringEastPanel = new JPanel();
    private JPanel steeringOKPanel = new JPanel();
    private JPanel steeringHelpPanel = new JPanel();

    // Layout managers.
    private BorderLayout rootBL = new BorderLayout();
    private BorderLayout centerPanelBL = new BorderLayout();
    private BorderLayout steeringRootPanelBL = new BorderLayout();
    private GridLayout steeringPanelGL = new GridLayout();
    private GridLayout steeringOKPanelGL = new GridLayout();
    private GridLayout steeringHelpPanelGL = new GridLayout();

    // Icons for buttons.
    private ImageIcon informationImage,cancelImage,nextImage,backImage;

    /**
    * Button structures registered with the action manager.
    */
    private ActionStruc backButtonStruc = null;
    private ActionStruc nextButtonStruc = null;
    private ActionStruc cancelButtonStruc = null;
    private ActionStruc helpButtonStruc = null;

    // Action manager.
    private ActionManager actionManager = null;    
    // Reference to main processor.
    private VUndeploymentProcessorGUI undeployProcessor;
    // Reference to this class.
    private UndeploymentToolBarPanel undeployToolBarPanel;


    // =========================================================================
    // 1. Constructor and initialization
    // =========================================================================

    /**
    Constructor.
    @param udP Reference to main processor
     */
    UndeploymentToolBarPanel(VUndeploymentProcessorGUI udP) {

        // Any exception from building the GUI is only printed, so construction still returns. The
        // button structures set after the failing step then stay null, and the enable and set-text
        // methods would throw NullPointerException.
        try {

            // Set member variables.
            undeployProcessor = udP;

            // Get the action manager.
            actionManager = ActionManager.getInstance();

            // Build the GUI.
            undeploymentToolBarInit();

            // Set reference to this class.
            undeployToolBarPanel = this;

        } catch(Exception e) {

            // The panel is returned in whatever state it reached, possibly with no buttons added.
            e.printStackTrace();

        } // try

    }

    // -------------------------------------------------------------------------

    /* 
    * Initialize the GUI.
     */
    private void undeploymentToolBarInit() throws Exception {

        // The RootFrame class is resolved once and cached in rootFrameClass; the later icon
        // lookups reuse it. The absolute resource paths are resolved against that class's loader,
        // not this one.
        informationImage = new ImageIcon((rootFrameClass == null ? (rootFrameClass = class$(
                    "com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_info.gif"));
        cancelImage = new ImageIcon((rootFrameClass == null ? (rootFrameClass = class$(
                    "com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));
        nextImage = new ImageIcon((rootFrameClass == null ? (rootFrameClass = class$(
                    "com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_sten.gif"));
        backImage = new ImageIcon((rootFrameClass == null ? (rootFrameClass = class$(
                    "com.sap.sdm.gui.RootFrame")) : rootFrameClass).getResource("/com/sap/sdm/gui/resources/s_b_step.gif"));

        // Sets the layout manager for each panel
        this.setLayout(rootBL);
        // The GridLayouts use the no-argument constructor: a single row with one column per added
        // component.
        centerPanel.setLayout(centerPanelBL);
        steeringRootPanel.setLayout(steeringRootPanelBL);
        steeringPanel.setLayout(steeringPanelGL);
        steeringOKPanel.setLayout(steeringOKPanelGL);
        steeringHelpPanel.setLayout(steeringHelpPanelGL);

        // Backward button
        backButtonStruc = actionManager.registerButton(new JButton());
        backButtonStruc.getButton().setText(res.getString("_Back"));
        backButtonStruc.getButton().setIcon(backImage);
        backButtonStruc.
            getButton().
                addActionListener(new java.awt.event.ActionListener() {
                        // The listener delegates to the outer instance so the handlers can stay
                        // private.
                        public void actionPerformed(ActionEvent e) {
                            UndeploymentToolBarPanel.this.
                                backButton_actionPerformed(e);
                        }
                    });
        backButtonStruc.getButton().setToolTipText(res.getString("Go_Back_to_previous"));
        backButtonStruc.getButton().setMnemonic('B');
        // Back starts disabled; the processor turns it on later through enableBackButton. The
        // state is set through the ActionStruc rather than the JButton so the action manager
        // tracks it.
        backButtonStruc.setEnabled(false);

        // Forward button
        nextButtonStruc = actionManager.registerButton(new JButton());
        nextButtonStruc.getButton().setText(res.getString("Start_Undeployment"));
        nextButtonStruc.
            getButton().setHorizontalTextPosition(SwingConstants.LEFT);
        nextButtonStruc.getButton().setIcon(nextImage);
        nextButtonStruc.
            getButton().
                addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            UndeploymentToolBarPanel.this.
                                nextButton_actionPerformed(e);
                        }
                    });
        nextButtonStruc.getButton().setToolTipText(
              res.getString("Start_Undeployment_Tooltip"));
        // Mnemonics use Alt plus the letter. They are fixed characters and do not follow the
        // translated texts from res.
        nextButtonStruc.getButton().setMnemonic('N');

        // Cancel button
        cancelButtonStruc = actionManager.registerButton(new JButton());
        cancelButtonStruc.getButton().setText(res.getString("Cancel"));
        cancelButtonStruc.getButton().setIcon(cancelImage);
        cancelButtonStruc.
            getButton().
                addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            UndeploymentToolBarPanel.this.
                                cancelButton_actionPerformed(e);
                        }
                    });
        cancelButtonStruc.getButton().setToolTipText(
            res.getString("Cancel_Undeployment"));

        // Help button
        helpButtonStruc = actionManager.registerButton(new JButton());
        helpButtonStruc.getButton().setText(res.getString("Help"));
        helpButtonStruc.getButton().setIcon(informationImage);
        helpButtonStruc.
            getButton().
                addActionListener(new java.awt.event.ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            UndeploymentToolBarPanel.this.
                                helpButton_actionPerformed(e);
                        }
                    });
        helpButtonStruc.getButton().setToolTipText(res.getString("Get_Help_regarding"));

        // Sets the spaces between components for each gridLayout manager
        steeringHelpPanelGL.setHgap(15);
        // The 2-pixel gap applies between the placeholder panel and the Start Undeployment button.
        steeringOKPanelGL.setHgap(2);
        // The 15-pixel gap separates the OK group from the Cancel/Help group. The vertical gap has
        // no effect while the grid holds a single row.
        steeringPanelGL.setHgap(15);
        steeringPanelGL.setVgap(10);

        // Adds components to GUI
        this.add(headerPanel, BorderLayout.NORTH);
        this.add(centerPanel, BorderLayout.CENTER);
        centerPanel.add(centerWestPanel, BorderLayout.WEST);
        // EAST keeps the steering buttons right-aligned at their preferred width, while
        // centerWestPanel and the CENTER area take up the rest.
        centerPanel.add(steeringRootPanel, BorderLayout.EAST);
        steeringRootPanel.add(steeringPanel, BorderLayout.WEST);
        steeringPanel.add(steeringOKPanel, null);
        // This empty panel fills the first cell of the one-row grid. GridLayout gives every cell
        // the same size, so the Start Undeployment button takes the width of one cell, matching
        // Cancel and Help in the sibling grid.
        steeringOKPanel.add(new JPanel(), null);
        // The button instance stays owned by its ActionStruc; only the component is placed here.
        steeringOKPanel.add(nextButtonStruc.getButton(), null);
        steeringPanel.add(steeringHelpPanel, null);
        // Cancel and Help share one grid, so they get equal widths.
        steeringHelpPanel.add(cancelButtonStruc.getButton(), null);
        steeringHelpPanel.add(helpButtonStruc.getButton(), null);
        steeringRootPanel.add(steeringEastPanel, BorderLayout.EAST);
        // The header and footer panels are empty and only reserve the NORTH and SOUTH regions.
        this.add(footerPanel, BorderLayout.SOUTH);
    }

    // =========================================================================
    // 2. Button functions
    // =========================================================================

    /**
    Enables the "Back" button.
    @param enable <code>true</code> - button is enabled; <code>false</code> - button is disabled
     */
    void enableBackButton(boolean enable) {
        // The state goes through the ActionStruc, not the JButton directly, so the action manager
        // stays consistent with the button.
        backButtonStruc.setEnabled(enable);
    }

    // -------------------------------------------------------------------------

    /**
    Enables the "Start Undeployment" button.
    @param enable <code>true</code> - button is enabled; <code>false</code> - button is disabled
     */
    void enableNextButton(boolean enable) {
        nextButtonStruc.setEnabled(enable);
    }

    // -------------------------------------------------------------------------

    /**
    Enables the "Cancel" button.
    @param enable <code>true</code> - button is enabled; <code>false</code> - button is disabled
     */
    void enableCancelButton(boolean enable) {
        cancelButtonStruc.setEnabled(enable);
    }

    // -------------------------------------------------------------------------

    /**
    Enables the "Help" button.
    @param enable <code>true</code> - button is enabled; <code>false</code> - button is disabled
     */
    void enableHelpButton(boolean enable) {
        helpButtonStruc.setEnabled(enable);
    }

    // -------------------------------------------------------------------------

    /**
    Sets the texts of the "Start Undeployment" button.
    @param buttonText Button text
    @param toolTipText Tooltip text
     */
    void setNextButtonTexts(String buttonText,String toolTipText) {

        // A null argument leaves the current text unchanged; an empty string clears it. Either
        // text can be updated on its own.
        if (buttonText != null)
            nextButtonStruc.getButton().setText(buttonText);

        if (toolTipText != null)
            nextButtonStruc.getButton().setToolTipText(toolTipText);

    }

    // -------------------------------------------------------------------------

    /**
    Sets the texts of the "Back" button.
    @param buttonText Button text
    @param toolTipText Tooltip text
     */
    void setBackButtonTexts(String buttonText,String toolTipText) {

        // This follows the same rule as setNextButtonTexts: null keeps the current value.
        if (buttonText != null)
            backButtonStruc.getButton().setText(buttonText);

        if (toolTipText != null)
            backButtonStruc.getButton().setToolTipText(toolTipText);

    }

    // -------------------------------------------------------------------------

    /**
    Handle the event for the "Back" button.
    @param e <code>actionEvent</code> object describing the action being performed
     */
    private void backButton_actionPerformed(ActionEvent e) {

        // Call method in the main processor.
        undeployProcessor.backButtonPressed();

    }

    // -------------------------------------------------------------------------

    /**
    Handle the event for the "Start Undeployment" button.
    @param e <code>actionEvent</code> object describing the action being performed
     */
    private void nextButton_actionPerformed(ActionEvent e) {

        // Call method in the main processor.
        undeployProcessor.nextButtonPressed();

    }

    // -------------------------------------------------------------------------

    /**
    Handle the event for the "Cancel" button.
    @param e <code>actionEvent</code> object describing the action being performed
     */
    private void cancelButton_actionPerformed(ActionEvent e) {

        // Call method in the main processor.
        undeployProcessor.cancelButtonPressed();

    }

    // -------------------------------------------------------------------------

    /**
    Handle the event for the "Help" button.
    @param e <code>actionEvent</code> object describing the action being performed
     */
    private void helpButton_actionPerformed(ActionEvent e) {

        // Call method in the main processor.
        undeployProcessor.helpButtonPressed();

    }

    
/**
 * This resolves a class by name for the cached lookups above. The checked ClassNotFoundException
 * is turned into NoClassDefFoundError, an Error, so callers need no try block and a missing class
 * fails hard.
 */
static Class class$(String className) {
  try {
   return Class.forName(className);
  } 
  catch (ClassNotFoundException ex) {
   throw new NoClassDefFoundError(ex.getMessage());
  }
}
    /**
     * This is null until the first call to undeploymentToolBarInit. It is not synchronized, so two
     * first calls at once may both resolve the class and store the same result.
     */
    static Class rootFrameClass;    
}

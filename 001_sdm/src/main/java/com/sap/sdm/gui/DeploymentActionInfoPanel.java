/*
 * Shows one deployment action as read-only HTML inside a scroll pane. The constructor stores the
 * action and the status flag, then builds the layout. The text comes from HTMLUtils: the action
 * HTML, optionally followed by a second fragment, all wrapped in the HTML start and end markers.
 */
package com.sap.sdm.gui;

import com.sap.sdm.app.view.proc.deployment.VDeploymentAction;
import com.sap.sdm.gui.util.HTMLUtils;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * A pop-up panel to display information about a deployment action.
 */
class DeploymentActionInfoPanel extends JPanel
{
    //----------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------

    private BorderLayout rootBL        = new BorderLayout();
    private BorderLayout rootPanelBL    = new BorderLayout();

    private JPanel rootPanel        = new JPanel();
    
    private JScrollPane rootScrollPane       = new JScrollPane();
    private JEditorPane actionEditorPane     = new JEditorPane();
    private DeploymentPanel3 deployFrame       = null;

    // Frog or Metal look
    private RootFrame mainFrame       = null;
    
    private VDeploymentAction deplAction        = null;

    /**
     * Passed to HTMLUtils.buildDeplActionHTML to choose whether the action status is part of the
     * text.
     */
    private boolean withActionStatus = false;

    //----------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------

    DeploymentActionInfoPanel(DeploymentPanel3 deployFrame, RootFrame mainFrame, VDeploymentAction deplAction, boolean withActionStatus) {
        // Exceptions from initialization are printed and swallowed; mainFrame must be non-null,
        // since initialization calls isFrogged on it.
        try {
            this.deployFrame = deployFrame;
            this.mainFrame   = mainFrame;
            this.deplAction  = deplAction;
            this.withActionStatus = withActionStatus;

            deploymentActionInfoPanelInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //----------------------------------------------------------------
    // Initialization method
    //----------------------------------------------------------------

    private void deploymentActionInfoPanelInit() throws Exception {
        
        setLayout(rootBL);
        rootPanel.setLayout(rootPanelBL);

        add(rootPanel, BorderLayout.CENTER);
        // Empty panels on the four sides act as margins around the scroll pane.
        add(new JPanel(), BorderLayout.EAST);
        add(new JPanel(), BorderLayout.WEST);
        add(new JPanel(), BorderLayout.NORTH);
        add(new JPanel(), BorderLayout.SOUTH);

        actionEditorPane.setContentType("text/html");
        actionEditorPane.setEditable(false); 
        // The background depends on the look; the frogged look copies the RGB value of the
        // Tree.background UI color into a new Color.
        if (!mainFrame.isFrogged()) { actionEditorPane.setBackground(GUIConstants.COLOREDITORPANEBACKGROUND); }
        else {
            actionEditorPane.setBackground(new Color(UIManager.getColor("Tree.background").getRGB()));
        }

        rootPanel.add(rootScrollPane, BorderLayout.CENTER);
        rootScrollPane.getViewport().add(actionEditorPane, null);
        
        String output = buildDeplActionText(deplAction);
        if (output != null) {
            actionEditorPane.setText(output);
        }
        else {
            // A single space is set when no text was built.
            actionEditorPane.setText(" ");
        }
    }

    //----------------------------------------------------------------
    // Private methods
    //----------------------------------------------------------------
   
    private String buildDeplActionText(VDeploymentAction action) {
        
        // variable to return
        String result = HTMLUtils.buildDeplActionHTML(action, withActionStatus);

        // The second fragment is optional: a null return adds nothing, so the result is the action
        // HTML plus any fragment, wrapped in HTMLSTART and HTMLEND.
        String dummyString = HTMLUtils.buildTSDeplActionHTML(action);
        if (dummyString != null) {
            result += dummyString;
        }

        // final bracket
        result = HTMLUtils.HTMLSTART + result + HTMLUtils.HTMLEND;

        return result;
    }

}

/*
 * Shows one caption line as a JLabel at the center of a border layout. Empty panels fill the
 * north, west and south edges around it as spacing. The caption is set once at construction and
 * can be replaced later through setCaption, and both steps write entering and exiting trace
 * records.
 */
package com.sap.sdm.gui;

import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel to display a caption.
 */
class DeploymentCaptionPanel extends JPanel
{
    //----------------------------------------------------------------
    // Class variables
    //----------------------------------------------------------------

    private static final Trace trace = Trace.getTrace((DeploymentCaptionPanel.deploymentCaptionPanelClass == null ? (deploymentCaptionPanelClass = classForName("com.sap.sdm.gui.DeploymentCaptionPanel")) : DeploymentCaptionPanel.deploymentCaptionPanelClass));
    
    //----------------------------------------------------------------
    // Instance variables
    //----------------------------------------------------------------

    private BorderLayout rootBL          = new BorderLayout();
    /**
     * These empty panels hold no content; they pad the label on the top, left and bottom sides.
     */
    private JPanel CaptionHeaderPanel    = new JPanel();
    private JPanel CaptionLeaderPanel    = new JPanel();
    private JPanel CaptionFooterPanel    = new JPanel();
    private JLabel CaptionLabel      = new JLabel();

    //---------------------------------------------------------
    //caching of classes
    //---------------------------------------------------------

    static Class deploymentCaptionPanelClass;

    //----------------------------------------------------------------
    // Constructor
    //----------------------------------------------------------------

    DeploymentCaptionPanel( String caption) {
        // Exceptions from initialization are printed and not rethrown, so construction always
        // returns a panel.
        try {
            deploymentCaptionPanelInit(caption);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //----------------------------------------------------------------
    // Initialization method
    //----------------------------------------------------------------

    private void deploymentCaptionPanelInit(String caption) throws Exception 
    {
        try {
            // The traced text shows the caption in quotes, with the word null standing in for a
            // null argument.
            trace.entering("deploymentCaptionPanelInit(String \"" + (caption == null ? "null" : caption) + "\")");
            
            setLayout(rootBL);
            add(CaptionHeaderPanel, BorderLayout.NORTH);
            add(CaptionLeaderPanel, BorderLayout.WEST);
            add(CaptionFooterPanel, BorderLayout.SOUTH);
            add(CaptionLabel, BorderLayout.CENTER);

            // A null caption at construction leaves the label with its initial empty text.
            if (caption != null) {
                CaptionLabel.setText(caption);
            }
        }
        finally {
            trace.exiting();
        }
    }

    //----------------------------------------------------------------
    // Package-private methods
    //----------------------------------------------------------------

    void setCaption(String caption) {
        try {
            // Same trace format as initialization, so a null argument appears as the word null.
            trace.entering("setCaption(String \"" + (caption == null ? "null" : caption) + "\")");
                       
            // A null caption clears the label to the empty string rather than leaving the previous
            // caption visible.
            if (caption != null) {
                CaptionLabel.setText(caption);
            }
            else {
                CaptionLabel.setText("");
            }
        }
        finally {
            trace.exiting();
        }
    }

    //----------------------------------------------------------------
    // helper methods
    //----------------------------------------------------------------

  static Class classForName(String className) {
    // Wraps ClassNotFoundException in NoClassDefFoundError so the static trace initializer can
    // call this without a checked exception.
    try {
      return Class.forName(className);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}

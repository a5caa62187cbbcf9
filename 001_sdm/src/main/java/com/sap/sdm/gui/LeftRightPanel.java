/*
 * Builds a small panel with a Deselect (left arrow) button stacked above a Select (right arrow)
 * button, and forwards their clicks to the owning VUndeploymentProcessorGUI through deselectAction
 * and selectAction. Both buttons are registered with the ActionManager singleton and kept as
 * ActionStruc objects. The owner drives their enabled state through enableDeselectButton and
 * enableSelectButton. Deselect starts disabled, while Select is not given an explicit starting
 * state here, so the owner is expected to update both as the selection changes.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * This is used for including left arrow and right arrow buttons
 *
 */ 

public class LeftRightPanel extends JPanel {

    // Localization bundle
    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    // Frog Action variables
    private ActionStruc leftArrowButtonStruc = null;
    private ActionStruc rightArrowButtonStruc = null;
    private ActionManager actionManager = null;

    // The undeployment processor GUI
    private VUndeploymentProcessorGUI undeployProcessor;

    // Icon
    private ImageIcon leftArrowImage;
    private ImageIcon rightArrowImage;

    // Constructor to initialize and set objects
    LeftRightPanel(VUndeploymentProcessorGUI udP) {

        // Setup failures that are Exceptions are only printed, which can leave a partly built
        // panel. The NoClassDefFoundError that classForName can raise is an Error, so it still
        // propagates.
        try {
            undeployProcessor = udP;
            // Get the Frog actionManager
            actionManager = ActionManager.getInstance(); 

            leftRightPanelInit();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Initialization 
    private void leftRightPanelInit() throws Exception {

        // Load left and right arrow images
        leftArrowImage  = new ImageIcon((rootFrameClass == null ? 
         (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : 
          rootFrameClass).getResource("/com/sap/sdm/gui/resources/ICON_ARROW_LEFT.gif"));
        
        // Both icons resolve absolute classpath paths through the RootFrame class. That class is
        // looked up once and cached in the static rootFrameClass for every later load in this
        // class.
        rightArrowImage = new ImageIcon((rootFrameClass == null ? 
         (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : 
          rootFrameClass).getResource("/com/sap/sdm/gui/resources/ICON_ARROW_RIGHT.gif"));

        this.setLayout(new BorderLayout());

        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BorderLayout());

        JPanel centerButtonPanel = new JPanel();
        // Two rows and one column, with a 2 px horizontal and 10 px vertical gap, so Deselect sits
        // above Select.
        centerButtonPanel.setLayout(new GridLayout(2,1,2,10));
          
        // Deselect button initialization
        leftArrowButtonStruc = actionManager.registerButton(new JButton());
        leftArrowButtonStruc.getButton().setText(res.getString("Deselect"));
        leftArrowButtonStruc.getButton().setIcon(leftArrowImage);
        leftArrowButtonStruc.getButton().addActionListener(new ActionListener() { public void actionPerformed (ActionEvent e) { leftArrowButton_actionPerformed(e); } });
        leftArrowButtonStruc.getButton().setToolTipText(res.getString("Deselect_Tooltip"));
        leftArrowButtonStruc.getButton().setMnemonic('D');
        leftArrowButtonStruc.setEnabled(false);

        // Select button initialization
        rightArrowButtonStruc = actionManager.registerButton(new JButton());
        rightArrowButtonStruc.getButton().setText(res.getString("Select"));
        // The text goes left of the icon so the right arrow points outward, mirroring Deselect,
        // whose text stays on the default trailing side of its left arrow.
        rightArrowButtonStruc.getButton().setHorizontalTextPosition(SwingConstants.LEFT);
        rightArrowButtonStruc.getButton().setIcon(rightArrowImage);
        rightArrowButtonStruc.getButton().addActionListener(new ActionListener() { public void actionPerformed (ActionEvent e) { rightArrowButton_actionPerformed(e); } });
        rightArrowButtonStruc.getButton().setToolTipText(res.getString("Select_Tooltip"));
        rightArrowButtonStruc.getButton().setMnemonic('S');
   
        // The empty NORTH, WEST, EAST and SOUTH panels only act as padding around the center area.
        this.add(new JPanel(), BorderLayout.NORTH);
        this.add(centerPanel, BorderLayout.CENTER);
        this.add(new JPanel(), BorderLayout.WEST);
        this.add(new JPanel(), BorderLayout.EAST);

        centerButtonPanel.add(leftArrowButtonStruc.getButton());
        centerButtonPanel.add(rightArrowButtonStruc.getButton());
        // The grid is placed at SOUTH of the center panel with a 40 px bottom margin, so the
        // buttons sit low in the available height instead of being centred.
        centerButtonPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 40, 0));
        centerPanel.add(centerButtonPanel, BorderLayout.SOUTH);
        this.add(new JPanel(), BorderLayout.SOUTH);
    }
    
    /**
     * Enable or disable deselect button
     */ 
    void enableDeselectButton(boolean value)
    {
        leftArrowButtonStruc.setEnabled(value);
    }



    /**
     * Enable or disable select button
     */ 
    void enableSelectButton(boolean value)
    {
        rightArrowButtonStruc.setEnabled(value);
    }

    /**
     * handle left arrow button clicks
     */ 
    private void leftArrowButton_actionPerformed(ActionEvent e) {

       // The event is not used; the click is only delegated to the processor's deselectAction.
       undeployProcessor.deselectAction();
    }

    /**
     * handle right arrow button click
     */
    private void rightArrowButton_actionPerformed(ActionEvent e) {

        undeployProcessor.selectAction();
    }

    static Class rootFrameClass;

    static Class classForName(String name) {

        try {

            return Class.forName(name);
        }
        catch (ClassNotFoundException cnf) {

            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError
            // carrying the same message, so the lookup can be used inline in the icon expressions
            // without a throws clause.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
}

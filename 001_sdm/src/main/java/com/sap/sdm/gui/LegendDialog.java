/*
 * Shows a LegendPanel inside a scrolling dialog with a single Close button, laid out as a tree of
 * BorderLayout panels whose outer regions are empty padding. Every way of closing ends in cancel:
 * the window's close box, Escape, Enter and the button itself. cancel deregisters the Close button
 * from the ActionManager singleton and then disposes the dialog. Window and key events are enabled
 * explicitly so the overridden processWindowEvent and processKeyEvent receive them without any
 * listener being added.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;

public class LegendDialog extends JDialog {

    // Localization bundle
    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    // Layout panels
    private  JPanel rootPanel = new JPanel();
    private  JPanel topPanel = new JPanel();
    private  JPanel westPanel = new JPanel();
    private  JPanel eastPanel = new JPanel();
    private  JPanel centerPanel = new JPanel();
    private  JPanel bottomPanel = new JPanel();
    private  JPanel bottomTopPanel = new JPanel();
    private  JPanel bottomWestPanel = new JPanel();
    private  JPanel bottomEastPanel = new JPanel();
    private  JPanel bottomCenterPanel = new JPanel();
    private  JPanel bottomBottomPanel = new JPanel();
    private  JPanel bottomEastEastPanel = new JPanel();
    private  BorderLayout centerPanelBL = new BorderLayout();
    private  BorderLayout bottomPanelBL = new BorderLayout();
    private  BorderLayout rootPanelBL = new BorderLayout();
    private  BorderLayout bottomEastPanelBL = new BorderLayout();
    private JScrollPane legendScrollPane = new JScrollPane();
    private LegendPanel legendPanel;
    // Button variables
    private  ActionManager actionManager;
    private  ActionStruc closeButtonStruc;
    
    // The main frame
    private  RootFrame mainFrame;

    // Icon
    private  ImageIcon okayIcon;
   

    // Constructor to initialize and set objects
    LegendDialog(Frame frame, String title, boolean modal, LegendPanel newPanel) {

        super(frame, title, modal);
        legendPanel=newPanel;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);

        // The owning frame must be a RootFrame. This cast runs outside the try block, so any other
        // Frame makes construction fail with a ClassCastException.
        mainFrame = (RootFrame)frame;
        

        // Get the Frog actionManager
        actionManager = ActionManager.getInstance(); 

        try {            
            legendDialogInit();
            // pack runs after init and resizes the dialog to its preferred size, replacing the 400
            // by 300 size set during init.
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Initialization 
    private void legendDialogInit() throws Exception {

        // Load images for buttons
        okayIcon = new ImageIcon((rootFrameClass == null ? 
        (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame")) : rootFrameClass).
        getResource("/com/sap/sdm/gui/resources/s_f_okay.gif"));

       
        this.setSize(400, 300);
       
        rootPanel.setLayout(rootPanelBL);
        
        centerPanel.setLayout(centerPanelBL);
        bottomPanel.setLayout(bottomPanelBL);
      
        // Load buttons
        
        // Close button initialization
        closeButtonStruc = actionManager.registerButton(new JButton());
        closeButtonStruc.getButton().setText(res.getString("Close"));
        closeButtonStruc.getButton().setIcon(okayIcon);
        closeButtonStruc.getButton().addActionListener(new ActionListener() { public void actionPerformed (ActionEvent e) { closeButton_actionPerformed(e); } });
 
        bottomEastPanel.setLayout(bottomEastPanelBL);
        getContentPane().add(rootPanel); 
        // Top panel is empty
        rootPanel.add(topPanel, BorderLayout.NORTH);
        // West panel is empty
        rootPanel.add(westPanel, BorderLayout.WEST);
        // East panel is empty
        rootPanel.add(eastPanel, BorderLayout.EAST);
        // Center panel contains legend panel
        rootPanel.add(centerPanel, BorderLayout.CENTER);
        centerPanel.add(legendScrollPane,BorderLayout.CENTER);
        
        // Adding to the viewport makes the legend panel the scrolled view, so a legend larger than
        // the dialog gets scroll bars.
        legendScrollPane.getViewport().add(legendPanel, null);        
                
        rootPanel.add(bottomPanel, BorderLayout.SOUTH);

        bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
        bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
        bottomPanel.add(bottomEastPanel, BorderLayout.EAST);

        bottomEastPanel.add(bottomEastEastPanel, BorderLayout.EAST);

        bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
        bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);

        // The bottom center panel keeps JPanel's default FlowLayout, so the button is centred at
        // its preferred size instead of being stretched.
        bottomCenterPanel.add(closeButtonStruc.getButton());
        
        JRootPane rootPane = getRootPane();
        // As the default button, Close is triggered by Enter whenever focus is inside this
        // dialog's root pane.
        rootPane.setDefaultButton(closeButtonStruc.getButton());
        requestFocus();
    }

    /**
     * Override processWindowEvent to provide custom window close handling.
     *
     * @param e WindowEvent
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        // The superclass handler still runs after cancel, so any registered WindowListeners are
        // notified.
        super.processWindowEvent(e);
    }

    /**
     * Cancel the dialog.
     */
    private void cancel() {
        // Deregistering pairs with the registerButton call in init; every close path ends here.
        actionManager.deRegisterButton(closeButtonStruc);
        dispose();
    }

    /**
     * handle close button click
     * Basically behave similar to cancel
     */
    private void closeButton_actionPerformed(ActionEvent e) {

        cancel();
    }

    /**
     * Override processKeyEvent to provide enter to default button operation
     * and escape to cancel
     * @param e an instance of key event generated
     */
    protected void processKeyEvent(KeyEvent e) {
        // Only KEY_TYPED events carry a key character. Escape and Enter are compared by their char
        // codes, which equal VK_ESCAPE (27) and VK_ENTER (10).
        if (e.getID() == KeyEvent.KEY_TYPED) {
                        
            // Escape detection
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                cancel();
            }
            // Enter detection
            if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                // Enter is treated like a click on Close. The null event does no harm because the
                // handler never reads it.
                closeButton_actionPerformed(null);
            }
        }
        super.processKeyEvent(e);
    }

    /**
     * Cached RootFrame class, used only to resolve the absolute icon path; it stays null until the
     * first load.
     */
    static Class rootFrameClass;

    static Class classForName(String name) {

        try {

            return Class.forName(name);
        }
        catch (ClassNotFoundException cnf) {

            // Wraps the checked lookup failure in an Error so the method can be called inline
            // where the RootFrame icon is loaded.
            throw new NoClassDefFoundError(cnf.getMessage());
        }
    }
    
    
}

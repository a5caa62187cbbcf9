/*
 * Builds a dialog with a Change Password button and a Cancel button placed side by side at the
 * lower right, both registered with the shared ActionManager. The Change button is the root pane's
 * default, so Enter triggers it. The Cancel button goes through cancel, which deregisters both
 * buttons and disposes the dialog. The nested border-layout panels frame the content area and the
 * button row.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Logger;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * This class represents a dialog to change a password
 */
public class PasswordDialog extends JDialog
{
    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    private static final Logger log = Logger.getGuiLogger();

    private JPanel rootPanel = new JPanel();

    private JPanel topPanel = new JPanel();
    private JPanel westPanel = new JPanel();
    private JPanel eastPanel = new JPanel();

    private JPanel centerPanel = new JPanel();

    private JPanel bottomPanel = new JPanel();
    private JPanel bottomTopPanel = new JPanel();
    private JPanel bottomWestPanel = new JPanel();
    private JPanel bottomEastPanel = new JPanel();
    private JPanel bottomCenterPanel = new JPanel();
    private JPanel bottomCenterEastPanel = new JPanel();
    private JPanel bottomBottomPanel = new JPanel();

    private BorderLayout rootPanelBL = new BorderLayout();

    private BorderLayout centerPanelBL = new BorderLayout();

    private BorderLayout bottomPanelBL = new BorderLayout();
    private BorderLayout bottomCenterPanelBL = new BorderLayout();
    private GridLayout bottomCenterEastPanelGL = new GridLayout(1,2);

    /**
     * Wrappers returned by registerButton. cancel passes these same objects to deRegisterButton,
     * so replacing them after construction would leave the original registrations in place.
     */
    private ActionStruc changeButtonStruc = null;
    private ActionStruc cancelButtonStruc = null;

    private ActionManager actionManager = null;

    private ImageIcon changeIcon;
    private ImageIcon cancelIcon;

    /**
     * The owner is cast to RootFrame outside the try, so an owner of any other type makes the
     * constructor throw ClassCastException.
     */
    private RootFrame mainFrame = null;


    /**
    * constructor
    */
    PasswordDialog(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);

        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);

        actionManager = ActionManager.getInstance();

        mainFrame = (RootFrame) frame;

        // An exception while building is logged with its class name and message, then printed, but
        // not rethrown, so the caller still gets a dialog object.
        try
        {
            passwordDialogInit();
            pack();
        }
        catch(Exception ex)
        {
            log.error("com.sap.sdm.gui.PasswordDialog.<init> " + ex.getClass().getName() + ": " + ex.getMessage());
            ex.printStackTrace();
        }
    }


    private void passwordDialogInit()
    {
            // Icons are loaded by absolute classpath path through RootFrame's class.
            changeIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/ICON_FOREIGN_KEY.gif"));
            cancelIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));

            // registerButton returns the ActionStruc wrapping the new button; its getButton is
            // then given a caption, an icon and a click handler.
            changeButtonStruc = actionManager.registerButton(new JButton());
            changeButtonStruc.getButton().setText(res.getString("Change_Password"));
            changeButtonStruc.getButton().setIcon(changeIcon);
            changeButtonStruc.getButton().addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        changeButton_actionPerformed(e);
                    }
                }
            );

            cancelButtonStruc = actionManager.registerButton(new JButton());
            cancelButtonStruc.getButton().setText(res.getString("Cancel"));
            cancelButtonStruc.getButton().setIcon(cancelIcon);
            cancelButtonStruc.getButton().addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        cancelButton_actionPerformed(e);
                    }
                }
            );

            rootPanel.setLayout(rootPanelBL);

            centerPanel.setLayout(centerPanelBL);

            bottomPanel.setLayout(bottomPanelBL);
            bottomCenterPanel.setLayout(bottomCenterPanelBL);
            // A 1x2 grid gives both buttons equal width, and placing that grid at EAST of the
            // bottom center panel right-aligns the pair.
            bottomCenterEastPanel.setLayout(bottomCenterEastPanelGL);

            getContentPane().add(rootPanel);

            rootPanel.add(topPanel, BorderLayout.NORTH);
            rootPanel.add(westPanel, BorderLayout.WEST);
            rootPanel.add(eastPanel, BorderLayout.EAST);
            rootPanel.add(centerPanel, BorderLayout.CENTER);

            rootPanel.add(bottomPanel, BorderLayout.SOUTH);
            bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
            bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
            bottomPanel.add(bottomEastPanel, BorderLayout.EAST);
            bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
            bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
            bottomCenterPanel.add(bottomCenterEastPanel, java.awt.BorderLayout.EAST);

            bottomCenterEastPanel.add(changeButtonStruc.getButton());
            bottomCenterEastPanel.add(cancelButtonStruc.getButton());

            JRootPane rootPane = this.getRootPane();
            rootPane.setDefaultButton(changeButtonStruc.getButton());

    }

    /**
     * Deregisters the buttons and disposes the dialog.
     */
    private void cancel()
    {
        // Both structs are deregistered before dispose, so the ActionManager stops tracking the
        // buttons of the closed dialog.
        actionManager.deRegisterButton(changeButtonStruc);
        actionManager.deRegisterButton(cancelButtonStruc);

        dispose();
    }


    private void cancelButton_actionPerformed(ActionEvent e)
    {
        // Closes the dialog without any other action.
        cancel();
    }


    private void changeButton_actionPerformed(ActionEvent e)
    {
    }
}

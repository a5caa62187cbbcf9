package com.sap.sdm.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Collects the old password and a new password typed twice, and hands both to the repository panel
 * only when the two new entries match and are at least 3 characters long.
 */
public class ChangePasswordDialog extends JDialog {

	// Resource bundle for internationalization
	private static final ResourceBundle res = ResourceBundle.getBundle(
			"com.sap.sdm.gui.Res");

    // Command String Constants
    String CMD_CANCEL = "cmd.cancel";
	/**
	 * The command strings must match the action commands set on the buttons, since windowAction
	 * dispatches on them by equals.
	 */
	private String CMD_CHANGE = "cmd.change";

    private ImageIcon changeIcon, cancelIcon, errorIcon;
    private JPasswordField oldPWField, newPWField, confirmPWField;
    /**
     * These three flags track which fields are non-empty; the Change button is enabled only when
     * all three are true.
     */
    private boolean oldPWFieldFilled = false;
    private boolean newPWFieldFilled = false;
    private boolean confirmPWFieldFilled = false;
	private RepositoryPanel repoPanel = null;
	private JButton changeButton = null;

	public ChangePasswordDialog (	Frame parent,
								  	RepositoryPanel repoPanel,
									boolean modal			) {

		super(parent, modal);
		this.repoPanel = repoPanel;
		// Icons are loaded before the components, because createButtonPanel reads changeIcon and
		// cancelIcon.
		this.initResources();
		this.initComponents();
		pack();
	}

	private void initResources() {
		changeIcon =
			new ImageIcon(
				(rootFrameClass == null ?
					rootFrameClass =
						loadClass("com.sap.sdm.gui.RootFrame") :
					rootFrameClass
				).getResource("/com/sap/sdm/gui/resources/ICON_FOREIGN_KEY.gif")
			);

		cancelIcon =
			new ImageIcon(
				(rootFrameClass == null ?
					rootFrameClass =
						loadClass("com.sap.sdm.gui.RootFrame") :
					rootFrameClass
				).getResource("/com/sap/sdm/gui/resources/s_f_canc.gif")
			);

		errorIcon =
			new ImageIcon(
				(rootFrameClass == null ?
					rootFrameClass =
						loadClass("com.sap.sdm.gui.RootFrame") :
					rootFrameClass
				).getResource(	"/com/sap/sdm/gui/resources/ICON_MESSAGE_ERROR_SMALL.gif")
			);
	}

    private void initComponents() {
        Container contents = getContentPane();
        GridBagLayout gridBL = new GridBagLayout();
        contents.setLayout(gridBL);
        this.setTitle(this.res.getString("Change_Password"));

        // This listener is for the close window button
        this.addWindowListener(
			new WindowAdapter () {

	            public void windowClosing (WindowEvent event) {
	                windowAction(CMD_CANCEL);
	           } // end windowClosing

		} );

        // Set up the label for the old password field . . .
        this.oldPWField = new JPasswordField();
        JLabel oldPWLabel = new JLabel();
        // The mnemonic is the first character of the label text, so an empty label string throws
        // StringIndexOutOfBoundsException.
        oldPWLabel.setDisplayedMnemonic(res.getString("oldPWField.label").charAt(0));
        oldPWLabel.setLabelFor(oldPWField);
        oldPWLabel.setText(res.getString("oldPWField.label"));
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(12, 12, 0, 0);
        gridBL.setConstraints(oldPWLabel, gbc);
        contents.add(oldPWLabel);

        // Set up the old password field . . .
        this.oldPWField.setToolTipText(res.getString("oldPWField.tooltip"));
        this.oldPWField.addCaretListener(
			new CaretListener() {

	            public void caretUpdate (CaretEvent e) {
	            	oldPWField_caretUpdate(e);
	            } // end caretUpdate
		} );

		this.oldPWField.addActionListener(
			new ActionListener() {
	            public void actionPerformed(ActionEvent e) {
	            	oldPWField_actionPerformed(e);
	            }
		} );

		// enter it all in the Constraints Object
		gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.insets = new Insets(12, 7, 0, 11);
        gridBL.setConstraints(this.oldPWField, gbc);
        contents.add(this.oldPWField);

        // Set up the label for the new password field . . .
        this.newPWField = new JPasswordField();
        JLabel newPWLabel = new JLabel();
        newPWLabel.setDisplayedMnemonic(res.getString("newPWField.mnemonic").charAt(0));
        newPWLabel.setText(res.getString("newPWField.label"));
        newPWLabel.setLabelFor(this.newPWField);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(26, 12, 0, 0);
        gridBL.setConstraints(newPWLabel, gbc);
        contents.add(newPWLabel);

        // Set up the new password field . . .
        this.newPWField.setToolTipText(res.getString("newPWField.tooltip"));
        this.newPWField.addCaretListener(
			new CaretListener() {

	            public void caretUpdate (CaretEvent e) {
	            	newPWField_caretUpdate(e);
	            } // end caretUpdate

		} );

		// Enter all in the Constraints Object
		gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.insets = new Insets(27, 7, 0, 11);
        gridBL.setConstraints(this.newPWField, gbc);
        contents.add(this.newPWField);

        // Set up the label for the confirm password field . . .
        this.confirmPWField = new JPasswordField();
        JLabel confirmPWLabel = new JLabel();
        // This mnemonic takes the second character of its resource string, so that string needs at
        // least two characters.
        confirmPWLabel.setDisplayedMnemonic(res.getString("confirmPWField.mnemonic").charAt(1));
        confirmPWLabel.setText(res.getString("confirmPWField.label"));
        confirmPWLabel.setLabelFor(this.confirmPWField);
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(11, 12, 0, 0);
        gridBL.setConstraints(confirmPWLabel, gbc);
        contents.add(confirmPWLabel);

        // Set up the confirm password field . . .
        this.confirmPWField.setToolTipText(res.getString("confirmPWField.tooltip"));
        this.confirmPWField.addCaretListener(
			new CaretListener() {

	            public void caretUpdate (CaretEvent e) {
					confirmPWField_caretUpdate(e);
	            } // end caretUpdate
		} );

		// Enter all in the Constraints Object
		gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.insets = new Insets(12, 7, 0, 11);
        gridBL.setConstraints(this.confirmPWField, gbc);
        contents.add(this.confirmPWField);

        JPanel buttonPanel = this.createButtonPanel();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(27, 12, 11, 11);
        gridBL.setConstraints(buttonPanel, gbc);
        contents.add(buttonPanel);
        // changeButton is only created in createButtonPanel above, so the default button must be
        // set after that call.
        this.getRootPane().setDefaultButton(this.changeButton);
    }

	/* Action listener for the old password field.
	 * By not removing this action listener, no further action is triggered
	 * when an Action Event (i.e. ENTER Key) occurs.
	 * It makes no sense to respond to the ENTER Key
	 * -	if all three fields do not have a number of characters
	 * -	if the two password fields do not contain the same string
	 */
    private void oldPWField_actionPerformed(ActionEvent e) {
        // Reading the password here has no effect; Enter in the old password field triggers no
        // change on its own.
        if (e != null) {
			this.oldPWField.getPassword();
        }
    }

    /**
     * Each caret listener disables the button as soon as its own field is empty, and enables it
     * only when the other two flags are already set; the flags start false, so the button stays
     * disabled until all three fields have text.
     */
    private void oldPWField_caretUpdate(CaretEvent e) {
		char[] text = null;
        if (e != null) {
			text = this.oldPWField.getPassword();
        }
        if ((text != null) && (text.length > 0)) {
            this.oldPWFieldFilled = true;
            if (this.newPWFieldFilled && this.confirmPWFieldFilled) {
				this.changeButton.setEnabled(true);
            }
        }
        else {
            this.oldPWFieldFilled = false;
            this.changeButton.setEnabled(false);
        }
    }

    private void newPWField_caretUpdate(CaretEvent e) {
		char[] text = null;
        if (e != null) {
			text = this.newPWField.getPassword();
        }
        if ((text != null) && (text.length > 0)) {
            this.newPWFieldFilled = true;
            if (this.oldPWFieldFilled && this.confirmPWFieldFilled) {
				this.changeButton.setEnabled(true);
            }
        }
        else {
            this.newPWFieldFilled = false;
            this.changeButton.setEnabled(false);
        }
    }

    private void confirmPWField_caretUpdate(CaretEvent e) {
		char[] text = null;
        if (e != null) {
			text = this.confirmPWField.getPassword();
        }
        if ((text != null) && (text.length > 0)) {
            this.confirmPWFieldFilled = true;
            if (this.newPWFieldFilled && this.oldPWFieldFilled) {
				this.changeButton.setEnabled(true);
            }
        }
        else {
            this.confirmPWFieldFilled = false;
            this.changeButton.setEnabled(false);
        }
    }

    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

		// Make the 'Change...' button and add it to the panel
        this.changeButton = new JButton();
        this.changeButton.setText(res.getString("changeButton.label"));
        this.changeButton.setToolTipText(res.getString("changeButton.tooltip"));
        this.changeButton.setActionCommand(this.CMD_CHANGE);
        this.changeButton.setIcon(this.changeIcon);
        this.changeButton.addActionListener(
			new ActionListener() {

	            public void actionPerformed(ActionEvent event) {
	            	windowAction(event);
	            } // end actionPerformed

		} );
        // Disabled at the start so the Change command can only be issued after all three fields
        // hold text.
        this.changeButton.setEnabled(false);
        panel.add(this.changeButton);
        panel.add(Box.createRigidArea(new Dimension(15, 0)));

		// Make the 'Cancel' button and add it to the panel
        JButton cancelButton = new JButton();
        cancelButton.setText(res.getString("cancelButton.label"));
        cancelButton.setActionCommand(this.CMD_CANCEL);
        cancelButton.setIcon(this.cancelIcon);
        cancelButton.addActionListener(
			new ActionListener() {

	            public void actionPerformed(ActionEvent event) {
	                windowAction(event);
	            } // end actionPerformed

		} );
        panel.add(cancelButton);

		// Equalize the button components.
		Vector buttons = new Vector(2);
		buttons.add(cancelButton);
		buttons.add(this.changeButton);
		this.equalizeComponentSizes(buttons);
		buttons.removeAllElements();

        return panel;
    }

  	/**
  	 * Gives every component the largest preferred width and height among them, for example buttons
  	 * of 80x25 and 95x23 both become 95x25; each gets its own copy so later changes to one size do
  	 * not affect the others.
  	 */
  	private void equalizeComponentSizes (List components) {
        /*
         **  Find the largest of the components passed in the List
         **		i.e. the component with the largest width and the largest height
         */
        int i = 0;
        Dimension maxPreferred = new Dimension(0, 0);
        JComponent oneComponent = null;
        Dimension thisPreferred = null;
        for (i = 0; i < components.size(); i++) {
            oneComponent = (JComponent) components.get(i);
            thisPreferred = oneComponent.getPreferredSize();
            maxPreferred.width = Math.max(maxPreferred.width, (int)thisPreferred.getWidth());
            maxPreferred.height = Math.max(maxPreferred.height, (int)thisPreferred.getHeight());
    	} // end for each component

    	/*
         **  Reset each components Preferred Size
		 */
        for (i = 0; i < components.size(); i++) {
            oneComponent = (JComponent) components.get(i);
            oneComponent.setPreferredSize((Dimension) maxPreferred.clone());
            // Setting the maximum size too keeps BoxLayout from stretching a button past the
            // common size.
            oneComponent.setMaximumSize((Dimension) maxPreferred.clone());

    	} // end for each component
    }

    /** Handles the cancel and change commands of the dialog, given either
	 as an action event or as the command string itself. */
    final void windowAction (Object actionCommand) {

        // A null argument or a command other than cancel or change does nothing.
        String cmd = null;
        if (actionCommand != null) {
            if (actionCommand instanceof ActionEvent) {
                cmd = ((ActionEvent) actionCommand).getActionCommand();
            }
            else {
                cmd = actionCommand.toString();
            }
        }
        if (cmd != null) {
			// If the cancel button was selected the values are not stored
            if (cmd.equals(CMD_CANCEL)) {                
                this.setVisible(false);
				this.dispose();
            }
        	else if (cmd.equals(CMD_CHANGE)) {
				boolean pwAreEqual = false;
				boolean pwIsLong = false;

				// Get the values contained in the password fields.
				char[] newPass = this.newPWField.getPassword();
				char[] newPass2 = this.confirmPWField.getPassword();

				// Do some validation checks on the entered passwords
				if (newPass.length == newPass2.length) {
					if (newPass.length >= 3) {
						pwIsLong = true;
						for (int i=0; i<newPass.length; i++) {
							// pwAreEqual is set inside the loop, so it ends true only if every
							// position matches; the length is at least 3 here, so the loop always
							// runs.
							pwAreEqual = true;
							if (newPass[i] != newPass2[i]) {
								pwAreEqual = false;
								break;	// Get out of the FOR loop
							}
						}
					}
					else {
						pwIsLong = false;
						pwAreEqual = true;
					}
				}
				else {
					pwAreEqual = false;
				}

				// Decide what to do . . .
				if (pwIsLong && pwAreEqual) {
					// The password is long enough and the same in both fields
					this.repoPanel.setPWInfo(
						new String(this.oldPWField.getPassword()),
						new String(newPass)
					);
	                // The dialog closes only after a successful hand-off; on a validation error it
	                // stays open so the user can correct the entries.
	                this.setVisible(false);
	                this.dispose();
				}
				else if (!pwAreEqual) {
					// The passwords are not the same
					JOptionPane.showMessageDialog(
						this,
						res.getString("PW_Not_Equal"),
						res.getString("Change_Password"),
						JOptionPane.ERROR_MESSAGE,
						this.errorIcon
					);
				}
				else if (!pwIsLong) {
					// The password is not long enough
					JOptionPane.showMessageDialog(
						this,
						res.getString("PW_Too_Short"),
						res.getString("Change_Password"),
						JOptionPane.ERROR_MESSAGE,
						this.errorIcon
					);
				}
        	}
        }
    }

	static Class rootFrameClass;

	/**
	 * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		// Same lookup as in the About dialog; a missing RootFrame class surfaces as
		// NoClassDefFoundError while the icons are loaded.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}

package com.sap.sdm.gui;

import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The modal logon dialog.
 */
public class LoginDialog extends JDialog {

    // cached class objects used for the trace and the icon resources
    static Class logonDialogClass;
    /**
     * Filled lazily through classForName on first use, so both stay null until a trace or an icon
     * needs them.
     */
    static Class rootFrameClass;

    // Use class-based-resources for the resource strings.
    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    // Trace and log facilities.
    private static final Trace trace = Trace.getTrace(logonDialogClass != null ? logonDialogClass : (logonDialogClass = classForName("com.sap.sdm.gui.LoginDialog")));
    private static final Logger log = Logger.getGuiLogger();
    
    // Default values:
    private static final String HOSTDEFAULT = "localhost"; // the default host should be the local host
    /**
     * Stored as a string because it is written straight into the port field and passed on as text.
     */
    private static final String PORTDEFAULT = "50018"; // the default server port

    // Command request declarations.
    String CMD_CANCEL = "cmd.cancel";
    /**
     * Compared by equals in windowAction, so the action command set on the connect button must
     * stay identical to this value.
     */
    private String CMD_LOGIN = "cmd.login";

    // icons for the buttons
    private ImageIcon loginIcon;
    private ImageIcon cancelIcon;
    private ImageIcon errorIcon;

    // input fields for password, description, hostname and port:
    private JPasswordField passwordField;
    private JTextField descriptionField;
    private JTextField hostField;
    private JTextField portField;

    // field filled indicators are used to decide whether the connect button should be enabled
    private boolean passwordFieldFilled = false;
    private boolean hostFieldFilled = false;
    private boolean portFieldFilled = false;

    // to determine the maximum width of the labels:
    private int maxLabelSize = 0;

    private RootFrame mainFrame = null;
    
    private String hostLastUsed = null;
    private String portLastUsed = null;
    
    private String title = null;

    // connect button, triggers the login to the server
    private ActionStruc connectButtonStruc = null;
    private ActionStruc cancelButtonStruc = null;

    private ActionManager actionManager = null;

     /**
      * The frame must be a RootFrame, or the cast throws ClassCastException. A null last host or
      * port falls back to localhost and 50018.
      */
     public LoginDialog(Frame frame, String title, boolean modal, String lastHostUsed, String lastPortUsed) {
        super(frame, title, modal);
        
        actionManager = ActionManager.getInstance();

        // Kept so that windowAction can hand the entered data, or nulls on cancel, back to the
        // frame.
        mainFrame = (RootFrame) frame;
        
        hostLastUsed = ((lastHostUsed == null) ? HOSTDEFAULT : lastHostUsed);
        portLastUsed = ((lastPortUsed == null) ? PORTDEFAULT : lastPortUsed);
        this.title = title;

        // initialize the resources aka icons for the buttons:
        initResources();

        // initialize the components and the layout:
        initComponents();

        // size the dialog:
        pack();
    }

    /**
     * All three icons are resolved relative to RootFrame; getResource returns null when an image
     * is missing.
     */
    private void initResources() {
         loginIcon = new ImageIcon((rootFrameClass != null ? rootFrameClass : (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame"))).getResource("/com/sap/sdm/gui/resources/s_connec.gif"));
         cancelIcon = new ImageIcon((rootFrameClass != null ? rootFrameClass : (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame"))).getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));
         errorIcon = new ImageIcon((rootFrameClass != null ? rootFrameClass : (rootFrameClass = classForName("com.sap.sdm.gui.RootFrame"))).getResource("/com/sap/sdm/gui/resources/ICON_MESSAGE_ERROR_SMALL.gif"));
     }

    /**
     * The three panels are stacked in rows 0 to 2 of one column. The host and port texts are set
     * only after the server panel exists, because setting them fires the caret listeners that
     * update the filled flags.
     */
    private void initComponents() {
        // get the content pane:

        Container contents = getContentPane();

        // first, create the layout manager for the content pane:

        GridBagLayout gridBL = new GridBagLayout();

        contents.setLayout(gridBL);

       // add a window listener, in order to enable closing the dialog:
       addWindowListener (new LoginDialogWindowAdapter(this));

        // 1. create the panel that contains the entries for password and user description:
        JPanel userDataPanel = createUserDataPanel();
        GridBagConstraints c;

        // add the panel to the dialog:
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);
        gridBL.setConstraints(userDataPanel, c);
        contents.add(userDataPanel);

        // 2. create the panel that contains the entries for host and port:
        JPanel serverDataPanel = createServerDataPanel();

        // add the panel to the dialog:
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 5, 5, 5);
        gridBL.setConstraints(serverDataPanel, c);
        contents.add(serverDataPanel);

        // 3. create the panel that contains the two buttons, connect and cancel:
        JPanel buttonPanel = createButtonPanel();

        // add the panel to the dialog:
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.anchor = GridBagConstraints.EAST;
        c.insets = new Insets(12, 12, 11, 11);
        gridBL.setConstraints(buttonPanel, c);
        contents.add(buttonPanel);
        
        // Setting non-empty texts marks host and port as filled, so typing a password is enough to
        // enable the connect button.
        hostField.setText(hostLastUsed);
        portField.setText(portLastUsed);
        
        // now the connect button is the active one in the dialog:
        getRootPane().setDefaultButton(connectButtonStruc.getButton());
    }

    /**
     * The connect button is enabled only while the password, host and port are all non-empty;
     * clearing any one of them disables it. A null event is treated as an empty field.
     */
    private void passwordField_caretUpdate(CaretEvent e) {
        char[] text = null;
        
        if (e != null) {
            text = passwordField.getPassword();
        }
        if ((text != null) && (text.length > 0)) {
            passwordFieldFilled = true;
            if (hostFieldFilled && portFieldFilled) {
                connectButtonStruc.getButton().setEnabled(true);
            }
        }
        else {
            passwordFieldFilled = false;
            connectButtonStruc.getButton().setEnabled(false);
        }
    }

    /**
     * Same rule as for the password field, checked from the host field.
     */
    private void hostField_caretUpdate(CaretEvent e) {
        String text = null;
        
        if (e != null) {
            text = hostField.getText();
        }
        if ((text != null) && (text.length() > 0)) {
            hostFieldFilled = true;
            if (passwordFieldFilled && portFieldFilled) {
                connectButtonStruc.getButton().setEnabled(true);
            }
        }
        else {
            hostFieldFilled = false;
            connectButtonStruc.getButton().setEnabled(false);
        }
    }

    /**
     * Same rule as for the password field, checked from the port field. Only emptiness is checked
     * here; the range is checked at login.
     */
    private void portField_caretUpdate(CaretEvent e) {
        String text = null;
        
        if (e != null) {
            text = portField.getText();
        }
        if ((text != null) && (text.length() > 0)) {
            portFieldFilled = true;
            if (hostFieldFilled && passwordFieldFilled) {
                connectButtonStruc.getButton().setEnabled(true);
            }
        }
        else {
            portFieldFilled = false;
            connectButtonStruc.getButton().setEnabled(false);
        }
    }

    /**
     * This panel must be built before the server panel, because it sets maxLabelSize, which the
     * server panel reads.
     */
    private JPanel createUserDataPanel() {
        JPanel panel = new JPanel();
        GridBagLayout gridBL = new GridBagLayout();
        GridBagConstraints c;
        
        panel.setLayout(gridBL);
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), res.getString("Enter_user_data")));

        // 1. Password
        passwordField = new JPasswordField();
        JLabel passwordLabel = new JLabel();
        // Uses the first character of the text as the mnemonic, so an empty resource string throws
        // StringIndexOutOfBoundsException.
        passwordLabel.setDisplayedMnemonic(res.getString("Password").charAt(0));
        passwordLabel.setLabelFor(passwordField);
        passwordLabel.setText(res.getString("Password"));
        
        c= new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(5, 12, 0, 0);
        gridBL.setConstraints(passwordLabel, c);
        panel.add(passwordLabel);
        
        passwordField.setToolTipText(res.getString("Password.tooltip"));
        passwordField.addCaretListener(new CaretListener () {
            public void caretUpdate(CaretEvent e) {
                passwordField_caretUpdate(e);
            }
        });

        // Width of the widest label so far; the host and port fields use it to line up with these
        // fields.
        maxLabelSize = passwordLabel.getPreferredSize().width;
        
        c= new GridBagConstraints();
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, 7, 0, 11);
        gridBL.setConstraints(passwordField, c);
        panel.add(passwordField);

        // 2. User Description:
        descriptionField = new JTextField(20);
        JLabel descriptionLabel = new JLabel();
        descriptionLabel.setDisplayedMnemonic(res.getString("User_description").charAt(0));
        descriptionLabel.setText(res.getString("User_description"));
        descriptionLabel.setLabelFor(descriptionField);
        
        c= new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(15, 12, 0, 0);
        gridBL.setConstraints(descriptionLabel, c);
        panel.add(descriptionLabel);
        
        if (descriptionLabel.getPreferredSize().width > maxLabelSize) {
            maxLabelSize = descriptionLabel.getPreferredSize().width;
        }
        
        descriptionField.setToolTipText(res.getString("User_description.tooltip"));
        
        c= new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(15, 7, 5, 11);
        gridBL.setConstraints(descriptionField, c);
        panel.add(descriptionField);

        return panel;
    }

    /**
     * Each field's left inset is widened by the difference between its label and the widest
     * user-data label. For example, labels 60 and 45 px wide give an inset of 7+15=22.
     */
    private JPanel createServerDataPanel() {
        JPanel panel = new JPanel();
        GridBagLayout gridBL = new GridBagLayout();
        GridBagConstraints c;

        panel.setLayout(gridBL);
        panel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), res.getString("Enter_server_data")));


        // 1. Host Name
        hostField = new JTextField(20);
        JLabel hostLabel = new JLabel();
        hostLabel.setDisplayedMnemonic(res.getString("Host").charAt(0));
        hostLabel.setText(res.getString("Host"));
        hostLabel.setLabelFor(hostField);
        
        c= new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 12, 0, 0);
        gridBL.setConstraints(hostLabel, c);
        panel.add(hostLabel);
        
        // compute the size needed by the host name label:
        int hostLabelSize = 0;
        hostLabelSize = hostLabel.getPreferredSize().width;
        
        hostField.setToolTipText(res.getString("Host.tooltip"));
        hostField.addCaretListener(new CaretListener () {
            public void caretUpdate(CaretEvent e) {
                hostField_caretUpdate(e);
            }
        });
        
        c= new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(5, (7 + ((hostLabelSize < maxLabelSize) ? (maxLabelSize - hostLabelSize) : 0)), 0, 11);
        gridBL.setConstraints(hostField, c);
        panel.add(hostField);
        
        
        // 2. Port
        portField = new JTextField(20);
        JLabel portLabel = new JLabel();
        // Takes the second character, so the Port resource string needs at least two characters.
        portLabel.setDisplayedMnemonic(res.getString("Port").charAt(1));
        portLabel.setText(res.getString("Port"));
        portLabel.setLabelFor(portField);
        
        c= new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(15, 12, 0, 0);
        gridBL.setConstraints(portLabel, c);
        panel.add(portLabel);
       
        // compute the size needed by the port label:
        int portLabelSize = 0;
        portLabelSize = portLabel.getPreferredSize().width;
        
        portField.setToolTipText(res.getString("Port.tooltip"));
        portField.addCaretListener(new CaretListener () {
            public void caretUpdate(CaretEvent e) {
                portField_caretUpdate(e);
            }
        });
        
        c= new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(15, (7 + ((portLabelSize < maxLabelSize) ? (maxLabelSize - portLabelSize) : 0)), 5, 11);
        gridBL.setConstraints(portField, c);
        panel.add(portField);
        
        return panel;
    }

    /**
     * Both buttons are registered with the shared ActionManager, and each exit path in
     * windowAction must deregister them again.
     */
    private JPanel createButtonPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));

        // Connect
        connectButtonStruc = actionManager.registerButton(new JButton());
        connectButtonStruc.getButton().setText(res.getString("Login"));
        connectButtonStruc.getButton().setToolTipText(res.getString("Login"));

        // Connect
        connectButtonStruc.getButton().setActionCommand(CMD_LOGIN);
        connectButtonStruc.getButton().setIcon(loginIcon);
        connectButtonStruc.getButton().addActionListener(
                 new ActionListener() {
           public void actionPerformed(ActionEvent event) {
             windowAction(event);
            }
        });

        // At start the button is not enabled!
        connectButtonStruc.getButton().setEnabled(false);
        panel.add(connectButtonStruc.getButton());

        // add some distance between the buttons:
        panel.add(Box.createRigidArea(new Dimension(15, 0)));

        // Cancel
        cancelButtonStruc = actionManager.registerButton(new JButton());
        cancelButtonStruc.getButton().setText(res.getString("Cancel"));

        cancelButtonStruc.getButton().setActionCommand(CMD_CANCEL);
        cancelButtonStruc.getButton().setIcon(cancelIcon);
        cancelButtonStruc.getButton().addActionListener(
                 new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              windowAction(event);
            }
          });
         panel.add(cancelButtonStruc.getButton());

        // now that both buttons exist, equalize the sizes:
        Vector buttons = new Vector(2);
        buttons.add(cancelButtonStruc.getButton());
        buttons.add(connectButtonStruc.getButton());
        // Gives both buttons the larger width and height, so the BoxLayout cannot stretch either
        // of them past the other.
        equalizeComponentSizes(buttons);

        buttons.removeAllElements();

        return panel;
    }

    /**
     * This method computes the maximum preferred size of all components contained in the given list
     * and then sets this size as preferred and maximum size for all components in this list.
     *
     * @param components the components to be adjusted.
     */
    private void equalizeComponentSizes(List components) {
        // An empty list leaves every size at 0x0 and changes nothing.
        int i = 0;
        Dimension maxPreferred = new Dimension(0, 0);

        JComponent  oneComponent = null;
        Dimension thisPreferred = null;

        for(i=0;i<components.size();i++) {
            oneComponent = (JComponent) components.get(i);
            thisPreferred = oneComponent.getPreferredSize();

            // compute the maximum of both the width and the height:
            maxPreferred.width = Math.max(maxPreferred.width, (int) thisPreferred.getWidth());
            maxPreferred.height = Math.max(maxPreferred.height, (int) thisPreferred.getHeight());
        }

        // now set the maximum dimension for all components to the preferred size:
        for(i=0;i<components.size();i++) {
            oneComponent = (JComponent) components.get(i);
            // Each component gets its own copy, so a later change to one size does not affect the
            // others.
            oneComponent.setPreferredSize((Dimension) maxPreferred.clone());
            oneComponent.setMaximumSize((Dimension) maxPreferred.clone());
        }
    }

    /**
     * Process the actions triggered by the connect and cancel buttons.
     *
     * @param actionCommand an action or command string. If <CODE>actionCommand</CODE> is an
     *                      instance of an <CODE>ActionEvent</CODE>, then the action was triggered by a button
     *                      in the dialog. Otherwise its string form is used as the command.
     */
    final void windowAction(Object actionCommand) {
        String cmd = null;
        if (actionCommand != null) {
            if (actionCommand instanceof ActionEvent) {
                cmd = ((ActionEvent)actionCommand).getActionCommand();
            } else {
                cmd = actionCommand.toString();
            }
        }


        if (cmd != null) {
          if (cmd.equals(CMD_CANCEL)) {
            // close this dialog and clear the login info:
            mainFrame.setLoginInfo(null, null, null, null, null);

            actionManager.deRegisterButton(connectButtonStruc);
            actionManager.deRegisterButton(cancelButtonStruc);

            setVisible(false);
            dispose();
          }
          else if (cmd.equals(CMD_LOGIN)) {
            String hostString = hostField.getText();
            String portString = portField.getText();
            String descriptionString = descriptionField.getText();
            char[] password = passwordField.getPassword();

            boolean isInteger = true;

            // first, check whether the entry for port is an integer:
            try {
              // Integer parsing rejects an empty string, signs apart from a leading minus, and
              // values outside the int range, with NumberFormatException.
              int port = (new Integer(portString)).intValue();

              // check whether the integer is in the valid range:

              if ((port < 0) || (port > 65536)) {
                JOptionPane.showMessageDialog(this, "Please specify a value for the port between 0 and 65536", title, JOptionPane.ERROR_MESSAGE, errorIcon);
                isInteger = false;
              }
            }

            catch(NumberFormatException nfE) {
              JOptionPane.showMessageDialog(this, "Value for Port is no integer - please correct", title, JOptionPane.ERROR_MESSAGE, errorIcon);
              isInteger = false;
            }
            
            // The length checks only reach an empty field when the dialog is triggered without the
            // connect button; with the button, the caret listeners already require the fields to
            // be filled. The user name is always sent as "admin".
            if ((hostString != null) && (portString != null) && (password != null) && (hostString.length() > 0) && (portString.length() > 0) && (password.length > 0) && isInteger) {  
              mainFrame.setLoginInfo("admin", new String(password), descriptionString, hostString, portString); 

              actionManager.deRegisterButton(connectButtonStruc);
              actionManager.deRegisterButton(cancelButtonStruc);

              setVisible(false);
              dispose();
            }
            else if(isInteger) {
              JOptionPane.showMessageDialog(this, "Login information is invalid - please correct", title, JOptionPane.ERROR_MESSAGE, errorIcon);
            }
          }
        }
    }

    /**
     * Loads a class by name, turning a missing class into a <CODE>NoClassDefFoundError</CODE>.
     *
     * @param className the name of the class to be loaded.
     * @return The desired class.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      }
      catch(ClassNotFoundException notFound) {
        throw new NoClassDefFoundError(notFound.getMessage());
      }
    }
}

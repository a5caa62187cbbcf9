package com.sap.sdm.gui;

import com.sap.sdm.gui.table.representation.CommonTableFactory;
import com.sap.sdm.gui.table.representation.TableCellIF;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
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

/**
 * This dialog provides a panel, where a user is asked to provide the host of 
 * a server where SDM is running, the portnumber of the server and his 
 * login data (password, description). 
*/
class LogonDialog extends JDialog
{
    private static final ResourceBundle res =
        ResourceBundle.getBundle("com.sap.sdm.gui.Res");

    private static final Trace trace = Trace.getTrace(
        LogonDialog.class);
    private static final Logger log = Logger.getGuiLogger();

    private static final String HOSTDEFAULT = "localhost";
    private static final String PORTDEFAULT = "50018";

// container for the login information...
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
    private JPanel rootPanel = new JPanel();
    private BorderLayout rootPanelBL = new BorderLayout();
    private BorderLayout centerPanelBL = new BorderLayout();
    private BorderLayout bottomPanelBL = new BorderLayout();
    private BorderLayout bottomCenterPanelBL = new BorderLayout();
    private GridLayout bottomCenterEastPanelGL = new GridLayout(1,2);
    private JScrollPane inputScrollPane = new JScrollPane();
    private ActionStruc connectButtonStruc = null;
    private ActionStruc cancelButtonStruc = null;
    private ActionManager actionManager = null;
    private InputDataPanel inputDataPanel = null;
    private javax.swing.ImageIcon connectIcon;
    private javax.swing.ImageIcon cancelIcon;

// information about login data. Values will be transferred to mainFrame
// when a user presses the connect button.
    private TableIF[] loginInfoTables = null;

// The rootFrame contains information about the current configuration and
// will be set up with the login information.
    private RootFrame mainFrame = null;

// initialisation values...
// host, port...
    private String hostLastUsed = null;
    private String portLastUsed = null;

    /**
     * Constructor.
     */
    LogonDialog(Frame parent,String title, boolean modal, String lastHost, String lastPort)
    {
        super(parent, title, modal);

        // Window and key events are enabled so that processWindowEvent and processKeyEvent below
        // receive closing, Escape and Enter events.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);
        actionManager = ActionManager.getInstance();
        mainFrame = (RootFrame)parent;

        // A null last-used host or port falls back to localhost and 50018, so the host and port
        // cells never start out holding null.
        hostLastUsed = (lastHost == null) ? HOSTDEFAULT : lastHost;
        portLastUsed = (lastPort == null) ? PORTDEFAULT : lastPort;

// start initialisation method to construct the dialog box
        try
        {
            // Any exception thrown while building the dialog is only printed, so the constructor
            // still returns and the dialog may be left partly built or unpacked.
            logonDialogInit();
            pack();
        }
        // in case of errors during initialisation
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * The component initialisation method, where the contents of the 
     * dialog box are set up.
     */
    private void logonDialogInit()
    throws Exception
    {
        trace.entering("logonDialogInit()");
        try
    {
        CommonTableFactory factory =
            CommonTableFactory.getInstance();

        // empty cell header values for the two columns
        String[] header = {"",""};

        // the data panel contains two tables (user, server data)
        loginInfoTables = new TableIF[2];
        // Table 0 holds the user data: row 0 is the password and row 1 the description.
        // connectButton_actionPerformed reads the cells by these row indexes, so the row order
        // here must stay in step with it.
        loginInfoTables[0] = factory.createTable(res.getString("User_data"),
             res.getString("Enter_Password")
            + "\n"
             + res.getString("Enter_Description"), 2, header, null);
        // Table 1 holds the server data: row 0 is the host and row 1 the port. The connect handler
        // checks and reads these two rows by index.
        loginInfoTables[1] = factory.createTable(res.getString("Server_data"),
             res.getString("Enter_Host")
            + "\n"
             + res.getString("Enter_Port"), 2, header, null);

        //  create the data table cells and the according data table rows
        TableCellIF[] tableCellArray2 = new TableCellIF[2];
        tableCellArray2[0] =
            factory.createTableCell(res.getString("Password"));
        // The password cell is the only one built with a second true flag; the description, host
        // and port cells pass just one.
        tableCellArray2[1] =
            factory.createTableCell("", true, true);
        TableRowIF tableRow2 = factory.createTableRow(tableCellArray2);

        TableCellIF[] tableCellArray4 = new TableCellIF[2];
        tableCellArray4[0] =
            factory.createTableCell(res.getString("User_description"));
        tableCellArray4[1] =
            factory.createTableCell("", true);
        TableRowIF tableRow4 = factory.createTableRow(tableCellArray4);

        TableCellIF[] tableCellArray5 = new TableCellIF[2];
        tableCellArray5[0] =
            factory.createTableCell(res.getString("Host"));
        // The host and port cells start with the last used values, or with the defaults chosen in
        // the constructor.
        tableCellArray5[1] =
            factory.createTableCell(hostLastUsed, true);
        TableRowIF tableRow5 = factory.createTableRow(tableCellArray5);

        TableCellIF[] tableCellArray6 = new TableCellIF[2];
        tableCellArray6[0] =
            factory.createTableCell(res.getString("Port"));
        tableCellArray6[1] =
            factory.createTableCell(portLastUsed, true);
        TableRowIF tableRow6 = factory.createTableRow(tableCellArray6);


        // the user data table contains:
        // password, description
        loginInfoTables[0].addRow(tableRow2);
        loginInfoTables[0].addRow(tableRow4);

        // the server data table contains:
        // host and port (both editable)
        loginInfoTables[1].addRow(tableRow5);
        loginInfoTables[1].addRow(tableRow6);

        // inputpanel with the login data tables
        inputDataPanel =
            new InputDataPanel(
            mainFrame,
            loginInfoTables,
            res.getString("Login_Data"),
            null,
            null,
            false);

    // load the button icons
        connectIcon =
        new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_connec.gif"));

        cancelIcon =
        new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));

    // create the button panel with the control buttons (connect, cancel)
    // first create the button struct. Those are used instead of
    // the buttons, so the actionmanager can easily disable and
    // enable the buttons automatically.
    connectButtonStruc = actionManager.registerButton(new JButton());
    connectButtonStruc.getButton().setText(res.getString("Login"));
    connectButtonStruc.getButton().setIcon(connectIcon);
    connectButtonStruc.getButton().addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent _e)
                {
                    connectButton_actionPerformed(_e);
                }
            } );

        cancelButtonStruc = actionManager.registerButton(new JButton());
    cancelButtonStruc.getButton().setText(res.getString("Cancel"));
    cancelButtonStruc.getButton().setIcon(cancelIcon);
    cancelButtonStruc.getButton().addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent _e)
                {
                    cancelButton_actionPerformed(_e);
                }
            } );


    // everything was created now, so set the layout stuff up and
    // define layouts for the different panels

    // layouts for the main panel
    rootPanel.setLayout(rootPanelBL);
    centerPanel.setLayout(centerPanelBL);
    bottomPanel.setLayout(bottomPanelBL);

    // layout for the button panel
    bottomCenterPanel.setLayout(bottomCenterPanelBL);
    bottomCenterEastPanel.setLayout(bottomCenterEastPanelGL);

    // define the used panel for the root (content) pane
    getContentPane().add(rootPanel);
    rootPanel.add(topPanel, BorderLayout.NORTH);
    rootPanel.add(westPanel, BorderLayout.WEST);
    rootPanel.add(eastPanel, BorderLayout.EAST);
    rootPanel.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(inputScrollPane, BorderLayout.CENTER);
    // The input panel sits in a scroll pane, so the two tables stay reachable when the dialog is
    // smaller than their preferred size.
    inputScrollPane.getViewport().add(inputDataPanel, null);
    rootPanel.add(bottomPanel, BorderLayout.SOUTH);
    bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
    bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
    bottomPanel.add(bottomEastPanel, BorderLayout.EAST);
    bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
    bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
    // define the used panel for the button panel
    bottomCenterPanel.add(bottomCenterEastPanel, BorderLayout.EAST);
    // add the buttons to the button panel
    bottomCenterEastPanel.add(connectButtonStruc.getButton());
    bottomCenterEastPanel.add(cancelButtonStruc.getButton());
    JRootPane rootPane = getRootPane();
    // Enter triggers the connect button through the root pane's default button.
    rootPane.setDefaultButton(connectButtonStruc.getButton());
    }
    finally
    {
        trace.exiting();
    }
    }

    protected void processWindowEvent(WindowEvent e)
    {
        // Closing the window goes through cancel(), which deregisters the buttons. Unlike the
        // Cancel button, it does not reset the login info on the main frame.
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            cancel();
        }
        super.processWindowEvent(e);
    }

    protected void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_TYPED)
        {
            // Key chars are compared with VK_ESCAPE and VK_ENTER, which only works because these
            // key codes match the control characters typed for those keys.
            if (e.getKeyChar() == KeyEvent.VK_ESCAPE)
                cancel();
            if (e.getKeyChar() == KeyEvent.VK_ENTER)
                connectButton_actionPerformed(null);
        }
        super.processKeyEvent(e);
    }

    /**
     * A Utility Method to close the dialog properly
     */
    private void cancel()
    {
        trace.entering("cancel()");
        try{

        // Both buttons are deregistered before dispose(), so the ActionManager stops managing
        // buttons that belong to a closed dialog.
        actionManager.deRegisterButton(connectButtonStruc);
        actionManager.deRegisterButton(cancelButtonStruc);

        dispose();
        }
        finally
        {
            trace.exiting();
        }

    }

    /**
     * This method is called, when a user pressed the "connect" button.
     * The login information (server and user) is read out, and the main
     * frame is provided with the login stuff. After that the dialog is
     * exited.
     */
    private void connectButton_actionPerformed(java.awt.event.ActionEvent e)
    {
        trace.entering("connectButton_actionPerformed(ActionEvent e)");
        try{
        // The role is always "admin"; the dialog offers no way to pick another role.
        String role = "admin";

    // The table contents are dumped before the cells are read below, so the values read afterwards
    // come from the tables.
    inputDataPanel.dumpDataTables();

    // get the specific table entries; nothing is done while host or
    // port is empty
        trace.debug("Attempt to login with role: " + role);
        trace.debug("Attempt to login to host: " + loginInfoTables[1].getRow(0).getTableCell(1).getValueString());
        trace.debug("Attempt to login using port: " + loginInfoTables[1].getRow(1).getTableCell(1).getValueString());

    // With an empty host or port the method returns early and the dialog stays open without
    // setting any login info. The password and description may be empty.
    if ((loginInfoTables[1].getRow(0).getTableCell(1).getValueString().length() < 1) ||
        (loginInfoTables[1].getRow(1).getTableCell(1).getValueString().length() < 1))
    {
        return;
    }

    // set the new role, password, description, host, port
        mainFrame.setLoginInfo(
            role,
            loginInfoTables[0].getRow(0).getTableCell(1).getValueString(),
            loginInfoTables[0].getRow(1).getTableCell(1).getValueString(),
            loginInfoTables[1].getRow(0).getTableCell(1).getValueString(),
            loginInfoTables[1].getRow(1).getTableCell(1).getValueString()
            );

    // The dialog closes only after the login info has been handed to the main frame.
    cancel();
        }
        finally
        {
            trace.exiting();
        }
    }

    /**
     * This method is called, when a user hits the cancel button. The login
     * information of the main frame is reset.
     */
    private void cancelButton_actionPerformed(java.awt.event.ActionEvent e)
    {
        trace.entering("cancelButton_actionPerformed(ActionEvent e)");
        try{

        // Cancel clears all five login values on the main frame with nulls before closing.
        mainFrame.setLoginInfo(null, null, null, null, null);
        cancel();
        }
        finally
        {
            trace.exiting();
        }
    }
}

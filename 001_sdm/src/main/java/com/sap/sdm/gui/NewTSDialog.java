/*
 * Shows a dialog in which the user enters a name and picks a server type for a new target system,
 * then hands the result to the owning RepoDeploymentsPanel. The constructor builds one two-column
 * table with a name row and a server-type row, wraps it in an InputDataPanel inside a scroll pane,
 * and registers Create and Cancel buttons with the shared ActionManager. Create reads both values
 * and stays open if either is empty; otherwise it passes them on through setNewTSInfo. The Cancel
 * button calls clearNewTSInfo instead. Every close path handled here goes through cancel, which
 * deregisters both buttons before disposing.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.table.representation.CommonTableFactory;
import com.sap.sdm.gui.table.representation.TableCellIF;
import com.sap.sdm.gui.table.representation.TableCellTypeIF;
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
 * This class represents a dialog to enter the
 * name and server type of a new targetsystem
 *
 */
class NewTSDialog extends JDialog
{
    /**
     * Localized strings for the table title, the description, the row labels and the button
     * captions.
     */
    private static final ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");
    private static final Trace trace = Trace.getTrace(NewTSDialog.class);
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

    private JScrollPane inputScrollPane = new JScrollPane();

    private ImageIcon createIcon;
    private ImageIcon cancelIcon;

    private ActionStruc createButtonStruc = null;
    private ActionStruc cancelButtonStruc = null;

    private ActionManager actionManager = null;

    /**
     * The owner is cast to RootFrame outside the try, so an owner of any other type makes the
     * constructor throw ClassCastException.
     */
    private RootFrame mainFrame = null;
    /**
     * Receives the outcome: setNewTSInfo on a successful create, clearNewTSInfo on the Cancel
     * button.
     */
    private RepoDeploymentsPanel repoDeplFrame = null;

    private InputDataPanel inputDataPanel = null;
    /**
     * Holds exactly one table. After construction row 0 is the name and row 1 the server type,
     * which is what the create handler reads.
     */
    private TableIF [] createTSTables = null;
    /**
     * Values offered for the server type; null or an empty array switches that row to a plain cell
     * built from an empty string.
     */
    private String[] serverTypeArr = null;


    /**
    * constructor
    */
    NewTSDialog(Frame frame, RepoDeploymentsPanel repoDeplFrame, String title, String[] serverTypeArr, boolean modal)
    {
        super(frame, title, modal);

        // These masks let processWindowEvent and processKeyEvent below receive window and key
        // events even though no listeners are added for them.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        enableEvents(AWTEvent.KEY_EVENT_MASK);

        actionManager = ActionManager.getInstance();

        mainFrame = (RootFrame) frame;
        this.repoDeplFrame = repoDeplFrame;
        this.serverTypeArr = serverTypeArr;

        // Any exception while building is printed and not rethrown, so the caller still receives a
        // dialog object.
        try
        {
            newTSDialogInit();
            pack();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    private void newTSDialogInit()
        throws Exception
    {
        trace.entering("newTSDialogInit()");

        try
        {
            CommonTableFactory factory = CommonTableFactory.getInstance();

            //Create the tables here
            String [] header = new String[2];
            // Two empty header strings give the table two untitled columns, a label column and a
            // value column.
            header[0] = "";
            header[1] = "";

            createTSTables = new TableIF[1];

            // The description is three localized lines, each prefixed with a space and joined by
            // newlines; 2 is the column count and matches the header length.
            createTSTables[0] = factory.createTable(res.getString("New_TS"),
                           " " + res.getString("Please_Enter_New_TS") + "\n" +
                           " " + res.getString("Enter_New_TS_Name") + "\n" +
                           " " + res.getString("Choose_New_TS_Type"),
                           2,
                           header,
                           null);

            TableCellIF[] tableCellArray1 = new TableCellIF[2];
            tableCellArray1[0] = factory.createTableCell(res.getString("ServerType"));

            TableCellTypeIF tableCellType1 = factory.createTableCellType(0, true, true);

            // Example: ["A", "B"] fills the combo with A and then B, in that order, and preselects
            // A.
            if (serverTypeArr != null && serverTypeArr.length > 0)
            {
                for(int i=0; i<serverTypeArr.length; i++)
                {
                    tableCellType1.addComboBoxValue(serverTypeArr[i]);
                }

                tableCellArray1[1] = factory.createTableCell(tableCellType1, serverTypeArr[0]);
            }
            else
            {
                tableCellArray1[1] = factory.createTableCell("", true);
            }

            //a table row holds one cell per column
            TableRowIF tableRow1 = factory.createTableRow(tableCellArray1);

            TableCellIF[] tableCellArray2 = new TableCellIF[2];
            tableCellArray2[0] = factory.createTableCell(res.getString("Targetsystem_Name"));
            tableCellArray2[1] = factory.createTableCell("", true);

            TableRowIF tableRow2 = factory.createTableRow(tableCellArray2);

            // The name row is added before the server-type row even though it is built second, so
            // the name is row 0 and the server type row 1; swapping these calls would swap what
            // createButton_actionPerformed reads.
            createTSTables[0].addRow(tableRow2);
            createTSTables[0].addRow(tableRow1);

            inputDataPanel = new InputDataPanel(mainFrame,
                                                createTSTables,
                                                res.getString("New_TS"),
                                                null,
                                                null,
                                                false);

            // Both icons are loaded by absolute classpath path through RootFrame's class.
            createIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_neorun.gif"));
            cancelIcon = new ImageIcon(RootFrame.class.getResource("/com/sap/sdm/gui/resources/s_f_canc.gif"));

            // registerButton wraps the new button in an ActionStruc; the same structs are handed
            // back to deRegisterButton in cancel.
            createButtonStruc = actionManager.registerButton(new JButton());
            createButtonStruc.getButton().setText(res.getString("Create"));
            createButtonStruc.getButton().setIcon(createIcon);
            createButtonStruc.getButton().addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        createButton_actionPerformed(e);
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
            // The 1x2 grid puts Create and Cancel side by side at equal width, and placing it at
            // EAST of the bottom center panel right-aligns the pair.
            bottomCenterEastPanel.setLayout(bottomCenterEastPanelGL);

            getContentPane().add(rootPanel);

            rootPanel.add(topPanel, BorderLayout.NORTH);
            rootPanel.add(westPanel, BorderLayout.WEST);
            rootPanel.add(eastPanel, BorderLayout.EAST);
            rootPanel.add(centerPanel, BorderLayout.CENTER);

            centerPanel.add(inputScrollPane, BorderLayout.CENTER);
            inputScrollPane.getViewport().add(inputDataPanel, null);

            rootPanel.add(bottomPanel, BorderLayout.SOUTH);
            bottomPanel.add(bottomTopPanel, BorderLayout.NORTH);
            bottomPanel.add(bottomWestPanel, BorderLayout.WEST);
            bottomPanel.add(bottomEastPanel, BorderLayout.EAST);
            bottomPanel.add(bottomCenterPanel, BorderLayout.CENTER);
            bottomPanel.add(bottomBottomPanel, BorderLayout.SOUTH);
            bottomCenterPanel.add(bottomCenterEastPanel, java.awt.BorderLayout.EAST);

            bottomCenterEastPanel.add(createButtonStruc.getButton());
            bottomCenterEastPanel.add(cancelButtonStruc.getButton());

            JRootPane rootPane = this.getRootPane();
            // Making Create the default button lets Enter trigger it through the root pane.
            rootPane.setDefaultButton(createButtonStruc.getButton());
        }
        finally
        {
            trace.exiting();
        }
    }

    /*
     * Cancels the dialog when the window is closed
     */
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            // Closing the window deregisters the buttons and disposes the dialog. Unlike the
            // Cancel button, this path does not call clearNewTSInfo.
            cancel();
        }
        super.processWindowEvent(e);
    }

    protected void processKeyEvent(KeyEvent e)
    {
        if(e.getID() == KeyEvent.KEY_TYPED)
        {
            // VK_ESCAPE and VK_ENTER equal the escape and newline character codes, so comparing
            // them with getKeyChar works for KEY_TYPED events. Enter runs the create handler with
            // a null event, which that handler does not use.
            if(e.getKeyChar() == KeyEvent.VK_ESCAPE)
                cancel();

            if(e.getKeyChar() == KeyEvent.VK_ENTER)
                createButton_actionPerformed(null);
        }
        super.processKeyEvent(e);
    }


    /**
     * Deregisters the buttons and disposes the dialog.
     */
    private void cancel()
    {
        trace.entering("cancel()");

        try
        {
            actionManager.deRegisterButton(createButtonStruc);
            actionManager.deRegisterButton(cancelButtonStruc);

            dispose();
        }
        finally
        {
            trace.exiting();
        }
    }


    private void createButton_actionPerformed(ActionEvent e)
    {
        try
        {
            trace.entering("connectButton_actionPerformed(ActionEvent e)");

            // Runs before any cell value is read; the checks and the hand-over below depend on the
            // table contents after this call.
            inputDataPanel.dumpDataTables();

            trace.debug("Attempt to create new Targetsystem with name: " + createTSTables[0].getRow(0).getTableCell(1).getValueString());
            trace.debug("Attempt to create new Targetsystem with Server Type: " + createTSTables[0].getRow(1).getTableCell(1).getValueString());

            // An empty name or server type returns without closing, which leaves the dialog open
            // and its buttons registered for another attempt.
            if(createTSTables[0].getRow(0).getTableCell(1).getValueString().length() < 1)
            {
                return;
            }

            if(createTSTables[0].getRow(1).getTableCell(1).getValueString().length() < 1)
            {
                return;
            }

            // Passes the name first and the server type second, then closes through cancel.
            repoDeplFrame.setNewTSInfo(createTSTables[0].getRow(0).getTableCell(1).getValueString(), createTSTables[0].getRow(1).getTableCell(1).getValueString());

            cancel();
        }
        finally
        {
            trace.exiting();
        }
    }


    private void cancelButton_actionPerformed(ActionEvent e)
    {
        trace.entering("cancelButton_actionPerformed(ActionEvent e)");

        try
        {
            // Clears the panel's pending info before closing; Escape and the window close button
            // reach cancel directly and skip this step.
            repoDeplFrame.clearNewTSInfo();

            cancel();
        }
        finally
        {
            trace.exiting();
        }
    }
}

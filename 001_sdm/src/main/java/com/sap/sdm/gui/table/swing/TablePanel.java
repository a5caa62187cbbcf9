/*
 * Builds a Swing panel that shows a TableIF as a JTable inside a titled border, with optional
 * description and mark-text areas and an optional toolbar, and writes edited values back into the
 * TableIF. The constructor lays out the fixed components through tablePanelInit. renderTable must
 * then be called: buildTableModel copies every cell into parallel per-cell arrays (current value,
 * original value, editable flag, component kind, marked flag, combo box), and initTable creates
 * the JTable, renderer and editor over those arrays. dumpDataTable later walks the TableIF rows in
 * the same order, compares each current value with its stored original, pushes changed ones back
 * through setValue and reports whether anything changed. The toolbar buttons do not change the
 * table themselves; they forward insert, delete, select-all and deselect-all requests to the
 * listeners added with registerListener.
 */
package com.sap.sdm.gui.table.swing;

import com.sap.sdm.gui.GUIConstants;
import com.sap.sdm.gui.table.representation.TableCellIF;
import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.util.ActionManager;
import com.sap.sdm.gui.util.ActionStruc;
import com.sap.sdm.gui.util.IconConstants;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Implements IconConstants, so its constants can be used unqualified. Each instance owns one table
 * view and creates a new JTable on every renderTable call, so references to an older guiTable go
 * stale after a re-render.
 */
public class TablePanel extends JPanel
implements IconConstants
{
    /**
     * Shared bundle for button tooltips. Insert and delete tooltips are looked up by the keys the
     * caller supplies, and select and deselect tooltips by fixed keys. A key missing from the
     * bundle makes getString throw MissingResourceException.
     */
    static ResourceBundle res = ResourceBundle.getBundle(
                                                "com.sap.sdm.gui.Res" );

    /**
     * Each method logs entering and then logs exiting from a finally block, so the trace stays
     * balanced even when an exception leaves the method.
     */
    private static final Trace trace = Trace.getTrace(
                                           TablePanel.class);

    //
    //
    // table and tabModel must never be null
    //
    private TableIF      table          = null;
    /**
     * Swing model built from tabData and editable. renderTable replaces the constructor's value
     * with a fresh model from buildTableModel, so the model passed in is only held until the first
     * render.
     */
    private TableModel   tabModel       = null;
    /**
     * Optional model used only when choosing the column sizing source. When both it and
     * longDataConstraint are non-null, initTable passes the pair to initColumnSizes instead of
     * tabModel and longData, and the widths then come from longDataConstraint.
     */
    private AbstractTableModel   tabModelConstraint= null;
    /**
     * Current cell values, indexed [row][column] and filled by buildTableModel. This same array
     * object is handed to the TableModel, and dumpDataTable compares its entries with tabDataOld.
     */
    private Object[][]   tabData        = null;
    /**
     * Values as loaded, held in separate wrapper objects created alongside those in tabData. After
     * a changed string is written back in dumpDataTable, its entry is set to the new value, so
     * later dumps compare against what was last written.
     */
    private Object[][]   tabDataOld     = null;
    /**
     * Per-cell edit flag taken from the cell type and forced to false everywhere when readOnly is
     * set. The array goes to both the model and the renderer.
     */
    private boolean[][]  editable       = null;
    /**
     * True for non-boolean cells that are neither combo box nor password field. A boolean cell
     * (type code 1) is never a text field.
     */
    private boolean[][]  isTextField    = null;
    /**
     * True only for cells with type code 1, whose tabData entries are Boolean objects.
     */
    private boolean[][]  isCheckBox     = null;
    /**
     * Copied from the cell type for every cell, boolean ones included. A matching JComboBox in
     * comboBoxArray is created only for non-boolean cells.
     */
    private boolean[][]  isComboBox     = null;
    /**
     * Copied from the cell type's encrypted flag. A set flag keeps the cell out of isTextField.
     */
    private boolean[][]  isPasswordField= null;
    /**
     * A cell counts as marked when the cell reports marked or its whole row does.
     */
    private boolean[][]  isMarked       = null;
    /**
     * One JComboBox per non-boolean combo cell and null everywhere else. The whole grid is handed
     * to the CellEditor.
     */
    private JComboBox[][]comboBoxArray  = null;
    /**
     * For each column, the longest value among string-type (code 0) cells, starting empty. It is
     * used as the width sample when no constraint data is set.
     */
    private String []    longData       = null;
    /**
     * Caller-supplied sample strings, one per column. They replace longData for sizing only when
     * tabModelConstraint is also set.
     */
    private String []    longDataConstraint= null;

    /**
     * Bundle key for the delete button tooltip. A null key gives an empty tooltip instead of a
     * lookup.
     */
    private String       deleteButtonResource = null;
    /**
     * Bundle key for the insert button tooltip, following the same null rule as the delete key.
     */
    private String       insertButtonResource = null;

    /**
     * Created by the first registerListener call. While it is null, every button handler returns
     * without notifying anyone.
     */
    private Vector       listenerList   = null;

    /**
     * Null until the first renderTable. The button handlers do nothing while it is null, and
     * setPreferredSize must not be called before it is set.
     */
    private JTable             guiTable              = null;
    /**
     * One renderer instance, registered in initTable for all eight value classes.
     */
    private CellRenderer       tableCellRenderer     = null;
    /**
     * Kept so dumpDataTable can stop any edit in progress before it reads tabData.
     */
    private CellEditor         tableCellEditor       = null;


    //--------------------------------------------------

    private boolean       descriptionPanelVisible= false;
    /**
     * Together with descriptionPanelVisible, records whether the matching root panel is currently
     * in rootPanel. renderTable removes a panel only when an earlier render added it.
     */
    private boolean       markTextPanelVisible   = false;

    /**
     * When true, buildTableModel forces every editable flag to false, whatever the cell types say.
     */
    private boolean       readOnly               = false;
    /**
     * Consulted only for tables that are not dynamic. Dynamic tables get insert and delete buttons
     * instead and never the select buttons.
     */
    private boolean       withSelectButtons      = false;
    /**
     * When true, tablePanelInit puts the client property toolbarType on the toolbar it creates.
     * Nothing in this class reads that property back.
     */
    private boolean       isFrogged              = false;

    /**
     * Each panel below gets its own BorderLayout in tablePanelInit. A BorderLayout keeps
     * references to the components in its regions, so one instance must not be shared between
     * containers.
     */
    BorderLayout   rootBL        = new BorderLayout();
    BorderLayout   rootPanelBL   = new BorderLayout();
    BorderLayout   rootInputPanelBL
        = new BorderLayout();
    BorderLayout   toolBarPanelBL= new BorderLayout();
    BorderLayout   descriptionPanelBL
        = new BorderLayout();
    BorderLayout   descriptionRootPanelBL
        = new BorderLayout();
    BorderLayout   markTextPanelBL
        = new BorderLayout();
    BorderLayout   markTextRootPanelBL
        = new BorderLayout();

    /**
     * Holds the input panel in its centre. After renderTable it may also hold the description root
     * panel (north), the mark-text root panel (south) and filler panels, and it carries the titled
     * border.
     */
    JPanel         rootPanel        = new JPanel();
    /**
     * Holds the table scroll pane in its centre and, when a toolbar is built, the toolbar panel to
     * the north.
     */
    JPanel         rootInputPanel   = new JPanel();
    JPanel         toolBarPanel     = new JPanel();
    /**
     * The description and mark-text panels are each wrapped in a root panel, and it is these root
     * panels that renderTable adds to or removes from rootPanel.
     */
    JPanel         descriptionPanel = new JPanel();
    JPanel         descriptionRootPanel
        = new JPanel();
    JPanel         markTextPanel    = new JPanel();
    JPanel         markTextRootPanel= new JPanel();

    /**
     * The JTable becomes this viewport's view in renderTable, not during construction.
     */
    JScrollPane    tableScrollPane          = new JScrollPane();
    JScrollPane    descriptionScrollPane    = new JScrollPane();
    JScrollPane    markTextScrollPane       = new JScrollPane();

    /**
     * JTextArea(rows, columns): 3 rows by 40 columns for the description and 2 by 40 for the mark
     * text. These counts feed the areas' preferred sizes.
     */
    JTextArea      descriptionEditorPane    = new JTextArea(3,40);
    JTextArea      markTextEditorPane       = new JTextArea(2,40);

    /**
     * Wrappers returned by ActionManager.registerButton. Each stays null unless tablePanelInit
     * created its button, which is what deRegisterButtons checks before handing one back.
     */
    ActionStruc    deleteRowButtonStruc     = null;
    ActionStruc    insertRowButtonStruc     = null;
    ActionStruc    selectAllButtonStruc     = null;
    ActionStruc    deselectAllButtonStruc   = null;
    ActionManager  actionManager            = null;

    /**
     * Created only for dynamic tables, or for other tables when select buttons are requested; null
     * otherwise.
     */
    JToolBar       toolBar          = null;


    // Image
    // ------------------------------------------------------

     ImageIcon deleteRowImage;
     /**
      * Toolbar icons, loaded from class-path resources at the start of tablePanelInit.
      */
     ImageIcon insertRowImage;
     ImageIcon selectAllImage;
     ImageIcon deselectAllImage;


    // **************************************************
    // public
    // **************************************************
    /**
     * constructor TablePanel
     * @param table             : TableIF
     * @param tabModel          : TableModel
     * @param insResource       : String
     * @param delResource       : String
     * @param datConstraint     : String[]
     * @param readOnly          : boolean
     * @param selectButtons     : boolean
     * @param isFrogged         : boolean
     */
     public TablePanel (
     TableIF       table,
     TableModel    tabModel,
     String        insResource,
     String        delResource,
     String []     datConstraint,
     boolean       readOnly,
     boolean       selectButtons,
     boolean       isFrogged )
     {
         // The arguments are stored before tablePanelInit runs, because that method reads table,
         // the tooltip keys, withSelectButtons and isFrogged.
         this.table                = table;
         this.tabModel             = tabModel;
         this.insertButtonResource = insResource;
         this.deleteButtonResource = delResource;
         this.longDataConstraint   = datConstraint;
         // Buttons registered with this manager stay registered until deRegisterButtons is called.
         this.actionManager        = ActionManager.getInstance();
         this.readOnly             = readOnly;
         this.withSelectButtons    = selectButtons;
         this.isFrogged            = isFrogged;
         // Any exception during layout setup, for example a missing bundle key, is only printed.
         // Construction still completes, and any steps after the failing one are not done.
         try
             {
                 tablePanelInit();
             }
         catch (Exception ex)
             {
                 ex.printStackTrace();
             }
     }
    /**
     * Variant without tooltip keys. Both keys are null, so the insert and delete buttons get empty
     * tooltips until setResourceIdentifiers supplies keys.
     */
    public TablePanel (
        TableIF       table,
        TableModel    tabModel,
        String []     datConstraint,
        boolean       rO,
        boolean       selectButtons,
        boolean       isFrogged )
    {
        this( table, tabModel, null, null, datConstraint,
              rO , selectButtons, isFrogged);
    }

    //**************************************************
    // initialization
    //**************************************************
    void tablePanelInit()
    {
        trace.entering("TablePanelInit()");
        try
        {
            // Icons are loaded first so the buttons created further down can use them.
            deleteRowImage =  new ImageIcon(
                TablePanel.class.getResource("/com/sap/sdm/gui/resources/s_b_delr.gif"));
            insertRowImage =  new ImageIcon(
                TablePanel.class.getResource("/com/sap/sdm/gui/resources/s_b_insr.gif"));
            selectAllImage = new ImageIcon( TablePanel.class
                                            .getResource("/com/sap/sdm/gui/resources/s_b_mrka.GIF"));
             deselectAllImage = new ImageIcon(TablePanel.class
                                              .getResource("/com/sap/sdm/gui/resources/s_b_mrkd.gif"));

            // Vertical gaps: 10 pixels between the description, table and mark-text regions of
            // rootPanel, and 3 pixels between the toolbar and the table.
            rootPanelBL.setVgap(10);
            rootInputPanelBL.setVgap(3);

            rootPanel.setLayout(rootPanelBL);
            rootInputPanel.setLayout(rootInputPanelBL);
            toolBarPanel.setLayout(toolBarPanelBL);
            descriptionPanel.setLayout(descriptionPanelBL);
            descriptionRootPanel.setLayout(descriptionRootPanelBL);
            markTextPanel.setLayout(markTextPanelBL);
            markTextRootPanel.setLayout(markTextRootPanelBL);
            // The panel has a 5-pixel empty border at top and bottom and 3 pixels at each side.
            this.setLayout(rootBL);
            this.setBorder(new EmptyBorder(5, 3, 5, 3));

            // Nesting from the outside in: this panel, rootPanel, rootInputPanel, then
            // tableScrollPane, each placed in the centre of its parent.
            this.add(rootPanel, BorderLayout.CENTER);

            rootPanel.add(rootInputPanel, BorderLayout.CENTER);

            rootInputPanel.add(tableScrollPane, BorderLayout.CENTER);

            // Dynamic tables get insert and delete buttons, and the select-button flag is ignored
            // for them.
            if (table.isDynamic())
            {
                // registerButton returns the ActionStruc whose getButton is used for all later
                // setup. The struc is kept so deRegisterButtons can hand it back.
                deleteRowButtonStruc = actionManager.registerButton(
                                                        new JButton());
                insertRowButtonStruc = actionManager.registerButton(
                                                       new JButton());
                toolBar = new JToolBar();

                deleteRowButtonStruc.getButton().setIcon(deleteRowImage);
                // The listener only forwards to deleteRowButton_actionPerformed, which passes the
                // selected row index to the registered listeners.
                deleteRowButtonStruc.getButton().addActionListener(
                new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        deleteRowButton_actionPerformed(e);
                    }
                });
                // A null key gives an empty tooltip instead of a bundle lookup.
                // setResourceIdentifiers applies the same rule later.
                if (deleteButtonResource != null)
                    {
                        deleteRowButtonStruc.getButton().setToolTipText(
                            res.getString(deleteButtonResource));
                    }
                else
                    {
                        deleteRowButtonStruc.getButton().setToolTipText("");
                    }
                insertRowButtonStruc.getButton().setIcon(insertRowImage);
                insertRowButtonStruc.getButton().addActionListener(
                                                 new ActionListener()
                {
                    public void actionPerformed( ActionEvent e )
                    {
                        insertRowButton_actionPerformed(e);
                    }
                });
                if (insertButtonResource != null)
                    {
                        insertRowButtonStruc.getButton().setToolTipText(
                            res.getString(insertButtonResource));
                    }
                else
                    {
                        insertRowButtonStruc.getButton().setToolTipText("");
                    }

                // Insert is added before delete, so it comes first in the toolbar.
                toolBar.add(insertRowButtonStruc.getButton());
                toolBar.add(deleteRowButtonStruc.getButton());
                // The client property is attached only when isFrogged is set.
                if ( isFrogged )
                {
                    toolBar.putClientProperty("toolbarType",
                                              new Integer(4));
                }

                // In the west region the toolbar keeps its preferred width instead of stretching
                // across the panel.
                toolBarPanel.add(toolBar, BorderLayout.WEST);
                rootInputPanel.add(toolBarPanel, BorderLayout.NORTH);
            }
            else
            {
                // static tables get SelectAll and DeselectAll buttons
                // only if requested
                if (withSelectButtons == true)
                {
                    // Select and deselect buttons follow the same registration and listener
                    // pattern as insert and delete, but their tooltips use fixed keys.
                    selectAllButtonStruc = actionManager.registerButton
                                           (new JButton());
                    deselectAllButtonStruc = actionManager
                                             .registerButton(
                                                 new JButton());

                    toolBar = new JToolBar();
                    selectAllButtonStruc.getButton().setIcon(selectAllImage);
                    selectAllButtonStruc.getButton().addActionListener(
                             new ActionListener()
                    {
                        public void actionPerformed( ActionEvent e )
                        {
                            selectAllButton_actionPerformed(e);
                        }
                    });

                    // The fixed keys Select_all and Deselect_all must exist in the bundle. A
                    // missing key throws here, skips the rest of the setup, and the exception is
                    // caught by the constructor.
                    selectAllButtonStruc.getButton().setToolTipText(
                        res.getString("Select_all"));
                    deselectAllButtonStruc.getButton().
                        setIcon(deselectAllImage);
                    deselectAllButtonStruc.getButton()
                        .addActionListener(new ActionListener()
                    {
                        public void actionPerformed( ActionEvent e )
                        {
                            deselectAllButton_actionPerformed(e);
                        }
                    });

                    deselectAllButtonStruc.getButton().setToolTipText(
                        res.getString("Deselect_all"));

                    toolBar.add(selectAllButtonStruc.getButton());
                    toolBar.add(deselectAllButtonStruc.getButton());

                    // As with dynamic tables, the client property is attached only when isFrogged
                    // is set.
                    if ( isFrogged )
                    {
                        toolBar.putClientProperty("toolbarType",
                                                  new Integer(4));
                    }
                    toolBarPanel.add(toolBar, BorderLayout.WEST);
                    rootInputPanel.add(toolBarPanel, BorderLayout.NORTH);
                }
            }
            // The description area is read-only and wraps at word boundaries. Its text is filled
            // in by renderTable.
            descriptionEditorPane.setEditable(false);
            descriptionEditorPane.setBackground(
            GUIConstants.COLOREDITORPANEBACKGROUND);
            descriptionEditorPane.setLineWrap(true);
            descriptionEditorPane.setWrapStyleWord(true);
            descriptionPanel.add(descriptionScrollPane,
                             BorderLayout.CENTER);
            // Empty panels east and west act as side margins around the scroll pane.
            descriptionPanel.add(new JPanel(),BorderLayout.EAST);
            descriptionPanel.add(new JPanel(),BorderLayout.WEST);

            // The text area becomes the scroll pane's view.
            descriptionScrollPane.getViewport().add(
                        descriptionEditorPane);
            descriptionRootPanel.add(descriptionPanel,
                                     BorderLayout.CENTER);

            // The mark text uses the warning colour from GUIConstants, which sets it apart from
            // the description's background.
            markTextEditorPane.setEditable(false);
            markTextEditorPane.setBackground(GUIConstants.COLORWARNING);
            markTextEditorPane.setLineWrap(true);
            markTextEditorPane.setWrapStyleWord(true);
            markTextPanel.add(markTextScrollPane,BorderLayout.CENTER);
            markTextPanel.add(new JPanel(),BorderLayout.EAST);
            markTextPanel.add(new JPanel(),BorderLayout.WEST);
            markTextScrollPane.getViewport().add(markTextEditorPane);
            // The mark-text root panel is built here but only added to rootPanel by renderTable
            // when there is mark text.
            markTextRootPanel.add(markTextPanel,BorderLayout.CENTER);
        }
    finally
        {
            trace.exiting();
        }
    }

    // **************************************************
    // public
    // **************************************************

    /**
     * register Listener
     * @param listPanel         : TableListenerIF
     */
    public void registerListener( TableListenerIF listPanel )
    {
        // Listeners are kept in registration order and notified in that order. A listener added
        // twice is notified twice, and a null argument is stored as well.
        try
            {
                trace.entering(
                    "registerListener(TableListenerIF \"" +
                    ((listPanel == null)?"null":"!null") +
                    "\")");

                if (listenerList == null)
                    {
                        // Initial capacity 3; the Vector grows as needed.
                        listenerList = new Vector(3);
                    }
                listenerList.add( listPanel );
            }
        finally
            {
                trace.exiting();
            }
    }
    public void deRegisterButtons ()
    {
        try
        {
            trace.entering("deRegisterButtons()");
            // Each non-null struc is handed back to the ActionManager. The fields are not cleared
            // afterwards, so a second call hands the same strucs over again.
            if(deleteRowButtonStruc != null)
            {
                actionManager.deRegisterButton(deleteRowButtonStruc);
            }
            if(insertRowButtonStruc != null)
            {
                actionManager.deRegisterButton(insertRowButtonStruc);
            }
            if(selectAllButtonStruc != null)
            {
                actionManager.deRegisterButton(selectAllButtonStruc);
            }
            if(deselectAllButtonStruc != null)
            {
                actionManager.deRegisterButton(deselectAllButtonStruc);
            }
        }
        finally
        {
            trace.exiting();
        }
    }
    /**
     * with TableModelConstraint, special value longDataConstraint[] and
     * longData[]
     * @param tabModel      : AbstractTableModel
     * @param datConstraint : String[]
     */
    public void setConstraints(AbstractTableModel tabModel ,
                               String [] datConstraint)
    {
        trace.entering("setConstraints(TableModel \"" +
            ((tabModel == null)?"null":"!null") +
            "\", Object[] \"" +
            ((datConstraint == null)?"null":"!null") +
            "\")");

        try
            {
                // The values are only stored here. They take effect at the next renderTable, where
                // initTable picks the sizing source, and only when both are non-null.
                tabModelConstraint = tabModel;
                longDataConstraint = datConstraint;
            }
        finally
            {
                trace.exiting();
            }
    }

    /**
     * set new button resources
     * @param insButtonResource : String
     * @param delButtonResource : String
     */
    public void setResourceIdentifiers (
        String insButtonResource,
        String delButtonResource )
    {
        try
            {
                trace.entering(
                    "setResourceIdentifiers(String \"" +
                    ((insButtonResource == null)?"null":insButtonResource) +
                    "\", String \"" +
                    ((delButtonResource == null)?"null":delButtonResource) +
                    "\")");

                // The keys are stored even when there are no insert or delete buttons, so for
                // tables that are not dynamic they are kept but never shown.
                insertButtonResource = insButtonResource;
                deleteButtonResource = delButtonResource;

                // Existing buttons are updated immediately: a non-null key is looked up in the
                // bundle, and a null key clears the tooltip.
                if (insertRowButtonStruc != null &&
                    insertButtonResource != null)
                    {
                        insertRowButtonStruc.getButton()
                            .setToolTipText(
                                res.getString(insertButtonResource));
                    }
                else if (insertRowButtonStruc != null)
                    {
                        insertRowButtonStruc.getButton().setToolTipText("");
                    }

                if (deleteRowButtonStruc != null &&
                    deleteButtonResource != null)
                    {
                        deleteRowButtonStruc.getButton().setToolTipText(
                            res.getString(deleteButtonResource));
                    }
                else if (deleteRowButtonStruc != null)
                    {
                        deleteRowButtonStruc.getButton().setToolTipText("");
                    }
            }
        finally
            {
                trace.exiting();
            }
    }

    /**
     * set PreferredSize
     */
    public void setPreferredSize()
    {
        trace.entering("setPreferredSize()");

        try
            {
                // Example: with a view size of 350 by 120, the table's preferred scrollable size
                // becomes 0 by 120, so only the height is kept. guiTable must already exist, so
                // call this only after renderTable.
                Dimension dim = tableScrollPane.getViewport()
                                               .getViewSize();

                dim.width = 0;
                guiTable.setPreferredScrollableViewportSize(dim);
            }
        finally
            {
                trace.exiting();
            }
    }

    /**
     * render complete Table
     */
    public void renderTable()
    {
        trace.entering("renderTable()");

        // The model must be built before initTable, because initTable creates the JTable over
        // tabModel and reads the per-cell arrays that buildTableModel fills.
        try
            {
                // construct tableModel
                //
                tabModel = buildTableModel ();

                // init table
                //
                initTable();

                // A null title gives a titled border with empty text.
                String title = (table.getTitle() != null) ?
                               table.getTitle() : "";

                String description = table.getDescription();
                // A non-empty description is shown north of the table. A null or empty one removes
                // the panel, but only when an earlier render added it.
                if (description != null && description.length() > 0)
                    {
                        descriptionEditorPane.setText(description);
                        // Adding a component that is already in the container moves it rather than
                        // adding a second copy, so repeated renders keep a single description
                        // panel.
                        rootPanel.add(descriptionRootPanel,
                                      BorderLayout.NORTH);
                        descriptionPanelVisible = true;
                    }
                else
                    {
                        if (descriptionPanelVisible)
                            {
                                descriptionPanelVisible = false;

                                rootPanel.remove(descriptionRootPanel);
                            }
                    }

                String markText = table.getMarkText();
                // Mark text follows the same rule, shown south of the table and tracked by
                // markTextPanelVisible.
                if (markText != null && markText.length() > 0)
                    {
                        markTextEditorPane.setText(markText);
                        rootPanel.add(markTextRootPanel,BorderLayout.SOUTH);
                        markTextPanelVisible = true;
                    }
                else
                    {
                        if (markTextPanelVisible)
                            {
                                markTextPanelVisible = false;
                                rootPanel.remove(markTextRootPanel);
                            }
                    }
                // Filler panels on both sides give the text areas and the table side margins
                // whenever either text panel has content. Each such render adds fresh filler
                // panels.
                if ((description != null && description.length() > 0 ) ||
                    (markText != null && markText.length() > 0))
                    {
                        rootPanel.add(new JPanel(),BorderLayout.EAST);
                        rootPanel.add(new JPanel(),BorderLayout.WEST);
                    }
                // A new TitledBorder is set on every render, so a changed title shows up.
                rootPanel.setBorder(new TitledBorder(title));

                // A viewport holds a single view, so adding the new guiTable replaces the table
                // from any earlier render.
                tableScrollPane.getViewport().add(guiTable);
            }
        finally
            {
                trace.exiting();
            }
    }

    /**
     * constructs Table for Exchange or Display
     * @return TableModel : tableModel
     */
    private TableModel buildTableModel ()
    {
        trace.entering("buildTableModel()");
        try
        {
            // Arrays are sized from the TableIF counts, but the loop below walks the row iterator.
            // The iterator must yield no more rows with cells than getRowCount, and no row may
            // have more cells than getColumnCount, or the indexing goes out of bounds.
            int inputRowCount = table.getRowCount();
            int inputColCount = table.getColumnCount();

            // reserve memory
            //
            tabData             = new Object [inputRowCount]
                                  [inputColCount];

            // Originals are stored in arrays separate from tabData so that dumpDataTable can tell
            // which values differ from what was loaded.
            tabDataOld          = new Object [inputRowCount]
                                  [inputColCount];

            editable            = new boolean [inputRowCount]
                                  [inputColCount];

            isTextField         = new boolean [inputRowCount]
                                  [inputColCount];

            isCheckBox          = new boolean [inputRowCount]
                                  [inputColCount];

            isComboBox          = new boolean [inputRowCount]
                                  [inputColCount];

            isPasswordField     = new boolean [inputRowCount]
                                  [inputColCount];

            isMarked            = new boolean [inputRowCount]
                                  [inputColCount];

            comboBoxArray       = new JComboBox [inputRowCount]
                                  [inputColCount];

            //ConstraintArray
            longData            = new String [inputColCount];
            // Row index into the arrays. It advances only for rows that have a cell array, so a
            // row with a null array takes no slot and the trailing slots stay null.
            int  loopCount      = 0;
            int []maxLength     = null;

            //maximal length of Data in Column will be detected
            //for setting Size of Column
            maxLength           = new int [inputColCount];
            // Every column starts at length 0 with an empty sample string. A column without string
            // cells is therefore sized from its header, or from an empty label if there is no
            // header.
            for (int j = 0 ; j < maxLength.length ; j++)
            {
                maxLength[j]    = 0;
                longData[j]     = new String("");
            }

            TableCellIF[] tableCellArray    = null;
            TableRowIF            tableRow  = null;
            // A null iterator leaves every array at its defaults: null values, false flags and no
            // combo boxes.
            Iterator it       = table.getRowIterator();

            if ( it != null)
            {
                while ( it.hasNext())
                {
                     tableRow =
                     (TableRowIF) it.next();

                     tableCellArray = tableRow.getTableCellArray();

                     // Rows without cells are skipped without using up a row index. dumpDataTable
                     // skips them the same way, so the tabData rows stay aligned with the TableIF
                     // rows.
                     if (tableCellArray == null)
                     {
                         continue;
                     }

                     for (int i = 0; i < tableCellArray.length; i++)
                     {
                         // readOnly overrides the cell type, so no cell is editable in a read-only
                         // panel.
                         editable[loopCount][i] =
                             tableCellArray[i].getTableCellType()
                             .isEditable();
                         if (readOnly == true)
                         {
                             editable[loopCount][i] = false;
                         }

                         // Password and combo flags are recorded before the type check, so they
                         // are set even on boolean cells.
                         isPasswordField[loopCount][i] =
                             tableCellArray[i].getTableCellType()
                             .isEncrypted();

                         isComboBox[loopCount][i] =
                             tableCellArray[i].getTableCellType()
                             .isComboBox();


                         // If the row is marked, every cell in it is marked, whatever the cell
                         // itself reports.
                         isMarked[loopCount][i] =
                             tableCellArray[i].isMarked();
                         if (tableRow.isMarked())
                             {
                                 isMarked[loopCount][i] = true;
                             }
                         // type 1: boolean cell, shown as check box
                         if (tableCellArray[i].getTableCellType().getType()
                             == 1)
                         {
                             // Boolean cells get a check box. No JComboBox is created for them
                             // even when the cell type reports a combo box.
                             isCheckBox[loopCount][i]    = true;
                             isTextField[loopCount][i]   = false;

                             // Two distinct Boolean objects hold the current value and the
                             // original.
                             tabData[loopCount][i]       =
                             new Boolean(tableCellArray[i].getValueBoolean());

                             tabDataOld[loopCount][i]    =
                             new Boolean(tableCellArray[i].getValueBoolean())
                             ;
                         }
                         else
                         {
                             // Non-boolean cells start out as text fields.
                             isCheckBox[loopCount][i]    = false;
                             isTextField[loopCount][i]   = true;

                             //
                             // combo boxes and password fields are no text fields
                             //
                             if (isComboBox[loopCount][i] == true ||
                                 isPasswordField[loopCount][i] == true)
                                 {
                                     // A combo box or password cell is not a text field. These
                                     // flags are passed to the renderer and the editor.
                                     isTextField[loopCount][i]= false;
                                 }

                             // pay regard to TypeInformation
                             //
                             switch (tableCellArray[i].getTableCellType()
                                     .getType())
                                 {
                                          // Only type-0 cells update maxLength and longData, so
                                          // other columns are sized by header text alone. Example:
                                          // values "ab", "abcd", "abc" in one column leave
                                          // maxLength 4 and longData "abcd". A later value that is
                                          // equally long does not replace it, because the test is
                                          // strictly greater.
                                          case 0 : // string
                                              tabData[loopCount][i]=
                                                  new String(tableCellArray[i].
                                                      getValueString());
                                              tabDataOld[loopCount][i]=
                                                  new String(tableCellArray[i].
                                                      getValueString());
                                              if (tableCellArray[i].
                                                  getValueString().length() >
                                                  maxLength[i])
                                                  {
                                                      maxLength[i] = tableCellArray[i].
                                                          getValueString().length();
                                                      longData[i]  =
                                                      (String)tabData[loopCount][i];
                                                  }
                                              break;
                                          // Numeric values are stored as their wrapper class.
                                          // dumpDataTable accepts either that wrapper or a String
                                          // in these slots.
                                          case 2 : // byte
                                              tabData[loopCount][i]=
                                                  new Byte(tableCellArray[i].
                                                      getValueByte());
                                              tabDataOld[loopCount][i]=
                                                  new Byte(tableCellArray[i].
                                                      getValueByte());
                                              break;
                                         case 3 : // short
                                              tabData[loopCount][i]=
                                                  new Short(tableCellArray[i].
                                                      getValueShort());
                                              tabDataOld[loopCount][i]=
                                                  new Short(tableCellArray[i].
                                                      getValueShort());
                                              break;

                                          case 4 : // int
                                              tabData[loopCount][i]=
                                                  new Integer(tableCellArray[i].
                                                      getValueInt());
                                              tabDataOld[loopCount][i]=
                                                  new Integer(tableCellArray[i].
                                                      getValueInt());
                                              break;

                                          case 5 : // long
                                              tabData[loopCount][i]=
                                                  new Long(tableCellArray[i].
                                                      getValueLong());
                                              tabDataOld[loopCount][i]=
                                                  new Long(tableCellArray[i].
                                                      getValueLong());
                                              break;

                                          case 6 : // float
                                              tabData[loopCount][i]=
                                                  new Float(tableCellArray[i].
                                                      getValueFloat());
                                              tabDataOld[loopCount][i]=
                                                  new Float(tableCellArray[i].
                                                      getValueFloat());
                                              break;

                                          case 7 : // double
                                              tabData[loopCount][i]=
                                                  new Double(tableCellArray[i].
                                                      getValueDouble());
                                              tabDataOld[loopCount][i]=
                                                  new Double(tableCellArray[i].
                                                      getValueDouble());
                                              break;

                                  // Any other type code is loaded from the cell's string value,
                                  // and its length is not counted for column sizing.
                                  default:
                                      tabData[loopCount][i]=
                                                  new String(tableCellArray[i].
                                                      getValueString());
                                              tabDataOld[loopCount][i]=
                                                  new String(tableCellArray[i].
                                                      getValueString());
                                 } // / switch

                            // ComboBox
                            //
                            if (isComboBox[loopCount][i] == true)
                             {
                                 // A new JComboBox is made for each combo cell and filled with
                                 // that cell type's choices. The loaded value is then set as the
                                 // selected item, so it must equal one of the items to appear
                                 // selected.
                                 comboBoxArray[loopCount][i]
                                     = new JComboBox();

                                 Iterator comboIt
                                     = tableCellArray[i].getTableCellType()
                                     .getComboBoxValueIterator();

                                 // A null iterator leaves the combo box empty.
                                 if (comboIt != null)
                                     while(comboIt.hasNext())
                                         {
                                             comboBoxArray[loopCount][i]
                                                 .addItem(comboIt.next());
                                         }
                                 comboBoxArray[loopCount][i]
                                     .setSelectedItem(tabData[loopCount][i]);
                             }
                         }
                     } // / for(int i..
                     // Advances only after a row with cells has been processed, in step with
                     // dumpDataTable.
                     loopCount ++;
                }
            }
            // The model receives the value and editable arrays plus the TableIF header. The
            // component-kind arrays stay in this panel for initTable.
            return (new TableModel( tabData, editable,
                            table.getHeader()));
        }
        finally
        {
            trace.exiting();
        }
    }
    /**
     * initialize Renderer, Editor and set column sizes
     */
    private void initTable ()
    {
        trace.entering("initTable()");
        try
            {
                //creates Table out of Model
                //
                guiTable = new JTable( tabModel );
                // A new JTable is made on each render. Single selection means the delete button
                // passes at most one row index.
                guiTable.setSelectionMode(
                    ListSelectionModel.SINGLE_SELECTION );

                // Renderer
                //
                tableCellRenderer =
                    new CellRenderer(true);

                // The renderer receives the same per-cell arrays, so its flags line up with
                // tabData by row and column.
                tableCellRenderer.setEditable(editable);

                tableCellRenderer.setComponentTypes(
                    isTextField, isCheckBox, isComboBox,
                    isPasswordField, isMarked );

                // These dummy instances supply the Class objects for the eight value types
                // buildTableModel can store. JTable looks up default renderers and editors by
                // column class, so the same renderer and editor are registered for each.
                String stringDummy = "";
                Boolean booleanDummy = new Boolean(true);
                Byte byteDummy = new Byte((byte)0);
                Short shortDummy = new Short((short)0);
                Integer intDummy = new Integer(0);
                Long longDummy = new Long((long)0);
                Float floatDummy = new Float((float)0);
                Double doubleDummy = new Double((double)0);

                guiTable.setDefaultRenderer(stringDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(booleanDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(byteDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(shortDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(intDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(longDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(floatDummy.getClass(),
                                            tableCellRenderer );
                guiTable.setDefaultRenderer(doubleDummy.getClass(),
                                            tableCellRenderer );

                // The preferred viewport size is taken from the scroll pane's view size before the
                // new table is placed in the viewport.
                guiTable.setPreferredScrollableViewportSize
                    ( tableScrollPane.
                      getViewport().getViewSize());

                // Sizing uses the constraint data only when both constraint fields are set, and
                // otherwise the longest loaded strings.
                if ((tabModelConstraint != null) && (longDataConstraint != null))
                    initColumnSizes(guiTable, tabModelConstraint, longDataConstraint);
                else
                    initColumnSizes(guiTable, tabModel, longData);

                // Editor
                //
                tableCellEditor =
                new CellEditor( new JTextField(),
                                new JCheckBox(),
                                comboBoxArray,
                                new JPasswordField(),
                                true);

                // The editor holds a single text field, check box and password field plus the
                // per-cell combo boxes, and receives the same flag arrays as the renderer.
                tableCellEditor.setComponentTypes(isTextField,
                                                  isCheckBox,
                                                  isComboBox,
                                                  isPasswordField,
                                                  isMarked);

                guiTable.setDefaultEditor(stringDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(booleanDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(byteDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(shortDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(intDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(longDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(floatDummy.getClass(),
                                          tableCellEditor);
                guiTable.setDefaultEditor(doubleDummy.getClass(),
                                          tableCellEditor);

            }
        finally
            {
                trace.exiting();
            }
    }
    /**
     * Sets the initial column widths from the preferred widths of
     * labels holding the header text and the longest value of each
     * column.
     **/

    private void initColumnSizes( JTable tableGUI,
                                  AbstractTableModel      model,
                                  String [] longValues)
    {
        trace.entering("initColumnSizes(JTable \"" +
            ((table == null)?"null":"!null") +
            "\", TableModel \"" +
            ((model == null)?"null":"!null") +
            "\", Object[] \"" +
            ((longValues == null)?"null":"!null") +
            "\")");

        try
            {
                //create Column
                TableColumn column = null;
                JLabel headerLabel = null;
                JLabel cellLabel   = null;
                int headerWidth   = 0;
                int cellWidth     = 0;
                int []preferredWidth = null;
                table.getRowCount();
                // The column count comes from the TableIF, not from tableGUI or model, so
                // longValues needs at least that many entries.
                int inputColCount = table.getColumnCount();

                preferredWidth = new int[inputColCount];
                for (int i = 0; i < inputColCount; i++)
                    {
                        headerWidth = 0;
                        cellWidth   = 0;

                        // A header label is measured only when the header array and that entry are
                        // both non-null; otherwise the header width counts as 0.
                        if (table.getHeader() != null &&
                            table.getHeader()[i] != null)
                            {
                                headerLabel = new JLabel
                                              ((table.getHeader())[i]);
                                headerWidth +=
                                headerLabel.getPreferredSize().width;
                            }
                        // The width is the preferred width of a JLabel showing the sample text in
                        // the label's default font.
                        cellLabel = new JLabel(longValues[i]);
                        cellWidth += cellLabel.getPreferredSize().width;

                        // Each column takes the wider of header and sample. Example: a 60-pixel
                        // header and a 140-pixel sample give 140.
                        preferredWidth[ i ] =
                            Math.max(headerWidth, cellWidth);

                        trace.debug("preferred CellWidth["+i+"]: "+
                                    preferredWidth[i]);
                    }
                // with two columns, the first one gets at least a third
                // of the width of the second one
                if (inputColCount == 2)
                    {
                        // Example: widths 30 and 150 give 30*3 = 90, which is less than 150, so
                        // column 0 becomes 150/3 = 50. Widths 60 and 150 give 180, which is not
                        // less, so they are left as they are.
                        if (preferredWidth[0] * 3
                            < preferredWidth[1])
                            {
                                preferredWidth[0] = preferredWidth[1] / 3;
                            }
                    }
                for (int i = 0; i < inputColCount; i++)
                    {
                        trace.debug("set CellWidth["+i+"]: "+
                                    preferredWidth[i]);
                        // Only preferred widths are set, and the JTable's auto-resize mode still
                        // spreads any extra or missing width.
                        column = tableGUI.getColumnModel().getColumn(i);
                        column.setPreferredWidth(preferredWidth[i]);
                    }
            }
        finally
            {
                trace.exiting();
            }
        return;
    }

    /**
     * dump GUI values in TableIF
     * @return boolean : modified
     */
    public boolean dumpDataTable()
    {
        trace.entering("dumpDataTable()");

        try
        {
        boolean modified  = false;
        int loopCount     = 0;

        // Ends any cell edit in progress before tabData is read.
        if (tableCellEditor != null)
        {
            tableCellEditor.stopCellEditing();
        }
        // Before the first renderTable the arrays are still null, so nothing is compared and the
        // result is false.
        if( table != null && tabData != null && tabDataOld != null)
        {
            modified = false;

            // Rows are walked in the same order as in buildTableModel, and skipped rows do not
            // advance loopCount, so each row meets its own tabData row.
            Iterator it = table.getRowIterator();

            if ( it != null)
            {
                loopCount = 0;
                while (it.hasNext())
                {
                    TableRowIF tableRow =
                    (TableRowIF)it.next();

                    if (tableRow == null)
                    {
                        continue;
                    }

                    TableCellIF[] tableCellArray = tableRow.getTableCellArray();

                    if (tableCellArray == null)
                    {
                        continue;
                    }

                    trace.debug("Row : "+loopCount);

                    for (int i = 0; i < tableCellArray.length; i++)
                    {
                        trace.debug("Column :"+i);
                        trace.debug("Type of TableCell : "+
                        tableCellArray[i].getTableCellType().getTypeS());
                        // The type codes here match the ones buildTableModel used when loading the
                        // values.
                        switch( tableCellArray[i].getTableCellType().getType () )
                        {
                        case 0 : // string

                            // A string is written back only when it differs from the original by
                            // equals. The original is then replaced, so dumping the same text
                            // again reports no change.
                            if (tabData[loopCount][i] instanceof String)
                            {
                                trace.debug("New value          : "+
                                            (String)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (String)tabDataOld[loopCount][i]);
                                if (!((((String)tabData[loopCount][i])).
                                      equals(((String)tabDataOld[loopCount][i]))))
                                {
                                    tableCellArray[i].setValue(
                                        tabData[loopCount][i]);
                                    tabDataOld[loopCount][i] = tabData[loopCount][i];
                                    modified = true;
                                }
                            }
                            break;

                         case 1 : // boolean

                            trace.debug("New value          : "+
                                        (Boolean)tabData[loopCount][i]+
                                        " --- "+
                                        "Old value : "+
                                        (Boolean)tabDataOld[loopCount][i]);
                            // Primitive values are compared, so two distinct Boolean objects with
                            // the same content count as unchanged.
                            Boolean nValue =  ((Boolean)tabData[loopCount][i]);
                            Boolean oValue =  ((Boolean)tabDataOld[loopCount][i]);
                            if (nValue.booleanValue() != oValue.booleanValue())
                            {
                                tableCellArray[i].setValue(nValue);
                                modified = true;
                            }
                            break;

                        case 2 : // byte

                            // The slot may hold a Byte or a String, and both forms are handled.
                            if (tabData[loopCount][i] instanceof Byte)
                            {
                                trace.debug("New value          : "+
                                            (Byte)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Byte)tabDataOld[loopCount][i]);
                                Byte bNValue = (Byte)tabData[loopCount][i];
                                Byte bOValue = (Byte)tabDataOld[loopCount][i];
                                if (bNValue.byteValue() != bOValue.byteValue())
                                {
                                    tableCellArray[i].setValue(bNValue);
                                    modified = true;
                                }
                            }
                            else if (tabData[loopCount][i] instanceof String)
                                {
                                    trace.debug("New value          : "+
                                    (String)tabData[loopCount][i]+
                                    " --- "+
                                    "Old value : "+
                                    (Byte)tabDataOld[loopCount][i]);
                                    Byte lValue = null;
                                    try
                                        {
                                            // Text that does not parse as a byte, such as "300" or
                                            // "abc", falls back to the original. The original then
                                            // compares equal, so nothing is written.
                                            lValue = new Byte (((String)tabData[loopCount][i]));
                                        }
                                    catch( NumberFormatException nFE)
                                        {
                                            lValue = (Byte)tabDataOld[loopCount][i];
                                        }
                                    Byte bOValue = (Byte)tabDataOld[loopCount][i];
                                    if (lValue.byteValue() != bOValue.byteValue())
                                        {
                                            tableCellArray[i].setValue(lValue);
                                            modified = true;
                                        }
                                }
                            break;

                        case 3 : // short

                            // Same pattern as for byte. A value such as "40000" is outside the
                            // short range and falls back to the original.
                            if (tabData[loopCount][i] instanceof Short)
                            {
                                trace.debug("New value          : "+
                                            (Short)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Short)tabDataOld[loopCount][i]);
                                Short snValue = (Short)tabData[loopCount][i];
                                Short soValue = (Short)tabDataOld[loopCount][i];
                                if (snValue.shortValue()
                                    != soValue.shortValue())
                                {
                                    tableCellArray[i].setValue(snValue);
                                    modified = true;
                                }
                            }
                            else if (tabData[loopCount][i] instanceof String)
                                {
                                    trace.debug("New value          : "+
                                    (String)tabData[loopCount][i]+
                                    " --- "+
                                    "Old value : "+
                                    (Short)tabDataOld[loopCount][i]);
                                    Short lValue = null;
                                    try
                                        {
                                            lValue = new Short (((String)tabData[loopCount][i]));
                                        }
                                    catch( NumberFormatException nFE)
                                        {
                                            lValue = (Short)tabDataOld[loopCount][i];
                                        }
                                    Short soValue = (Short)tabDataOld[loopCount][i];
                                    if (lValue.shortValue() != soValue.shortValue())
                                        {
                                            tableCellArray[i].setValue(lValue);
                                            modified = true;
                                        }
                                }

                            break;

                       case 4 : // int

                            // Same pattern. Example: text "42" against an original of 7 writes
                            // Integer 42 back and sets modified.
                            if (tabData[loopCount][i] instanceof Integer)
                            {
                                trace.debug("New value          : "+
                                            (Integer)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Integer)tabDataOld[loopCount][i]);

                                Integer iNValue = (Integer)tabData[loopCount][i];
                                Integer iOValue = (Integer)tabDataOld[loopCount][i];

                                if (iNValue.intValue() != iOValue.intValue())
                                {
                                    tableCellArray[i].setValue(iNValue);
                                    modified = true;
                                }
                            }
                            else if (tabData[loopCount][i] instanceof String)
                                {
                                    trace.debug("New value          : "+
                                    (String)tabData[loopCount][i]+
                                    " --- "+
                                    "Old value : "+
                                    (Integer)tabDataOld[loopCount][i]);
                                    Integer lValue = null;
                                    try
                                        {
                                            // Integer parsing does not trim spaces, so text " 42"
                                            // fails and the original is kept.
                                            lValue = new Integer (((String)tabData[loopCount][i]));
                                        }
                                    catch( NumberFormatException nFE)
                                        {
                                            lValue = (Integer)tabDataOld[loopCount][i];
                                        }
                                    Integer iOValue = (Integer)tabDataOld[loopCount][i];
                                    if (lValue.intValue() != iOValue.intValue())
                                        {
                                            tableCellArray[i].setValue(lValue);
                                            modified = true;
                                        }
                                }
                            break;

                        case 5 : // long

                            // Same pattern with long values. Text outside the long range fails to
                            // parse and falls back to the original.
                            if (tabData[loopCount][i] instanceof Long)
                            {
                                trace.debug("New value          : "+
                                            (Long)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Long)tabDataOld[loopCount][i]);
                                Long lNValue = (Long)tabData[loopCount][i];
                                Long lOValue = (Long)tabDataOld[loopCount][i];
                                if (lNValue.longValue() != lOValue.longValue())
                                {
                                    tableCellArray[i].setValue(lNValue);
                                    modified = true;
                                }
                            }
                            else if (tabData[loopCount][i] instanceof String)
                                {
                                    trace.debug("New value          : "+
                                    (String)tabData[loopCount][i]+
                                    " --- "+
                                    "Old value : "+
                                    (Long)tabDataOld[loopCount][i]);
                                    Long lValue = null;
                                    try
                                        {
                                            lValue = new Long (((String)tabData[loopCount][i]));
                                        }
                                    catch( NumberFormatException nFE)
                                        {
                                            lValue = (Long)tabDataOld[loopCount][i];
                                        }
                                    Long lOValue = (Long)tabDataOld[loopCount][i];
                                    if (lValue.longValue() != lOValue.longValue())
                                        {
                                            tableCellArray[i].setValue(lValue);
                                            modified = true;
                                        }
                            }
                            break;

                        case 6 : // float

                            // The comparison uses !=, so a NaN value always counts as changed.
                            if (tabData[loopCount][i] instanceof Float)
                            {
                                trace.debug("New value          : "+
                                            (Float)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Float)tabDataOld[loopCount][i]);
                                Float fNValue = (Float)tabData[loopCount][i];
                                Float fOValue = (Float)tabDataOld[loopCount][i];
                                if (fNValue.floatValue() != fOValue.floatValue())
                                {
                                    tableCellArray[i].setValue(fNValue);
                                    modified = true;
                                }
                            }
                            else if (tabData[loopCount][i] instanceof String)
                                {
                                    trace.debug("New value          : "+
                                    (String)tabData[loopCount][i]+
                                    " --- "+
                                    "Old value : "+
                                    (Float)tabDataOld[loopCount][i]);
                                    Float fValue = null;
                                    try
                                        {
                                            // Float parsing trims surrounding whitespace and
                                            // accepts forms such as "1.5f", so " 1.5" parses to
                                            // 1.5.
                                            fValue = new Float (((String)tabData[loopCount][i]));
                                        }
                                    catch( NumberFormatException nFE)
                                        {
                                            fValue = (Float)tabDataOld[loopCount][i];
                                        }
                                    Float fOValue = (Float)tabDataOld[loopCount][i];
                                    if (fValue.floatValue() != fOValue.floatValue())
                                        {
                                            tableCellArray[i].setValue(fValue);
                                            modified = true;
                                        }
                            }
                            break;

                        case 7 : // double

                            // Same pattern with double. Text such as "1e3" parses to 1000.0.
                            if (tabData[loopCount][i] instanceof Double)
                            {
                                trace.debug("New value          : "+
                                            (Double)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Double)tabDataOld[loopCount][i]);
                                Double dNValue = (Double)tabData[loopCount][i];
                                Double dOValue = (Double)tabDataOld[loopCount][i];
                                if (dNValue.doubleValue() != dOValue.doubleValue())
                                {
                                    tableCellArray[i].setValue(dNValue);
                                    modified = true;
                                }
                            }
                            else if (tabData[loopCount][i] instanceof String)
                            {
                                trace.debug("New value          : "+
                                            (String)tabData[loopCount][i]+
                                            " --- "+
                                            "Old value : "+
                                            (Double)tabDataOld[loopCount][i]);
                                Double dValue = null;
                                try
                                {
                                    dValue = new Double (((String)tabData[loopCount][i]));
                                }
                                catch( NumberFormatException nFE)
                                {
                                    dValue = (Double)tabDataOld[loopCount][i];
                                }
                                Double dOValue = (Double)tabDataOld[loopCount][i];
                                if (dValue.doubleValue() != dOValue.doubleValue())
                                {
                                    tableCellArray[i].setValue(dValue);
                                    modified = true;
                                }
                            }
                            break;

                        // Cells with any other type code are neither compared nor written.
                        default :
                        }
                    }
                    // Advances only for rows that have cells, matching the indexing in
                    // buildTableModel.
                    loopCount ++;
                }
            }
        }
        // modified is true only if at least one cell was written back in this call.
        trace.debug("TableChanged : "+ ((modified == true) ? "YES" : "NO"));
        return (modified);
        }
        finally
        {
            trace.exiting();
        }
    }

    /**
     * Notifies the listeners that the selected row is to be deleted
     * @param e : ActionEvent
     */
    void deleteRowButton_actionPerformed( ActionEvent e )
    {
        trace.entering("deleteRowButton_actionPerformed "+
        "(ActionEvent e)");
        try
        {
            // Before the first render there is no table, so the button does nothing.
            if (guiTable == null)
            {
                return;
            }
            if (listenerList == null)
            {
                return;
            }
            // getSelectedRow returns -1 when no row is selected, and that value is passed to the
            // listeners unchanged.
            int index = guiTable.getSelectedRow();
            Iterator it = listenerList.iterator();
            if (it == null)
            {
                return;
            }
            while (it.hasNext())
            {
                TableListenerIF listener = (TableListenerIF)it.next();
                // Listeners receive the TableIF and the index. This panel neither removes a row
                // nor rebuilds its arrays; that happens only in a later renderTable.
                listener.tableRowDeleted(table,index);
            }
        }
        finally
        {
            trace.exiting();
        }
    }

    /**
     * Notifies the listeners that a row is to be added
     * @param e : ActionEvent
     */
    void insertRowButton_actionPerformed( ActionEvent e )
    {
        trace.entering("insertRowButton_actionPerformed "+
        "(ActionEvent e)");

        try
        {
            if (guiTable == null)
            {
                return;
            }
            if (listenerList == null)
            {
                return;
            }
            Iterator it = listenerList.iterator();
            if (it == null)
            {
                return;
            }
            while (it.hasNext())
            {
                TableListenerIF listener = (TableListenerIF)it.next();
                // Listeners receive the TableIF itself. The panel's arrays and JTable are left as
                // they are until renderTable is called again.
                listener.tableRowAdded(table);

            }
        }
        finally
        {
            trace.exiting();
        }
    }
    /**
     * Notifies the listeners that all entries are to be selected
     * @param e : ActionEvent
     */
    void selectAllButton_actionPerformed( ActionEvent e )
    {
        trace.entering("selectAllButton_actionPerformed "+
        "(ActionEvent e)");

        try
        {
            if (guiTable == null)
            {
                return;
            }
            if (listenerList == null)
            {
                return;
            }
            Iterator it = listenerList.iterator();
            if (it == null)
            {
                return;
            }
            while (it.hasNext())
            {
                TableListenerIF listener = (TableListenerIF)it.next();
                // Each listener receives the TableIF. The panel changes no check box values
                // itself.
                listener.tableAllSelected(table);

            }
        }
        finally
        {
            trace.exiting();
        }
    }

    /**
     * Notifies the listeners that all entries are to be deselected
     * @param e : ActionEvent
     */
    void deselectAllButton_actionPerformed( ActionEvent e )
    {
        trace.entering("deselectAllButton_actionPerformed "+
        "(ActionEvent e)");
        try
        {
            if (guiTable == null)
            {
                return;
            }
            if (listenerList == null)
            {
                return;
            }
            Iterator it = listenerList.iterator();
            if (it == null)
            {
                return;
            }
            while (it.hasNext())
            {
                TableListenerIF listener = (TableListenerIF)it.next();
                // Same notification pattern as select-all, calling tableAllDeselected on each
                // listener in registration order.
                listener.tableAllDeselected(table);
            }
        }
        finally
        {
            trace.exiting();
        }
    }
}

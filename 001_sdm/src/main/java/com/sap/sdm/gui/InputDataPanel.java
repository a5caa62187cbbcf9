/*
 * Builds a panel that stacks one TablePanel per TableIF vertically, wrapping the stack in a scroll
 * pane only when there are two or more tables. The four table callbacks share one pattern: they
 * first call dumpDataTables to collect edits from the current panels, then flag the matching table
 * as modified and change its rows. After that they discard and recreate every TablePanel and
 * re-render. dumpDataTables reports a table as changed if its panel reports edits or its flag in
 * tableModifiedList is set. It adds each such table to a Vector that persists between calls.
 */
package com.sap.sdm.gui;

import com.sap.sdm.gui.table.representation.TableIF;
import com.sap.sdm.gui.table.representation.TableRowIF;
import com.sap.sdm.gui.table.swing.TableListenerIF;
import com.sap.sdm.gui.table.swing.TableModel;
import com.sap.sdm.gui.table.swing.TablePanel;
import com.sap.sdm.util.log.Trace;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableColumn;

/**
* This Class implements a InputDataPanel where informations can be shown and
* edited by the user.
* In fact this panel is an JPanel containing TablePanels
*/
class InputDataPanel extends JPanel implements GUIConstants, TableListenerIF {

  /**
  * Resource Bundle
  *
  */
  private final static ResourceBundle res = ResourceBundle.getBundle("com.sap.sdm.gui.Res");


  /**
  * The default trace
  */
  private final static Trace trace = Trace.getTrace(InputDataPanel.class);


  // Panel - Elements
  private JPanel targetRootPanel = new JPanel();
  private JPanel targetInputCenterPanel = new JPanel();

  // Layout - Manager
  private BorderLayout rootBL         = new BorderLayout();
  private BorderLayout targetRootPanelBL   = new BorderLayout();

  // JScrollPanes
  private JScrollPane inputScrollPane = new JScrollPane();
  private JScrollPane inputFieldTableScrollPane = new JScrollPane();

  // text field
  private JTextField    textField = new JTextField();

  // data from receiver
  private RootFrame     mainFrame;

  /**
   * Parallel to tablePanelList: the panel at index i always shows the table at index i, both when
   * first built in inputDataPanelInit and when rebuilt by the callbacks.
   */
  private TableIF[]     tableList;
  private TablePanel[]  tablePanelList;
  private Object[][]    tableData;
  private Object[]      tableDataOld;

  /**
   * Created lazily by dumpDataTables and never cleared here, so it keeps every table reported so
   * far; null until some table is first found changed.
   */
  private Vector changedTableList = null;

  // read control data
  private boolean[][] editable;
  private boolean[] isTextField;
  private boolean[] isCheckBox;
  private boolean[] isComboBox;
  private boolean[] isPasswordField;
  /**
   * One flag per table, set by the row and select callbacks so that dumpDataTables reports the
   * table even when its panel reports no cell edits; null when tableList is null or empty.
   */
  private boolean[] tableModifiedList; //for each table
  /**
   * Both flags are passed to every TablePanel, including those recreated by the callbacks.
   */
  private boolean readOnly = false;
  private boolean withSelectButtons = false;

  // *************************************************************************************
  // Constructors  ***********************************************************************
  /**
  *  creates a new InputDataPanel for displaying and editing informations
  * @param mainFrame the parent frame
  * @param tableList the tables to be shown
  * @param rO if set the tables are read only
  * @param selectButtons if set select buttons are shown
  */
  InputDataPanel(RootFrame mainFrame, TableIF[] tableList, String inputTitle, String inputFirstHeader, String inputSecondHeader, boolean rO, boolean selectButtons) {
    this.mainFrame   = mainFrame;
    this.tableList  = tableList;
    // For a null or zero-length table list the flag array stays null; every reader checks for null
    // and length before indexing.
    if (tableList != null && tableList.length >= 1) {
      tableModifiedList = new boolean[tableList.length];
      for (int i = 0; i < tableModifiedList.length; i++) {
        tableModifiedList[i] = false;
      }
    } else {
      tableModifiedList = null;
    }
    this.readOnly = rO;
    this.withSelectButtons = selectButtons;
    // Exceptions from building the panel are printed and swallowed, so the constructor can return
    // a partly built panel.
    try {
      inputDataPanelInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
  * creates a new InputDataPanel for displaying and editing informations
  * @param mainFrame the parent frame
  * @param tableList the tables to be shown
  * @param selectButtons if set select buttons are shown
  */
  InputDataPanel(RootFrame mainFrame,
                 TableIF[] tableList,
                 String inputTitle,
                 String inputFirstHeader,
                 String inputSecondHeader,
                 boolean selectButtons) {
    // Delegates with readOnly set to false, so these tables are editable.
    this(mainFrame, tableList, inputTitle, inputFirstHeader, inputSecondHeader, false, selectButtons);
  }

  // *************************************************************************************
  // Internal Procedures  ****************************************************************
  private void inputDataPanelInit() throws Exception {
    trace.entering("inputDataPanelInit ()");
    try {
      // Layouts and Panels
      this.setLayout(rootBL);
      targetRootPanel.setLayout(targetRootPanelBL);
      targetInputCenterPanel.setLayout(new BoxLayout(targetInputCenterPanel, BoxLayout.Y_AXIS));

      // empty border areas
      this.add(new JPanel(), BorderLayout.NORTH);
      this.add(new JPanel(), BorderLayout.WEST);
      this.add(new JPanel(), BorderLayout.EAST);
      this.add(new JPanel(), BorderLayout.SOUTH);

      this.add(targetRootPanel, BorderLayout.CENTER);
      // With two or more tables the stack scrolls as a whole; a single table, or none, sits
      // directly in the centre area.
      if (tableList != null && tableList.length > 1) {
          targetRootPanel.add(inputScrollPane, BorderLayout.CENTER);
          inputScrollPane.getViewport().add(targetInputCenterPanel);
      } else {
          targetRootPanel.add(targetInputCenterPanel, BorderLayout.CENTER);
      }
      if (tableList != null) {
        tablePanelList = new TablePanel[tableList.length];
        for (int i = 0; i < tableList.length; i++) {
          // mainFrame.isFrogged() is called here, so mainFrame must be non-null whenever tableList
          // is non-null.
          tablePanelList[i] = new TablePanel(tableList[i], null, null, readOnly, withSelectButtons, mainFrame.isFrogged());
          tablePanelList[i].registerListener(this);
          // The BorderLayout constraint is passed to a BoxLayout container, which ignores it, so
          // panels stack top to bottom in array order.
          targetInputCenterPanel.add(tablePanelList[i], BorderLayout.CENTER);
        }
      }

      renderInputFields();

    } finally {

      trace.exiting();
    }
  }

  /**
  * Callbackmethod from Table if a dynamic row is added
  */
  public void tableRowAdded(TableIF table) {
    trace.entering("tableRowAdded(TableIF "+(table==null?"null":table.getTitle())+")");
    try {
      if (table == null) { 
        return; 
      }
      // Runs before the table changes so that edits in the panels about to be discarded are
      // collected first, and this table may already be recorded as changed.
      dumpDataTables();
      // Matching is by identity; if the table is not in the list, tableIndex stays -1 and no flag
      // is set, but the row is still added and all panels are rebuilt.
      int tableIndex = -1;
      if (tableList != null) {
        for (int i = 0; i < tableList.length; i++) {
          if (table == tableList[i]) {
            tableIndex = i;
          }
        }
      }
      if (tableIndex != -1 && tableModifiedList != null && tableModifiedList.length > tableIndex) {
        tableModifiedList[tableIndex] = true;
      }
      // The model changes first; the rebuild below makes the new row visible.
      table.addDynamicRow();
      // repaint table

      if (tableList != null) {
        // Every panel is rebuilt, not only the changed one; each old panel's buttons are
        // deregistered before it is removed and replaced at the same array index.
        for (int i = 0; i < tableList.length; i++) {
          tablePanelList[i].deRegisterButtons();
          targetInputCenterPanel.remove(tablePanelList[i]);
          tablePanelList[i] = new TablePanel(tableList[i], null, null, readOnly, withSelectButtons, mainFrame.isFrogged());
          tablePanelList[i].registerListener(this);
          targetInputCenterPanel.add(tablePanelList[i], BorderLayout.CENTER);
        }
        // Re-renders and sizes the new panels before repainting.
        renderInputFields();
        repaint();
      }
    } finally {
      trace.exiting();
    }
  }

  /**
  * Callbackmethod from Table if a dynamic row is deleted
  */
  public void tableRowDeleted(TableIF table, int index) {
    trace.entering("tableRowDeleted(TableIF "+(table==null?"null":table.getTitle())+", int "+index+")");
    try {
      if (table == null) { 
        return; 
      }
      // Edits are collected before the row is removed, for the same reason as in tableRowAdded.
      dumpDataTables();
      int tableIndex = -1;
      if (tableList != null) {
        for (int i = 0; i < tableList.length; i++) {
          if (table == tableList[i]) {
            tableIndex = i;
          }
        }
      }
      if (tableIndex != -1 && tableModifiedList != null && tableModifiedList.length > tableIndex) {
        tableModifiedList[tableIndex] = true;
      }
      // The index comes from the caller unchanged and is not checked here.
      table.deleteDynamicRow(index);
      // repaint table
      if (tableList != null) {
        // Same full rebuild as in tableRowAdded, so both operations leave panels and tables
        // index-aligned.
        for (int i = 0; i < tableList.length; i++) {
          tablePanelList[i].deRegisterButtons();
          targetInputCenterPanel.remove(tablePanelList[i]);
          tablePanelList[i] = new TablePanel(tableList[i], null, null, readOnly, withSelectButtons, mainFrame.isFrogged());
          tablePanelList[i].registerListener(this);
          targetInputCenterPanel.add(tablePanelList[i], BorderLayout.CENTER);
        }
        renderInputFields();
        repaint();
      }
    } finally {
      trace.exiting();
    }
  }

  /**
  * Callbackmethod from Table if a selectAll is called
  */
  public void tableAllSelected(TableIF table) {
    trace.entering("tableAllSelected(TableIF "+(table==null?"null":table.getTitle())+")");
    try {
      if (table == null) { 
        return; 
      }
      // Pending cell edits are collected before the select cells are overwritten below.
      dumpDataTables();
      int tableIndex = -1;
      if (tableList != null) {
        for (int i = 0; i < tableList.length; i++) {
          if (table == tableList[i]) {
            tableIndex = i;
          }
        }
      }
      if (tableIndex != -1 && tableModifiedList != null && tableModifiedList.length > tableIndex) {
        tableModifiedList[tableIndex] = true;
      }
      // change table
      TableRowIF tableRow;
      // Writes Boolean true into cell 1 of every row of this table only; other tables keep their
      // values.
      Iterator it = table.getRowIterator();
      while (it.hasNext()) {
        tableRow = (TableRowIF)it.next();
        tableRow.getTableCell(1).setValue(new Boolean(true));
      }
      // repaint table
      if (tableList != null) {
        // The rebuild shows the new cell values, since the old panels are discarded.
        for (int i = 0; i < tableList.length; i++) {
          tablePanelList[i].deRegisterButtons();
          targetInputCenterPanel.remove(tablePanelList[i]);
          tablePanelList[i] = new TablePanel(tableList[i], null, null, readOnly, withSelectButtons, mainFrame.isFrogged());
          tablePanelList[i].registerListener(this);
          targetInputCenterPanel.add(tablePanelList[i], BorderLayout.CENTER);
        }
        renderInputFields();
        repaint();
      }
    } finally {
      trace.exiting();
    }
  }

  /**
  * Callbackmethod from Table if a deselectAll is called
  */
  public void tableAllDeselected(TableIF table) {
    trace.entering("tableAllDeselected(TableIF "+(table==null?"null":table.getTitle())+")");
    try {
      if (table == null) { 
        return; 
      }
      // Same sequence as tableAllSelected, but clearing the cells.
      dumpDataTables();
      int tableIndex = -1;
      if (tableList != null) {
        for (int i = 0; i < tableList.length; i++) {
          if (table == tableList[i]) {
            tableIndex = i;
          }
        }
      }
      if (tableIndex != -1 && tableModifiedList != null && tableModifiedList.length > tableIndex) {
        tableModifiedList[tableIndex] = true;
      }
      // change table
      TableRowIF tableRow;
      // Writes Boolean false into cell 1 of every row of this table.
      Iterator it = table.getRowIterator();
      while (it.hasNext()) {
        tableRow = (TableRowIF)it.next();
        tableRow.getTableCell(1).setValue(new Boolean(false));
      }
      // repaint table
      if (tableList != null) {
        for (int i = 0; i < tableList.length; i++) {
          tablePanelList[i].deRegisterButtons();
          targetInputCenterPanel.remove(tablePanelList[i]);
          tablePanelList[i] = new TablePanel(tableList[i], null, null, readOnly, withSelectButtons, mainFrame.isFrogged());
          tablePanelList[i].registerListener(this);
          targetInputCenterPanel.add(tablePanelList[i], BorderLayout.CENTER);
        }
        renderInputFields();
        repaint();
      }
    } finally {
      trace.exiting();
    }
  }

  /**
   * renders the input fields
   */
  private void renderInputFields() {

    trace.entering("renderInputFields ()");
    try {
      // try manual layout for display of result-table
      String[] longData = null;
      if (tableList != null && tablePanelList != null) {
        // Two passes: every table is rendered before any panel's preferred size is set.
        for (int i = 0; i < tablePanelList.length; i++) {
          tablePanelList[i].setConstraints(null, longData);
          tablePanelList[i].renderTable();
        }
      }
      if (tableList != null && tablePanelList != null) {
        for (int i = 0; i < tablePanelList.length; i++) {
          tablePanelList[i].setPreferredSize();
        }
      }
    } finally {
      trace.exiting();
    }
  }


  public void deRegisterButtons() {
    trace.entering("deRegisterButtons()");
    try {
      // Checks tableList rather than tablePanelList; the panel array is built whenever tableList
      // is non-null.
      if (tableList != null) {
        for (int i = 0; i < tablePanelList.length; i++) {
          tablePanelList[i].deRegisterButtons();
        }
      }
    } finally {
      trace.exiting();
    }
  }

  /**
   * Dumps the content of the table panels and returns the list of
   * changed tables.
   */
  public Vector dumpDataTables() {
    trace.entering("dumpDataTables()");
    try {
      if (tableList != null && tablePanelList != null) {
        for (int i = 0; i < tablePanelList.length; i++) {
          TablePanel tablePanel = tablePanelList[i];
          TableIF table = tableList[i];
          boolean tableRowsAddedDeleted = false;
          // A row or select change marks the table as changed even when dumpDataTable reports no
          // edits.
          if (tableModifiedList != null && tableModifiedList.length > i && tableModifiedList[i]) {
           tableRowsAddedDeleted = true;
          }
          // dumpDataTable is called for every panel regardless of the flag, because || evaluates
          // it first.
          if (tablePanel.dumpDataTable() || tableRowsAddedDeleted) {
            if (changedTableList == null) {
              changedTableList = new Vector();
              changedTableList.add(table);
            } else {
              // Avoids duplicates, so a table appears at most once however many times it changes.
              if (!changedTableList.contains(table)) {
                changedTableList.add(table);
              }
            }
          }
        }
      }
      trace.debug("Number of returned Tables : "+(changedTableList!=null?changedTableList.size():0));
      // Returns null if no table has been found changed yet; otherwise the same accumulated Vector
      // on every call.
      return changedTableList;
    } finally {
      trace.exiting();
    }
  }

  /**
  * used to set proper cell widths
  */
  private void initColumnSizes(JTable table, TableModel model, String[] longValues) {
    trace.entering("initColumnSizes(JTable \""+(table==null?"null":"!null")+"\", InputTableModel \""+(model==null?"null":"!null")+"\", Object[] \""+(longValues==null?"null":"!null")+"\")");
    try {
      TableColumn column = null;
      int headerWidth = 0;
      int cellWidth = 0;
      int[] preferredWidth = new int[2];
      JLabel tempLabel;
      // longValues needs at least two entries; headerWidth stays 0, so each width is the preferred
      // width of a label showing that sample text.
      for (int i = 0; i < 2; i++) {
        tempLabel = new JLabel(longValues[i]);
        cellWidth = tempLabel.getPreferredSize().width;
        preferredWidth[i] = Math.max(headerWidth, cellWidth);
        trace.debug("preferred CellWidth["+i+"]: "+preferredWidth[i]);
      }
      // Keeps the first column at least a third as wide as the second; for example, widths 50 and
      // 300 give 150 < 300, so the first becomes 100.
      if (preferredWidth[0]*3 < preferredWidth[1]) {
        preferredWidth[0] = preferredWidth[1] / 3;
      }
      // Only columns 0 and 1 are sized; other columns keep their widths.
      for (int i = 0; i < 2; i++) {
        trace.debug("set CellWidth["+i+"]: "+preferredWidth[i]);
        column = table.getColumnModel().getColumn(i);
        column.setPreferredWidth(preferredWidth[i]);
      }
    } finally {
      trace.exiting();
    }
  }
}

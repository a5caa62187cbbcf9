package com.sap.sdm.gui.table.representation;

import com.sap.sdm.gui.table.representation.impl.Table;
import com.sap.sdm.gui.table.representation.impl.TableCell;
import com.sap.sdm.gui.table.representation.impl.TableCellType;
import com.sap.sdm.gui.table.representation.impl.TableManager;
import com.sap.sdm.gui.table.representation.impl.TableRow;
import com.sap.sdm.gui.table.representation.impl.TableRowType;
import com.sap.sdm.xml.XMLElementIF;

    /**
     *  this class contains factory methods for generating the
     *  various table objects
     * 
     */
    public class CommonTableFactory {
        
        //Factory method and singleton stuff
        
        private static CommonTableFactory instance = null;
        
        /**
         * Lazy singleton without synchronization: concurrent first calls may each create an
         * instance. The instances hold no state, so the only effect is extra objects.
         */
        public static CommonTableFactory getInstance () {
            if (null == instance)
                instance = new CommonTableFactory ();
            return instance;
        }
        
        /**
         * Private so that getInstance is the only way to obtain the factory.
         */
        private CommonTableFactory () {
            super ();
        }
        
        /**
         * Factory methods for TableCellType objects
         * 
         * @param type basic cell type
         * 
         * @return cell type
         */
         public TableCellTypeIF createTableCellType (int type) {
           // The remaining flags are left at whatever defaults TableCellType's one-argument
           // constructor sets.
           return new TableCellType (type);
         }
         
         /**
         * Factory methods for TableCellType objects
         * 
         * @param type basic cell type
         * @param editable tells if cell is editable by user
         * 
         * @return cell type
         */
        public TableCellTypeIF createTableCellType (int type, boolean editable) {
          return new TableCellType (type, editable);
        }
      
        /**
         * Factory methods for TableCellType objects
         * 
         * @param type basic cell type
         * @param editable tells if cell is editable by user
         * @param isComboBox tells if cell is realized as ComboBox
         * 
         * @return cell type
         */
        public TableCellTypeIF createTableCellType (int type,
                                                    boolean editable, boolean isComboBox) {
          return new TableCellType (type, editable, isComboBox);
        }
      
        /**
         * Factory methods for TableCellType objects
         * 
         * @param type basic cell type
         * @param editable tells if cell is editable by user
         * @param isComboBox tells if cell is realized as ComboBox
         * @param encrypted tells if cell content is displayed encrypted
         * 
         * @return cell type
         */
        public TableCellTypeIF createTableCellType (int type, boolean editable,
                                                    boolean isComboBox, boolean encrypted) {
          // Use this overload when the editable, combo box and encrypted flags must all be set
          // explicitly.
          return new TableCellType (type, editable, isComboBox, encrypted);
        }
      
        /**
         * Factory methods for TableCell objects
         * 
         * @param cellType cell type
         * @param value  cell value as object
         * 
         * @return the table cell
         */
        public TableCellIF createTableCell (TableCellTypeIF cellType, Object value) {
          return new TableCell (cellType, value);
        }
      
        /**
         * Factory methods for TableCell objects
         * 
         * @param cellType cell type
         * 
         * @return the table cell
         */
        public TableCellIF createTableCell (TableCellTypeIF cellType) {
          // Creates a cell with a type but no value given here.
          return new TableCell (cellType);
        }
      
        /**
         * Factory methods for TableCell objects
         * 
         * @param valueString  cell value as String
         * 
         * @return the table cell
         */
        public TableCellIF createTableCell (String valueString) {
          // The cell type is derived by the TableCell constructor from the String argument.
          return new TableCell (valueString);
        }
      
        /**
         * Factory methods for TableCell objects
         * 
         * @param valueString  cell value as String
         * @param editable cell is editable
         * 
         * @return the table cell
         */
        public TableCellIF createTableCell (String valueString, boolean editable) {
          return new TableCell (valueString, editable);
        }
      
        /**
         * Factory methods for TableCell objects
         * 
         * @param valueString  cell value as String
         * @param editable cell is editable
         * @param encrypted cell content is displayed encrypted
         *  
         * @return the table cell
         */
        public TableCellIF createTableCell (String valueString, boolean editable, boolean encrypted) {
          return new TableCell (valueString, editable, encrypted);
        }

        /**
         * Factory methods for TableCell objects
         * 
         * @param booleanValue  cell value as boolean
         * 
         * @return the table cell
         * 
         * @see TableCell
         */
        public TableCellIF createTableCell (boolean booleanValue) {
          // The boolean overloads let TableCell pick a boolean cell type itself.
          return new TableCell (booleanValue);
        }
      
        /**
         * Factory methods for TableCell objects
         * 
         * @param booleanValue  cell value as boolean
         * @param editable cell is editable
         * 
         * @return the table cell
         * 
         * @see TableCell
         */
        public TableCellIF createTableCell (boolean booleanValue, boolean editable) {
          return new TableCell (booleanValue, editable);
        }
      
        /**
         * Factory methods for TableRowType objects
         * 
         * @param tableCellTypeArray  array of TableCellType
         * 
         * @return row type
         */
        public TableRowTypeIF createTableRowType (TableCellTypeIF[] tableCellTypeArray) {
          // The array supplies the cell type of each column, in column order.
          return new TableRowType (tableCellTypeArray);
        }
      
        /**
         * Factory methods for TableRow objects
         * 
         * @param tableRowType
         * @param tableCellArray
         * 
         * @return table row instance
         *
         * @see TableRow#TableRow(TableRowTypeIF, TableCellIF[])
         */
        public TableRowIF createTableRow (TableRowTypeIF tableRowType,
                                          TableCellIF[] tableCellArray) {
          return new TableRow (tableRowType, tableCellArray);
        }
      
        /**
         * Factory methods for TableRow objects
         * 
         * @param tableRowType
         * 
         * @return table row instance
         *
         * @see TableRow#TableRow(TableRowTypeIF)
         */
        public TableRowIF createTableRow (TableRowTypeIF tableRowType) {
          return new TableRow (tableRowType);
        }
      
        /**
         * Factory methods for TableRow objects
         * 
         * @param tableCellArray
         * 
         * @return table row instance
         *
         * @see TableRow#TableRow(TableCellIF[])
         */
        public TableRowIF createTableRow (TableCellIF[] tableCellArray) {
          // No row type is passed; TableRow works it out from the cells.
          return new TableRow (tableCellArray);
        }
      
        /**
         * Factory methods for Table objects
         * 
         * @param title
         * @param cols
         * 
         * @return table instance
         *
         * the table will be not dynamic (dynamic = updateable at runtime)
         * otherwise standard factory
         * 
         * @see Table#Table(String, int)
         */
        public TableIF createTable (String title, int cols) {
          // Tables created this way have no dynamic row type, so rows cannot be added or deleted
          // at runtime.
          return new Table (title, cols);
        }
      
        /**
         * Factory methods for Table objects
         * 
         * @param title
         * @param cols
         * @param header
         * 
         * @return table instance
         *
         * @see Table#Table(String, int, String[])
         */
        public TableIF createTable (String title, int cols, String[] header) {
          return new Table (title, cols, header);
        }
      
        /**
         * Factory methods for Table objects
         * 
         * @param title
         * @param cols
         * @param header
         * @param id table id as String
         * 
         * @return table instance
         *
         * @see Table#Table(String, String, int, String[], TableRowTypeIF, String)
         */
        public TableIF createTable (String title, int cols,
                                    String[] header, String id) {
          // Passes null for both description and dynamic row type, so the result is a
          // dictionary-style table as documented on the six-argument overload.
          return new Table (title, null, cols, header,
                            null, id);
        }
      
        /**
         * Factory methods for Table objects
         * 
         * @param title
         * @param description
         * @param cols
         * @param header
         * @param dynamicRowType
         * 
         * @return table instance
         *
         * if the parameter dynamicRowType is null, then a dictionary type table is created 
         * (dynamic = updateable at runtime with key/nonkey fields and with a marker column at the start),
         * otherwise standard table construction, dynamic = updateable at runtime
         * 
         * @see Table#Table(String, String, int, String[], TableRowTypeIF)
         */
        public TableIF createTable (String title, String description, int cols,
                                    String[] header,TableRowTypeIF dynamicRowType) {
          // A null dynamicRowType produces a dictionary table with a marker column in front; a
          // non-null one produces a standard dynamic table.
          return new Table (title, description, cols,
                            header, dynamicRowType);
        }
      
        /**
         * Factory methods for Table objects
         * 
         * @param title
         * @param description
         * @param cols
         * @param header
         * @param dynamicRowType
         * @param id table id as String
         * 
         * @return table instance
         *
         * if the parameter dynamicRowType is null, then a dictionary type table is created 
         * (dynamic = updateable at runtime with key/nonkey fields and with a marker column at the start),
         * otherwise standard table construction, dynamic = updateable at runtime
         * 
         * @see Table#Table(String, String, int, String[], TableRowTypeIF, String)
         */
        public TableIF createTable (String title, String description, int cols,
                                    String[] header, TableRowTypeIF dynamicRowType,
                                    String id) {
          return new Table (title, description, cols,
                                  header, dynamicRowType, id);
        }
      
        /**
         * Factory methods for Table objects
         * 
         * @param tableXML
         * 
         * @return table instance
         *
         * @see Table#Table(XMLElementIF)
         */
        public TableIF createTable (XMLElementIF tableXML) {
          // Rebuilds a table from its XML form, the reverse of TableIF.toXML.
          return new Table (tableXML);
        }
      
        /**
        * Returns the TableManager singleton
        *
        *@return TableManagerIF
        */
        public TableManagerIF getTableManager () {
          // Hands out the TableManager singleton; the factory itself keeps no reference to it.
          return TableManager.getInstance ();
        }
      }

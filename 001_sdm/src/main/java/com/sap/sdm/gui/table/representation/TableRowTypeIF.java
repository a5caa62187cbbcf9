package com.sap.sdm.gui.table.representation;

import com.sap.sdm.xml.XMLElementIF;

    /**
     * this class describes a table row type (see package
     * com.sap.sdm.gui.table.representation.overview)
     * 
     */

    public interface TableRowTypeIF {

        /**
         * clones the table row type
         * 
         * @return cloned table row type
         * 
         * The cell types are not cloned!
         */
        public TableRowTypeIF cloneTableRowType ();

        /**
         * getColumnCount returns number of columns of row type
         * 
         * @return number of columns
         */
        public int getColumnCount ();

        /**
         * getTableCellTypeArray returns the array of tableCellType in the
         * row type
         * 
         * @return array of tableCellType
         */
        public TableCellTypeIF[] getTableCellTypeArray ();

        /**
         * getTableCellType returns a table cell type indexed by columnNumber
         * (starting with 0)
         * 
         * @param columnNumber
         * 
         * @return table cell type
         */
        public TableCellTypeIF getTableCellType (int columnNumber);
      
  
        /**
         * generate a correct xml-element with this tableRowType inside
         * 
         * @return XMLElementIF xml-internal representation 
         */
        public XMLElementIF toXML ();
   
        
    }

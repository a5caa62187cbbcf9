package com.sap.sdm.gui.table.representation;

import com.sap.sdm.xml.XMLElementIF;

    /**
     * this class describes a table row (see package
     * com.sap.sdm.gui.table.representation.overview)
     * 
     */

    public interface TableRowIF {

        /**
         * clones this table row
         * 
         * @return TableRowIF
         * 
         * the row is cloned together with its type as given by
         * TableRowTypeIF.cloneTableRowType This method does not copy the
         * cell values, i.e. all the values of the cloned cells are set to
         * null!
         */
        public TableRowIF cloneTableRow ();

        /**
         * getColumnCount returns number of columns of the row
         * 
         * @return number of columns
         */
        public int getColumnCount ();

        /**
         * getTableCellArray returns an array of all table cells
         * 
         * @return array of table cells
         */
        public TableCellIF[] getTableCellArray ();

        /**
         * getTableCell returns a table cell indexed by columnNumber
         * (starting with 0)
         * 
         * @return table cell
         */
        public TableCellIF getTableCell (int columnNumber);

        /**
         * getTableRowType returns the type of this row
         * 
         * @return table row type
         * 
         */
        public TableRowTypeIF getTableRowType ();

        /**
         * isMarked returns flag, if this row is marked
         * 
         * @return flag ifMarked
         */
        public boolean isMarked ();

        /**
         * setMarked sets the marked flag of this row
         * @param marked
         */
        public void setMarked (boolean marked);

     
        /**
         * generate a correct xml-element with this tableRow inside
         * 
         * @return XMLElementIF xml-internal representation 
         */
        public XMLElementIF toXML ();
    }

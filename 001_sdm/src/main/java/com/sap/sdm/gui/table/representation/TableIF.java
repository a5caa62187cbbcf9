package com.sap.sdm.gui.table.representation;

import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

    /**
     * this class describes a standard table
     * (see package com.sap.sdm.gui.table.representation.overview)
     * 
     */
    public interface TableIF  {

        /**
         * Element name used when a table is serialized with toXML.
         */
        public static final String nameXML = "Table";

        /**
         * clone this table
         * 
         * @return table table clone
         */
        public TableIF cloneTable ();

        /**
         * getTitle returns the title of the table
         * 
         * @return title of table
         */
        public String getTitle ();

        /**
         * getId returns the id of the table
         * 
         * @return ID of table
         */
        public String getId();
        
        /**
         * set the id
         */
        public void setId(String iID);
        
        /**
         * getDescription returns the description of the table
         * 
         * @return description of table
         */
         public String getDescription();
        
        /**
         * getColumnCount returns number of table columns
         * 
         * @return number of table columns
         */
        public int getColumnCount ();

        /**
         * getHeader returns the header of the table (null, if no header)
         * 
         * @return header of the table
         */
        public String[] getHeader ();

        /**
         * get one single column header value by the index in the header string array
         * @param pos
         * @return
         */
        public String getSingleHeader(int pos);
        /**
         * isDynamic returns yes, if rows can be added/deleted from the table
         * by the user.
         * 
         * @return is table dynamic yes/no
         */
        public boolean isDynamic ();

        /**
         * isMarked returns yes, if table was created refusing to mark rows
         * 
         * @return is table marked yes/no
         */
        public boolean isMarked ();

        /**
         * getMarkText returns a (DE) String to be used for marking
         * 
         * @return a (DE) String
         */
        public String getMarkText ();

        /**
         * setMarkText sets a (DE) String to be used for marking
         * 
         * @param markText
         */
        public void setMarkText (String markText);

        /**
         * getRowCount returns the number of rows of the table
         * 
         * @return number of rows
         */
        public int getRowCount ();

        /**
         * getRowIterator returns an iterator to traverse the rows of the
         * table
         * 
         * @return table rows iterator
         */
        public Iterator getRowIterator ();

        /**
         * getRow returns a row indexed by rowNumber (starting with 0)
         * 
         * @param rowNumber
         * 
         * @return row
         */
        public TableRowIF getRow (int rowNumber);

        /**
         * getDynamicRowType returns the type of dynamic rows. If this is
         * null, then a dictionary type table is possible
         * 
         * @return dynamic row type
         */
        public TableRowTypeIF getDynamicRowType ();

        // setters:


        /**
         * addRow adds a new row newRow to the table
         * 
         * @param newRow  this row will be cloned before insertion into the table
         * 
         * if the table is a dictionary type table
         * the new row must have the same key fields as some existing row.
         * Otherwise a <code>ClassCastException</code> will be thrown by the
         * runtime
         * 
         */
        public void addRow (TableRowIF newRow);

        /**
         * addDynamicRow adds a new dynamic row to the table, 
         * the row is created automatically from the information in 
         * attribute dynamicRowType.
         * 
         * in a dictionary type table a dummy row will be inserted with key fields 
         * marked as >> TO BE ENTERED << 
         * and nonkey fields marked as >> Use Default << 
         * 
         * if there is no such dynamic row type, a <code>TableException</code> 
         * will be thrown.
         * if attribute isDynamic is false a <code>TableException</code> will
         * be thrown
         */
        public void addDynamicRow ();

        /**
         * deleteDynamicRow deletes the dynamic row with number rowIndex 
         * (starting with 0).
         * 
         * @param rowIndex
         * 
         * if rowIndex is out of range, a
         * <code>TableException</code> will be thrown.
         * if attribute isDynamic is false a <code>TableException</code> will
         * be thrown
         */
        public void deleteDynamicRow (int rowIndex);

        /**
         * generate a correct xml-element with this table inside
         * 
         * @return XMLElementIF xml-internal representation 
         */
        public XMLElementIF toXML ();
    }

package com.sap.sdm.gui.table.representation;

import com.sap.sdm.xml.XMLElementIF;

import java.util.Iterator;

    /**
     * this class describes a table cell type 
     * (see package com.sap.sdm.gui.table.representation.overview)
     * 
     * @see TableCellTypeConstantsIF
     */
    public interface TableCellTypeIF extends TableCellTypeConstantsIF {

        /**
         *  clones the TableCellType
         * @return new table cell type
         */  
        public TableCellTypeIF cloneTableCellType();
        /**
         * getType returns the basic cell type
         * 
         * @return basic cell type
         * 
         * @see TableCellTypeConstantsIF
         */
        public int getType ();
      
        /**
         * attribute type as String
         * 
         * @return type as String
         */
        public String getTypeS ();

        /**
         * attribute editable
         * 
         * @return editable yes/no
         */
        public boolean isEditable ();

        /**
         * attribute isComboBox
         * 
         * @return ComboBox yes/no
         */
        public boolean isComboBox ();

      
        /**
         * attribute encrypted
         * 
         * @return encrypted yes/no
         */
        public boolean isEncrypted ();

        /**
         * attribute comboBoxValues returns all possible values of this
         * ComboBox cell type as an object iterator
         * 
         * @return values as object iterator
         */
        public Iterator getComboBoxValueIterator ();

        /**
         * AddComboBoxValue adds a value to the comboBoxValues vector
         * 
         * @param value
         */
        public void addComboBoxValue (String value);
        /**
         * The numeric overloads allow combo box values to be added without converting them to
         * String first; the stored form is decided by the implementation.
         */
        public void addComboBoxValue (byte byteValue);
        public void addComboBoxValue (short shortValue);
        public void addComboBoxValue (int intValue);
        public void addComboBoxValue (long longValue);
        public void addComboBoxValue (float floatValue);
        /**
         * Values are added in call order, and getComboBoxValueIterator returns them in that order
         * only if the implementation keeps it.
         */
        public void addComboBoxValue (double doubleValue);

        /**
         * attribute comboBoxValues tells if a value is contained in this
         * ComboBox cell type
         * 
         * @param value
         * 
         * @return yes/no
         */
        public boolean isContainedInComboBoxValues (Object value);
        
        /**
         * generate a correct xml-element with this tableCellType inside
         * 
         * @return XMLElementIF xml-internal representation 
         */
        public XMLElementIF toXML ();
      }

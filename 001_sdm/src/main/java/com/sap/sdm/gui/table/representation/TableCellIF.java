package com.sap.sdm.gui.table.representation;

import com.sap.sdm.xml.XMLElementIF;

    /**
     * this class describes a table cell 
     * (see package com.sap.sdm.gui.table.representation.overview)
     * 
     */
    public interface TableCellIF {
        /**
         * Clone this object
         * 
         * @return clone
         */
        public TableCellIF cloneTableCell ();
      
        /**
         * attribute cellType returns the type of this table cell
         * 
         * @return cell type
         */
        public TableCellTypeIF getTableCellType ();
      
        /**
         * getValue returns the cell value
         * 
         * @return cell value
         */
        public Object getValue ();
      
        /**
         * getValueString returns the value of the cell as String
         * 
         * @return value as String
         */
        public String getValueString ();
        
        /**
         * return the double value of this cell
         * @return
         */
        public double getValueDouble();

        /**      
         * return the float value of this cell
         * @return
         */
        public float getValueFloat();
      
        /**
         * return the long value of this cell
         * @return
         */
        public long getValueLong();
        
        /**
         * return the int value of this cell
         * @return
         */
        public int getValueInt();

        /**
         * return short value of this cell
         * 
         * @return
         */
        public short getValueShort();

        /**      
         * return the byte value of this cell
         * @return
         */
        public byte getValueByte();

        /**
         * return the boolean value of this cell
         * @return
         */
        public boolean getValueBoolean();
        

        /**
         * setValue sets the cell value
         * 
         * @param value value of cell
         * 
         * the runtime type of value must match the type of the table cell or
         * a <code>ClassCastException</code> will be thrown by the runtime
         */
        public void setValue (Object value);
      
        /**
         * attribute marked is stored here
         * 
         * @return marked yes/no
         */
        public boolean isMarked ();
      
        /**
         * setMark sets this cell as marked
         * 
         * @param markValue  yes/no 
         */
        public void setMarked (boolean markValue);
      
        /**
         * generate a correct xml-element with this tableCell inside
         * 
         * @return XMLElementIF xml-internal representation 
         */
        public XMLElementIF toXML ();
      }

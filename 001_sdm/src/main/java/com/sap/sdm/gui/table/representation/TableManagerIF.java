package com.sap.sdm.gui.table.representation;

    /**
     * interface offering useful methods which may be used for comparing
     * and clone tables
     * 
     */

    public interface TableManagerIF {

        /**
         * tests table structures for equivalency
         * 
         * @param table1
         * @param table2
         * 
         * @return yes, if the tables have equal title, description, type (standard or dictionary)
         * if they are dynamic
         * if they have equal title/description of columns
         * if each column has equal description, type 
         * @throws InvalidArgumentException - if table1 or table2 is not valid
         */
        public boolean areTableStructuresEquivalent (
                                                     TableIF table1, TableIF table2) 
          throws InvalidArgumentException;
      
        /**
         * table content is transferred from sourceTable to targetTable, the
         * content of the target table is cleared before transfer.
         * 
         * @param sourceTable
         * @param targetTable
         *          Both tables must be equivalent ( compare 
         * method areTableStructuresEquivalent ).
         * 
         * Marks in targetTable will be restored, if
         * requested by constant markRestore and if targetTable was non
         * empty to start with
         * 
         * The exceptions thrown are tested first in the order as they are
         * mentioned to the method
         * 
         * @throws InequivalentStructuresException - if no dictionary type table is
         * involved and the tables are inequivalent
         * @throws InvalidArgumentException - if supplied arguments are not tables
         * or if a dictionary type table is involved and the tables are inequivalent
         * or tables don't have the same dictionary key fields (i.e. first column in
         * each case)
         */
        public void transferTableContents (
                                           TableIF sourceTable, TableIF targetTable)
          throws InequivalentStructuresException, InvalidArgumentException;
      
    }

package com.sap.sdm.gui.table.representation;

    /**
     * this class is thrown, if table structures are found unequal, 
     * although they are expected to be equal
     * 
     */
    public class InequivalentStructuresException extends Exception {}

package com.sap.sdm.gui.table.representation;

    /**
     * this class is thrown, if invalid arguments are provided to TableManager
     * methods
     * 
     *
     */
    public class InvalidArgumentException extends Exception {}

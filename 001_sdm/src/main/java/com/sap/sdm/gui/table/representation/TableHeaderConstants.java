package com.sap.sdm.gui.table.representation;

    /**
     * public interface defines constants used at the usage of the classes
     * for 'free strings' representation
     */
    public interface TableHeaderConstants {
      /**
       * Column headers for a three-column free-strings table: what to enter, the value itself, and
       * whether to use the default.
       */
      public final static String FSTABLEHEADER1 = "What is to be entered";
      public final static String FSTABLEHEADER2 = "Enter a value";
      public final static String FSTABLEHEADER3 = "Use Default";
    }

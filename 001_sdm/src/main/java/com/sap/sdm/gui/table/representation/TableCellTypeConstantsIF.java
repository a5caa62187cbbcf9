package com.sap.sdm.gui.table.representation;

    /**
     * The basic cell type codes returned by TableCellTypeIF.getType()
     * (see package com.sap.sdm.gui.table.representation.overview)
     */
    public interface TableCellTypeConstantsIF {
      /**
       * Callers compare these values directly, so renumbering changes the meaning of every
       * returned type code.
       */
      public final static int STRING = 0;
      public final static int BOOLEAN = 1;
      public final static int BYTE = 2;
      public final static int SHORT = 3;
      public final static int INT = 4;
      public final static int LONG = 5;
      public final static int FLOAT = 6;
      public final static int DOUBLE = 7;
    }

package com.sap.sdm.app.view.model;

public interface VSda extends VSdu {

    VDevelopmentComponent getDevelopmentComponent();

    VDependency[] getDependencyArr();

    String getSoftwareTypeId();

    String getOriginalPath();

    /**
     * Filled only by loadDebugInformation.
     */
    String getDebugInformation();
    
    /**
     * Loads the debugging information from the file and
     * sets the value of this getDebugInformation.
     * Never set the debug information property directly!
     */
    void loadDebugInformation();

    boolean equals(Object vsda);
}

package com.sap.sdm.app.view.model;

/**
 * This interface provides information about software types which are
 * contained in an universal software type container.
 * It is used by the GUI for
 * manipulation of different development components. 
 * This class is meant for being used by the SDM-GUI applications only.
 *
 */
public interface VSoftwareTypeContainer {

    /**
     * Returns an unsorted array of all software types which are supported by
     * a universal software type container.
     * @return software type array
     */
    public VSoftwareType[] getSoftwareTypeArr();

}

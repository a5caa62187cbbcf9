package com.sap.sdm.app.view.model;

/**
 * This interface provides information about the server types of an universal server type
 * container. It is used by the GUI for manipulation of VTargetSystems (their
 * server-types). This class is meant for being used by the SDM-GUI applications only.
 *
 */
public interface VServerTypeContainer {

    /**
     * Returns an unsorted array of all server types which are supported by
     * an universal server type container.
     * @return server type array
     */
    public VServerType[] getServerTypeArr();

}

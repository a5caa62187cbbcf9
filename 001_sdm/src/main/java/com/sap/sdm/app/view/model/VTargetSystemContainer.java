package com.sap.sdm.app.view.model;

/**
 * This interface provides information about target systems which are contained in
 * a container.
 * It is used by the GUI for manipulation. This class is meant for being used by the SDM-GUI applications only.
 * 
 */
public interface VTargetSystemContainer {

    /**
     * This method returns all the contained target systems in a simple array.
     * @return array of target systems
     */
    public VTargetSystem[] getTargetSystemArr();

    /**
     * This method returns the target system identified only by the targetsystem id.
     * 
     * @param targetsysId targetsystem id
     * @return targetsystem
     */
    public VTargetSystem getTargetSystem(String targetsysId);
}

package com.sap.sdm.app.view.model;

/**
 * This interface provides information about a target system (such for instance a j2ee-server of a
 * central instance).
 * It is used by the GUI for manipulation. This class is meant for being used by the SDM-GUI applications only.
 * 
 */
public interface VTargetSystem {

    /**
     * This method returns the id of this target system.
     * @return targetsystem id
     */
    public String getTargetSystemId();

    /**
     * This method returns the id of the server type of this target system.
     * @return server type id
     */
    public String getServerTypeId();

    /**
     * This method returns the description of this target system.
     * @return description
     */
    public String getTargetDescription();

    /**
     * This method returns true, if this target system needs a configuration before being installed.
     * This is importnat in the case that, default values should be overwritten.
     * @return boolean
     */
    public boolean requiresConfiguration();

    /**
     * This method returns the configuration of this target system.
     * @return container (fixed size) containing the parameters
     */
    public VFixedSizeParamContainer getConfiguration();
    
    /**
     * This method returns true iff this target system contains all the information
     * necessary (complete information like id, server type, configuration, ...) for
     * being directly deployable. 
     * @return boolean
     */
    public boolean isComplete();
}

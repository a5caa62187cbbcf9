package com.sap.sdm.apiint.serverext.servertype;

/**
 * A Server Type is described by a ServerTypeIF object. This object
 * is responsible for determining which package types are supported
 * by the server type. Additionally, it is responsible for the
 * creation of new targetsystem objects.
 */
public interface ServerTypeIF {
    
    /**
     * This method returns an array of package types which
     * are supported by this server type.
     * @return String array of package types.
     */
    public String[] getDeploymentTypes();

    /**
     * This method creates a not persistent targetsystem object
     * and initializes it with the given targetsystem id. 
     * @param targetsystemid Id of current targetsystem
     * @return Targetsystem Object with given targetsystem id. 
     */
    public TargetSystemIF createNewTargetSystem(String targetsystemid);
}

package com.sap.sdm.app.view.model;

/**
 * This class represents a software type which is supported by a universal
 * software type container.
 * This class is meant for being used by the SDM-GUI applications only.
 *
 */
public interface VSoftwareType {

    /**
     * This method returns the software type id of this software type.
     * @return software type id
     */
    public String getSoftwareTypeId();

    /**
     * This method returns the description of this software type.
     * @return description
     */
    public String getDescription();


}

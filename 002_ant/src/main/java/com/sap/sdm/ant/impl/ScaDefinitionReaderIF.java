package com.sap.sdm.ant.impl;

/**
 * the software component a development component belongs to, as an SCDC association file
 * states it.
 */
interface ScaDefinitionReaderIF {

    /**
     * @return the name of the software component, or null if the DC is not in the file
     */
    String getScName();

    /**
     * @return the vendor of the software component, or null if the DC is not in the file
     */
    String getScVendor();

    /**
     * @return the PPMS number of the software component, or null if the file names none
     */
    String getScPpmsId();
}

package com.sap.sdm.ant.impl;

/**
 * reads the software type from a deployment descriptor.
 */
interface SoftwareTypeReaderIF {

    /**
     * reads the descriptor; every failure is reported as a JarSAPXMLException.
     */
    void readSoftwareType() throws JarSAPXMLException;

    /**
     * @return the software type read, or null if the descriptor names none
     */
    String getSoftwareType();
}

/*
 * Stand-in for the outside components library: creates component elements from their single
 * values. Written from the callers in this tree (the Ant tasks and the SDU reader).
 */
package com.sap.sl.util.components.api;

public abstract class ComponentFactoryIF {

    private static final ComponentFactoryIF INSTANCE = new ComponentFactory();

    public static ComponentFactoryIF getInstance() {
        return INSTANCE;
    }

    /**
     * Creates an element from the 22 values: vendor, name, component type ("DC"/"SC"), subsystem,
     * location, counter, software component vendor, software component name, release, service
     * level, patch level, final flag, update version, support package in archive, PPMS number,
     * support package element type id, support package name, support package version, server
     * type, source server, change number, project name.
     */
    public abstract ComponentElementIF createComponentElement(String vendor, String name,
        String componentType, String subsystem, String location, String counter,
        String scVendor, String scName, String release, String serviceLevel, String patchLevel,
        String finalFlag, String updateVersion, String supportPackage, String ppmsNumber,
        String spElementTypeId, String spName, String spVersion, String serverType,
        String sourceServer, String changeNumber, String projectName);

    /**
     * Creates an element from the 22 values above followed by an unused value, the provider, the
     * source checksum algorithm, the source checksum value and the archive type ("DC",
     * "BUSINESSCNT").
     */
    public abstract ComponentElementIF createComponentElement(String vendor, String name,
        String componentType, String subsystem, String location, String counter,
        String scVendor, String scName, String release, String serviceLevel, String patchLevel,
        String finalFlag, String updateVersion, String supportPackage, String ppmsNumber,
        String spElementTypeId, String spName, String spVersion, String serverType,
        String sourceServer, String changeNumber, String projectName, String unused,
        String provider, String srcChecksumAlgorithm, String srcChecksumValue,
        String archiveType);

    /**
     * Creates an element from the 22 values of the first form and the version description of the
     * software component.
     */
    public abstract ComponentElementIF createComponentElement(String vendor, String name,
        String componentType, String subsystem, String location, String counter,
        String scVendor, String scName, String release, String serviceLevel, String patchLevel,
        String finalFlag, String updateVersion, String supportPackage, String ppmsNumber,
        String spElementTypeId, String spName, String spVersion, String serverType,
        String sourceServer, String changeNumber, String projectName, SCVersionIF scVersion);

    /**
     * Reads a software component version description: one well-formed XML element.
     */
    public abstract SCVersionIF createSCVersionFromXML(String xml)
        throws ComponentElementXMLException;
}

/*
 * Stand-in for the outside components library: the factory behind ComponentFactoryIF.
 */
package com.sap.sl.util.components.api;

final class ComponentFactory extends ComponentFactoryIF {

    public ComponentElementIF createComponentElement(String vendor, String name,
        String componentType, String subsystem, String location, String counter,
        String scVendor, String scName, String release, String serviceLevel, String patchLevel,
        String finalFlag, String updateVersion, String supportPackage, String ppmsNumber,
        String spElementTypeId, String spName, String spVersion, String serverType,
        String sourceServer, String changeNumber, String projectName) {
        return createComponentElement(vendor, name, componentType, subsystem, location, counter,
            scVendor, scName, release, serviceLevel, patchLevel, finalFlag, updateVersion,
            supportPackage, ppmsNumber, spElementTypeId, spName, spVersion, serverType,
            sourceServer, changeNumber, projectName, null, null, null, null, null);
    }

    public ComponentElementIF createComponentElement(String vendor, String name,
        String componentType, String subsystem, String location, String counter,
        String scVendor, String scName, String release, String serviceLevel, String patchLevel,
        String finalFlag, String updateVersion, String supportPackage, String ppmsNumber,
        String spElementTypeId, String spName, String spVersion, String serverType,
        String sourceServer, String changeNumber, String projectName, String unused,
        String provider, String srcChecksumAlgorithm, String srcChecksumValue,
        String archiveType) {
        return new ComponentElement(new String[] { vendor, name, componentType, subsystem,
            location, counter, scVendor, scName, release, serviceLevel, patchLevel, finalFlag,
            updateVersion, supportPackage, ppmsNumber, spElementTypeId, spName, spVersion,
            serverType, sourceServer, changeNumber, projectName, unused, provider,
            srcChecksumAlgorithm, srcChecksumValue, archiveType });
    }

    public ComponentElementIF createComponentElement(String vendor, String name,
        String componentType, String subsystem, String location, String counter,
        String scVendor, String scName, String release, String serviceLevel, String patchLevel,
        String finalFlag, String updateVersion, String supportPackage, String ppmsNumber,
        String spElementTypeId, String spName, String spVersion, String serverType,
        String sourceServer, String changeNumber, String projectName, SCVersionIF scVersion) {
        return new ComponentElement(new String[] { vendor, name, componentType, subsystem,
            location, counter, scVendor, scName, release, serviceLevel, patchLevel, finalFlag,
            updateVersion, supportPackage, ppmsNumber, spElementTypeId, spName, spVersion,
            serverType, sourceServer, changeNumber, projectName, null, null, null, null, null },
            scVersion);
    }

    public SCVersionIF createSCVersionFromXML(String xml) throws ComponentElementXMLException {
        return SCVersion.fromXML(xml);
    }
}

/*
 * Abstract factory for every object in the view model, from single parameters and components up to
 * the whole repository, reached through one static instance that is null until setInstance is
 * called. The signatures impose a build order: leaf objects first, then containers from arrays of
 * them, and finally the repository from the containers and the configuration.
 */
package com.sap.sdm.app.view.model;

import com.sap.sdm.util.version.Version;

public abstract class VRepositoryFactory {

    private static VRepositoryFactory instance;

    public static void setInstance(VRepositoryFactory vrf) {
        instance = vrf;
    }

    public static VRepositoryFactory getInstance() {
        return instance;
    }


    /**
     * Takes one of each container plus the configuration, all of which must already have been
     * built with the other create methods.
     */
    public abstract VRepository createRepository(
        VSduContainer sduContainer,
        VSoftwareTypeContainer softwareTypeContainer,
        VServerTypeContainer serverTypeContainer,
        VTargetSystemContainer targetSystemContainer,
        VDeplContainer deplContainer,
        VSubstVarContainer substVarContainer,
        VRepositoryConfiguration repConf);

    public abstract VSoftwareComponent createSoftwareComponent(String name, String vendor, String location,
        Version version, String counter);

    public abstract VDevelopmentComponent createDevelopmentComponent(String name, String vendor, String location,
        Version version, String counter);

    public abstract VDependency createDependency(String name, String vendor);

    /**
     * Creates a parameter without a value, unlike the constant-value form, which receives its
     * value at creation.
     */
    public abstract VParam createParamModifiableValue(String name, String displayName,
        VParamType type, boolean hidden);

    /**
     * Determine whether the specified data is correct for
     *     creating a parameter object
     * @return true iff specified data is correct for the param creation
     * @see #createParamConstantValue
     */
    public abstract boolean canCreateParamConstantValue(String name, VParamType dataType, boolean isHidden, Object value);
    /**
     * Meant to follow a passing canCreateParamConstantValue check on the same name, type, hidden
     * flag and value; the display name is not part of that check.
     */
    public abstract VParam createParamConstantValue(String name, String displayName,
        VParamType type, boolean hidden, Object value);

    /**
     * Both container forms take a description and a parameter array; only the dynamic form's
     * interface lets the set change afterwards.
     */
    public abstract VFixedSizeParamContainer createFixedSizeParamContainer(String description, VParam[] paramArr);

    public abstract VDynSizeParamContainer createDynSizeParamContainer(String description, VParam[] paramArr);

    /**
     * Gathers ports, host, directories, backup counters, Java VM details and log path, together
     * with two sub-configurations that are built first with the two methods below.
     */
    public abstract VRepositoryConfiguration createRepositoryConfiguration(int guiPort, int httpPort,
        int adminPort, String host, String rootDir, String sdmHomeDir,
        int maxBackups, int currentBackup,
        String javaVMVersion, String javaVMVendor, String javaVMName,
        String logPathName,
        VSecureStoreConfiguration secureStoreConfiguration,
        VSystemComponentVersionConfiguration systemComponentVersionConfiguration);

    public abstract VSecureStoreConfiguration createSecureStoreConfiguration(boolean active,
        String storeFile, String keyFile, String libraryDirectory, String name);

    public abstract VSystemComponentVersionConfiguration createSystemComponentVersionConfiguration(boolean enabled);


    /**
     * Unit groupings are passed alongside the units as grouping and grouped component pairs.
     */
    public abstract VSduContainer createSduContainer(VSdu[] sduArr, VCompGroups[] compGroupsArr);

    /**
     * An SDA is built from a development component, its dependencies, a software type ID and a
     * path.
     */
    public abstract VSda createSda(VDevelopmentComponent dcomp, VDependency[] dependencyArr,
        String softwareTypeId, String path);

    /**
     * Either side of a grouping may be any component kind, since both are typed as VComponent.
     */
    public abstract VCompGroups createCompGroups(VComponent groupingComponent, VComponent groupedComponent);

    public abstract VSca createSca(VSoftwareComponent scomp, String path);

    /**
     * A deployment links one unit to an array of target systems.
     */
    public abstract VDeployment createDeployment(String deploymentId, VSdu sdu, VTargetSystem[] targets);

    public abstract VDeplContainer createDeplContainer(VDeployment[] deploymentArr);

    public abstract VSoftwareType createSoftwareType(String id, String deploymentTypeId);

    public abstract VSoftwareTypeContainer createSoftwareTypeContainer(VSoftwareType[] softwareTypeArr);

    /**
     * Supported software types are passed in here as plain ID strings.
     */
    public abstract VServerType createServerType(String serverType, String libDir, String[] supportedSoftwareTypes);

    public abstract VServerTypeContainer createServerTypeContainer(VServerType[] serverTypeArr);
    
    public abstract VSubstVarContainer createSubstVarContainer(VDynSizeParamContainer varsContainer);
    
    /**
     * The server type is given as an ID string rather than a server type object, and the
     * configuration as a fixed-size container.
     */
    public abstract VTargetSystem createTargetSystem(String targetSystemID,
                                                     String serverTypeID,
                                                     boolean isActive,
                                                     String lastModsHash,
                                                     VFixedSizeParamContainer cfgContainer);

    public abstract VTargetSystemContainer createTargetSystemContainer(VTargetSystem[] targetSystemArr);
}

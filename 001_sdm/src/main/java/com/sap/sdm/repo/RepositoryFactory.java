package com.sap.sdm.repo;

import com.sap.sdm.util.classloaders.ComponentId;
import com.sap.sdm.util.version.Version;

/**
 * This factory provides means to create an initial 
 * repository as well as all kinds of SDM Repository
 * elements (Software Deployment Units, Deployments,
 * Software types etc.)
 *
 */
public interface RepositoryFactory {

    /**
     * Creates an initial Repository
     * @return an empty repository
     */
    public Repository createInitialRepository();
    
    /**
     * The factory method for dependencies to resolve.
     * 
     * @param name       the name of the dependency
     * @param vendor     the vendor of the dependency
     */
    Dependency createDependency(String name, String vendor);
    
    /**
     * The factory method for dependency to resolve entries.
     * 
     * @param d          the dependency this resolution part resolves
     * @param resDeplID  the deployment id of the dependency
     */
    DependencyResolution createDependencyResolution(Dependency d, String resDeplID);
    
    /**
     * The factory method for the deployment container.
     */
    DeplContainer createDeploymentContainer();

    /**
     * The factory method for parameter containers (with dynamic extent that allows add/remove).
     * 
     * @param name the name
     */
    DynSizeParamContainer createDynSizeParamContainer(String name);

    /**
     * The factory method for parameter containers (with dynamic extent that allows add/remove).
     */
    DynSizeParamContainer createDynSizeParamContainer();

    /**
     * The factory method for parameter containers (static extent).
     * 
     * @param ps the parameters to add to this container
     * @param name the name
     */
    FixedSizeParamContainer createFixedSizeParamContainer(String name, Param[] ps);
    
    /**
     * The factory method for parameter containers (static extent).
     * @param ps the parameters
     */
    FixedSizeParamContainer createFixedSizeParamContainer(Param[] ps);
    
    /**
     * The factory method for parameters.
     * @param type      the type
     * @param name      the name
     * @param value     the value
     * @param isHidden   the flag that defines whether a parameter should be hidden or not
     */
    Param createParam(ParamType type, String name, String value, boolean isHidden);
    
    /**
     * The factory method for development component lines. 
     * 
     * @param name the name
     * @param vendor the vendor
     */
    DevelopmentComponentLine createDCLine(String name, String vendor);

    /**
     * The factory method for development components. 
     * 
     * @param name the name
     * @param vendor the vendor
     * @param location the location
     * @param version the version
     */
    DevelopmentComponent createDevelopmentComponent(String name, String vendor, String location, Version version);

    /**
     * The factory method for development components. 
     * 
     * @param dCompId the development component id in order: DevelopmentComponentLine#vendor#name#version 
     */
    public DevelopmentComponent createDevelopmentComponent(String dCompId);

    /**
     * The factory method for software component lines.
     * 
     * @param name the name
     * @param vendor the vendor
     */
    SoftwareComponentLine createSCLine(String name, String vendor);

    /**
     * The factory method for software components.
     * 
     * @param name the name
     * @param vendor the vendor
     * @param location the location
     * @param version the version
     */
    SoftwareComponent createSoftwareComponent(String name, String vendor, String location, Version version);
    
    /**
     * The factory method for software components.
     * 
     * @param dCompId the software component id in order: SoftwareComponentLine#vendor#name#version
     */
    public SoftwareComponent createSoftwareComponent(String dCompId);
    
    /**
     * The factory method for component grouping.
     * @param gc the grouping component
     * @param gd the grouped component 
     */
    public CompGroups createCompGroups(Component gc, Component gd);

    /**
     * Builds a component from a string.
     * Valid formats are
     * <pre>
     *   SoftwareComponentLine#vendor#name#version
     *   DevelopmentComponentLine#vendor#name#version
     * </pre>
     * @param s the component id
     * @return the component
     */
    public Component createComponent(String s);

    /**
     * The factory method for software deployment archives.
     * 
     * @param dc the development component of that SDA
     * @param deps the array of dependencies
     * @param softwareTypeId ID of software type, can be null
     */
    Sda createSda(DevelopmentComponent dc, Dependency[] deps, String softwareTypeId);
    
    /**
     * The factory method for software component archives.
     * 
     * @param sc        the software component of that SCA
     */
    Sca createSca(SoftwareComponent sc);
    
    /**
     * The factory method for software deployment unit containers.
     */
    SduContainer createSduContainer();
    
    /**
     * The factory method for SDA deployments.
     * 
     * @param id the deployment id
     * @param sda the SDA that is deployed
     * @param  ts the target system the SDA is deployed into
     * @param drs  the array of dependency satisfaction relationships
     */
    SdaDeployment createSdaDeployment(String id, Sda sda, TargetSystem ts, DependencyResolution[] drs);

    /**
     * The factory method for Server type container
     */
    ServerTypeContainer createServerTypeContainer();

    /**
     * The factory method for Server type
     * @param serverTypeId Server type ID
     * @param serverTypeCI Definint Component Instance of the Server type
     * @param serverTypeDescription Description of server type
     * @param jarFileName name of jar file containing extension class implementing Server type interface
     * @param deploymentTypeNames names of deployment type extension classes
     * @return an Server type instance
     */
    ServerType createServerType(String serverTypeId, ComponentId serverTypeCI, String serverTypeDescription, String jarFileName, String[] deploymentTypeNames);
    
    /**
     * The factory method for Software type container
     */
    SoftwareTypeContainer createSoftwareTypeContainer();
    
    /**
     * The factory method for Software type
     * @param softwareTypeId Software type ID
     * @param facetVersionCI Definint Component Instance of the Facet
     * @param softwareTypeDescription Description of software type
     * @param jarFileName name of jar file containing extension class implementing Software type interface
     * @return an Software type instance
     */
    SoftwareType createSoftwareType(String softwareTypeId, ComponentId facetVersionCI, String softwareTypeDescription, String jarFileName);
    
    /**
     * The factory method for SCA deployments.
     * 
     * @param id the deployment id
     * @param sca the SCA that is deployed
     */
    ScaDeployment createScaDeployment(String id, Sca sca);

    /**
     * The factory method for deployment group deployments.
     * 
     * @param gID deployment ID of the group deployment
     * @param gdID deployment ID of the grouped deployment
     */
    DeploymentGroupsDeployment createDeploymentGroupsDeployment(String gID, String gdID);
    
    /**
     * The factory method for target systems.
     * 
     * @param id the target system id
     * @param serverType the server type
     */
    TargetSystem createTargetSystem(String id, ServerType serverType);
    
    /**
     * The factory method for SoftwareTypeChecker.
     * 
     * @return an instance of SoftwareTypeChecker
     */
    SoftwareTypeChecker getSoftwareTypeChecker();

}

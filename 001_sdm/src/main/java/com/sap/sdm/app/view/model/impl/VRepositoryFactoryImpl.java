/*
 * Serves as the single factory for the view-model objects: repositories, components, parameters,
 * parameter containers, configurations, SDUs, deployments, software and server types, and target
 * systems. Callers reach it through INSTANCE, since the constructor is private. Each create method
 * forwards its arguments to a package-private implementation constructor or a static create method
 * in this package and returns the result typed as the public interface. Arrays and nested model
 * objects are passed on by reference. The factory keeps no state between calls, and every call
 * returns a new object.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VCompGroups;
import com.sap.sdm.app.view.model.VComponent;
import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.app.view.model.VDeplContainer;
import com.sap.sdm.app.view.model.VDeployment;
import com.sap.sdm.app.view.model.VDevelopmentComponent;
import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.app.view.model.VRepository;
import com.sap.sdm.app.view.model.VRepositoryConfiguration;
import com.sap.sdm.app.view.model.VRepositoryFactory;
import com.sap.sdm.app.view.model.VSca;
import com.sap.sdm.app.view.model.VSda;
import com.sap.sdm.app.view.model.VSdu;
import com.sap.sdm.app.view.model.VSduContainer;
import com.sap.sdm.app.view.model.VSecureStoreConfiguration;
import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VServerTypeContainer;
import com.sap.sdm.app.view.model.VSoftwareComponent;
import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.app.view.model.VSystemComponentVersionConfiguration;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.VTargetSystemContainer;
import com.sap.sdm.util.version.Version;

/**
 * The singleton factory object responsible for the creation of new top-level
 * view model components.
 */
final class VRepositoryFactoryImpl extends VRepositoryFactory {

  /**
   * Created eagerly when the class is initialised. With the private constructor below, this is the
   * only instance.
   */
  final static VRepositoryFactoryImpl INSTANCE = new VRepositoryFactoryImpl();


  /**
   * Private constructor.
   */
  private VRepositoryFactoryImpl() {}


  /**
   * @see VRepositoryFactory#createRepository
   */
  public VRepository createRepository(final VSduContainer sduContainer, final VSoftwareTypeContainer swTypeContainer,
      final VServerTypeContainer serverTypeContainer, final VTargetSystemContainer tsContainer,
      final VDeplContainer deplContainer, final VSubstVarContainer substVarContainer,
      final VRepositoryConfiguration repoConfig) {

    // All seven parts are handed over in the same order, and VRepositoryImpl keeps each in a final
    // field. Whatever containers are passed here are exactly what the repository's getters return.
    return new VRepositoryImpl(sduContainer,
        swTypeContainer,
        serverTypeContainer,
        tsContainer,
        deplContainer,
        substVarContainer,
        repoConfig);

  } // end of createRepository()


  /**
   * @see VRepositoryFactory#createSoftwareComponent
   */
  public VSoftwareComponent createSoftwareComponent(final String name, final String vendor, final String location,
      final Version counter, final String id) {

    // The Version object is passed along unchanged. The software and development component methods
    // differ only in which implementation class they instantiate.
    return new VSoftwareComponentImpl(name, vendor, location, counter, id);

  } // end of createSoftwareComponent()


  /**
   * @see VRepositoryFactory#createDevelopmentComponent
   */
  public VDevelopmentComponent createDevelopmentComponent(final String name, final String vendor,
      final String location, final Version counter, final String id) {

    return new VDevelopmentComponentImpl(name, vendor, location, counter, id);

  } // end of createDevelopmentComponent()


  /**
   * @see VRepositoryFactory#createDependency
   */
  public VDependency createDependency(final String name, final String vendor) {
    return new VDependencyImpl(name, vendor);
  } // end of createDependency()


  /**
   * @see com.sap.sdm.app.view.model.VRepositoryFactory#createParamModifiableValue(java.lang.String,
   *      java.lang.String, com.sap.sdm.app.view.model.VParamType, boolean)
   */
  public VParam createParamModifiableValue(final String name, final String displayName, final VParamType type,
      final boolean isHidden) {
    // Each call yields a new modifiable parameter whose value starts as null. isValueSet is false
    // until setValue is called with a value matching the declared type.
    return VParamModifiableValueImpl.create(name, displayName, type, isHidden);
  }


  /*
   * (non-Javadoc)
   * 
   * @see
   * com.sap.sdm.app.view.model.VRepositoryFactory#canCreateParamConstantValue(
   * java.lang.String,
   * com.sap.sdm.app.view.model.VParamType, boolean, java.lang.Object)
   */
  public boolean canCreateParamConstantValue(final String name, final VParamType type, final boolean isHidden,
      final Object value) {
    // The arguments are reordered for the callee, which takes value before isHidden. Swapping them
    // here would not compile, since the types differ, but any edit must keep this mapping.
    return VParamConstantValueImpl.canCreate(name, type, value, isHidden);
  }


  /**
   * @see com.sap.sdm.app.view.model.VRepositoryFactory#createParamConstantValue
   */
  public VParam createParamConstantValue(final String name, final String displayName, final VParamType type,
      final boolean isHidden, final Object value) {
    // As with canCreateParamConstantValue, value moves ahead of isHidden when forwarded. Callers
    // can use canCreateParamConstantValue first to check the combination before creating the
    // parameter.
    return VParamConstantValueImpl.create(name, displayName, type, value, isHidden);
  } // end of createParamConstantValue()


  /**
   * @see com.sap.sdm.app.view.model.VRepositoryFactory#createFixedSizeParamContainer
   */
  public VFixedSizeParamContainer createFixedSizeParamContainer(final String description, final VParam[] params) {
    // The implementation constructor takes the array first and the description second, the reverse
    // of this method's signature.
    return new VFixedSizeParamContainerImpl(params, description);
  } // end of createFixedSizeParamContainer()


  /**
   * @see com.sap.sdm.app.view.model.VRepositoryFactory#createDynSizeParamContainer(java.lang.String, com.sap.sdm.app.view.model.VParam[])
   */
  public VDynSizeParamContainer createDynSizeParamContainer(final String description, final VParam[] params) {
    // The container starts empty with just the description, and params are then added one by one
    // in array order.
    VDynSizeParamContainerImpl result = new VDynSizeParamContainerImpl(description);
    // params must not be null, because reading its length would throw a NullPointerException. An
    // empty array produces a container with no parameters.
    for (int i = 0; i < params.length; i++) {
      result.addParam(params[i]);
    }
    return result;
  }
  
  
  /**
   * @see com.sap.sdm.app.view.model.VRepositoryFactory#createRepositoryConfiguration
   */
  public VRepositoryConfiguration createRepositoryConfiguration(int guiPort,
                                                                int httpPort,
                                                                int adminPort,
                                                                String host,
                                                                String rootDir,
                                                                String sdmHomeDir,
                                                                int maxBackups,
                                                                int currentBackup,
                                                                String javaVMName,
                                                                String javaVMVendor,
                                                                String javaVMVersion, 
                                                                String logPathName, 
                                                                VSecureStoreConfiguration secureStoreConfig, 
                                                                VSystemComponentVersionConfiguration scvConfig)
  {
    // A pure pass-through in the constructor's parameter order. In particular, javaVMName,
    // javaVMVendor and javaVMVersion must stay in this order, or the values end up in the wrong
    // fields.
    return new VRepositoryConfigurationImpl(guiPort, 
        httpPort, 
        adminPort, 
        host, 
        rootDir, 
        sdmHomeDir, 
        maxBackups, 
        currentBackup, 
        javaVMName, 
        javaVMVendor, 
        javaVMVersion,
        logPathName, 
        secureStoreConfig, 
        scvConfig);
  } // end of createRepositoryConfiguration()
  

  public VSecureStoreConfiguration createSecureStoreConfiguration(
      final boolean active, final String dataFile,
      final String keyFile, final String libDir, final String systemName) 
  {
    // The secure-store settings are stored as given. Whether the store is used depends on the
    // active flag the caller supplies.
    return 
      new VSecureStoreConfigurationImpl(active, dataFile, keyFile, libDir, systemName);
  }

  
  @Override
  public VSystemComponentVersionConfiguration createSystemComponentVersionConfiguration(boolean active) {
    // Only the active flag is needed. The resulting object is typically handed to
    // createRepositoryConfiguration as its last argument.
    return new VSystemComponentVersionConfigurationImpl(active);
  }

  
  public VSca createSca(
      final VSoftwareComponent swComp, final String orgPath) 
  {
    return new VScaImpl(swComp, orgPath);
  }

  
  public VSda createSda(final VDevelopmentComponent devComp, 
      final VDependency[] depArr, final String orgPath, final String swTypeID) 
  {
    // The dependency array is passed by reference, not copied here, so later changes to it by the
    // caller are visible through the SDA.
    return new VSdaImpl(devComp, depArr, orgPath, swTypeID);
  }

  
  public VCompGroups createCompGroups(final VComponent groupingComp,
      final VComponent groupedComp) 
  {
    return new VCompGroupsImpl(groupingComp, groupedComp);
  }

  
  public VSduContainer createSduContainer(
      final VSdu[] allSdus, final VCompGroups[] allCompGroups) 
  {
    // SDUs and component groupings are combined into one container. Both arrays go to the
    // implementation unchanged.
    return new VSduContainerImpl(allSdus, allCompGroups);
  }

  
  public VDeployment createDeployment(final String id, final VSdu sdu, 
      final VTargetSystem[] tsArr) 
  {
    return new VDeploymentImpl(id, sdu, tsArr);
  }
  
  
  public VDeplContainer createDeplContainer(final VDeployment[] allDepl) {
    // Accepts the full set of deployments at once. The resulting container is what
    // createRepository takes as its deployment part.
    return new VDeplContainerImpl(allDepl);
  }

  
  public VSoftwareType createSoftwareType(
      final String typeID, final String desc) 
  {
    return new VSoftwareTypeImpl(typeID, desc);
  }
  
  
  public VSoftwareTypeContainer createSoftwareTypeContainer(
      final VSoftwareType[] swTypeArr) 
  {
    return new VSoftwareTypeContainerImpl(swTypeArr);
  }
  
  
  public VServerType createServerType(final String typeID, final String desc,
      final String[] deplTypeArr) 
  {
    return new VServerTypeImpl(typeID, desc, deplTypeArr);
  }
  
  
  public VServerTypeContainer createServerTypeContainer(
      final VServerType[] serverTypeArr) 
  {
    return new VServerTypeContainerImpl(serverTypeArr);
  }
  
  
  public VSubstVarContainer createSubstVarContainer(
      final VDynSizeParamContainer substVarCont) 
  {
    // Substitution variables are backed by a dynamic-size parameter container, such as one built
    // by createDynSizeParamContainer.
    return new VSubstVarContainerImpl(substVarCont);
  }
  
  
  public VTargetSystem createTargetSystem(final String tsID, 
      final String serverTypeID, final boolean isComplete, 
      final String desc, final VFixedSizeParamContainer config) 
  {
    // The target-system configuration is a fixed-size parameter container, unlike the dynamic one
    // used for substitution variables.
    return new VTargetSystemImpl(tsID, serverTypeID, isComplete, desc, config);
  }
  
  
  public VTargetSystemContainer createTargetSystemContainer(
      final VTargetSystem[] tsArr) 
  {
    // Collects the target systems that createRepository later exposes through
    // getTargetSystemContainer.
    return new VTargetSystemContainerImpl(tsArr);
  }
  
  
} // end of class VRepositoryFactoryImpl

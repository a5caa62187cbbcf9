package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.CantReadDeploymentDescriptorException;
import com.sap.sdm.apiint.serverext.sdmprovided.DependencyIF;
import com.sap.sdm.apiint.serverext.sdmprovided.DeplParamVarSubstException;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaInternalIF;
import com.sap.sdm.repo.ComponentLocationManager;
import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.Sda;

/**
 * Implementation of {@link SdaInternalIF}.
 */
final class SdaInternalImpl implements SdaInternalIF {

  /**
   * Mirrors {@link SdaInternalIF#getSda() SdaInternalIF.getSda}.
   */
  private SdaDeployableIF sda = null;

  /**
   * Mirrors {@link SdaInternalIF#getPhysicalFileName()
   * SdaInternalIF.getPhysicalFileName()}.
   *
   * <code>null</code> if the physical file name is not known.
   */
  private final String physicalFileName;

  /**
   * Software type ID of the SDA.
   */
  private String softwareTypeID = null;

  /**
   * Mirrors {@link SdaInternalIF#getDependencies()
   * SdaInternalIF.getDependencies()}.
   */
  private DependencyIF[] dependencyArr = null;

  /**
   * Constructor.
   *
   * @param sdaFromRepo SDA read from the repository. Must not be <code>null</code>.
   */
  SdaInternalImpl(final Sda sdaFromRepo) {
    // The deployable view is built before the file location is looked up, so a failure in either
    // leaves no half-built object in use.
    this.sda = SdmProvidedFactory.getInstance().createSdaDeployable(sdaFromRepo);

    // initialize data structures.

    final ComponentLocationManager compLocMgr =
        RepositoryManager.getInstance().getRepository().getComponentLocationManager();

    // May be null when the location is unknown; getPhysicalFileName() then throws Unknown instead
    // of returning null.
    this.physicalFileName = compLocMgr.getAbsoluteLocation(sdaFromRepo.getComponent());

    this.softwareTypeID = sdaFromRepo.getSoftwareTypeId();

    final Dependency[] dependencyFromRepoArr = sdaFromRepo.getDependencyArr();
    if (dependencyFromRepoArr != null) {
      this.dependencyArr = new DependencyIF[dependencyFromRepoArr.length];
    } else {
      // With no repository dependencies, dependencyArr stays null, so getDependencies() returns
      // null rather than an empty array.
      return;
    }

    for (int i = 0; i < this.dependencyArr.length; i++) {
      this.dependencyArr[i] =
          SdmProvidedFactory.getInstance().createDependency(dependencyFromRepoArr[i]);
    }
  }

  // description comes from the super interface.
  public SdaDeployableIF getSda() {
    return (this.sda);
  }

  // description comes from the super interface.
  public String getPhysicalFileName() throws SdaInternalIF.Unknown {
    if (this.physicalFileName == null) {
      throw new SdaInternalIF.Unknown();
    }

    return (this.physicalFileName);
  }

  // description comes from the super interface.
  public Object readDeploymentDescriptor(final String softwareType)
      throws CantReadDeploymentDescriptorException, DeplParamVarSubstException {

    // Unlike getPhysicalFileName(), this passes the file name even when it is null.
    return (DeploymentDescriptorReaderImpl.getInstance().readDeploymentDescriptor(
        softwareType, this.physicalFileName));
  }

  // description comes from the super interface.
  public DependencyIF[] getDependencies() {
    // The internal array is returned itself, so changes made by a caller show up in this object.
    return (this.dependencyArr);
  }

}

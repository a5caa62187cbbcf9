package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.SdaDeployableIF;
import com.sap.sdm.repo.Sda;

/**
 * Implementation of {@link SdaDeployableIF}.
 */
final class SdaDeployableImpl extends SdaImpl implements SdaDeployableIF {

  /**
   * Mirrors {@link SdaDeployableIF#getSoftwareTypeID() SdaDeployableIF.getSoftwareTypeID()}.
   */
  private String softwareTypeID = null;

  /**
   * Constructor.
   *
   * @param sdaFromRepo SDA read from the repository.
   */
  SdaDeployableImpl(final Sda sdaFromRepo) {
    super(sdaFromRepo);
    // A null repository SDA is accepted by the superclass but throws NullPointerException here.
    this.softwareTypeID = sdaFromRepo.getSoftwareTypeId();
  }

  // description comes from the super interface.
  public String getSoftwareTypeID() {
    return (this.softwareTypeID);
  }

}

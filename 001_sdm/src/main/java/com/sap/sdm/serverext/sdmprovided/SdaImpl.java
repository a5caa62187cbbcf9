package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.DevelopmentComponentIF;
import com.sap.sdm.apiint.serverext.sdmprovided.SdaIF;
import com.sap.sdm.repo.DevelopmentComponent;
import com.sap.sdm.repo.Sda;

/**
 * Implementation of {@link SdaIF}.
 */
class SdaImpl implements SdaIF {

  /**
   * Mirrors {@link SdaIF#getDevelopmentComponent() SdaIF.getDevelopmentComponent()}.
   */
  private DevelopmentComponentIF devComp = null;

  /**
   * Constructor.
   *
   * @param sdaFromRepo The SDA this SdaImpl is created for. If the parameter
   *        is <code>null</code>, no development component is set.
   */
  SdaImpl(final Sda sdaFromRepo) {
    // A null SDA leaves devComp null, so getDevelopmentComponent() returns null in that case.
    if (sdaFromRepo == null) {
      // No development component is set.
      return;
    }

    final DevelopmentComponent devCompFromRepo = sdaFromRepo.getDevelopmentComponent();
    this.devComp =
        SdmProvidedFactory.getInstance().createDevelopmentComponent(devCompFromRepo);
  }

  // description comes from the super interface.
  public DevelopmentComponentIF getDevelopmentComponent() {
    return (this.devComp);
  }

}

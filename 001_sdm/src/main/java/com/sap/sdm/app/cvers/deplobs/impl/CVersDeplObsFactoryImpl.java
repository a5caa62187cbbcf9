package com.sap.sdm.app.cvers.deplobs.impl;

import com.sap.sdm.app.cvers.deplobs.CVersDeplObsFactory;
import com.sap.sdm.app.cvers.deplobs.CVersProxy;
import com.sap.sdm.app.cvers.deplobs.CVersSyncer;
import com.sap.sdm.repo.DeplContainer;

/** The factory.
 * It can be registered to the abstract factory in the CVersDeplObsFactory.
 */
public class CVersDeplObsFactoryImpl extends CVersDeplObsFactory {

  private CVersDeplObsFactoryImpl() {
  }

  /**
   * Registers an Instance of this class to the abstract factory.
   */
  public static void registerToAbstractFactory() {
    // The implementation is created once and reused; repeated registration sets the same object
    // again.
    if (null == instance) {
      instance = new CVersDeplObsFactoryImpl();
    }

    CVersDeplObsFactory.setInstance(instance);
  }

  public CVersProxy createCVersProxy(DeplContainer deplContainer) {
    return new CVersProxyImpl(deplContainer);
  }

  public CVersSyncer createCVersSyncer() {
    return new CVersSyncerImpl();
  }

/**
 * Lazily set by registerToAbstractFactory().
 */
private static CVersDeplObsFactoryImpl instance = null;
}

package com.sap.sdm.app.cvers.deplobs;

import com.sap.sdm.repo.DeplContainer;

/**
 * Abstract factory holder; getInstance() returns null until an implementation has been registered
 * via setInstance.
 */
public abstract class CVersDeplObsFactory {

  /**
   * Registers an Instance of this class to the abstract factory.
   * @param cversDeplObsFactory the factory to register.
   */
  public static void setInstance(CVersDeplObsFactory cversDeplObsFactory) {
    // Later calls replace the registered factory; passing null unregisters it.
    instance = cversDeplObsFactory;
  }

  /**
   * Returns the instance of the actual factory of this abstract class.
   * @return the actual instance.
   */
  public static CVersDeplObsFactory getInstance() {
    return instance;
  }

  /**
   * Creates a proxy that observes the given deployment container.
   */
  public abstract CVersProxy createCVersProxy(DeplContainer deplContainer);

  public abstract CVersSyncer createCVersSyncer();

  /*
   * statics
   */

  /**
   * The instance we operate on.
   */
  private static CVersDeplObsFactory instance = null;

}

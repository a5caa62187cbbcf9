package com.sap.sdm.app.sequential.undeployment;

/**
 * Factory to create instances of the interface {@link Undeployer}.
 */
public abstract class Factory {

  /**
   * Sets the default singleton instance
   * @param instance     Instance to set. <code>null</code>
   *                     is a valid value.
   */
  public static void setInstance(Factory instance) {
    Factory.instance = instance;
  }

  /**
   * Returns default singleton factory.
   * @return             The currently set factory. Can return <code>null</code>.
   */
  public static Factory getInstance() {
    return instance;
  }

  /**
   * Create instance of interface {@link Undeployer}.
   * @return createUndeployer
   */
  public abstract Undeployer createUndeployer();

  /**
   * Stays null until setInstance is called, for example by
   * SequentialUndeploymentInitializer.init(), so getInstance() may return null.
   */
  private static Factory instance;
}

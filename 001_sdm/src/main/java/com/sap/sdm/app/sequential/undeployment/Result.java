package com.sap.sdm.app.sequential.undeployment;

/**
 * Type encapsulating the result of an undeployment process.
 */
public interface Result {

  /**
   * Returns the type of this result.
   * @return           One of the constants of {@link ResultTypes}.
   */
  public ResultTypes getType();

  /**
   * Returns the result text for this object.
   * @return           Result Text for this object.
   */
  public String getResultText();
}

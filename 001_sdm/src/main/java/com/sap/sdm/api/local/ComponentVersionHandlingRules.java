/*
 * Constant codes and names for the three component version handling rules.
 */
package com.sap.sdm.api.local;

public interface ComponentVersionHandlingRules
{
  /**
   * Each int code pairs with the _S string of the same name; for example, code 1 matches
   * "UpdateSameAndLowerVersionsOnly".
   */
  public static final int       UPDATE_ALL_VERSIONS                = 0;
  public static final int       UPDATE_SAME_AND_LOWER_VERSIONS_ONLY= 1;
  public static final int       UPDATE_LOWER_VERSIONS_ONLY         = 2;


  public static final String    UPDATE_ALL_VERSIONS_S
                                = "UpdateAllVersions";

  public static final String    UPDATE_SAME_AND_LOWER_VERSIONS_ONLY_S
                                = "UpdateSameAndLowerVersionsOnly";

  public static final String    UPDATE_LOWER_VERSIONS_ONLY_S
                                = "UpdateLowerVersionsOnly";
}

/*
 * Converts the component version handling strategy in both directions between the process type and
 * its view counterpart. Only the three values UPDATE_LOWER_VERSIONS,
 * UPDATE_SAME_AND_LOWER_VERSIONS and UPDATE_ALL_VERSIONS are matched, each to its namesake. The
 * declared type of the argument picks the overload, and FlowMapper uses the process-to-view
 * direction when it builds a VFlow. A value outside the three is logged as fatal and raised as
 * IllegalArgumentException.
 */
package com.sap.sdm.app.view.proc.deployment.mapper;

import com.sap.sdm.app.proc.deployment.ComponentVersionHandlingStrategy;
import com.sap.sdm.app.view.proc.deployment.VComponentVersionHandlingStrategy;
import com.sap.sdm.util.log.Logger;

public final class CompVersStrategyMapper {

  private static final Logger log;

  static {
    log = Logger.getLogger();
  }

  public CompVersStrategyMapper() {
    // Intentionally empty
  }

  /**
   * The constant is on the left of each equals, so equals is never called on the argument. A value
   * that matches none of the three reaches the error branch.
   */
  public static VComponentVersionHandlingStrategy map(
    ComponentVersionHandlingStrategy compVersStrategy) {
    if (ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS.equals(compVersStrategy)) {
      return VComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS;
    } else if (ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS
               .equals(compVersStrategy)) {
      return VComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS;
    } else if (ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS.equals(compVersStrategy)) {
      return VComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS;
    } else {
      String errText = (new StringBuffer())
          .append("CompVersStrategyMapper.map(); Unknown strategy ")
          .append(compVersStrategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

  /**
   * Inverse of the overload above, turning a view strategy back into the process strategy. For
   * example, VComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS yields
   * ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS. Both overloads must list the same values
   * for a strategy to round-trip.
   */
  public static ComponentVersionHandlingStrategy map(
    VComponentVersionHandlingStrategy compVersStrategy) {
    if (VComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS.equals(compVersStrategy)) {
      return ComponentVersionHandlingStrategy.UPDATE_LOWER_VERSIONS;
    } else if (VComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS
               .equals(compVersStrategy)) {
      return ComponentVersionHandlingStrategy.UPDATE_SAME_AND_LOWER_VERSIONS;
    } else if (VComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS.equals(compVersStrategy)) {
      return ComponentVersionHandlingStrategy.UPDATE_ALL_VERSIONS;
    } else {
      String errText = (new StringBuffer())
          .append("CompVersStrategyMapper.map(); Unknown strategy ")
          .append(compVersStrategy)
          .toString();
      log.fatal(errText);
      throw new IllegalArgumentException(errText);
    }
  }

}

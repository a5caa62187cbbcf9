package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.Param;

/**
 * Utility class for mapping {@link com.sap.sdm.repo.Param}s to
 * {@link Param}s.
 */
final class ParamMapper {

  /**
   * Map a {@link com.sap.sdm.repo.Param} to a
   * {@link Param} representing a constant value.
   *
   * @param repoParam must not be null.
   */
  static Param mapToConstantValueParam(final com.sap.sdm.repo.Param repoParam) {
    // The repository type is mapped first, so an unknown or null repository type throws before the
    // parameter is built.
    return (new ParamConstantValue(repoParam.getName(), repoParam.getDisplayName(),
        ParamTypeMapper.map(repoParam.getType()), repoParam.getValue(), repoParam
            .shallBeHidden()));
  }

}

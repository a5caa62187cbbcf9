package com.sap.sdm.serverext.sdmprovided;

import com.sap.sdm.apiint.serverext.sdmprovided.ParamType;
import com.sap.sdm.util.log.Logger;

/**
 * Helper class for mapping between ParamType in the com.sap.sdm.repo package and
 * {@link ParamType}.
 */
final class ParamTypeMapper {

  /**
   * For logging.
   */
  private static final Logger log = Logger.getLogger();

  /**
   * No instances of this class shall be created.
   */
  private ParamTypeMapper() {
    // do nothing.
  }

  /**
   * Map repoType to the corresponding ParamType.
   *
   * @param repoType must not be <code>null</code> nor an unknown repository type.
   *
   * @return mapped ParamType.
   */
  static ParamType map(final com.sap.sdm.repo.ParamType repoType) {
    if (repoType == null) {
      final String errText =
          "ParamTypeMapper.map: repoType is null";
      log.fatal(errText);
      throw new NullPointerException(errText);
    }

    // Each repository type maps to the API type of the same name; the order of the checks does not
    // matter because each check tests one constant.
    if (com.sap.sdm.repo.ParamType.STRING.equals(repoType)) {
      return (ParamType.STRING);
    }
    if (com.sap.sdm.repo.ParamType.BOOL.equals(repoType)) {
      return (ParamType.BOOL);
    }
    if (com.sap.sdm.repo.ParamType.BYTE.equals(repoType)) {
      return (ParamType.BYTE);
    }
    if (com.sap.sdm.repo.ParamType.DOUBLE.equals(repoType)) {
      return (ParamType.DOUBLE);
    }
    if (com.sap.sdm.repo.ParamType.FLOAT.equals(repoType)) {
      return (ParamType.FLOAT);
    }
    if (com.sap.sdm.repo.ParamType.INT.equals(repoType)) {
      return (ParamType.INT);
    }
    if (com.sap.sdm.repo.ParamType.LONG.equals(repoType)) {
      return (ParamType.LONG);
    }
    if (com.sap.sdm.repo.ParamType.SHORT.equals(repoType)) {
      return (ParamType.SHORT);
    }

    // A repository type added later with no case above ends up here as IllegalArgumentException.
    final String errText =
        "ParamTypeMapper.map: unknown repoType " + repoType;
    log.fatal(errText);
    throw new IllegalArgumentException(errText);
  }

}

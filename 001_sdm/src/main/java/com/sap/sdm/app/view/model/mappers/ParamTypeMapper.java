/*
 * Translates parameter types in both directions between the repository and view enumerations,
 * covering BOOL, BYTE, DOUBLE, FLOAT, INT, LONG, SHORT and STRING. Each method tests the constants
 * one by one and returns the counterpart of the first match. Any other value, null included, is
 * logged as fatal and then rejected with an IllegalStateException, so callers never receive a null
 * type.
 */
package com.sap.sdm.app.view.model.mappers;

import com.sap.sdm.app.view.model.VParamType;
import com.sap.sdm.repo.ParamType;
import com.sap.sdm.util.log.Logger;

final class ParamTypeMapper
{
  private static final Logger log = Logger.getLogger();

  /**
   * Map a parameter type to a view param type.
   * @param repoParamType parameter type.
   * @return view param type.
   */
  static VParamType map(final ParamType repoParamType)
  {
    // Calling equals on the constant rather than on the argument means a null type simply fails
    // every test instead of throwing a NullPointerException here.
    if (ParamType.BOOL.equals(repoParamType))
    {
      return VParamType.BOOL;
    }
    if (ParamType.BYTE.equals(repoParamType))
    {
      return VParamType.BYTE;
    }
    if (ParamType.DOUBLE.equals(repoParamType))
    {
      return VParamType.DOUBLE;
    }
    if (ParamType.FLOAT.equals(repoParamType))
    {
      return VParamType.FLOAT;
    }
    if (ParamType.INT.equals(repoParamType))
    {
      return VParamType.INT;
    }
    if (ParamType.LONG.equals(repoParamType))
    {
      return VParamType.LONG;
    }
    if (ParamType.SHORT.equals(repoParamType))
    {
      return VParamType.SHORT;
    }
    if (ParamType.STRING.equals(repoParamType))
    {
      return VParamType.STRING;
    }

    //If none of the standard types is found, log fatal error
    final String errText =
      new StringBuffer().append(
        "ParamTypeMapper.map(ParamType): Unknown type ").append(repoParamType)
        .toString();
    // StringBuffer prints a null argument as the text null, so a null input produces a message
    // ending in "Unknown type null".
    log.fatal(errText);
    throw new IllegalStateException(errText);
  }

  /**
   * Must stay in step with map. A type handled in one direction but not the other would throw when
   * a parameter is converted back.
   */
  static ParamType mapToRepoType(final VParamType vParamType)
  {
    if (VParamType.BOOL.equals(vParamType))
    {
      return ParamType.BOOL;
    }
    if (VParamType.BYTE.equals(vParamType))
    {
      return ParamType.BYTE;
    }
    if (VParamType.DOUBLE.equals(vParamType))
    {
      return ParamType.DOUBLE;
    }
    if (VParamType.FLOAT.equals(vParamType))
    {
      return ParamType.FLOAT;
    }
    if (VParamType.INT.equals(vParamType))
    {
      return ParamType.INT;
    }
    if (VParamType.LONG.equals(vParamType))
    {
      return ParamType.LONG;
    }
    if (VParamType.SHORT.equals(vParamType))
    {
      return ParamType.SHORT;
    }
    if (VParamType.STRING.equals(vParamType))
    {
      return ParamType.STRING;
    }
    //If none of the standard types is found, log fatal error
    final String errText =
      new StringBuffer().append(
        "ParamTypeMapper.map(VParamType): Unknown type ").append(vParamType)
        .toString();
    log.fatal(errText);
    throw new IllegalStateException(errText);
  }
}

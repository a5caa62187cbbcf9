/*
 * Converts parameter types in both directions between the repository's ParamType constants and API
 * ParamType objects. It uses the same code table as ParamTypeImpl, and API objects are created
 * through the helper factory. ParamMapper calls it for each parameter it converts. Either
 * direction writes a fatal log entry and throws IllegalArgumentException for a type it cannot
 * match.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.HelperFactory;
import com.sap.sdm.api.local.ParamType;
import com.sap.sdm.util.log.Logger;

final class ParamTypeMapper
{
    private static final Logger  log            = Logger.getLogger();

    /**
     * The repository type is matched by comparing its toString text with each constant's text, not
     * by reference, and the tests run in the order below with the first match winning. For
     * example, a BOOL repository type yields createType(1), the API BOOLEAN code. A null argument
     * throws NullPointerException at the first comparison.
     */
    static ParamType mapRepoToAPI (com.sap.sdm.repo.ParamType repoParamType)
    {
        HelperFactory hFactory = HelperFactoryImpl.getFactory();

        if (com.sap.sdm.repo.ParamType.BOOL.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(1);
        }

        if (com.sap.sdm.repo.ParamType.BYTE.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(2);
        }

        if (com.sap.sdm.repo.ParamType.DOUBLE.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(7);
        }

        if (com.sap.sdm.repo.ParamType.FLOAT.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(6);
        }

        if (com.sap.sdm.repo.ParamType.INT.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(4);
        }

        if (com.sap.sdm.repo.ParamType.LONG.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(5);
        }

        if (com.sap.sdm.repo.ParamType.SHORT.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(3);
        }

        if (com.sap.sdm.repo.ParamType.STRING.toString().equals(repoParamType.toString()))
        {
            return hFactory.createType(0);
        }

        // Reached only when none of the eight constant names matched; the message includes the
        // unmatched text.
        String errText = "ParamTypeMapper.mapRepoToAPI(): Cannot map type " + repoParamType.toString() +
                " to API type";

        log.fatal(errText);
        throw new IllegalArgumentException(errText);
    }

    /**
     * Dispatches on the integer code, so code 6 returns FLOAT and code 0 returns STRING. An API
     * type built from an out-of-range code reports -1, matches none of the tests and reaches the
     * exception below, whose message names it as UNKNOWN.
     */
    static com.sap.sdm.repo.ParamType mapAPIToRepo (ParamType apiParamType)
    {
        if (apiParamType.getTypeAsInt() == 1)
        {
            return com.sap.sdm.repo.ParamType.BOOL;
        }

        if (apiParamType.getTypeAsInt() == 2)
        {
            return com.sap.sdm.repo.ParamType.BYTE;
        }

        if (apiParamType.getTypeAsInt() == 7)
        {
            return com.sap.sdm.repo.ParamType.DOUBLE;
        }

        if (apiParamType.getTypeAsInt() == 6)
        {
            return com.sap.sdm.repo.ParamType.FLOAT;
        }

        if (apiParamType.getTypeAsInt() == 4)
        {
            return com.sap.sdm.repo.ParamType.INT;
        }

        if (apiParamType.getTypeAsInt() == 5)
        {
            return com.sap.sdm.repo.ParamType.LONG;
        }

        if (apiParamType.getTypeAsInt() == 3)
        {
            return com.sap.sdm.repo.ParamType.SHORT;
        }

        if (apiParamType.getTypeAsInt() == 0)
        {
            return com.sap.sdm.repo.ParamType.STRING;
        }

        String errText = "Cannot map type " + apiParamType.getTypeAsString() + " to Repo type";

        log.fatal(errText);
        throw new IllegalArgumentException(errText);
    }

}

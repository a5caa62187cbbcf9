/*
 * Reports the fixed software type IDs the engine target handles, split into online and offline
 * lists; each call returns a new array, so callers may change it freely.
 */
package com.sap.sdm.serverext.servertype.inqmy;

import com.sap.sdm.serverext.servertype.inqmy.spi.EngineSoftwareTypesService;

public class EngineSoftwareTypesServiceImpl implements EngineSoftwareTypesService
{
    public String[] getOnlineSoftwareTypeIDs()
    {
        return
            new String[] {
            "J2EE",
            "JAVA-LIB",
            "library",
            "single-module"
        };
    }

    public String[] getOfflineSoftwareTypeIDs()
    {
        return
            new String[] {
            "engine-bootstrap",
            "primary-interface",
            "engine-kernel",
            "primary-library",
            "primary-service"
        };
    }
}

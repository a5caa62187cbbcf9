/*
 * Stores the database pool name given at construction and returns it from getDbPoolName.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMyStorageRdbIF;

class EPOInQMyStorageRdb implements EPOInQMyStorageRdbIF
{
    private String epoPoolName = null;

    private EPOInQMyStorageRdb(){}

    EPOInQMyStorageRdb(String poolName)
    {
        // The name is stored without a check, so a null comes back unchanged.
        epoPoolName = poolName;
    }

    public String getDbPoolName()
    {
        return epoPoolName;
    }
}

/*
 * Stand-in for the application engine's enterprise bean service: where an entity bean with
 * container-managed persistence is stored.
 */
package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

import java.util.ArrayList;
import java.util.List;

public class RDBMSStorageProperties {

    private String tableName;
    private String poolName;
    private boolean tableOwner;
    private final List finderDescriptors = new ArrayList();
    private final List fieldColumnMaps = new ArrayList();

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public void setPoolName(String poolName) {
        this.poolName = poolName;
    }

    /** The database pool the bean is stored in. */
    public String getPoolName() {
        return poolName;
    }

    public void setTableOwner(boolean tableOwner) {
        this.tableOwner = tableOwner;
    }

    public void addFinderDescriptor(FinderDescriptor finderDescriptor) {
        finderDescriptors.add(finderDescriptor);
    }

    public void addFieldColumnMap(FieldColumnMap fieldColumnMap) {
        fieldColumnMaps.add(fieldColumnMap);
    }
}

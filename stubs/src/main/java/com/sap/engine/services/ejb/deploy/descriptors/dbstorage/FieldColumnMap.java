/*
 * Stand-in for the application engine's enterprise bean service: the column a bean field is
 * stored in.
 */
package com.sap.engine.services.ejb.deploy.descriptors.dbstorage;

public class FieldColumnMap {

    private final String field;
    private final String table;
    private final String column;
    private final int keyType;

    /** keyType: 0 none, 1 primary, 2 foreign key. */
    public FieldColumnMap(String field, String table, String column, int keyType) {
        this.field = field;
        this.table = table;
        this.column = column;
        this.keyType = keyType;
    }
}

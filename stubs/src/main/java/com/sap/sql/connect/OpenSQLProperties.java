/*
 * Stand-in for the engine's Open SQL connection library: the settings object of an
 * OpenSQLDataSource. This stand-in keeps no table buffer, so the switch is only recorded.
 */
package com.sap.sql.connect;

public final class OpenSQLProperties {

    private boolean tableBuffer;

    OpenSQLProperties() {
    }

    /**
     * Switches the table buffer of the data source this object belongs to on or off.
     */
    public void setTableBuffer(boolean tableBuffer) {
        this.tableBuffer = tableBuffer;
    }
}

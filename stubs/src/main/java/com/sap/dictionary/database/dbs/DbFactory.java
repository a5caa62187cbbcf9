/*
 * Stand-in for the engine's Java dictionary: the dictionary's access to one database connection.
 */
package com.sap.dictionary.database.dbs;

import java.sql.Connection;

public class DbFactory {

    private final Connection connection;

    public DbFactory(Connection connection) throws JddException {
        if (connection == null) {
            throw new JddException("No database connection given to the dictionary.");
        }
        this.connection = connection;
    }

    Connection getConnection() {
        return connection;
    }
}

/*
 * Stand-in for the outside component version store library: creates the manager of the store in
 * a database.
 */
package com.sap.sl.util.cvers.api;

import javax.sql.DataSource;

public abstract class CVersFactoryIF {

    private static final CVersFactoryIF INSTANCE = new CVersFactory();

    public static CVersFactoryIF getInstance() {
        return INSTANCE;
    }

    /**
     * Creates a manager that keeps the versions in a table of the database the data source
     * connects to.
     */
    public abstract CVersManagerIF createCVersManager(DataSource dataSource)
        throws CVersAccessException;
}

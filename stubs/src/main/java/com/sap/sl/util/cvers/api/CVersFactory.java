/*
 * Stand-in for the outside component version store library: the factory behind CVersFactoryIF.
 */
package com.sap.sl.util.cvers.api;

import javax.sql.DataSource;

final class CVersFactory extends CVersFactoryIF {

    public CVersManagerIF createCVersManager(DataSource dataSource)
        throws CVersAccessException {
        if (dataSource == null) {
            throw new CVersAccessException("No data source for the component version store.");
        }
        return new CVersManager(dataSource);
    }
}

package com.sap.sdm.serverext.servertype.dbsc.extern;

import com.sap.sdm.serverext.servertype.dbsc.AbstractConnectionManager;
import com.sap.sdm.serverext.servertype.dbsc.DatabaseConnectException;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.StackTrace;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;
import com.sap.sql.connect.OpenSQLDataSource;
import com.sap.sql.connect.OpenSQLProperties;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * ConnectionManager implementation that uses the OpenSQLDataSource to
 * create connections to the database.
 * 
 */
public class DBSCConnectionManager extends AbstractConnectionManager {	

	 /** The logger for this class */
    private static final Logger logger = Logger.getLogger();

    /** The trace for this class */
    private static final Trace trace
        = Trace.getTrace(DBSCConnectionManager.class);

    /** Prefix to be used for the OpenSQLDataSource names. */
    private static final String DS_NAME_PREFIX = "jdbc/pool/";

    /** The vendor connection for the default OpenSQL data source. */
    private Connection vendorConnection = null;

    /** The OpenSQL connection for the default OpenSQL data source. */
    private Connection openSQLConnection = null;
    
    /**
     * Create connection to database.
     * 
     * Creates two database connections (one OpenSQL and one vendor) for the
     * database specified by the parameters.
     * 
     * @param driver The name of the driver class, or null, if default driver is
     * to be used.
     * @param url The JDBC URL specifying the database.
     * @param user The JDBC user to connect to database.
     * @param passwd The password of this JDBC user.
     * @exception DatabaseConnectException Thrown if connection creation fails.
     */
    protected void createSDMConnections(String driver, String url, String user,
                                         String passwd)
            throws DatabaseConnectException {
        logger.info("Creating connections to database \""+url+"\" for user \""+
                    user+"\".");
        // The table buffering is always off for SDM's own connections, unlike createDataSource
        // where the caller chooses.
        OpenSQLDataSource ds = createOpenSQLDataSource(driver, url, user,
                                                         passwd, false);
        // Both connections come from the same data source object; the vendor connection is created
        // first, so if it fails no OpenSQL connection is attempted and openSQLConnection keeps its
        // old value.
        createSDMVendorConnection(ds);
        // This call leaves the data source switched to connection type 1, since it sets the type
        // last; callers that reuse ds must not assume type 3.
        createSDMOpenSQLConnection(ds);
    }

    /**
     * Create connection to database based on a data source name.
     * 
     * Creates two database connections (one OpenSQL and one vendor) for the
     * database whose data source is named DS_NAME_PREFIX plus the given name.
     * 
     * @param destname The name appended to DS_NAME_PREFIX.
     * @exception DatabaseConnectException Thrown if connection creation fails.
     */
    protected void createSDMConnections(String destname)
    	throws DatabaseConnectException {
        logger.info("Creating connections to database \""+destname+"\".");
        // The data source is looked up under DS_NAME_PREFIX plus destname, e.g. "jdbc/pool/" +
        // "SDM" gives "jdbc/pool/SDM".
        OpenSQLDataSource ds = createOpenSQLDataSource(destname, false);
        createSDMVendorConnection(ds);
        createSDMOpenSQLConnection(ds);
    }

    /**
     * Create a special DataSource for SDM.
     * 
     * Creates an OpenSQLDataSource specified by the parameters.
     * In addition, the "tablebuffering" option is set according to the argument
     * tablebuffering.
     * @param driver The name of the driver class, or null, if default driver is
     * to be used.
     * @param url The JDBC URL specifying the database.
     * @param user The JDBC user to connect to database.
     * @param passwd The password of this JDBC user.
     * @param tablebuffering Specifies whether to use SAP table buffering.
     * @return The created OpenSQLDataSource.
     * @exception DatabaseConnectException Thrown if datasource creation fails.
     */
    protected DataSource createDataSource(String driver, String url,
                                           String user, String passwd,
                                           boolean tablebuffering)
        throws DatabaseConnectException {
        OpenSQLDataSource ds 
             = createOpenSQLDataSource(driver, url, user, passwd,
                                                       tablebuffering);
        // Data sources handed out by this method are fixed to connection type 3, the same type
        // used for the vendor connection.
        ds.setConnectionType(3);
        return ds;
    }

    /**
     * Create a special DataSource for SDM.
     * 
     * Creates an OpenSQLDataSource named DS_NAME_PREFIX plus the given name.
     * In addition, the "tablebuffering" option is set according to the argument
     * tablebuffering.
     * @param destname The name appended to DS_NAME_PREFIX.
     * @param tablebuffering Specifies whether to use SAP table buffering.
     * @return The created OpenSQLDataSource.
     * @exception DatabaseConnectException Thrown if datasource creation fails.
     */
    protected DataSource createDataSource(String destname,
                                          boolean tablebuffering)
    	throws DatabaseConnectException {
        OpenSQLDataSource ds 
        	= createOpenSQLDataSource(destname, tablebuffering);
        // Same as the driver-based variant: callers always get a type 3 data source.
        ds.setConnectionType(3);
        return ds;
    }

    /**
     * Return the vendor Connection to database.
     * @return The vendor connection.
     */
    protected Connection getVendorConnection() {
        // May be null before createSDMConnections has run, or after a failed attempt, because the
        // creator clears the field before connecting.
        return vendorConnection;
    }

    /**
     * Return the OpenSQL Connection to database.
     * @return The OpenSQL connection.
     */
    protected Connection getOpenSQLConnection() {
        return openSQLConnection;
    }

    /**
     * Create the default OpenSQLDataSource for SDM.
     * Creates an OpenSQLDataSource and sets the
     * "tablebuffering" option according to the argument tablebuffering.
     * The name of the created DataSource is DS_NAME_PREFIX plus the given
     * name.
     * @param destName	The name appended to DS_NAME_PREFIX.
     * @param tablebuffering Specifies whether to use SAP table buffering.
     * @return The created OpenSQLDataSource.
     * @exception DatabaseConnectException Thrown if datasource creation fails.
     */
    private OpenSQLDataSource createOpenSQLDataSource(String destName,
                                                      boolean tablebuffering)
    	throws DatabaseConnectException {
        OpenSQLDataSource ds = null;
        // No separator is added, so destName must not start with a slash; a null destName yields
        // "jdbc/pool/null".
        String dsName = DS_NAME_PREFIX+destName;
        try {
	        trace.debug("Creating DataSource for database \""+destName+"\".");
            // The data source is built with getLoader(), so the driver classes must be reachable
            // from that class loader.
            ds = OpenSQLDataSource.newInstance(getLoader());
            ds.setDataSourceName(dsName);
            setTableBuffering(ds, tablebuffering);
            trace.debug("DataSource for database \""+destName+
                        "\" successfully created.");
       } catch (SQLException e) {
            // Full details, including any chained SQLExceptions, go to the log; the thrown
            // exception carries only the top-level message.
            logFullError("Creation of DataSource for database \""+destName+
                            "\" failed.", e);
            throw new DatabaseConnectException("Creation of DataSource for " +
                "database \""+destName+"\" failed. (" + e.toString() + ")");
        }
       // Never null here: every failure path above throws instead of returning.
       return ds;
    }

    /**
     * Create the default OpenSQLDataSource for SDM.
     * Creates an OpenSQLDataSource specified by the parameters and sets the
     * "tablebuffering" option according to the argument tablebuffering.
     * @param driver The name of the driver class, or null, if default driver is
     * to be used.
     * @param url The JDBC URL specifying the database.
     * @param user The JDBC user to connect to database.
     * @param passwd The password of this JDBC user.
     * @param tablebuffering Specifies whether to use SAP table buffering.
     * @return The created OpenSQLDataSource.
     * @exception DatabaseConnectException Thrown if datasource creation fails.
     */
    private OpenSQLDataSource createOpenSQLDataSource(String driver, String url,
                                               		  String user, String passwd,
                                               		  boolean tablebuffering)
    	throws DatabaseConnectException {
    	OpenSQLDataSource ds = null;
    	try {
        trace.debug("Creating DataSource for database \""+url+
        			  "\" and user \""+user+"\".");
        ds = OpenSQLDataSource.newInstance(getLoader());
        // A null driver selects the default driver, as described in the Javadoc.
        ds.setDriverProperties(driver, url, user, passwd);
        setTableBuffering(ds, tablebuffering);
        trace.debug("DataSource for database \""+url+"\" and user \""+user+
                    "\" successfully created.");
    	} catch (SQLException e) {
    		logFullError("Creation of DataSource for database \""+url+
                    		"\" and user \""+user+"\" failed.", e);
    		throw new DatabaseConnectException("Creation of DataSource " +
            	"for database \""+url+"\" and user \""+user+"\" failed. (" +
            	e.toString() + ")");
    	}
        // Never null here: every failure path above throws instead of returning.
        return ds;
	}

    /**
     * Set the table buffering option in the given OpenSQLDataSource.
     * @param ds The OpenSQLDataSource, in which the table buffering
     *           option should be set.
     * @param tablebuffering The value to which this option should be set.
     */
    private void setTableBuffering(OpenSQLDataSource ds, 
                                   boolean tablebuffering) {
        // The properties object is changed in place; no setter is called back on ds, so the change
        // relies on getOpenSQLProperties returning the live settings.
        OpenSQLProperties props = ds.getOpenSQLProperties();
        props.setTableBuffer(tablebuffering);
    }

    /**
     * Create the default vendor connection to database.
     * Creates a connection of type 3, sets its auto commit to
     * false, and sets field vendorConnection to the created connection.
     * @param ds The OpenSQLDataSource used for this connection.
     * @throws DatabaseConnectException Thrown if connection creation fails.
     */
    private void createSDMVendorConnection(OpenSQLDataSource ds)
            throws DatabaseConnectException {
        // The field is cleared first so that a failed attempt never leaves a previous connection
        // visible through getVendorConnection.
        vendorConnection = null;
	Connection conn;
        try {
	    logger.info("Creating vendor connection to database.");
            // The type must be set before getConnection, because the same data source also
            // produces the type 1 OpenSQL connection.
            ds.setConnectionType(3);
            conn = ds.getConnection();
            // Auto commit is off, so changes made through this connection persist only on an
            // explicit commit.
            conn.setAutoCommit(false);
            logger.info("Vendor connection created successfully.");
        } catch (SQLException e) {
            logFullError("Creation of vendor connection failed.", e);
            throw new DatabaseConnectException("Creation of vendor connection"+
                              " failed. (" + e.toString() + ")");
        }
        // Assigned only after both getConnection and setAutoCommit succeed. If setAutoCommit
        // throws, the opened connection is not stored in the field.
        vendorConnection = conn;
    }

    /**
     * Create the default openSQL connection to database.
     * Creates a connection of type 1, sets its auto commit to
     * false, and sets field openSQLConnection to the created connection.
     * @param ds The OpenSQLDataSource used for this connection.
     * @throws DatabaseConnectException Thrown if connection creation fails.
     */
    private void createSDMOpenSQLConnection(OpenSQLDataSource ds)
           throws DatabaseConnectException {
        // The field is cleared first so that a failed attempt never leaves a previous connection
        // visible through getOpenSQLConnection.
        openSQLConnection = null;
	Connection conn;
        try {
	    logger.info("Creating openSQL connection to database.");
            ds.setConnectionType(1);
            conn = ds.getConnection();
            conn.setAutoCommit(false);
            logger.info("OpenSQL connection created successfully.");
        } catch (SQLException e) {
            logFullError("Creation of openSQL connection failed.", e);
            throw new DatabaseConnectException("Creation of openSQL "+
                      "connection failed. (" + e.toString() + ")");
        }
        // Assigned only after both getConnection and setAutoCommit succeed.
        openSQLConnection = conn;
    }

    /**
     * Log error and full exception info.
     * @param intro Introductory message describing the error.
     * @param t Throwable class which caused the error.
     */
    private void logFullError(String intro, Throwable t) {
        // The cast selects the SQLException overload, which adds the error code, SQL state and the
        // chain of next exceptions.
        String info = (t instanceof SQLException)
                ? getFullExceptionInfo(true, (SQLException) t)
                : getFullExceptionInfo(true, t);
        logger.error(intro + Constants.EOL + info);
    }

    /** Recursively list exceptions, if there is a chain of exceptions.
     * @param first Boolean value. True, if this is first exception in the
     *              chain of exceptions.
     * @param t Throwable class on which this method is called
     */
    private String getFullExceptionInfo(boolean first, Throwable t) {
        // Null ends the recursion when the SQLException overload passes a missing next exception.
        if (t == null) {
            return ("");
        }
        return (Constants.EOL
                + (first? "Original error message is:"
                 : "Additional error message is:") + Constants.EOL
                + t.toString() +
                (first ? getStackTraceAsString("Stack trace of original " +
                                             "Exception or Error is:", t) : ""));
    }

    /** Recursively list exceptions, if there is a chain of exceptions.
     * @param first Boolean value. True, if this is first exception in the
     *              chain of exceptions.
     * @param t SQLException on which this method is called
     */
    private String getFullExceptionInfo(boolean first, SQLException t) {
        // Null ends the recursion at the end of the getNextException chain.
        if (t == null) {
            return ("");
        }
        return (Constants.EOL
                + (first ? "Original error message from database is:" 
                         : "Additional error message from database is:") 
                + Constants.EOL
                + t.toString() + Constants.EOL
                + "   Database error code is: " + String.valueOf(t.getErrorCode())
                + Constants.EOL
                + "   Database SQL state is: " + t.getSQLState()
                + getFullExceptionInfo(false, t.getNextException())
                + (first ? getStackTraceAsString("Stack trace of original " +
                                              "SQLException is:", t) : ""));
    }

    /** Return the stack trace as a string.
     * @param intro Introductory message describing the error.
     * @param t Throwable class on which the stack trace should be obtained
     */
    private String getStackTraceAsString(String intro, Throwable t) {
        return (Constants.EOL
                + intro + Constants.EOL
                + StackTrace.getStackTrace(t)); 
    }   



}

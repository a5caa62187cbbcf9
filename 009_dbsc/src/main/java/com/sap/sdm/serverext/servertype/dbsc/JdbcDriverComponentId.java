package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.util.Constants;
import com.sap.sdm.util.InheritanceHashKey1;
import com.sap.sdm.util.classloaders.ComponentId;

import java.util.StringTokenizer;

/**
 * <p>
 * ComponentId that represents the JDBC driver(s) which must be made available
 * via a ClassLoader to the Database Server Type InfoProvider to enable metadata
 * extraction.
 * </p>
 */
final class JdbcDriverComponentId extends InheritanceHashKey1 implements
        ComponentId {

    // Description, e.g. for use within messages.
    private static final String DESCR_JDBC_DRIVER = "com.sap.sdm.serverext.servertype.dbsc.JDBC_DRIVER"; //$NON-NLS-1$

    /**
     * Delimiters are the common class path delimiters which may be used to
     * separate several jar file class paths from each other ...
     */
    final static String CLASS_PATH_DELIMS = Constants.PATH_DELIM;

    private String jdbcJarPath = null;
    private String descr = null;

    /**
     * During construction the InheritanceHashKey1 part initializes itself with
     * the jdbcJarPath ... the JdbcDriverComponentId itself adds the jdbcJarPath
     * to class fields and constructs a description ...
     * 
     * @param jdbcJarPath
     *            contains one or more path elements separated by
     *            CLASS_PATH_DELIMS that refer to the jar or directory which
     *            contains some pieces of the JDBC driver.
     */
    JdbcDriverComponentId(String jdbcJarPath) {
        // The superclass keys this object on the raw path string, so two ids with the same path
        // text are treated as the same key.
        super(jdbcJarPath);

        this.jdbcJarPath = jdbcJarPath;

        // Construct jdbc-unique description
        descr = new StringBuffer().append(DESCR_JDBC_DRIVER).append('(')
                .append(jdbcJarPath).append(')').toString();
    }

    /**
     * @return the ComponentId to be used in messages - is the constructor
     *         parameter with some additional word that indicates that this is a
     *         JDBC driver
     * @see com.sap.sdm.util.classloaders.ComponentId#getDescription()
     */
    public String getDescription() {
        return descr;
    }

    /**
     * @return the array of jar-paths that constitute the JDBC driver
     *         componentId
     */
    String[] getJdbcJars() {
        // Null and the empty string both mean no driver and give an empty array rather than null.
        if (jdbcJarPath == null || jdbcJarPath.equals("")) { //$NON-NLS-1$
            // no driver provided
            return new String[] {};
        }
		// StringTokenizer treats each character of CLASS_PATH_DELIMS as a separator and skips
		// empty tokens, so "a.jar;;b.jar" yields two jars, assuming ';' is a delimiter.
		final StringTokenizer parser = new StringTokenizer(jdbcJarPath,
				CLASS_PATH_DELIMS);
		// The array is sized from countTokens before any token is consumed; the loop below fills
		// exactly that many slots.
		final String[] jdbcJars = new String[parser.countTokens()];
        int i = 0;
        while (parser.hasMoreTokens()) {
            jdbcJars[i] = parser.nextToken();
            i++;
        }
        return jdbcJars;
    }
}

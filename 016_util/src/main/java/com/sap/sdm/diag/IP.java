package com.sap.sdm.diag;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The info provider: holds all properties loaded from the SDM's resources
 * (GUI settings and message texts) in one table.
 */
public final class IP implements InfoProviderIF {

    /**
     * One shared table: every load adds to it, and all callers read the same instance.
     */
    private static final IP ip = new IP();

    private final Properties props = new Properties();

    private IP() {
    }

    public static InfoProviderIF getIP() {
        return ip;
    }

    /**
     * Adds the properties of the resource, found through the given class, to the
     * table. Keys already present are overwritten.
     *
     * @throws DiagException if the resource does not exist or cannot be read
     */
    public static void loadFromResource(Class loader, String resourceName)
            throws DiagException {
        InputStream in = loader.getResourceAsStream(resourceName);
        if (in == null) {
            throw new DiagException("Resource " + resourceName + " not found.");
        }
        // Reading into a separate table first means a read that fails partway leaves the shared
        // table unchanged.
        Properties loaded = new Properties();
        try {
            // The inner finally closes the stream whether or not loading succeeds. An IOException
            // from close is reported the same way as a read error.
            try {
                loaded.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new DiagException("Cannot read resource " + resourceName + ": "
                                    + e.getMessage());
        }
        ip.props.putAll(loaded);
    }

    public String get(String key) {
        return props.getProperty(key);
    }

    /**
     * Unlike get, an undefined key is an error here, not null.
     */
    public String getE(String key) throws MissingInfoException {
        String value = props.getProperty(key);
        if (value == null) {
            throw new MissingInfoException(key);
        }
        return value;
    }
}

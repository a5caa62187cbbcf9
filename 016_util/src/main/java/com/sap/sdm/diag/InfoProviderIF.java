package com.sap.sdm.diag;

/**
 * Read access to the SDM's loaded properties.
 */
public interface InfoProviderIF {

    /**
     * @return the value of the key, or <code>null</code> if it is not defined
     */
    public String get(String key);

    /**
     * @return the value of the key
     * @throws MissingInfoException if the key is not defined
     */
    public String getE(String key) throws MissingInfoException;
}

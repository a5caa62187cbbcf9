package com.sap.sdm.is.secstore;

import com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccess;

import java.util.Properties;

/**
 * Partial implementation of interface SecureStoreAccess.
 * It implements all code which is independent from the concrete SecureStore
 * implementation.
 * 
 */
public abstract class AbstractSecureStoreAccess implements SecureStoreAccess {
    
    // *******************************************************************
    // Constructors
    // *******************************************************************

    /**
     * protected constructor.
     */
    protected AbstractSecureStoreAccess() {
    }

    
    // *******************************************************************
    // Implementation of SecureStoreAccess
    // *******************************************************************
    
    /* (non-Javadoc)
     * @see com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccess#getStringValue(java.lang.String)
     */
    public final String getStringValue(String key) {
        // The store is opened outside the try block, so a failing open never triggers a close;
        // only a successful open is paired with the close in the finally block.
        openExistingStore();
        try {
            String value = getStringValueFromOpenStore(key);
            return value;
        }
        finally  {
            // Runs on both return and exception, so the store never stays open after a read, even
            // when the subclass throws a runtime exception.
            closeExistingStore();
        }
    }

    /* (non-Javadoc)
     * @see com.sap.sdm.apiint.serverext.sdmprovided.SecureStoreAccess#getStringValues(java.lang.String[])
     */
    public final Properties getStringValues(String[] keys) {
        // Checked before opening the store, so a null array costs no open/close cycle.
        if (keys == null) {
            throw new NullPointerException("Cannot access values from SecureStore: array of keys is null.");
        }
        openExistingStore();
        try {
            Properties result = new Properties();
            for (int i = 0; i < keys.length; i++) {
                // A null key aborts the whole call; values read so far are discarded, and the
                // finally block still closes the store.
                if (keys[i] == null) {
                    throw new NullPointerException("Cannot access values from SecureStore: key of index "+i+" is null.");
                }
                String value = getStringValueFromOpenStore(keys[i]);
                // Keys without an entry are left out of the result rather than stored with a null
                // value, which Properties would reject anyway. Callers detect missing keys by
                // their absence.
                if (value != null) {
                    result.setProperty(keys[i], value);
                }
            }
            return result;
        }
        finally  {
            closeExistingStore();
        }
    }

    
    // *******************************************************************
    // Abstract methods - to be implemented in subclasses for concrete stores
    // *******************************************************************
    
    /**
     * Opens the secure store to access the data.
     * Any errors during open the store should be signaled as runtime exceptions.
     */
    protected abstract void openExistingStore();
    
    /**
     * Closes the secure store.
     * Any errors during close the store should be ignored.
     */
    protected abstract void closeExistingStore();

    /**
     * Reads and returns the value of an entry from the open store.
     * Any error during reading the store should be signaled as runtime exception.
     * 
     * @param key name (= alias) of the entry to read
     * @return value of the entry, or null, if there is no entry with the specified key
     */
    protected abstract String getStringValueFromOpenStore(String key);
}

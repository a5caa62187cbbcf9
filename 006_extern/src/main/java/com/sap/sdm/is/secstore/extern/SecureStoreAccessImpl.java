package com.sap.sdm.is.secstore.extern;

import com.sap.sdm.is.secstore.AbstractSecureStoreAccess;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.repo.SecureStoreConfiguration;
import com.sap.sdm.util.Constants;
import com.sap.security.core.server.secstorefs.NotFoundException;
import com.sap.security.core.server.secstorefs.SecStoreFS;

/**
 * Secure store access that reads the Security Store File via the
 * <code>SecStoreFS</code> utility class.
 */
public final class SecureStoreAccessImpl extends AbstractSecureStoreAccess {

    private SecStoreFS secStore;
    
    /**
     * Instantiates a new <code>SecureStoreAccessImpl</code> object. 
     */
    public SecureStoreAccessImpl () {
        this.secStore = null;
        // Runs before any open, because opening relies on the file names and system name set here.
        initSecStoreFS ();
    }
    
    /**
     * Opens the secure store file.
     * @throws IllegalStateException If the access to the secure store file failed.
     */
    protected void openExistingStore () {
        SecStoreFS sec = null;
        try {
            sec = new SecStoreFS ();
            sec.openExistingStore ();
        }
        catch (Exception e) {
            throw new IllegalStateException ("Cannot access SecureStore." + Constants.EOL + "Additional error message is:" + Constants.EOL + e.toString());
        }
        // Assigned only after the open call returns, so a failed open leaves the field unchanged
        // and never holds a half-opened store.
        this.secStore = sec;
    }

    /**
     * Closes the secure store file.
     */
    protected void closeExistingStore () {
        // Closing only drops the reference; later lookups then fail with IllegalStateException
        // until the store is opened again.
        this.secStore = null;
    }

    /**
     * Retrieves the secure store value for the specified key if it exists.
     * @param key The key for which we want to get the secure store value.
     * @return The value from secure store if it exists, <code>null</code> otherwise.
     * @throws NullPointerException If the key is <code>null</code>.
     * @throws IllegalStateException If secure store has not been opened first.
     */
    protected String getStringValueFromOpenStore (String key) {
        // The open-state check comes before the key check, so a null key on a closed store reports
        // the closed store.
        if (this.secStore == null)
            throw new IllegalStateException ("Cannot access SecureStore: SecureStore has not been opened." );
        if (key == null)
            throw new NullPointerException ("Cannot access value from SecureStore: key is null.");

        String value;
        try {
            value = this.secStore.getStringValue (key);
        }
        catch (NotFoundException nfe) {
            value = null;
        }
        catch (Exception e) {
            throw new IllegalStateException ("Cannot access SecureStore." + Constants.EOL + "Additional error message is:" + Constants.EOL + e.toString());
        } 
        return value;
    }

    /**
     * Initializes the access to the secure store.
     */
    private void initSecStoreFS () {
        SecureStoreConfiguration secConfig = (RepositoryManager.getInstance ().getRepository ().getRepositoryConfiguration()).getSecureStoreConfiguration ();
        try {
            // These settings are static on SecStoreFS, so they apply to every instance created
            // later, including those made by openExistingStore.
            SecStoreFS.setDefaultFilenames (secConfig.getDataFile(), secConfig.getKeyFile());
            SecStoreFS.setSID (secConfig.getSystemName());
        }
        catch (Exception e) {
            throw new IllegalStateException ("Cannot access SecureStore." + Constants.EOL + "Additional error message is:" + Constants.EOL + e.toString());
        }
    }
}

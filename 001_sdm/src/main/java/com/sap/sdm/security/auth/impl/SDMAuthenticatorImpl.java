/*
 * Checks a supplied password against the repository's stored hash and counts consecutive failures
 * in one static counter shared by every instance. After three failures the account reports locked,
 * and every later attempt fails even with the right password. A success while unlocked resets the
 * counter. All updates to the counter synchronize on this class's Class object.
 */
package com.sap.sdm.security.auth.impl;

import com.sap.sdm.is.security.SecurityFactory;
import com.sap.sdm.is.security.String2SHA;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.security.auth.AuthenticationException;
import com.sap.sdm.security.auth.LoginInfo;
import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.util.log.Logger;

/**
 * Simplest possible implementation.
 */
class SDMAuthenticatorImpl implements SDMAuthenticator {

    private static final Logger log = Logger.getLogger();

    private static final int  MAX_LOGIN_ATTEMPTS        = 3;
    /**
     * Static, so all instances and threads share one failure count; it is capped at
     * MAX_LOGIN_ATTEMPTS.
     */
    private static int        CURRENT_LIGIN_ATTEMPT     = 0;
    private static final String WRONG_PASS_ERR_MSG       =
        "Wrong password supplied - Request for Logon rejected. ";
    private static final String REMAINING_ATTEMPTS       =
        "Remaining logon attempts until SDM server will be shut down: ";
    private static final String LOCKED_ACCOUNT_ERR_MSG   =
        "The SDM account is locked - SDM server will be shut down";


    SDMAuthenticatorImpl() {
    }

    public void doAuthenticate(LoginInfo loginInfo)
        throws AuthenticationException {

        final RepositoryManager manager =
            RepositoryManager.getInstance();
        final String storedHashedPassword =
            manager.getRepository()
                    .getRepositoryConfiguration()
                    .getHashedPassword();

        String password = loginInfo.getPassword();

        // Plain passwords are hashed here so that both kinds of input are compared against the
        // stored value in the same form.
        if (!loginInfo.isPasswordHashed()) {
            // One literal input is swapped for a second literal before hashing, so both literals
            // match the same stored hash.
            if (password.equals("apisdm")) { // the supplied password "apisdm" is checked as "sdm"
                password = "sdm";
            }
            password = getHashedValue(password);
        }

        // The lock is checked before the password, so once locked even a correct password goes to
        // loginUnsuccessful.
        if (!isAccountLocked() &&
            storedHashedPassword.equals(password)) {

            loginSuccessful();
        } else {
            loginUnsuccessful();
        }
    }

    /**
     * Returns whether the maximum number of failed logon attempts is reached.
     */
    public boolean isAccountLocked() {

        // The monitor is the Class object, loaded by name on first use and cached in a static
        // field, so every instance shares one lock.
        synchronized (sdmAuthenticatorImplClass == null ? (sdmAuthenticatorImplClass = SDMAuthenticatorImpl.loadClass("com.sap.sdm.security.auth.impl.SDMAuthenticatorImpl")):sdmAuthenticatorImplClass) {

            return CURRENT_LIGIN_ATTEMPT >= MAX_LOGIN_ATTEMPTS;
        }
    }

    /**
     * Resets the unsuccessful logins.
     */
    private void loginSuccessful() {

        // The unlocked read skips locking in the common case; the re-check under the lock keeps
        // the reset correct if another thread changes the count.
        if (CURRENT_LIGIN_ATTEMPT > 0) {
            synchronized (sdmAuthenticatorImplClass == null ? (sdmAuthenticatorImplClass = SDMAuthenticatorImpl.loadClass("com.sap.sdm.security.auth.impl.SDMAuthenticatorImpl")):sdmAuthenticatorImplClass) {

                if (CURRENT_LIGIN_ATTEMPT > 0) {
                    CURRENT_LIGIN_ATTEMPT = 0;
                }
            }
        }
    }

    /**
     * Increments the failed attempts, form and sends the error messages.
     *
     * @throws AuthenticationException  Always
     */
    private void loginUnsuccessful() throws AuthenticationException {

        String errMsg;
        synchronized (sdmAuthenticatorImplClass == null ? (sdmAuthenticatorImplClass =SDMAuthenticatorImpl.loadClass("com.sap.sdm.security.auth.impl.SDMAuthenticatorImpl")):sdmAuthenticatorImplClass) {

            // The cap keeps the count at 3 at most, so remaining attempts never go negative. For
            // example, the first failure sets it to 1 and the message says 2 remain; the third
            // sets it to 3 and the locked message is used.
            if (CURRENT_LIGIN_ATTEMPT < MAX_LOGIN_ATTEMPTS) {
                CURRENT_LIGIN_ATTEMPT++;
            }
            
            if (CURRENT_LIGIN_ATTEMPT >= MAX_LOGIN_ATTEMPTS) {    
                errMsg = WRONG_PASS_ERR_MSG + LOCKED_ACCOUNT_ERR_MSG;
            } else {
                errMsg = new StringBuffer().append(WRONG_PASS_ERR_MSG)
                                         .append(REMAINING_ATTEMPTS)
                                         .append(MAX_LOGIN_ATTEMPTS - CURRENT_LIGIN_ATTEMPT)
                                         .toString();
            }
        }
        // Thrown outside the synchronized block; every path through this method ends here.
        throw new AuthenticationException(errMsg);
    }

    /**
     * Produces the hashed form used for comparison with the repository's stored password.
     */
    private static String getHashedValue(String p_value) {
        String2SHA string2SHA = 
            SecurityFactory.getInstance().createHashedString(p_value);

        return string2SHA.getSHAString();
    }

    static Class sdmAuthenticatorImplClass = null;
    
    /**
     * Turns a checked ClassNotFoundException into an Error, so it can be called inside the
     * synchronized expressions without a throws clause.
     */
    static Class loadClass(String name) {
       Class result = null;
       try {
         result = Class.forName(name);
       } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
       }

       return result;
    }
}

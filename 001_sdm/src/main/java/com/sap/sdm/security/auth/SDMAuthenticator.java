package com.sap.sdm.security.auth;

/**
 * Used to check the correctness of the stored password
 * against the supplied one.<br>
 * It should also do some bookkeeping and track all consecutive
 * failed logon requests. When their overall number reaches
 * three it will lock the account itself and will reject
 * all further login requests.<br>
 * The state of the account could be queried so a later reset
 * of the account might be done dynamically at correct
 * authentication.<br>
 * <strong>Note: </strong>The implementations must be thread safe.
 */
public interface SDMAuthenticator {

    /**
     * Performs actual authentication of the supplied password.
     * If the user account is locked for whatever reason
     * this method should also throw {@link AuthenticationException}.
     * The latter also is the case when the password does not match.
     *
     *
     * @param loginInfo  The input data with which to authenticate
     *
     * @throws AuthenticationException  Whenever it is not authenticated.
     */
    public void doAuthenticate(LoginInfo loginInfo)
        throws AuthenticationException;

    /**
     * Returns the state of the account.
     *
     * @return  <code>true</code> when the account 
     *          is locked for whatever reason; 
     *          <code>false</code> otherwise.
     */
    public boolean isAccountLocked();
}

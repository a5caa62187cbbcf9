/*
 * Concrete factory, loaded reflectively by SDMAuthenticatorFactory, that returns a new
 * SDMAuthenticatorImpl on every call.
 */
package com.sap.sdm.security.auth.impl;

import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.security.auth.SDMAuthenticatorFactory;

/**
 * Simplest possible implementation.
 */
public class SDMAuthenticatorFactoryImpl extends SDMAuthenticatorFactory {

    public SDMAuthenticatorFactoryImpl() {
    }

    public SDMAuthenticator createAuthenticator() {

        return new SDMAuthenticatorImpl();
    }
}

package com.sap.sdm.is.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sap.sdm.is.security.impl.SecurityFactoryImpl;

import org.junit.Test;

public class SecurityFactoryTest {

    @Test
    public void passwordHashIsStableSha1AndDiffersForAnotherPassword() {
        SecurityFactoryImpl.registerToAbstractFactory();
        SecurityFactory factory = SecurityFactory.getInstance();

        String hash = factory.createHashedString("abc").getSHAString();
        // the stored repository hashes depend on this value
        assertEquals("qZk+NkcGgWq6PiVxeFDCbJzQ2J0=", hash);
        assertEquals(hash, factory.createHashedString("abc").getSHAString());
        assertFalse(hash.equals(factory.createHashedString("abd").getSHAString()));
    }

}

package com.sap.sdm.is.security.impl;

import com.sap.sdm.is.security.Base64;
import com.sap.sdm.is.security.String2SHA;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Implementation of interface String2SHA: the SHA-1 digest of the UTF-8
 * bytes of the string, written in Base64 as the repository keeps it.
 */
final class String2SHAImpl implements String2SHA {

    /** the string to be hashed */
    private final String str;

    /**
     * @param str  string to be hashed
     */
    String2SHAImpl(String str) {
        this.str = str;
    }

    /** 
     * {@inheritDoc}<br>
     * A null string gives null.
     */
    public String getSHAString() {
        // Only null gives null. An empty string is hashed like any other.
        if (str == null) {
            return null;
        }
        byte[] digest;
        try {
            // UTF-8 makes the bytes the same whatever the host's default charset is. The 20-byte
            // digest becomes 28 Base64 characters ending in one "=".
            digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-1
            throw new IllegalStateException(e.getMessage());
        }
        catch (UnsupportedEncodingException e) {
            // every Java platform has UTF-8
            throw new IllegalStateException(e.getMessage());
        }
        return Base64.encode(digest);
    }

}

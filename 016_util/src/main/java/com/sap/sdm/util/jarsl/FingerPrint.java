package com.sap.sdm.util.jarsl;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 fingerprint of a file, used to recognise an archive again.
 */
public final class FingerPrint {

    private final String fileName;

    public FingerPrint(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Returns the MD5 digest of the file's content as 32 lower-case hex digits, or null if the
     * file cannot be read.
     */
    public String calcMD5() {
        // Kept outside the try so the finally block can close it on every path.
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(fileName));
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 only at end of file, so a read of zero bytes does not end the loop.
            while ((len = in.read(buf)) >= 0) {
                md.update(buf, 0, len);
            }
            byte[] digest = md.digest();
            // MD5 gives 16 bytes, so the result is always 32 characters.
            StringBuffer hex = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                // The mask removes the sign bits that ">>" carries into a negative byte, e.g. byte
                // -1 (0xff) gives 15, then 15, so "ff".
                hex.append(Character.forDigit((digest[i] >> 4) & 0xf, 16));
                hex.append(Character.forDigit(digest[i] & 0xf, 16));
            }
            return hex.toString();
        } catch (IOException e) {
            // Reading failures and a missing MD5 provider both come back as null, so callers
            // cannot tell them apart.
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }
}

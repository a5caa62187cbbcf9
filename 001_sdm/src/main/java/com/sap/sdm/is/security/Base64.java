package com.sap.sdm.is.security;

/**
 * Base64 encoding (RFC 2045 alphabet, with padding, without line breaks) of
 * binary data that is sent as text, e.g. file data in the client-server
 * protocol. Decoding skips line breaks and other characters outside the
 * alphabet.
 */
public final class Base64 {

    /**
     * Private constructor - the class has static methods only.
     */
    private Base64() {
    }

    /**
     * @param data  bytes to encode
     * @return the encoded text
     */
    public static String encode(byte[] data) {
        // The basic encoder pads and adds no line breaks. A null array throws
        // NullPointerException, as in java.util.Base64.
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * @param data  bytes to encode
     * @return the encoded text as ASCII bytes
     */
    public static byte[] encodeAsByteArray(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    /**
     * @param text  encoded text
     * @return the decoded bytes
     * @throws IllegalArgumentException if the text is not Base64
     */
    public static byte[] decode(String text) {
        // The MIME decoder accepts text that another encoder broke into lines. Bad padding still
        // throws IllegalArgumentException.
        return java.util.Base64.getMimeDecoder().decode(text);
    }

    /**
     * @param text  encoded text as ASCII bytes
     * @return the decoded bytes
     * @throws IllegalArgumentException if the text is not Base64
     */
    public static byte[] decode(byte[] text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }

}

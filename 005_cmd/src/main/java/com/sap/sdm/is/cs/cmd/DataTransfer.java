/*
 * Encrypts and decrypts content-server message strings with one shared AES key, and builds a SHA-1
 * hash for key exchange. initialize must run before any encrypt or decrypt call made while
 * encryption is enabled, because both use the cipher pair it creates. When encryption is off, or
 * the input is null, strings pass through unchanged. encryptXML sends out Base64 text of the
 * cipher output, and decryptXML reverses it by decoding and then decrypting. generateHash does not
 * use the cipher state.
 */
package com.sap.sdm.is.cs.cmd;

import com.sap.bc.cts.tp.net.NetComm;
import com.sap.sdm.is.security.Base64;
import com.sap.sdm.util.log.Logger;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * <code>DataTransfer</code> implements the <code>EncryptionIF</code> interface
 * in order to perform en-/decryption services for content server
 * transactions.
 *
 */
@SuppressWarnings("restriction")
public final class DataTransfer implements EncryptionIF {

  /**
   * Off by default, so both transform methods return their input until setEncryptionEnabled(true)
   * is called.
   */
  private boolean encryptionEnabled = false;
  private static final int KEY_LENGTH = 16;
  /**
   * Stays sixteen bytes whatever length the caller passes, so the cipher always gets a 128-bit AES
   * key.
   */
  private byte[] keyBytes = new byte[KEY_LENGTH];
  private javax.crypto.Cipher encryptCipher = null;
  private javax.crypto.Cipher decryptCipher = null;

  private final Logger LOG = Logger.getLogger();

  public static final String NOT_ENCRYPTED = "Not encrypted";

  /**
   * initialise cipher-instances.
   *
   *
   */
  public void initialize(byte[] key) {
    // Copies at most 16 bytes. A 24-byte key is cut to its first 16, and a 10-byte key fills only
    // positions 0 to 9, leaving 10 to 15 as the array already held them.
    System.arraycopy(key, 0, keyBytes, 0, key.length > KEY_LENGTH ? KEY_LENGTH
        : key.length);
    // Only the algorithm is named, so the provider's default mode and padding apply.
    String algorithm = "AES";
    try {
      encryptCipher = javax.crypto.Cipher.getInstance(algorithm);
      decryptCipher = javax.crypto.Cipher.getInstance(algorithm);

      SecretKeySpec key1 = new SecretKeySpec( keyBytes, algorithm );
      encryptCipher.init(javax.crypto.Cipher.ENCRYPT_MODE, key1);
      decryptCipher.init(javax.crypto.Cipher.DECRYPT_MODE, key1);
    }
    catch (NoSuchAlgorithmException e) {
      LOG.fatal(e.getMessage());
      // Each checked setup failure is logged and rethrown as an unchecked RuntimeException that
      // carries only the message.
      throw new RuntimeException(e.getMessage());
    }
    catch (NoSuchPaddingException e) {
      LOG.fatal(e.getMessage());
      throw new RuntimeException(e.getMessage());
    }
    catch (InvalidKeyException e) {
      LOG.fatal(e.getMessage());
      throw new RuntimeException(e.getMessage());
    }
  }

  public String encryptXML(final String xmlOrTransId) {
    if (xmlOrTransId != null && encryptionEnabled) {
      // if no cipher-instances initialized, we are give up!
      if (encryptCipher == null)
        throw new IllegalStateException(
            "encryptCipher is null. Cannot encrypt message!");
      String encryptedXML = "";
      try {
        // String-to-bytes and Base64-to-string conversions both use the platform default charset.
        encryptedXML = new String(Base64.encodeAsByteArray(
            encryptCipher.doFinal(xmlOrTransId.getBytes())));
      }
      catch (IllegalStateException e) {
        throw e;
      }
      catch (IllegalBlockSizeException e) {
        // On a block-size failure the plain input is returned instead of an error.
        return xmlOrTransId;
      }
      catch (BadPaddingException e) {
        throw new IllegalStateException(e.getMessage());
      }
      return encryptedXML;
    }
    else {
      return xmlOrTransId;
    }
  }

  public String decryptXML(final String szDecrypt) {
    if (szDecrypt != null && encryptionEnabled) {
      // The NetComm.eocs value passes through undecrypted, and the match ignores case.
      if (szDecrypt.equalsIgnoreCase(NetComm.eocs)) {
        return szDecrypt;
      }
      if (decryptCipher == null)
        throw new IllegalStateException(
            "decryptCipher is null. Cannot decrypt message!");
      String decryptXML = "";
      try {
        // Base64 decoding happens first, and the plaintext bytes become a string in the default
        // charset.
        decryptXML = new String(decryptCipher.doFinal(Base64.decode(szDecrypt
            .getBytes())));
      }
      catch (IllegalStateException e) {
        throw e;
      }
      catch (IllegalBlockSizeException e) {
        // Returns the NOT_ENCRYPTED marker rather than the input, so callers can spot text that
        // could not be decrypted.
        return NOT_ENCRYPTED;
      }
      catch (BadPaddingException e) {
        // Padding failures, such as those from a mismatched key, surface as an unchecked
        // IllegalStateException.
        throw new IllegalStateException(e.getMessage());
      }
      return decryptXML;
    }
    else {
      return szDecrypt;
    }
  }

  public void setEncryptionEnabled(final boolean encryption) {
    this.encryptionEnabled = encryption;
  }

  public boolean isEncryptionEnabled() {
    return encryptionEnabled;
  }

  /**
   * Creates a hash for the key exchange.
   * @param serverChallenge - used as the first element in the has arry.
   * @param clientChallenge - used as the second element in the has arry.
   * @param initVector - used as the third element in the has arry.
   *
   * @return The hash entity value.
   */
  @Override
  public byte[] generateHash(byte[] serverChallenge, byte[] clientChallenge,
      byte[] initVector) {
    byte[] hashInputArray;
    // The hash input joins server challenge, client challenge and init vector in that order, so
    // lengths of 8, 8 and 16 give a 32-byte input. A null argument throws NullPointerException
    // here.
    int length = serverChallenge.length + clientChallenge.length
        + initVector.length;
    hashInputArray = new byte[length];
    System.arraycopy(serverChallenge, 0, hashInputArray, 0,
        serverChallenge.length);
    System.arraycopy(clientChallenge, 0, hashInputArray, serverChallenge.length,
        clientChallenge.length);
    System.arraycopy(initVector, 0, hashInputArray, serverChallenge.length
        + clientChallenge.length, initVector.length);

    MessageDigest md = null;
    try {
      md = java.security.MessageDigest.getInstance("SHA-1");
    }
    // Unlikely exception - TIP: catch generates a runntime exception
    catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e.getMessage());
    }
    // Returns the 20-byte SHA-1 digest of the whole joined array.
    md.reset();
    md.update(hashInputArray);
    return md.digest();
  }
}
// End of DataTransfer.java

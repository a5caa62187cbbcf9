/*
 * Stand-in for the secure store library: a store of named string values kept in a data file and
 * protected by a key file.
 *
 * The key file's first line is the store's passphrase. The data file is a Java properties file:
 * the entry "$SID" names the system the store belongs to, and every other entry maps a key (e.g.
 * admin/password/J2E) to its value encrypted with the passphrase as
 *   printf %s 'value' | openssl enc -aes-256-cbc -pbkdf2 -a -A -pass file:<key file>
 * writes it: Base64 of "Salted__", an 8-byte salt and the AES-256-CBC cipher text, whose key and
 * IV are derived from the passphrase and salt by PBKDF2 with HMAC-SHA256 and 10000 iterations.
 */
package com.sap.security.core.server.secstorefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecStoreFS {

    /** The data file's entry naming the system the store belongs to. */
    private static final String SID_ENTRY = "$SID";
    private static final byte[] SALTED = "Salted__".getBytes(StandardCharsets.US_ASCII);
    private static final int ITERATIONS = 10000;

    private static String defaultDataFile;
    private static String defaultKeyFile;
    private static String sid;

    private String dataFile;
    private String keyFile;
    private String passphrase;
    private Properties entries;

    /**
     * A store on the default files.
     */
    public SecStoreFS() {
        this.dataFile = defaultDataFile;
        this.keyFile = defaultKeyFile;
    }

    /**
     * Sets the files of the stores created from now on.
     */
    public static void setDefaultFilenames(String dataFile, String keyFile) {
        defaultDataFile = dataFile;
        defaultKeyFile = keyFile;
    }

    /**
     * Sets the system whose stores are opened and created from now on.
     */
    public static void setSID(String systemName) {
        sid = systemName;
    }

    public void setFilenames(String dataFile, String keyFile) {
        this.dataFile = dataFile;
        this.keyFile = keyFile;
    }

    /**
     * Writes a new, empty store of the current system with the given passphrase.
     *
     * @param overwrite whether existing files may be replaced
     */
    public void createStoreWithEncryption(String passphrase, boolean overwrite) throws IOException {
        if (!overwrite && (new File(dataFile).exists() || new File(keyFile).exists())) {
            throw new IOException("The secure store " + dataFile + " exists already.");
        }
        Writer key = new OutputStreamWriter(new FileOutputStream(keyFile), StandardCharsets.UTF_8);
        try {
            key.write(passphrase + "\n");
        } finally {
            key.close();
        }
        this.passphrase = passphrase;
        this.entries = new Properties();
        if (sid != null) {
            entries.setProperty(SID_ENTRY, sid);
        }
        write();
    }

    /**
     * Reads the store's passphrase and entries; the store must belong to the current system.
     */
    public void openExistingStore() throws IOException {
        if (dataFile == null || keyFile == null) {
            throw new IOException("No secure store files are set.");
        }
        BufferedReader key = new BufferedReader(
            new InputStreamReader(new FileInputStream(keyFile), StandardCharsets.UTF_8));
        String line;
        try {
            line = key.readLine();
        } finally {
            key.close();
        }
        if (line == null) {
            throw new IOException("The key file " + keyFile + " is empty.");
        }
        Properties read = new Properties();
        InputStream in = new FileInputStream(dataFile);
        try {
            read.load(in);
        } finally {
            in.close();
        }
        if (sid != null && !sid.equals(read.getProperty(SID_ENTRY))) {
            throw new IOException("The secure store " + dataFile + " is not the store of system "
                + sid + " (its " + SID_ENTRY + " is " + read.getProperty(SID_ENTRY) + ").");
        }
        this.passphrase = line;
        this.entries = read;
    }

    /**
     * @return the value of the key in the open store
     * @throws NotFoundException if the store holds no entry for the key
     * @throws GeneralSecurityException if the entry cannot be decrypted with the key file
     */
    public String getStringValue(String key) throws NotFoundException, GeneralSecurityException {
        checkOpen();
        String encrypted = SID_ENTRY.equals(key) ? null : entries.getProperty(key);
        if (encrypted == null) {
            throw new NotFoundException("The secure store holds no entry " + key + ".");
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(encrypted);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("The entry " + key + " is not Base64.", e);
        }
        if (data.length < 16 || !Arrays.equals(SALTED, Arrays.copyOf(data, 8))) {
            throw new GeneralSecurityException("The entry " + key + " is not an encrypted value.");
        }
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE, Arrays.copyOfRange(data, 8, 16))
                .doFinal(data, 16, data.length - 16);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new GeneralSecurityException("The entry " + key
                + " cannot be decrypted with the key file " + keyFile + ".", e);
        }
    }

    /**
     * Puts the value under the key into the open store and writes the data file.
     */
    public void insertPair(String key, String value) throws IOException, GeneralSecurityException {
        checkOpen();
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, salt)
            .doFinal(value.getBytes(StandardCharsets.UTF_8));
        byte[] data = new byte[16 + encrypted.length];
        System.arraycopy(SALTED, 0, data, 0, 8);
        System.arraycopy(salt, 0, data, 8, 8);
        System.arraycopy(encrypted, 0, data, 16, encrypted.length);
        entries.setProperty(key, Base64.getEncoder().encodeToString(data));
        write();
    }

    private void checkOpen() {
        if (entries == null) {
            throw new IllegalStateException("The secure store is not open.");
        }
    }

    private Cipher cipher(int mode, byte[] salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(passphrase.toCharArray(), salt, ITERATIONS, 48 * 8);
        byte[] keyAndIv = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
            .generateSecret(spec).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyAndIv, 0, 32, "AES"),
            new IvParameterSpec(keyAndIv, 32, 16));
        return cipher;
    }

    private void write() throws IOException {
        OutputStream out = new FileOutputStream(dataFile);
        try {
            entries.store(out, null);
        } finally {
            out.close();
        }
    }
}

package com.sap.sdm.is.cs.cmd;

/**
  * En- and decryption of the XML strings of the commands sent over a connection.
  */
public interface EncryptionIF {

	/**
	 * Initialises the ciphers with the given key.
	 */
	void initialize(byte[] key);

	/**
	 * Both directions use the ciphers set up by initialize, so initialize comes before the first
	 * call of either method.
	 */
	String encryptXML(String xml);

	String decryptXML(String xml);

	void setEncryptionEnabled(boolean encryption);

	boolean isEncryptionEnabled();

	/**
	 * Creates the hash of the key exchange from both challenges and the init vector.
	 */
	byte[] generateHash(byte[] serverChallenge, byte[] clientChallenge, byte[] initVector);
}

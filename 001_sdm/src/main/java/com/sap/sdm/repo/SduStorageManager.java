package com.sap.sdm.repo;

/**
 * SDM SDU storage manager.
 * 
 */
public interface SduStorageManager {
	/**
	 * Stores an SDU at a space determined by the implementation.
	 * 
	 * @param path   the path of the file to store.
	 * @param fileExtensionCheck whether the file extension is checked against the SDU type
	 * @return the SDU location of the new stored file
	 * @exception SduStorageException if the file can't be stored
	 */
	public SduLocation storeSdu(String path, boolean fileExtensionCheck) throws SduStorageException;

	/**
	 * Removes the directory storing the given SDU.
	 * 
	 * @param file     the file whose directory is removed.
	 * @exception SduStorageException if the directory can't be removed
	 */
	public void removeSduDirectory(String file) throws SduStorageException;
}

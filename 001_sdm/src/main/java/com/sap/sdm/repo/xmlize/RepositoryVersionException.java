package com.sap.sdm.repo.xmlize;

import com.sap.sdm.repo.RepositoryVersion;

/**
 * Indicates that there was a problem when reading the version attribute of an SDM repository XML
 * file. This class is the superclass for the more special {@link TooNewRepositoryVersionException}
 * and {@link TooOldRepositoryVersionException}. It is thrown whenever an SDM does not comply to the
 * version of the reading process or when some error happened when parsing the version attribute.
 */
public class RepositoryVersionException extends Exception {
  /**
   * This is the version read from the file, not the expected one, so callers can report what was
   * found.
   */
  private final RepositoryVersion repoVersion;

  /**
   * The version may be kept as given, including null; the constructor does no checking.
   */
  public RepositoryVersionException(RepositoryVersion repositoryVersion, String message) {
    super(message);
    this.repoVersion = repositoryVersion;
  }
  
/**
 * Returns the <tt>RepositoryVersion</tt> object that represents the version that was read from
 * the version attribute of the SDM repository.
 * @return repository version object
 */
  public RepositoryVersion getRepositoryVersion() {
    return repoVersion;
  }
  
}

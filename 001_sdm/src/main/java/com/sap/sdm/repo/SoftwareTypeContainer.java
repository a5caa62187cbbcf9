package com.sap.sdm.repo;

/**
 * A lookup by type id against the container, plus a shallow copy that shares the contained
 * software type objects with the original.
 */
public interface SoftwareTypeContainer {

  /**
   * @return The contained software types as a <code>SoftwareType[]</code>. */
  SoftwareType[] getSoftwareTypeArr();
  
  /**
   * Looks up for a contained software type by id.
   * @param typeId The <code>id</code> of the software type to be looked up,
   *               may not be <code>null</code>. */
  SoftwareType getSoftwareType(String typeId);
  
  /**
   * @return A plain shallow copy of this software type container.<br>
   * Note that the returned <code>SoftwareTypeContainer</code> will have the
   * same contained objects.
   *  */
  SoftwareTypeContainer createCopy();
}

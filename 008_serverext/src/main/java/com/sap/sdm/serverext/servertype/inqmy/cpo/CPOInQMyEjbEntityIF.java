package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface for InQMy specific information concerning an entity EJB.
 */
public interface CPOInQMyEjbEntityIF extends CPOInQMyEjbIF
{

    /**
     * Function to determine whether the EJB uses container managed persistence.
     * @return True if the EJB uses container managed persistence, false if not.
     */
    public boolean isContainerManagedPersistency();
    
    /**
     * Returns the storage properties, if isContainerManagedPersistence() returns true.
     * @return Storage properties, if container managed persistence is used.
     */
    public CPOInQMyStorageIF getStorageProperties();

}

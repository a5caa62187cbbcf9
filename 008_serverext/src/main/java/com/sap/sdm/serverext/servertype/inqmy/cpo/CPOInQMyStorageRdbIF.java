package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface for the container class with the RDB storage parameters of InQMy applications
 * <p>
 * The container class allows to retrieve information about this configuration parameter category.
 * <p>
 * @see CPOInQMyFactoryIF
 * @see CPOInQMyFactory
 */
public interface CPOInQMyStorageRdbIF
{
    /**
     * Check if the storage RDB parameters can be changed
     * <p>
     * @return <code>true</code> if the parameters can be changed, <code>false</code> otherwise
     */
    public boolean isModifiable();


    /**
     * Check whether or not the storage RDB parameters are complete
     * <p>
     * @return <code>true</code> if completely specified, <code>false</code> otherwise
     */
    public boolean isStorageRdbComplete();

    
    /**
     * Get the connection pool name that has to be used to determine the database connections (or the global 
     * pool name if no specific name is specified for the EJB components).
     * <p>
     * @return Name of the DB pool
     */
    public String getDbPoolName();
}

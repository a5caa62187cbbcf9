package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface for container class with the storage settings of a InQMy application
 * <p>
 * The container class allows to retrieve information about this configuration parameter category.
 * <p>
 * @see CPOInQMyFactoryIF
 * @see CPOInQMyFactory
 */
public interface CPOInQMyStorageIF
{
    /**
     * Get the RDB storage properties
     * <p>
     * @return RDB storage properties object
     */
    public CPOInQMyStorageRdbIF getRdbStorageProperties();
}

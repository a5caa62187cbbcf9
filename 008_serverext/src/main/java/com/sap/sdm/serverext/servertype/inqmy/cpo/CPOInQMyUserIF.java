package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface for a mapped user or group of an InQMy application
 * <p>
 * @see CPOInQMyFactoryIF
 * @see CPOInQMyFactory
 */
public interface CPOInQMyUserIF
{
    /**
     * Get name of the mapped user
     * <p>
     * @return Name of the mapped user
     */
    public String getUserName();
        
   
    /**
     * Return whether or not the user is a mapped group
     * <p>
     * @return <code>true</code> if the user name specifies a group, <code>false</code> if it specifies a user.
     */
    public boolean isGroup();
}

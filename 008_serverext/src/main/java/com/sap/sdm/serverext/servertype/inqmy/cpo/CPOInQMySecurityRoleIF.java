package com.sap.sdm.serverext.servertype.inqmy.cpo;

/**
 * Interface for container class with the security role settings of a InQMy application
 * <p>
 * The container class allows to retrieve information about this configuration parameter category.
 * <p>
 * @see CPOInQMyFactoryIF
 * @see CPOInQMyFactory
 */
public interface CPOInQMySecurityRoleIF
{
    /**
     * Get name of role for which the user role mapping is defined
     * <p>
     * @return Name of the role for which the user role mapping is defined
     */
    public String getRoleName();   

    /**
     * Get the user role mapping object.
     * <p>
     * @return User role mapping object of this security role
     */
    public CPOInQMyUserRoleMappingIF getUserRoleMapping();

    
    /**
     * Check whether or not the user role mapping is complete, i.e. whether or not all mandantory users are specified
     * <p>
     * @return <code>true</code> if the security role object is complete, <code>false</code> otherwise
     */
    public boolean isRoleComplete();
    
    
    /**
     * Check whether or not the user role mapping is modifiable in the SOC, i.e. whether or not the mandantory users
     * are defined in the standard deployment descriptor.
     * <p>
     * @return <code>true</code> if the user role mapping is modifiable in the SOC, <code>false</code> otherwise
     */
    public boolean isModifiable();
}

package com.sap.sdm.serverext.servertype.inqmy.cpo;

import com.sap.sdm.apiint.serverext.swtype.BadInputParamException;

import java.util.Iterator;

/**
 * Contract for the user-role mapping of a security role: users are created, then added, and the
 * whole set can be replaced.
 */
public interface CPOInQMyUserRoleMappingIF {

    /**
     * Only creates the user; it belongs to no mapping until passed to addUser.
     */
    public CPOInQMyUserIF createNewUser(String userName, boolean isGroup)
        throws BadInputParamException;


    /**
     * Throws for null; see the implementation for which types are accepted.
     */
    void addUser(CPOInQMyUserIF mappedUser) throws BadInputParamException;

    Iterator getMappedUsers();

    // replaces all mapped users of the user role mapping object; the
    // passed iterator is expected to provide CPOInQMyUserIF objects -
    // otherwise an exception is thrown

    void setMappedUsers(Iterator mappedUsers) throws BadInputParamException;

    // returns whether the user role mapping can be modified

    boolean isModifiable();


    // returns whether user role mapping is correctly complete

    boolean isMappingComplete();
}

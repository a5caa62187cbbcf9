/*
 * Turns a deployment security role into a list of mapped users that getMappedUsers then iterates.
 * The constructor reads the role's user names and user groups. Names become entries flagged false
 * and groups become entries flagged true, with all names first and each array kept in its own
 * order.
 */
package com.sap.sdm.serverext.servertype.inqmy.extern.epo;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.sdm.serverext.servertype.inqmy.epo.EPOInQMySecurityRoleIF;
import com.sap.sdm.util.ToStringBuilder;
import com.sap.sdm.util.log.Trace;

import java.util.Iterator;
import java.util.Vector;

class EPOInQMySecurityRole implements EPOInQMySecurityRoleIF
{
    private final static Trace trace = Trace.getTrace(EPOInQMySecurityRole.class);

    /**
     * Set by the package constructor on every path, so it is an empty vector when the role is
     * null.
     */
    private Vector epoMappedUsers = null;

    private EPOInQMySecurityRole(){}

    EPOInQMySecurityRole(SecurityRoles securityRole)
    {
        trace.entering("EPOInQMySecurityRole(SecurityRoles)");

        try
        {
            // The capacity is the sum of both array lengths, so 2 names and 3 groups give 5. Null
            // entries are skipped later, so the vector can end up holding fewer.
            int epoMappedUsersSize = 0;
            String[] userNames = null;
            String[] userGroups = null;

            // A null role leaves both arrays null, which yields an empty vector.
            if(securityRole != null)
            {
                userNames = securityRole.getUserNames();
                trace.debug(ToStringBuilder.getInstance().operationToString("SecurityRoles.getUserNames",null,userNames));

                userGroups = securityRole.getUserGroup();
                trace.debug(ToStringBuilder.getInstance().operationToString("SecurityRoles.getUserGroup",null,userGroups));

                if(userNames != null)
                {
                    epoMappedUsersSize += userNames.length;
                }
                
                if(userGroups != null)
                {
                    epoMappedUsersSize += userGroups.length;
                }
            }

            epoMappedUsers = new Vector(epoMappedUsersSize);

            if(userNames != null)
            {
                for(int i=0; i < userNames.length; i++)
                {
                    // Null names are dropped rather than stored, and the group loop below does the
                    // same.
                    if(userNames[i] != null)
                    {
                        epoMappedUsers.add(new EPOInQMyMappedUser(userNames[i], false));
                    }
                }
            }        

            if(userGroups != null)
            {
                for(int i=0; i < userGroups.length; i++)
                {
                    if(userGroups[i] != null)
                    {
                        epoMappedUsers.add(new EPOInQMyMappedUser(userGroups[i], true));
                    }
                }
            }
        }
        finally
        {
            // This runs even if a getter throws, which keeps the entering and exiting trace calls
            // paired.
            trace.exiting("EPOInQMySecurityRole(SecurityRoles)");
        }
    }

    public Iterator getMappedUsers()
    {
        return epoMappedUsers.iterator();
    }
}

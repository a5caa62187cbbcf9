/*
 * Stand-in for the application engine's deploy service: a security role of an application and
 * the users and groups mapped to it.
 */
package com.sap.engine.services.deploy.ear.common;

import java.io.Serializable;

public class SecurityRoles implements Serializable {

    private final String roleName;
    private final String[] userNames;
    private final String[] userGroup;

    public SecurityRoles(String roleName, String[] userNames, String[] userGroup) {
        this.roleName = roleName;
        this.userNames = userNames;
        this.userGroup = userGroup;
    }

    public String getRoleName() {
        return roleName;
    }

    public String[] getUserNames() {
        return userNames;
    }

    public String[] getUserGroup() {
        return userGroup;
    }
}

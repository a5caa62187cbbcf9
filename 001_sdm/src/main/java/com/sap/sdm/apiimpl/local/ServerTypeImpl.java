/*
 * Holds a server type's name and description, both set once in the constructor and never changed,
 * and compares instances by those two values.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.ServerType;

public class ServerTypeImpl implements ServerType
{
    /* members */
    private String serverType = null;
    private String serverDescription = null;
    
    /* public constructor */
    public ServerTypeImpl (String serverType, String serverDescription) {
        this.serverType = serverType;
        this.serverDescription = serverDescription;    
    }
    
    /* Retrieval methods */
    public String getName () {
        return serverType;
    }
    
    public String getDescription () {
        return serverDescription;
    }
    
    /**
     * Requires the exact same runtime class, so an instance of a subclass never equals a
     * ServerTypeImpl. The name and description are each compared with null handling, where two
     * nulls match. For example, ("A", null) equals ("A", null), but it does not equal ("A", "x").
     */
    public boolean equals (Object other) {
        
        if (this == other) {
            return true;
        }
        
        if (other == null) {
            return false;
        }
        
        if (this.getClass() != other.getClass()) {
            return false;
            
        }
        
        ServerTypeImpl otherServerType = (ServerTypeImpl) other;

        // name
        if (    this.getName() == null ^
                otherServerType.getName() == null) {
            return false;
        }

        if (this.getName() != null && !this.getName().equals(
                otherServerType.getName())) {
            return false;
        }

        // description
        if (    this.getDescription() == null ^
                otherServerType.getDescription() == null) {
            return false;
        }
        
        if (this.getDescription() != null && !this.getDescription().equals(
                otherServerType.getDescription())) {
            return false;
        }

        
        return true;
    }
    
}

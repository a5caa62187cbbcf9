/*
 * Stand-in for the client of a landscape directory server (CIM model API): reads and writes the instances of the directory a client is connected to.
 * The directory behind it is in memory (see com.sap.lcr.api.cimclient.CIMClientHandle).
 */
package com.sap.lcr.api.sapmodel;


import com.sap.lcr.api.cimclient.CIMClientHandle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JavaCIMObjectAccessor {

    private final CIMClientHandle client;

    JavaCIMObjectAccessor(CIMClientHandle client) {
        this.client = client;
    }

    /**
     * The instance of that name, or null.
     */
    public Object getInstance(CIMInstancename name) {
        return client.getInstance(name);
    }

    /**
     * @throws IllegalStateException "CIM_ERR_ALREADY_EXISTS: ..." if there is one of that name
     */
    public void createInstance(Object instance) {
        CIMInstancename name = nameOf(instance);
        if (client.getInstance(name) != null) {
            throw new IllegalStateException("CIM_ERR_ALREADY_EXISTS: " + name);
        }
        client.putInstance(name, instance);
    }

    /**
     * @throws IllegalStateException "CIM_ERR_NOT_FOUND: ..." if there is none of that name
     */
    public void modifyInstance(Object instance) {
        CIMInstancename name = nameOf(instance);
        if (client.getInstance(name) == null) {
            throw new IllegalStateException("CIM_ERR_NOT_FOUND: " + name);
        }
        client.putInstance(name, instance);
    }

    /**
     * The instances associated with the given one (an instance or its name) by an association of
     * the class assocClass, that are of the class resultClass; null matches every class.
     *
     * @param role not evaluated
     * @param resultRole not evaluated
     * @param properties not evaluated
     */
    public CIMInstancepathJavacimobject[] associators(Object objectOrName, String assocClass,
        String resultClass, String role, String resultRole, String[] properties) {
        CIMInstancename name = nameOf(objectOrName);
        List result = new ArrayList();
        for (Iterator it = client.getInstances().iterator(); it.hasNext();) {
            Object instance = it.next();
            if (!(instance instanceof CIMAssociation)) {
                continue;
            }
            CIMAssociation assoc = (CIMAssociation) instance;
            CIMInstancename other = assoc.otherEnd(name);
            if (other == null || (assocClass != null
                && !assocClass.equals(assoc.toCIMInstancename().getClassName()))
                || (resultClass != null && !resultClass.equals(other.getClassName()))) {
                continue;
            }
            Object found = client.getInstance(other);
            if (found != null) {
                result.add(new CIMInstancepathJavacimobject(found));
            }
        }
        return (CIMInstancepathJavacimobject[]) result.toArray(
            new CIMInstancepathJavacimobject[result.size()]);
    }

    private static CIMInstancename nameOf(Object objectOrName) {
        if (objectOrName instanceof CIMInstancename) {
            return (CIMInstancename) objectOrName;
        }
        if (objectOrName instanceof JavaCIMObject) {
            return ((JavaCIMObject) objectOrName).toCIMInstancename();
        }
        if (objectOrName instanceof CIMAssociation) {
            return ((CIMAssociation) objectOrName).toCIMInstancename();
        }
        throw new IllegalArgumentException("No instance or instance name: " + objectOrName);
    }
}

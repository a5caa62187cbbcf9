/*
 * Stand-in for the client of a landscape directory server (CIM client API): a connection to an
 * in-memory directory (see CIMClientHandle).
 */
package com.sap.lcr.api.cimclient;

import com.sap.lcr.api.sapmodel.CIMInstancename;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class CIMClient implements CIMClientHandle {

    private final Map instances;

    /** Opens an empty directory for the URL. */
    CIMClient(URL url) {
        this.instances = new LinkedHashMap();
    }

    /**
     * A client working on the directory of the given connection.
     */
    public CIMClient(CIMClientHandle connection) {
        this.instances = ((CIMClient) connection).instances;
    }

    public void disconnect() {
        // nothing is held open
    }

    public void deleteInstance(CIMInstancename name, boolean deep) {
        instances.remove(name);
        if (deep) {
            for (Iterator it = instances.keySet().iterator(); it.hasNext();) {
                if (((CIMInstancename) it.next()).refersTo(name)) {
                    it.remove();
                }
            }
        }
    }

    public Object getInstance(CIMInstancename name) {
        return instances.get(name);
    }

    public void putInstance(CIMInstancename name, Object instance) {
        instances.put(name, instance);
    }

    public Collection getInstances() {
        return new ArrayList(instances.values());
    }
}

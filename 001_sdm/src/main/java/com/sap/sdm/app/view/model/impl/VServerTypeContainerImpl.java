/*
 * Keeps the server types given at construction and hands them out as arrays.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VServerType;
import com.sap.sdm.app.view.model.VServerTypeContainer;

import java.util.Vector;

class VServerTypeContainerImpl implements VServerTypeContainer {
    
    private Vector serverTypeVector = new Vector();
    
    public VServerTypeContainerImpl(VServerType[] _serverTypeArr) {
        super();
        // A null array gives an empty container rather than failing.
        if(_serverTypeArr != null) {
            for(int i=0; i<_serverTypeArr.length; i++) {
                serverTypeVector.add(_serverTypeArr[i]);
            }
        }
    }
    
    public VServerType[] getServerTypeArr() {
        // Builds a new array on each call, so changing it does not alter the container.
        return (VServerType[])serverTypeVector.toArray(new VServerType[serverTypeVector.size()]);
    }

}

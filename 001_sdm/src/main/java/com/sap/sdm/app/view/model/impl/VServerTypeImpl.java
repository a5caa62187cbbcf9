/*
 * Describes one server type by its id, a description and the ids of the deployment types it
 * accepts; the ids are copied into a list at construction.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VServerType;

import java.util.Vector;

class VServerTypeImpl implements VServerType {
    
    private String id = null;
    private String desc = null;
    private Vector deplTypeVector = new Vector();
    
    VServerTypeImpl(String _typeID, String _desc, String[] _deplTypeArr) {
        super();
        this.id = _typeID;
        this.desc = _desc;
        // A null deployment type array leaves the list empty, so getDeploymentTypeIdArr returns a
        // zero-length array.
        if(_deplTypeArr != null) {
            for(int i=0; i<_deplTypeArr.length; i++) {
                deplTypeVector.add(_deplTypeArr[i]);
            }
        }
    }
    
    public String getServerTypeId() {
        return id;
    }
    
    public String getDescription() {
        return desc;
    }
   
    public String[] getDeploymentTypeIdArr() {
        return (String[])deplTypeVector.toArray(new String[deplTypeVector.size()]);        
    }
}

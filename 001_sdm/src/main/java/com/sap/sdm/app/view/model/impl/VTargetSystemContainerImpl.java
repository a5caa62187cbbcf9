/*
 * Keeps the target systems given at construction, with a null array giving an empty container. It
 * offers them as an array or looks one up by id.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.app.view.model.VTargetSystemContainer;

import java.util.Vector;

class VTargetSystemContainerImpl implements VTargetSystemContainer {
    
    private Vector tsVector = new Vector();
    
    VTargetSystemContainerImpl(VTargetSystem[] _tsArr) {
        super();
        if(_tsArr != null) {
            for(int i=0; i<_tsArr.length; i++) {
                tsVector.add(_tsArr[i]);
            }
        }
    }
    
    public VTargetSystem[] getTargetSystemArr() {
        return (VTargetSystem[])tsVector.toArray(new VTargetSystem[tsVector.size()]);
    }
    
    /* (non-Javadoc)
     * @see com.sap.sdm.app.view.model.VTargetSystemContainer#getTargetSystem(java.lang.String)
     */
    public VTargetSystem getTargetSystem(String _targetSystemID) {
        VTargetSystem result = null;
        // Scans linearly in construction order; the first system whose id equals the argument
        // wins, and null comes back when none matches.
        for(int i = 0; i < tsVector.size(); i++) {
            if (((VTargetSystem)tsVector.elementAt(i)).getTargetSystemId().equals(_targetSystemID)) {
            	return (VTargetSystem)tsVector.elementAt(i);
            }
        }
        return null;
    }
}

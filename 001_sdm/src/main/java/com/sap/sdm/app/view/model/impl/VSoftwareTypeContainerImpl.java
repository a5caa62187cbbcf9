/*
 * Keeps the software types passed at construction, treating a null array as empty, and returns
 * them as a freshly built array on each call.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.app.view.model.VSoftwareTypeContainer;

import java.util.Vector;

class VSoftwareTypeContainerImpl implements VSoftwareTypeContainer {

	private VSoftwareType[] swTypeArr = null;
	private Vector swTypeVector = new Vector();

	VSoftwareTypeContainerImpl(VSoftwareType[] _swTypeArr) {		
		super();
		if (_swTypeArr != null) {
			for(int i = 0; i < _swTypeArr.length; i++) {
				swTypeVector.add(_swTypeArr[i]);
			}
		}
	}

	public VSoftwareType[] getSoftwareTypeArr() {
		// The order matches the array given to the constructor.
		return (VSoftwareType[]) swTypeVector.toArray(new VSoftwareType[swTypeVector.size()]);
	}

}

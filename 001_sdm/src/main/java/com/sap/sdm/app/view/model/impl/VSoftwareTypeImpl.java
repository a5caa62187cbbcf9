/*
 * Immutable pair of a software type id and its description, both set by the package-private
 * constructor and returned unchanged by the getters.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VSoftwareType;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

final class VSoftwareTypeImpl implements VSoftwareType, CacheableNoArgMethods {

	private final String id;
	private final String desc;

	/**
	 * No checks are made; a null id or description is stored as given.
	 */
	VSoftwareTypeImpl(String _typeID, String _desc) {
		super();
		this.id = _typeID;
		this.desc = _desc;
	}


	/* (non-Javadoc)
	 * @see com.sap.sdm.app.view.model.VSoftwareType#getSoftwareTypeId()
	 */
	public String getSoftwareTypeId() {
		return id;
	}

	/* (non-Javadoc)
	 * @see com.sap.sdm.app.view.model.VSoftwareType#getDescription()
	 */
	public String getDescription() {
		return desc;
	}

}

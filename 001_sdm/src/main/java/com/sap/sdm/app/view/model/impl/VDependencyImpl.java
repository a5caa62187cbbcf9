/*
 * Holds a dependency's name and vendor, set once in the constructor and read through getters. The
 * fields are final, so each no-argument getter always returns the same value, which matches the
 * CacheableNoArgMethods marker it implements.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.model.VDependency;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;

/**
 * Immutable dependency, identified by name and vendor.
 */
final class VDependencyImpl implements VDependency, CacheableNoArgMethods {

	private final String name;
	private final String vendor;

	/**
	 * Neither argument is checked, so name or vendor may be null.
	 */
	VDependencyImpl(String name, String vendor) {
		super();
		this.name = name;
		this.vendor = vendor;
	}

	public String getName() {
		return name;
	}

	public String getVendor() {
		return vendor;
	}

}

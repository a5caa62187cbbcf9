/*
 * Pairs each net-layer Manager with one wrapper kept in a static map, so getInstance returns the
 * existing wrapper instead of building another.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.Manager;

final class ManagerWrapper extends AbstractWrapper implements Manager
{
	private final static java.util.Map WRAPPER_MAP = new java.util.HashMap();

	private final com.sap.bc.cts.tp.net.Manager wrappedManager;


	static ManagerWrapper getInstance(final com.sap.bc.cts.tp.net.Manager wrappedManager)
	{
		if (WRAPPER_MAP.containsKey(wrappedManager))
			return (ManagerWrapper)WRAPPER_MAP.get(wrappedManager);
		else
			return new ManagerWrapper(wrappedManager);
	}

	
	ManagerWrapper(final com.sap.bc.cts.tp.net.Manager wrappedManager)
	{
		super(wrappedManager);
		this.wrappedManager = wrappedManager;
		
		// Every constructed wrapper registers itself here, even one made directly rather than
		// through getInstance, and replaces any earlier entry for the same Manager.
		WRAPPER_MAP.put(wrappedManager, this);
	}
	
	
	com.sap.bc.cts.tp.net.Manager getWrappedManager()
	{
		return wrappedManager;
	}
}

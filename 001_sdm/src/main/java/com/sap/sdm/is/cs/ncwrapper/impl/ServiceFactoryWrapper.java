package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.ServiceFactory;

/**
 * Lets the network library create SDM services; the library's manager is handed on in its
 * wrapper.
 */
final class ServiceFactoryWrapper extends AbstractWrapper implements com.sap.bc.cts.tp.net.ServiceFactory
{
	private final ServiceFactory wrappedServiceFactory;

	ServiceFactoryWrapper(final ServiceFactory wrappedServiceFactory)
	{
		super(wrappedServiceFactory);
		this.wrappedServiceFactory = wrappedServiceFactory;
	}

	public com.sap.bc.cts.tp.net.Service makeService(final com.sap.bc.cts.tp.net.Manager manager)
	{
		// One service is made for each connection the library accepts. The library manager is
		// wrapped again so the service sees the ncwrapper Manager type.
		return new ServiceWrapper(wrappedServiceFactory.makeService(ManagerWrapper.getInstance(manager)));
	}
}

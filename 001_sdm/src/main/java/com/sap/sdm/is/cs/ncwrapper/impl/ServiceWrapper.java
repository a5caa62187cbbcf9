/*
 * Adapts an SDM Service to the library's service interface, so the library can serve each accepted
 * connection with it; each call is delegated unchanged.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.Service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the network library serve a connection with an SDM service.
 */
final class ServiceWrapper extends AbstractWrapper implements com.sap.bc.cts.tp.net.Service
{
	private final Service wrappedService;

	ServiceWrapper(final Service wrappedService)
	{
		super(wrappedService);
		this.wrappedService = wrappedService;
	}

	public void serve(final InputStream in, final OutputStream out) throws IOException
	{
		// An IOException from the SDM service reaches the library unchanged.
		wrappedService.serve(in, out);
	}

	public void endIt(final InputStream in, final OutputStream out)
	{
		wrappedService.endIt(in, out);
	}

	public void setNumber(final int number)
	{
		// The number assigned by the library is handed to the SDM service as it is.
		wrappedService.setNumber(number);
	}
}

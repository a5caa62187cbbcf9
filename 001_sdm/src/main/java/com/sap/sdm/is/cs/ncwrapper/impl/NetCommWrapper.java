/*
 * Adapts a network library connection to the SDM NetComm interface; each method delegates to the
 * wrapped object.
 */
package com.sap.sdm.is.cs.ncwrapper.impl;

import com.sap.sdm.is.cs.ncwrapper.NetComm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class NetCommWrapper extends AbstractWrapper implements NetComm
{
	private final com.sap.bc.cts.tp.net.NetComm wrappedNetComm;

	NetCommWrapper(final com.sap.bc.cts.tp.net.NetComm wrappedNetComm)
	{
		super(wrappedNetComm);
		this.wrappedNetComm = wrappedNetComm;
	}

	public String getEOCS()
	{
		// The end-of-command string is a static of the library class, so it is the same for every
		// connection; CmdClient sends it after the XML of each command.
		return com.sap.bc.cts.tp.net.NetComm.eocs;
	}

	public OutputStream getOutputStream()
	{
		return wrappedNetComm.getOutputStream();
	}

	public InputStream getInputStream()
	{
		return wrappedNetComm.getInputStream();
	}

	public String receive() throws IOException
	{
		return wrappedNetComm.receive();
	}

	public void send(final String command)
	{
		wrappedNetComm.send(command);
	}
}

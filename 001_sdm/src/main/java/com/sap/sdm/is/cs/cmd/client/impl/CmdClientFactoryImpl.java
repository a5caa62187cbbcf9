package com.sap.sdm.is.cs.cmd.client.impl;

import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;

import java.io.IOException;

/**
 * Creates clients connected to the server at a port and host; without host the server on the
 * local host. The flag for sequenced push processing makes no difference, as the server pushes
 * no commands.
 */
final class CmdClientFactoryImpl extends CmdClientFactory {

	static final CmdClientFactory INSTANCE = new CmdClientFactoryImpl();

	private CmdClientFactoryImpl() {
	}

	/**
	 * All overloads without a timeout pass 0, which means connect and receive wait without limit.
	 */
	public CmdClient create(int port, String host) throws IOException {
		return new CmdClient(host, port, 0);
	}

	/**
	 * The flag is ignored, and the result is the same as for create(port, host).
	 */
	public CmdClient create(int port, String host, boolean useSequencedPushCmdProcessor) throws IOException {
		return new CmdClient(host, port, 0);
	}

	public CmdClient create(int port, String host, int timeOut) throws IOException {
		return new CmdClient(host, port, timeOut);
	}

	/**
	 * A null host connects to the loopback address.
	 */
	public CmdClient create(int port) throws IOException {
		return new CmdClient(null, port, 0);
	}

	public CmdClient create(int port, boolean useSequencedPushCmdProcessor) throws IOException {
		return new CmdClient(null, port, 0);
	}
}

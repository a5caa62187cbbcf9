package com.sap.sdm.is.cs.cmd;

import java.io.InputStream;
import java.io.OutputStream;

/**
  * Interface used to read commands from and write commands to a connection.
  * 
  */
public interface CmdConnectionHandler {

	/**
	 * Unlike receive, this is expected to give up after a timeout instead of blocking.
	 */
	CmdIF receiveWithTimeout();
	CmdIF receive();

	void send(CmdIF cmd);

	InputStream getInputStream();
	OutputStream getOutputStream();
}

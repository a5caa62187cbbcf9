package com.sap.sdm.is.cs.cmd.client;

import java.io.IOException;

/**
  * Used to create a {@link com.sap.sdm.is.cs.cmd.client.CmdClient}
  * 
  * Use {@link #setInstance} to set the factory instance with an implementation
  * of this abstract class, and {@link #getInstance} to retrieve it afterwards.
  * 
  */
public abstract class CmdClientFactory {
	
	/**
	 * Holds null until setInstance is called, so callers of getInstance must handle that.
	 */
	private static CmdClientFactory instance = null;

	/**
	 * Not synchronized; set the implementation once before any client code calls getInstance.
	 */
	public static void setInstance(CmdClientFactory guiFactory) {
		instance = guiFactory;
	}

	public static CmdClientFactory getInstance() {
		return instance;
	} 


	//abstract factory create methods
	public abstract CmdClient create(int prio, String resourceName) throws IOException;
	/**
	 * The prio argument is passed to every variant; the other parameters select resource, timeout
	 * or push processing.
	 */
	public abstract CmdClient create(int prio, String resourceName, boolean useSequencedPushCmdProcessor) throws IOException;
	public abstract CmdClient create(int prio, String resourceName, int timeOut) throws IOException;
	public abstract CmdClient create(int prio) throws IOException;
	public abstract CmdClient create(int prio, boolean useSequencedPushCmdProcessor) throws IOException;
}

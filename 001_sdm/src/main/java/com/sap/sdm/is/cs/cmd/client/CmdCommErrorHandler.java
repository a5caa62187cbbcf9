package com.sap.sdm.is.cs.cmd.client;

/**
  * Interface to listen to communication errors.
  */
public interface CmdCommErrorHandler {

	/**
	 * Called without details, so handlers must query state elsewhere to learn the cause.
	 */
	void onError();
}

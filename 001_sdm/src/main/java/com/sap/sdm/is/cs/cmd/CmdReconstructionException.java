package com.sap.sdm.is.cs.cmd;

/**
  * This exception is thrown, if one of the reconstruction methods failed
  * 
  * @see CmdIF
  * @see CmdXMLizer
  */
public class CmdReconstructionException extends Exception { 

	public CmdReconstructionException() {
		super();
	}

	/**
	 * The message should say which reconstruction step failed.
	 */
	public CmdReconstructionException(String msg) {
		super(msg);
	}
}

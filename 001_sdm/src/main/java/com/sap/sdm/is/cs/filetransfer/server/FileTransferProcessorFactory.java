package com.sap.sdm.is.cs.filetransfer.server;

/**
 * This class is responsible to create a new FileTransferProcessor.
 */

public final class FileTransferProcessorFactory {

	/** The construcor. Cannot be instanciated by other classes. */
	private FileTransferProcessorFactory() {
	}
	
	/**
	 * Factory method that returns a new FileTransferProcessor.
	 * 
	 * @return	a new FileTransferProcessor
	 */
	public static FileTransferProcessor create() {
		// Each call returns a new processor; the constructor is package-private, so outside code
		// must use this factory.
		return new FileTransferProcessor();
	}
}

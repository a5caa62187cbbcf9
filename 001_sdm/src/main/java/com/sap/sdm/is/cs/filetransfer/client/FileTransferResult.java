package com.sap.sdm.is.cs.filetransfer.client;

/**
 * Outcome of FileTransfer.transfer: the file's path on the server, or the reason it failed.
 */
public final class FileTransferResult {

	private final String remoteFileName;
	private final String errorText;

	/**
	 * FileTransfer always passes one of the two as null; isOK looks only at errorText.
	 */
	FileTransferResult(String remoteFileName, String errorText)
	{
		this.remoteFileName = remoteFileName;
		this.errorText = errorText;
	}

	public boolean isOK()
	{
		return errorText == null;
	}

	/**
	 * @return the path of the file on the server; null if the transfer failed
	 */
	public String getRemoteFileName()
	{
		return remoteFileName;
	}

	/**
	 * @return why the transfer failed; null if it succeeded
	 */
	public String getErrorText()
	{
		return errorText;
	}
}

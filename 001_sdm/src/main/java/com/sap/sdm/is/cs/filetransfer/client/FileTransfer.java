/*
 * Sends a FileTransferRequest over the given client and turns every possible answer into a
 * FileTransferResult. A missing client, a missing file, a size mismatch, a CmdError or any other
 * answer each gives an error text. Only a response whose byte count matches the local length gives
 * the remote path.
 */
package com.sap.sdm.is.cs.filetransfer.client;

import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequest;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponse;

import java.io.File;

/**
 * Uploads a file into the server's temp directory. The request announces the file; when the server
 * answers FileOK, the FileTransferClientPostProcessor streams the bytes and returns the server's
 * FileTransferResponse.
 */
public final class FileTransfer
{
	private FileTransfer()
	{
	}

	public static FileTransferResult transfer(CmdClient cmdClient, File file)
	{
		if (cmdClient == null)
		{
			return new FileTransferResult(null, "No connection to the server.");
		}
		// isFile is false for a directory as well as for a missing path, so both get the "does not
		// exist" text.
		if (!file.isFile())
		{
			return new FileTransferResult(null, "File " + file.getAbsolutePath() + " does not exist.");
		}

		// The length is read once, before sending, and is both announced to the server and
		// compared with its count.
		final long fileSize = file.length();
		final CmdIF answer = cmdClient.processCommand(
			new CmdFileTransferRequest(file.getAbsolutePath(), file.getName(), fileSize));

		if (answer instanceof CmdFileTransferResponse)
		{
			final CmdFileTransferResponse response = (CmdFileTransferResponse)answer;
			// Example: a local file of 1000 bytes, of which the server reports 600, gives "The
			// server received 600 of 1000 bytes of ...".
			if (response.getFileSize() != fileSize)
			{
				return new FileTransferResult(null,
					"The server received " + response.getFileSize() + " of " + fileSize + " bytes of "
						+ file.getAbsolutePath() + ".");
			}
			return new FileTransferResult(response.getRemoteFilePath(), null);
		}
		if (answer instanceof CmdError)
		{
			return new FileTransferResult(null, ((CmdError)answer).getErrorText());
		}
		// Any other answer, including null, ends here; null is named as text, so no exception is
		// thrown.
		return new FileTransferResult(null,
			"Unexpected answer from server: " + (answer == null ? "null" : answer.getMyName()));
	}
}

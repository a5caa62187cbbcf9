/*
 * Runs on the client after a file transfer request has been answered. It streams the named local
 * file's raw bytes to the server over the same connection, then waits for the server's final
 * reply. Both the reply and the original request are type-checked first, and each failure is
 * returned as an error command instead of being thrown.
 */
package com.sap.sdm.is.cs.filetransfer.client;

import com.sap.sdm.is.cs.cmd.CmdConnectionHandler;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClientPostProcessor;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileOK;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileTransferClientPostProcessor extends CmdClientPostProcessor 
{	
	/**
	 * Read buffer size, 64 KiB (65536 bytes).
	 */
	public static final int ARRAYSIZE = 65536;
		
	public FileTransferClientPostProcessor(String cmdName)  
	{
		super(cmdName);
	}
	
	protected CmdIF doProcess(CmdIF request, CmdIF response, CmdConnectionHandler connHandler) 
	{
		// Only a CmdFileOK reply means the server is ready to accept the file bytes.
		if(!(response instanceof CmdFileOK))
		{
			return CmdErrorFactory.createCmdError(new StringBuffer().
										append("Could not transfer file. ").
										append("The responsed command has to be of type CmdFileOK, ").
										append("but is of type ").
										append((response) == null ? "null" : response.getClass().getName()).
										toString());
		}

		if(!(request instanceof CmdFileTransferRequest))
		{
			return CmdErrorFactory.createCmdError(new StringBuffer().
										append("Could not transfer file. ").
										append("The requested command has to be of type CmdFileTransferRequest, ").
										append("but is of type ").
										append((request) == null ? "null" : request.getClass().getName()).
										toString());
		}
	
		String absoluteFilePath = ((CmdFileTransferRequest) request).getAbsoluteFilePath();
		try
		{
			transferFile(absoluteFilePath, connHandler);
		}
		catch(IOException ioe)
		{
			// When the upload fails, the client does not wait for a server reply.
			return CmdErrorFactory.createCmdError(new StringBuffer().
										append("Could not transfer file. ").
										append("IOException occured on client side: ").
										append(ioe.getMessage()).
										toString());
		}
			
		// This reply is the result of the whole transfer, so the caller gets the server's verdict
		// rather than the earlier CmdFileOK.
		return connHandler.receiveWithTimeout();	
	}
			
	private void transferFile(String absoluteFilePath, CmdConnectionHandler connHandler) throws IOException
	{		
		InputStream is = null;
		try
		{
			is = new FileInputStream(absoluteFilePath);
			OutputStream out = connHandler.getOutputStream();
					
			byte[] byteArray = new byte[ARRAYSIZE];
			int bytesread = -1;
			// Only the bytes actually read are written. For example, a 100000-byte file is sent as
			// 65536 bytes and then 34464 bytes.
			while((bytesread = is.read(byteArray)) != -1)
			{
				out.write(byteArray, 0, bytesread);		
			}
		}
		finally
		{
			// Only the file stream is closed, even when reading or writing fails. The connection's
			// output stream stays open so the reply can still be received.
			closeInputStream(is);
		}
	}
		
	private void closeInputStream(InputStream is)
	{
		if(is != null)
		{
			try
			{
				is.close();
			}catch(IOException ioe) {} //ignore
		}
	}
}

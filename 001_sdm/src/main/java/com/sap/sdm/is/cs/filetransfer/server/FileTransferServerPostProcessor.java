package com.sap.sdm.is.cs.filetransfer.server;

import com.sap.sdm.is.cs.cmd.CmdConnectionHandler;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdServerPostProcessor;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileOK;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequest;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponse;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;

/**
 * Server side post processor of a file transfer command.
 * 
 * Receives the file sent by the client and stores it at the remote file path
 * of the response.
 * 
 *
 */

public class
FileTransferServerPostProcessor
    extends
        CmdServerPostProcessor {

    // size of the transfer buffer
    public static final int ARRAYSIZE = 0x10000;
    
    /**
     * @param cmdName name of the command
     */
    
    public
    FileTransferServerPostProcessor (
            String cmdName)    {
        super (cmdName); // CMDName  
    }


    /**
     * Both types are checked before CmdFileOK is sent, so on a mismatch the client is never told
     * to start and no file bytes are read.
     */
    protected
    CmdIF
    doProcess (
            CmdIF request,
            CmdIF response,
            CmdConnectionHandler connHandler) {
    	
    	
    	if (!(response instanceof CmdFileTransferResponse)) {
    		return CmdErrorFactory.createCmdError(new StringBuffer().append("Could not transfer file. The responsed command has to be of type CmdFileTransferResponse, but is of type ").append(response == null ? "null" : response.getClass().getName()).toString());
    	}
     	
    	if (!(request instanceof CmdFileTransferRequest)) { 
    		return CmdErrorFactory.createCmdError(new StringBuffer().append("Could not transfer file. The requested command has to be of type CmdFileTransferRequest, but is of type ").append(request == null ? "null" : request.getClass().getName()).toString());
    	}
    		
    	
    	//Tell the client to start file transfer
    	connHandler.send(new CmdFileOK());
    	// The casts are valid only because of the instanceof checks above.
    	return readAndStoreFile((CmdFileTransferResponse)response, connHandler, ((CmdFileTransferRequest)request).getFileSize());
    }
    
    	
    /**
     * Returns the response with its file size set, or an error command. An existing file at the
     * remote path is overwritten.
     */
    private CmdIF readAndStoreFile (CmdFileTransferResponse response, CmdConnectionHandler connHandler, long expectedFileSize) {
    	String fileName = response.getRemoteFilePath();
    	

    	OutputStream out = null;
		int read;
		//count bytes read from the network
		long bytesRead = 0;
		try {
			// Open an output stream
			out = new FileOutputStream (fileName);
			// get an input stream for data transfer
			InputStream netInput = connHandler.getInputStream();
			// The file opened above is still closed by the finally block.
			if (netInput == null) {
				return CmdErrorFactory.createCmdError("Can not read from network using an InputStream. NetComm returned null!");
			}
			
			
			// Transfer bytes from the input stream to the output file
			byte[] buffer = new byte[ARRAYSIZE];

			read = 0;
			// Being a do-while, at least one read happens even when the expected size is zero or
			// negative. A full buffer is written, so the file can exceed the expected size: with
			// 70000 expected and two full 65536-byte reads, 131072 bytes are stored.
			do {
				//try, whether we get data an check for timeout
				try{
					// On a timeout, read keeps its previous value and continue jumps to the loop
					// condition, so the loop goes on unless the last read was -1.
					read = netInput.read (buffer);
				}
				catch (InterruptedIOException iioe) {
					//we have a timout, try again
					continue;
				}

				// -1 marks end of stream and nothing is written.
				if (read != -1) {
					out.write (buffer, 0, read);
					bytesRead += read;
				}
			}
			//do this until the end is reached or we have read at least the expected size
			while (read != -1 && bytesRead < expectedFileSize);
			// Set file size to return it later to the client
			response.setFileSize(bytesRead);
		}
		catch (FileNotFoundException fnfe) {
			return CmdErrorFactory.createCmdError("Can not create file " + fileName + ": " + fnfe.getMessage());

		}
		catch (IOException ioe) {
			return CmdErrorFactory.createCmdError("Can not create file " + fileName + ": " + ioe.getMessage());
		}
		finally {
			// Runs on every path, including the early error returns.
			closeOutputStream(out);

		}
		return response;
    }
    
    
    /**
     * Close a stream with the possibility not to throw an IOException
     * @param s stream to close
     */
    private void closeOutputStream(OutputStream s) {
      if (s != null) {
        try {
          s.close();
          s = null;
        } catch (IOException ioe) {
          // this exception may be ignored
        }
      }
    }


}

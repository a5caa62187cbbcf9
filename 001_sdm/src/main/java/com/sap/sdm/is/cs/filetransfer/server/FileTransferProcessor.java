package com.sap.sdm.is.cs.filetransfer.server;

import com.sap.sdm.control.SDMMain;
import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdProcessor;
import com.sap.sdm.is.cs.cmd.server.CmdSource;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageAccepted;
import com.sap.sdm.is.cs.filetransfer.common.CmdFilePackageTransfer;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequest;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferResponse;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

/** The FileTransferProcessor is the actual implementation of the
 * CmdProcessor and is specialized
 * to handle CmdFileTransferRequest and CmdFilePackageTransfer commands. */

public final class FileTransferProcessor implements CmdProcessor {

  // Constants.
  private static final Trace trace = Trace.getTrace(FileTransferProcessor.class);
  /**
   * SimpleDateFormat is not thread-safe, and mytrace also updates static timing fields without
   * locking, so concurrent traces can interleave.
   */
  private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss SSSS");
  private static long lastTime = 0, currentTime = 0;
  private static String currentTimestamp = null;


  static {
      formatter.setTimeZone(TimeZone.getDefault());
      currentTime = System.currentTimeMillis();
      lastTime = currentTime;
  }
  
/**
 * has to be in the same package as the factory (FileTransferProcessorFactory)
 *
 */
FileTransferProcessor() {
  }
  
  /**
   * The FileTransferProcessor is specialized to process CmdFileTransferRequest
   * and CmdFilePackageTransfer commands.
   * Therefore, it registers itself at the CmdSource for these commands.
   */
  public void configureCmdSource( CmdSource cmdSource ) {

  // register processor for CmdFilePackageTransfer
    cmdSource.registerProcessor( CmdFilePackageTransfer.class.getName(), this );
  
  // register processor for CmdFileTransferRequest
    cmdSource.registerProcessor( CmdFileTransferRequest.class.getName(), this );
   
  }

  /**
   * The process method is also inherited from CmdProcessor. This is intended to do
   * the actual work the request is composed of.
   * 
   * @param	command	the input command
   *
   * @return	the output command must be always not null. (e.g. CmdError, CmdNotExcecutable)
   */


  public CmdIF process(CmdIF command) {

    CmdIF result = null;

    if (command instanceof CmdFileTransferRequest) {
        return processFileTransferRequest((CmdFileTransferRequest)command);
    }

    if (command instanceof CmdFilePackageTransfer) {
        return processFilePackageTransfer((CmdFilePackageTransfer)command);
    }

    // Only the two registered command types are handled; anything else gets an error command, with
    // the input returned only if no error was built.
    result = getErrorCmd(command);

    return (result == null) ? (command) : (result);
  }


    /**
    * writes one file package to localdisc
    */
  private CmdIF processFilePackageTransfer(CmdFilePackageTransfer cmdFilePackage) {
	CmdIF result = null;
	
    // All packages land in SDM home's temp directory; mkdirs failure is not checked and shows up
    // later as a file error.
    String pathName = SDMMain.getSDMHOME().getPath() 
                            + "/temp/";

    File pathDir = new File(pathName);
    if (!(pathDir.exists())) {
      pathDir.mkdirs();
    }

    mytrace("Write a package to file.");
     

           
    // Get the fileName
    String fileName = cmdFilePackage.getFileName();
    if (fileName != null) {

        // The name is resolved against the temp directory so names such as ../x that point outside
        // it are refused before any file is opened.
        if (!isInsideDirectory(pathDir, fileName)) {
            return CmdErrorFactory.createCmdError("Invalid File Name specified");
        }

        Iterator it = cmdFilePackage.getData();
        if (it != null) 
        {
            String completeName = pathName + fileName;
            try{
                // Create File
	            FileOutputStream fos = null;
                mytrace("Open file");
                // Package 0, or the -1 from a failed parse, truncates the file; higher numbers
                // append, so packages must arrive in order.
                if (cmdFilePackage.getPackageNumber() > 0) {
                    // one of the following packages
                    fos = new FileOutputStream(completeName, true);
                }
                else {
                    // first packages
                    fos= new FileOutputStream(completeName);
                }
                byte[] dataArr;
                // Write the data
                while (it.hasNext()) {
	               mytrace("retrieve and write data package");
                    dataArr = (byte[])it.next();
                    // If write throws, fos is never closed, because close is not in a finally
                    // block.
                    fos.write(dataArr);
                }
                mytrace("close file");
	            fos.close();

                mytrace("new CmdFilePackageAccepted");
                // The accepted command reports the full server-side path.
                result = new CmdFilePackageAccepted(completeName);
                mytrace("done");
            } catch (FileNotFoundException e) {
                // create error command
                result = CmdErrorFactory.createCmdError(e.getMessage());
            } catch (IOException e) {
                // create error command
                result = CmdErrorFactory.createCmdError( e.getMessage() );
            }


        }
        else {
            // Error not able to read data
            result = CmdErrorFactory.createCmdError("Error reading data");
       }
    }
    else {
        // Error no file name specified
        result = CmdErrorFactory.createCmdError("No File Name specified");
    }
    return result;
  }

    /**
    * handles a filetransferrequest
    */
  private CmdIF processFileTransferRequest(CmdFileTransferRequest command) {

    CmdIF result;
    
    String pathName = SDMMain.getSDMHOME().getPath() 
                            + "/temp/";

    File pathDir = new File(pathName);
    if (!(pathDir.exists())) {
      pathDir.mkdirs();
    }

    mytrace("Calculate remote filename.");
    String fileName = command.getFileName();
    // The same containment check as for packages; a name that passes yields a response with the
    // full temp path and size 0.
    if (fileName != null && !isInsideDirectory(pathDir, fileName)) {
        result = CmdErrorFactory.createCmdError("Invalid File Name specified");
    }
    else if (fileName != null) {
        String completeName = pathName + fileName;
        // create a file transfer response command
        mytrace("new CmdFileAccepted");
        result = new CmdFileTransferResponse(completeName, 0);
        mytrace("done");
    }
    else {
        result = CmdErrorFactory.createCmdError("No File Name specified");
    }

    return result;
    }


  
  /**
   * The getErrorCmd() method is passed an input command as argument and returns
   * a CmdError specialized for the given type of command. The method is intended
   * to return the appropriate error response for an unsupported incoming command.
   * 
   * @param	command	the input command
   *
   * @return	the output command must be always not null. (e.g. CmdError, CmdNotExcecutable)
   */
  
private CmdIF getErrorCmd(CmdIF command) {

  String errMsg = "FileTransferProcessor does not support the command ";

  // command is typed CmdIF, so this is true for any non-null command and the else branch is taken
  // only for null, where getClass throws.
  if (command instanceof CmdIF)
     errMsg = errMsg + command.getMyName();
  else errMsg = errMsg + command.getClass().getName();

  errMsg = errMsg +  ".";

  return CmdErrorFactory.createCmdError(errMsg);
  }

  
    /**
      * checks that the given file name resolves to a location below baseDir
      */
    private static boolean isInsideDirectory(File baseDir, String fileName) {
        try {
            // Appending the separator stops a sibling such as temp2 from matching the prefix temp;
            // the directory itself also fails because its canonical path lacks the trailing
            // separator.
            String base = baseDir.getCanonicalPath() + File.separator;
            String target = new File(baseDir, fileName).getCanonicalPath();
            return target.startsWith(base);
        } catch (IOException e) {
            // An unresolvable path counts as outside, so the name is rejected.
            return false;
        }
    }

    /**
      * helper method for debugging
      */
    private static void mytrace(String msg) {
        currentTime = System.currentTimeMillis();
        currentTimestamp = formatter.format(new Date(currentTime));
        // Logs the timestamp and the milliseconds since the previous trace, for example 1500 then
        // 1520 gives /20.
        trace.debug(currentTimestamp + "/" + (currentTime-lastTime)+ " Server: " + msg);
        lastTime = currentTime;
    }

  
}

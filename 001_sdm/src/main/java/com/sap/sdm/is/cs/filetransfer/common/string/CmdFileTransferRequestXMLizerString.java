/*
 * Rebuilds a file transfer request command from its string form. It reads the afp, fn and fs
 * attributes of the FileTransferRequest element and passes them to the command's constructor, with
 * the size parsed as a long. A single instance made when the class loads serves all callers
 * through getInstance. Errors are logged and rethrown as CmdReconstructionException.
 */
package com.sap.sdm.is.cs.filetransfer.common.string;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequest;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileTransferRequestXMLizer;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.util.log.Logger;

/******************************************************************************/
/**
* A class to convert the String representation of a file transfer request
* command into a command object and vice versa.  
*/
/******************************************************************************/
public class CmdFileTransferRequestXMLizerString 
    extends CmdFileTransferRequestXMLizer {

  private static final CmdFileTransferRequestXMLizerString instance = 
      new CmdFileTransferRequestXMLizerString();
  private static final Logger log = Logger.getLogger();

  private CmdFileTransferRequestXMLizerString() {
  }

  public static CmdFileTransferRequestXMLizerString getInstance(){
    return instance;
  }

  public CmdIF fromXMLString( String input ) throws CmdReconstructionException {
    
    String absoluteFilePath = null;
    String fileName = null;
    
    try {
      
      // Path and name may be absent, since toXMLString omits them when null. Whatever the lookup
      // returns for them is passed on unchanged.
      absoluteFilePath = StringFinder.findAttrForXMLElem( 
          "FileTransferRequest", input, ABSOLUTE_FILE_PATH_ATTRIBUTE );
      fileName = StringFinder.findAttrForXMLElem( 
          "FileTransferRequest", input, FILE_NAME_ATTRIBUTE );
      String strFileSize = StringFinder.findAttrForXMLElem(
          "FileTransferRequest", input, FILE_SIZE_ATTRIBUTE );
      
      // The size must parse as a long, e.g. fs="42" gives 42L. Text that does not parse makes
      // Long.parseLong throw NumberFormatException, which the catch turns into
      // CmdReconstructionException.
      return new CmdFileTransferRequest( absoluteFilePath, 
                                     fileName, 
                                     Long.parseLong( strFileSize ) );
    }
    catch ( Exception exc ) {
      String strErrMsg = "CmdFileTransferRequestXMLizerString could not reconstruct the command";
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg.append( strErrMsg ).append( ". \nThe exception is: \"" )
              .append( exc.getMessage() ).append( "\"." );
      log.error(sbErrMsg.toString(), exc);
      throw new CmdReconstructionException( strErrMsg );
    }
  }
}

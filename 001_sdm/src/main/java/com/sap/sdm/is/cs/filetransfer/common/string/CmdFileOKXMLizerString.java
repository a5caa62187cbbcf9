/*
 * Rebuilds a CmdFileOK command from its string form. The command carries no data, so reading only
 * looks for the FileOK element, through a shared singleton instance. Any exception is logged with
 * its cause and reported as CmdReconstructionException.
 */
package com.sap.sdm.is.cs.filetransfer.common.string;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileOK;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileOKXMLizer;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.util.log.Logger;

/******************************************************************************/
/**
* A class to convert the String representation of the CmdFileOK command into 
* a command object and vice versa.  
*/
/******************************************************************************/
public class CmdFileOKXMLizerString extends CmdFileOKXMLizer {

  private static final CmdFileOKXMLizer INSTANCE = new CmdFileOKXMLizerString();
  private static final Logger           log      = Logger.getLogger();

  private CmdFileOKXMLizerString() {}
  
  public static CmdFileOKXMLizer getInstance(){
    return INSTANCE;
  }

  public CmdIF fromXMLString( String input ) throws CmdReconstructionException {
    try {
          // The lookup's result is unused. Only an exception from it stops the method from
          // returning a new CmdFileOK.
          StringFinder.findXMLElemOpen( "FileOK", input );
      return new CmdFileOK();
    }
    catch ( Exception exc ) {
      String strErrMsg = "CmdFileOKXMLizerXML could not reconstruct the command";
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg.append( strErrMsg ).append( ". \nThe exception is: \"" )
              .append( exc.getMessage() ).append( "\"." );
      log.error(sbErrMsg.toString(), exc);
      // The thrown exception keeps just the fixed message, and the original cause is left in the
      // log.
      throw new CmdReconstructionException( strErrMsg );
    }
  }
}

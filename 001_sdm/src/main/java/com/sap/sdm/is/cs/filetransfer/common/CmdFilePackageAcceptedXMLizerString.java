/*
 * Rebuilds a file-package-accepted command from its string form, the reverse of the inherited
 * toXMLString. One shared instance, created when the class loads and reached through getInstance,
 * does the work, and the private constructor keeps callers from making others. Any failure while
 * reading the string is logged with its cause and reported as CmdReconstructionException.
 */
package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.util.log.Logger;

/******************************************************************************/
/**
* A class to convert the String representation of a file package accepted command into
* a command object and vice versa.
*/
/******************************************************************************/
public class CmdFilePackageAcceptedXMLizerString extends CmdFilePackageAcceptedXMLizer {

  private static final CmdFilePackageAcceptedXMLizer INSTANCE   =
                                          new CmdFilePackageAcceptedXMLizerString() ;
  private static final Logger log                               =
                                          Logger.getLogger() ;

  private CmdFilePackageAcceptedXMLizerString() {
  }

  public static CmdFilePackageAcceptedXMLizer getInstance(){
    return INSTANCE;
  }

  public CmdIF fromXMLString( String input ) throws CmdReconstructionException {
   String remoteFilename = null;
    try {
          // The result of this lookup is discarded. Only an exception from it matters, since it
          // sends control to the catch block before the attribute lookup runs.
          StringFinder.findXMLElemOpen( CmdFilePackageAccepted.NAME, input );
          remoteFilename = StringFinder.findAttrForXMLElem(
                                                         CmdFilePackageAccepted.NAME,
                                                         input,
                                                         XML_FILENAME_ATTR );
      return new CmdFilePackageAccepted( remoteFilename );
    }
    catch ( Exception exc ) {
      // The caller's exception carries only this fixed text, while the cause and its message go to
      // the log alone.
      String strErrMsg = "CmdFileDataXMLizerXML could not reconstruct the command";
      StringBuffer sbErrMsg = new StringBuffer();
      sbErrMsg.append( strErrMsg ).append( ". \nThe exception is: \"" )
              .append( exc.getMessage() ).append( "\"." );
      log.error(sbErrMsg.toString(), exc);
      throw new CmdReconstructionException( strErrMsg );
    }
  }

}

/*
 * Turns a file-package-accepted command into a one-element XML string whose root is named by
 * CmdFilePackageAccepted.NAME. The remote file name is carried as an attribute only when one is
 * set. Reading the string back is left to subclasses through the abstract fromXMLString.
 */
package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

/******************************************************************************/
/**
* A class to convert the XML representation of a file package accepted command
* into a command object and vice versa.
*/
/******************************************************************************/
public abstract class CmdFilePackageAcceptedXMLizer implements CmdXMLizer {

  protected static final String XML_FILENAME_ATTR = "name";

  public String toXMLString( CmdIF cmd ) {
  	// The cast throws ClassCastException for any other command type, so only this command may be
  	// passed.
  	CmdFilePackageAccepted cmdFPA = (CmdFilePackageAccepted) cmd;
    StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
    StringXMLizer sXML = null;
    // A null file name yields a bare root element with no attribute, rather than an attribute
    // holding null.
    if ( cmdFPA.getRemoteFileName() != null )
      sXML = factory.createStringXMLizer( CmdFilePackageAccepted.NAME,
      																		XML_FILENAME_ATTR,
                                          cmdFPA.getRemoteFileName() );
    else
      sXML = factory.createStringXMLizer( CmdFilePackageAccepted.NAME );
    // The root must be closed before getString so that the returned text is complete.
    sXML.endRootElem();
    return sXML.getString();
  }

  public abstract CmdIF fromXMLString( String input )
                                          throws CmdReconstructionException ;
}

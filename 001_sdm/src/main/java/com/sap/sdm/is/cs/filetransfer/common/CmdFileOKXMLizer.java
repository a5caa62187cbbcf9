/*
 * Writes a FileOK command as an XML string that holds only an empty root element named FileOK.
 * Reading it back is left to subclasses.
 */
package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

public abstract class CmdFileOKXMLizer implements CmdXMLizer {

  /**
   * The given command is not read, because FileOK carries no fields to write.
   */
  public String toXMLString( CmdIF cmd ) {
    StringXMLizer sXML = StringXMLizerFactory.getInstance().createStringXMLizer( CmdFileOK.NAME );
    sXML.endRootElem();
    return sXML.getString();
  }

  public abstract CmdIF fromXMLString( String input )
                                          throws CmdReconstructionException ;
}

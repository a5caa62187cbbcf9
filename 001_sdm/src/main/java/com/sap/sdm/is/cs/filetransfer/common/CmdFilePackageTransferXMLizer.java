/*
 * Writes a file package transfer command as XML: a FilePackageTransfer root with four attributes
 * and a nested Data element. The attributes are the file name, the package number, the
 * last-package flag and the reply flag. Data holds one Base64-encoded CDATA line per chunk of
 * bytes. Parsing back is left to subclasses through the abstract fromXMLString.
 */
package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.security.Base64;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

import java.util.Iterator;

/******************************************************************************/
/**
* A class to convert the XML representation of a file package transfer command
* into a command object and vice versa.
*/
/******************************************************************************/
public abstract class CmdFilePackageTransferXMLizer implements CmdXMLizer {

  protected static final String XML_PACKAGE_NUMBER_ATTR = "PackNo";
  protected static final String XML_LAST_PACKAGE_ATTR  = "LastPack";
  protected static final String XML_FILE_DATA          = "Data";
	protected static final String XML_DATA_LINE          = "Li";
  protected static final String XML_FILENAME_ATTR      = "name";
  protected static final String XML_REPLY_ATTR         = "reply";

  public String toXMLString( CmdIF cmd ) {
  	CmdFilePackageTransfer cmdFile = (CmdFilePackageTransfer) cmd;

    StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
    StringXMLizer sXML = null;

    // attrs and values are parallel arrays, so the value at each index belongs to the attribute at
    // the same index, and both must keep the same order and length.
    String[] attrs =  {
                        XML_FILENAME_ATTR,
                        XML_PACKAGE_NUMBER_ATTR,
                        XML_LAST_PACKAGE_ATTR,
                        XML_REPLY_ATTR
                      };

    // Numbers and flags become decimal or true/false text, e.g. package 3 that is the last one
    // gives PackNo="3" and LastPack="true".
    String[] values = {
                        cmdFile.getFileName(),
                        new Integer( cmdFile.getPackageNumber() ).toString(),
                        new Boolean( cmdFile.isLastPackage() ).toString(),
                        new Boolean( cmdFile.reply() ).toString(),
                      };

  	sXML = factory.createStringXMLizer( "FilePackageTransfer",
                                        attrs,
                                        values
                                      );

    // each data chunk becomes a Base64-encoded CDATA line
    sXML.startElem( XML_FILE_DATA );
    Iterator it = cmdFile.getData();
    while( it.hasNext() ) {
      // Every item from getData must be a byte array, or the cast throws ClassCastException. With
      // no chunks, Data is written with no Li children.
      final byte[] dataArr=(byte[])it.next();
      sXML.addElemWithContentCDATA( XML_DATA_LINE, Base64.encode( dataArr ) );
    }
    // Data is closed before the root so that the elements nest correctly.
    sXML.endCurrentElem();

		sXML.endRootElem();
		return sXML.getString();
  }

  public abstract CmdIF fromXMLString( String input )
                                          throws CmdReconstructionException ;
}

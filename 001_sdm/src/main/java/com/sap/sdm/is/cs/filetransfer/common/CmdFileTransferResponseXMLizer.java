/*
 * Writes a file transfer response command as a single FileTransferResponse XML element. Its
 * attributes are the remote file path, when set, and the file size. Parsing the string back is
 * left to subclasses through the abstract fromXMLString.
 */
package com.sap.sdm.is.cs.filetransfer.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizer;
import com.sap.sdm.is.stringxml.StringXMLizerFactory;

import java.util.ArrayList;
import java.util.List;

/******************************************************************************/
/**
* A class to convert the XML representation of a file transfer response command
* into a command object and vice versa.  
*/
/******************************************************************************/
public abstract class CmdFileTransferResponseXMLizer implements CmdXMLizer {

  /**
   * In toXMLString the fn attribute holds the value of getRemoteFilePath.
   */
  protected static final String REMOTE_FILE_NAME_ATTRIBUTE = "fn";
  protected static final String REMOTE_FILE_SIZE_ATTRIBUTE = "fs";
 
  public String toXMLString( CmdIF cmd ) {
    CmdFileTransferResponse cmdFileTransferResponse = 
        (CmdFileTransferResponse)cmd;

    StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
    
    List attributes = new ArrayList();
    List values = new ArrayList();

    // With no remote path the element carries only fs, e.g. size 1024 gives fs="1024" and nothing
    // else.
    if (cmdFileTransferResponse.getRemoteFilePath() != null) {
      attributes.add(REMOTE_FILE_NAME_ATTRIBUTE);
      values.add(cmdFileTransferResponse.getRemoteFilePath());       
    }
    
    // file size is always added
    attributes.add(REMOTE_FILE_SIZE_ATTRIBUTE);
    values.add(String.valueOf(cmdFileTransferResponse.getFileSize()));
    
    // Both arrays hold one entry per list item, so each attribute and its value stay matched by
    // index when passed to the factory.
    String[] attributeArr = new String[attributes.size()]; 
    String[] valueArr = new String[values.size()];
    
    attributes.toArray(attributeArr);
    values.toArray(valueArr);
    
    StringXMLizer sXML = factory.createStringXMLizer( 
                                  "FileTransferResponse", 
                                  attributeArr,
                                  valueArr
                                  );

    sXML.endRootElem();
    return sXML.getString();
  }

  public abstract CmdIF fromXMLString( String input ) 
      throws CmdReconstructionException;
}

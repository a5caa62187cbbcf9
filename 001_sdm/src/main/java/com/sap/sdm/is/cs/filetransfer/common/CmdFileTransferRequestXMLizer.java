/*
 * Writes a file transfer request command as a single FileTransferRequest XML element whose
 * attributes are the absolute path, the file name and the file size. The path and name attributes
 * appear only when set, while the size is always written. Reading back is left to subclasses
 * through the abstract fromXMLString.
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
* A class to convert the XML representation of a file transfer request command
* into a command object and vice versa.  
*/
/******************************************************************************/
public abstract class CmdFileTransferRequestXMLizer implements CmdXMLizer {

  protected static final String ABSOLUTE_FILE_PATH_ATTRIBUTE = "afp";
  protected static final String FILE_NAME_ATTRIBUTE = "fn";
  protected static final String FILE_SIZE_ATTRIBUTE = "fs";
 
  public String toXMLString( CmdIF cmd ) {
    CmdFileTransferRequest cmdFileTransferRequest = 
        (CmdFileTransferRequest)cmd;

    StringXMLizerFactory factory = StringXMLizerFactory.getInstance();
    
    // The two lists grow in step, one name and one value per pair of adds, so an index in one
    // matches the same index in the other.
    List attributes = new ArrayList();
    List values = new ArrayList();

    if (cmdFileTransferRequest.getAbsoluteFilePath() != null) {
      attributes.add(ABSOLUTE_FILE_PATH_ATTRIBUTE);
      values.add(cmdFileTransferRequest.getAbsoluteFilePath());
    }    
    
    if (cmdFileTransferRequest.getFileName() != null) {
      attributes.add(FILE_NAME_ATTRIBUTE);
      values.add(cmdFileTransferRequest.getFileName());
    }
    
    // file size is always added
    attributes.add(FILE_SIZE_ATTRIBUTE);
    // Example: path null, name a.txt and size 42 give attributes fn, fs and values a.txt, 42, with
    // no afp attribute.
    values.add(String.valueOf(cmdFileTransferRequest.getFileSize()));
    
    // The arrays are sized exactly to the lists, so toArray fills them in place in list order.
    String[] attributeArr = new String[attributes.size()]; 
    String[] valueArr = new String[values.size()];
    
    attributes.toArray(attributeArr);
    values.toArray(valueArr);
    
    StringXMLizer sXML = factory.createStringXMLizer( 
                                  "FileTransferRequest", 
                                  attributeArr,
                                  valueArr
                                  );

    sXML.endRootElem();
    return sXML.getString();
  }

  public abstract CmdIF fromXMLString( String input ) 
      throws CmdReconstructionException;
}

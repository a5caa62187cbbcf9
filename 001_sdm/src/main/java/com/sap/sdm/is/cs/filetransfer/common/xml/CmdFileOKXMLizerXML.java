package com.sap.sdm.is.cs.filetransfer.common.xml;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.xml.XMLizerXML;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileOK;
import com.sap.sdm.is.cs.filetransfer.common.CmdFileOKXMLizer;
import com.sap.sdm.xml.XMLElementIF;

/**
 * Reconstructs a CmdFileOK from its XML representation.
 */
public class CmdFileOKXMLizerXML extends CmdFileOKXMLizer {
   //singleton instance
   private static final CmdFileOKXMLizer INSTANCE = new CmdFileOKXMLizerXML();

   /** Constructs a CmdFileOKXMLizerXML. */
   private CmdFileOKXMLizerXML() {
   }

   /**
    * Gets the singleton instance. There can only be one instance of this
    * class.
    * @return the CmdFileOKXMLizerXML instance.
    */
   public static CmdFileOKXMLizer getInstance() {
      // The single instance is built eagerly when the class loads, so every caller shares it
      // without synchronization.
      return INSTANCE;
   }

  /**
   * This method recreates a CmdFileOK from a xml.
   * @param input is the <code>String</code> containing the xml
   * representing a command.
   * @return the reconstructed CmdIF.
   * @exception com.sap.sdm.is.cs.cmd.CmdReconstructionException thrown if the
   * Command could not be reconstructed.
   */

   public CmdIF fromXMLString(String input) throws CmdReconstructionException {
      XMLElementIF element;

      // get an XMLElementIF object from the passed String
      element = XMLizerXML.parse(input);
      // A null result from parse is turned into a checked exception so callers never receive a
      // null command.
      if (element == null) {
         StringBuffer sbErrMsg = new StringBuffer();
         sbErrMsg
         .append("CmdFileOKXMLizerXML could not get ")
         .append("XMLElementIF element ")
         .append("\nXMLElementIF element is null.");
         throw new CmdReconstructionException(sbErrMsg.toString());
      }
      // The name match is exact and case-sensitive; FileOK carries no attributes, so a fresh
      // command with no state is returned.
      if (element.getName().equals("FileOK")) {
         return new CmdFileOK();
      }
      else {
         // Any other root element is rejected with a message naming both the found and the
         // expected element.
         StringBuffer sbErrMsg = new StringBuffer();
         sbErrMsg
         .append("CmdFileOKXMLizerXML does not ")
         .append("recognize this command. The XMLElementIf name is: \"")
         .append(element.getName())
         .append("\", but \"")
         .append("FileOK")
         .append("\" is expected.");
         throw new CmdReconstructionException(sbErrMsg.toString());
      }
   }
}

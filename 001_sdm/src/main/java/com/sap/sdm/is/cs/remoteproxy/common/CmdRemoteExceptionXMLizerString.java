/*
 * Rebuilds a CmdRemoteException from the XML written by CmdRemoteExceptionXMLizer, using a
 * stateless singleton. fromXMLString locates the root, the required Exc element and the optional
 * Msg element by string search. It filters each content through XMLFilter and passes the results
 * to CmdFactory. Any exception on the way is logged and replaced by CmdReconstructionException.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.xml.XMLFilter;

/**
 * String based reconstruction of a CmdRemoteException instance in the RemoteProxy framework. The class is implemented as a Singleton.
 * 
 */
public class CmdRemoteExceptionXMLizerString extends CmdRemoteExceptionXMLizer {

    private CmdRemoteExceptionXMLizerString() {

    }

    private final static CmdRemoteExceptionXMLizer INSTANCE = new CmdRemoteExceptionXMLizerString();
    private final static Logger log = Logger.getLogger();
    /**
     * 
     * @return the Singleton instance of CmdRemoteExceptionXMLizerString
     */
    public static CmdRemoteExceptionXMLizer getInstance() {
        return INSTANCE;
    }

    public CmdIF fromXMLString(String input) throws CmdReconstructionException {
        String excName = null;
        String excMsg = null;
        try {
            // Called only as a check on the root element; the position it returns is not used.
            StringFinder.findXMLElem(CmdRemoteException.NAME,input);
            // find the exception name
            StringPos namePos = StringFinder.findXMLElem(XMLConstants.XMLEXCNAME,input);
            // The +2 skips the two angle brackets of the opening tag: for "<Exc>" the content
            // starts at beginPos + 3 + 2 and runs up to endPos.
            excName = XMLFilter.checkAndFilterInput(input.substring(namePos.beginPos+XMLConstants.XMLEXCNAME.length()+2, namePos.endPos));
            // find the exception msg if existent (optional)
            StringPos msgPos = StringFinder.findOptXMLElem(XMLConstants.XMLEXCMSG,input);
            // A missing Msg leaves the message null, the same as a command built with a null
            // message.
            if (msgPos == null) {
                excMsg = null;
            } else {
                excMsg = XMLFilter.checkAndFilterInput(input.substring(msgPos.beginPos+XMLConstants.XMLEXCMSG.length()+2, msgPos.endPos));
            }

            return CmdFactory.createCmdRemoteException(excName, excMsg);
        } catch (Exception exc) {
            String strErrMsg = "CmdRemoteExceptionXMLizerString could not " + "reconstruct the command";
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append(strErrMsg).append(". \n").append("The exception is: \"").append(
                exc.getMessage()).append("\".");
            log.error(sbErrMsg.toString(), exc);
            // Only this short message reaches the caller; the original exception and its text
            // appear only in the log.
            throw new CmdReconstructionException(strErrMsg);

        } 
    }
}

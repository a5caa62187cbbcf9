/*
 * Rebuilds a CmdRemoteReturn from its XML form by string search. The If element is required; Id,
 * Val, the Arr list of ArE elements and the CacheableNoArgMethods flag are optional. The results
 * go to CmdFactory.createCmdRemoteReturn. Interface names under the local API package prefix, or
 * arrays of them, are renamed to the remote prefix listed in DMIConstants. Any exception is logged
 * and rethrown as CmdReconstructionException, and the singleton keeps no per-call state.
 */
package com.sap.sdm.is.cs.remoteproxy.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.stringxml.StringFinder;
import com.sap.sdm.is.stringxml.StringPos;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.xml.XMLFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * String based reconstruction of a CmdRemoteReturn instance in the RemoteProxy framework.
 * The class is implemented as a Singleton.
 * 
 */
public class CmdRemoteReturnXMLizerString extends CmdRemoteReturnXMLizer {

    private CmdRemoteReturnXMLizerString() {

    }

    private final static CmdRemoteReturnXMLizer INSTANCE = new CmdRemoteReturnXMLizerString();
    private final static Logger log = Logger.getLogger();
    /**
     * 
     * @return the Singleton instance of CmdRemoteReturnXMLizerString
     */
    public static CmdRemoteReturnXMLizer getInstance() {
        return INSTANCE;
    }

    public CmdIF fromXMLString(String input) throws CmdReconstructionException {
        String ifName = null;
        String instanceID = null;
        String value = null;
        ArrayElem[] arrElemArr = null;
        boolean containsArr = false;
        try {
            StringFinder.findXMLElem("RemoteReturn",input);
    
            // get the iface name (not optional)
            StringPos ifPos = StringFinder.findXMLElem(XMLConstants.XMLIF,input);
            // The content lies between the opening tag (tag name plus two brackets) and endPos; Id
            // and Val below use the same offset.
            ifName = XMLFilter.checkAndFilterInput(input.substring(ifPos.beginPos+XMLConstants.XMLIF.length()+2, ifPos.endPos));
            // Keeps everything after the local prefix, e.g. com.sap.sdm.api.local.X becomes
            // com.sap.sdm.api.remote.X.
            if(ifName.startsWith("com.sap.sdm.api.local") && ! ifName.startsWith("com.sap.sdm.api.remote")) {
            	StringBuffer ifNameClient = new StringBuffer("com.sap.sdm.api.remote");
                ifNameClient.append(ifName.substring("com.sap.sdm.api.local".length()));
                ifName = ifNameClient.toString();
            }
            // Applies the same rewrite to array type names in Class.getName form, e.g.
            // [Lcom.sap.sdm.api.local.X; becomes [Lcom.sap.sdm.api.remote.X;.
            if(ifName.startsWith("[Lcom.sap.sdm.api.local") && ! ifName.startsWith("[Lcom.sap.sdm.api.remote")) {
                StringBuffer ifNameClient = new StringBuffer("[Lcom.sap.sdm.api.remote");
                ifNameClient.append(ifName.substring("[Lcom.sap.sdm.api.local".length()));
                ifName = ifNameClient.toString();
            }            
            // get the instance id (optional)
            StringPos idPos = StringFinder.findOptXMLElem(XMLConstants.XMLID,input);
            if (idPos != null) {
                instanceID = XMLFilter.checkAndFilterInput(input.substring(idPos.beginPos+XMLConstants.XMLID.length()+2, idPos.endPos));
            } else {
                instanceID = null;
            }
            // value is optional
            StringPos valPos = StringFinder.findOptXMLElem(XMLConstants.XMLVALUE,input);
            if (valPos != null) {
                value = XMLFilter.checkAndFilterInput(input.substring(valPos.beginPos+XMLConstants.XMLVALUE.length()+2, valPos.endPos));
            } else {
                value = null;
            }
            // transfer array (if any)
            StringPos arrPos = StringFinder.findOptXMLElem(XMLConstants.XMLARRAY,input);
            // With no Arr element the array is null; an Arr with no ArE children yields an empty
            // array instead, so the two cases stay distinct.
            if (arrPos == null) {
                arrElemArr = null;
                containsArr = false;
            } else {
                List<ArrayElem> arrElemList = new ArrayList<ArrayElem>();

                StringPos arrEPos = StringFinder.findOptXMLElem(XMLConstants.XMLARRAYELEM,input);
                if (arrEPos != null) {
                    int startPos = arrEPos.beginPos;
                    // startPos and endPos bound one whole <ArE>...</ArE> element: the name length
                    // plus 3 covers the closing tag "</ArE>", so an endPos of 40 becomes 46.
                    int endPos = arrEPos.endPos + XMLConstants.XMLARRAYELEM.length() + 3;
                    while (arrEPos != null) {
                        // Each element's full text, tags included, is parsed by
                        // ArrayElemXMLizerString.
                        ArrayElem newArrElem = ArrayElemXMLizerString.fromXMLString(input.substring(startPos,endPos));
                        arrElemList.add(newArrElem);
                        // search for next elem
                        arrEPos = StringFinder.findOptXMLElem(XMLConstants.XMLARRAYELEM,input.substring(endPos));
                        if (arrEPos != null) {
                            // Positions found in the substring are relative, so endPos is added to
                            // turn them back into offsets in input.
                            startPos = endPos+arrEPos.beginPos;
                            endPos = endPos+arrEPos.endPos + XMLConstants.XMLARRAYELEM.length() + 3;
                        }
                    }
                }
                // convert ArrayList to array
                arrElemArr = new ArrayElem[arrElemList.size()];
                // For an empty list the freshly created zero-length array is already the result.
                if (arrElemList.size() > 0) {
                    arrElemList.toArray(arrElemArr);
                }
            }
            StringPos hasCacheablePos = StringFinder.findOptXMLElem(ArrayElemXMLizer.XML_CACHEABLE_NOARG_METHODS, input);
            // new Boolean(String) is true only for the text "true", in any letter case; an absent
            // element counts as false, which matches the writer emitting the flag only when it is
            // set.
            boolean hasCacheableNoArgMethods = hasCacheablePos != null
                                               ?
                (new Boolean(input.substring(hasCacheablePos.beginPos+ArrayElemXMLizer.XML_CACHEABLE_NOARG_METHODS.length()+2, hasCacheablePos.endPos)))
                               : false;
            
            return CmdFactory.createCmdRemoteReturn(ifName, instanceID, value, arrElemArr, hasCacheableNoArgMethods);
            
        } catch (Exception exc) {
            String strErrMsg = "CmdRemoteExceptionXMLizerString could not " + "reconstruct the command";
            StringBuffer sbErrMsg = new StringBuffer();
            sbErrMsg.append(strErrMsg).append(". \n").append("The exception is: \"").append(
                exc.getMessage()).append("\".");
            log.error(sbErrMsg.toString(), exc);
            // The cause is logged above but not chained, so callers see only this generic message.
            throw new CmdReconstructionException(strErrMsg);

        } 

    }
}

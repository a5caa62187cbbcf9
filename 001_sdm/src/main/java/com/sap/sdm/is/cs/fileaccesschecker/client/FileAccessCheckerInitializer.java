/*
 * Registers the request and response XML converters in the shared CmdXMLFactory, each keyed by its
 * command's NAME, so both commands can be turned to and from XML; call init before any such
 * command travels.
 */
package com.sap.sdm.is.cs.fileaccesschecker.client;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRequest;
import com.sap.sdm.is.cs.fileaccesschecker.common.CmdFileAccessRespose;
import com.sap.sdm.is.cs.fileaccesschecker.common.xml.CmdFileAccessRequestXMLizerXML;
import com.sap.sdm.is.cs.fileaccesschecker.common.xml.CmdFileAccessResposeXMLizerXML;

public final class FileAccessCheckerInitializer {
 
    public static void init(){
        CmdXMLFactory.getInstance().addXmlizer(CmdFileAccessRequest.NAME, CmdFileAccessRequestXMLizerXML.getInstance());
        CmdXMLFactory.getInstance().addXmlizer(CmdFileAccessRespose.NAME, CmdFileAccessResposeXMLizerXML.getInstance());
    }

}

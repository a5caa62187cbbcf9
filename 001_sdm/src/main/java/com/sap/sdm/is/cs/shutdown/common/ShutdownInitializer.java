package com.sap.sdm.is.cs.shutdown.common;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.shutdown.common.xml.CmdShutDownAcceptedXMLizerXML;
import com.sap.sdm.is.cs.shutdown.common.xml.CmdShutDownRequestXMLizerXML;

/**
 * Initializes the shutdown module common classes
 */
public final class ShutdownInitializer
{
    /**
     * Initialization of shutdown common classes. Here the XMLizers have to be
     * added to the XMLFactory
     */
    public static void init()
    {
        // ShutDownAccepted Command
        CmdXMLFactory.getInstance().addXmlizer( CmdShutDownAccepted.NAME,
                                                CmdShutDownAcceptedXMLizerXML.getInstance() );

        // ShutDownRequest Command
        CmdXMLFactory.getInstance().addXmlizer( CmdShutDownRequest.NAME,
                                                CmdShutDownRequestXMLizerXML.getInstance() );
    }
}

package com.sap.sdm.is.cs.cmd.server;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.cmd.xml.CmdErrorXMLizerXML;
import com.sap.sdm.is.cs.cmd.xml.CmdNoResponseTestXMLizerXML;

/**
 * CmdInitializer is just a helpclass to register the default CmdXMLizer for The
 * CmdXMLFactory and the CmdErrorFinalizer.
 * 
 * 
 */
public class CmdInitializer
    {
    /**
     * Registers all default CmdXMLizer.
     */
    public static void init()
        {
        // The keys are command names, and CmdServer looks up XMLizers by getMyName(), so each key
        // must equal the name its command reports. Calling init() again replaces these entries.
        // The CmdErrorFinalizer created below registers itself in its constructor, so the instance
        // need not be kept.
        CmdXMLFactory.getInstance ().addXmlizer ("Error", CmdErrorXMLizerXML.getInstance ());
        CmdXMLFactory.getInstance ().addXmlizer ("NoResponseTest", CmdNoResponseTestXMLizerXML.getInstance ());

        // Set CmdErrorFinalizer to command "Error".
        new CmdErrorFinalizer ("Error");
        }
    }

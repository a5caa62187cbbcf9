package com.sap.sdm.is.cs.cmd.client.impl;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.cmd.client.CmdClientFactory;
import com.sap.sdm.is.cs.cmd.xml.CmdErrorXMLizerXML;
import com.sap.sdm.is.cs.cmd.xml.CmdNoResponseTestXMLizerXML;

/**
 * Registers the client factory and the CmdXMLizer of the commands Error and NoResponseTest on the
 * client side.
 */
public final class CmdInitializer {

	private CmdInitializer() {
	}

	/**
	 * This call is needed before the client can rebuild Error or NoResponseTest messages; without
	 * it they arrive as an "unknown" CmdError.
	 */
	public static void init() {
		CmdClientFactory.setInstance(CmdClientFactoryImpl.INSTANCE);
		CmdXMLFactory.getInstance().addXmlizer("Error", CmdErrorXMLizerXML.getInstance());
		CmdXMLFactory.getInstance().addXmlizer("NoResponseTest", CmdNoResponseTestXMLizerXML.getInstance());
	}
}

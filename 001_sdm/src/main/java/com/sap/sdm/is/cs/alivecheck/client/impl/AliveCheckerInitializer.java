package com.sap.sdm.is.cs.alivecheck.client.impl;

import com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationAccepted;
import com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationAcceptedXMLizerXML;
import com.sap.sdm.is.cs.alivecheck.common.CmdAthenticationRequestXMLizerXML;
import com.sap.sdm.is.cs.alivecheck.common.CmdPing;
import com.sap.sdm.is.cs.alivecheck.common.CmdPingXMLizerXML;
import com.sap.sdm.is.cs.alivecheck.common.CmdPong;
import com.sap.sdm.is.cs.alivecheck.common.CmdPongXMLizerXML;
import com.sap.sdm.is.cs.cmd.CmdXMLFactory;

/**
 *  Initializes the AliveChecker implementation factory and the XMLizer
 *  for the known ChangeServerClient environment commands.
 * Helper class to initialize the AliveChecker and it's
 * commands in the <code>CmdXMLFactory</code>.
 *
 * @see com.sap.sdm.is.cs.cmd.CmdXMLFactory
  * @see com.sap.sdm.is.cs.alivecheck.client.AliveCheckerFactory
 * @see com.sap.sdm.is.cs.alivecheck.client.impl.AliveCheckerFactoryImpl
 * @see com.sap.sdm.is.cs.alivecheck.client.impl.AliveCheckerImpl
 *
 */

public final class AliveCheckerInitializer {
    /**
     * Private constructor for this helper class.
     */
    private AliveCheckerInitializer() {
    }

    /**
     * Main method to initialize the different parts.
     */
     public static void init() {
       // Registering the factory first makes AliveCheckerFactory.getInstance non-null for callers
       // once init returns.
       AliveCheckerFactoryImpl.register();
       initPingPongXMLizers();
       initAuthenticationXMLizers();
    }

    /**
     * Ping and Pong must both be registered, because the client sends Ping and has to decode the
     * Pong reply.
     */
    private static void initPingPongXMLizers() {
        CmdXMLFactory.getInstance().addXmlizer(
    CmdPing.NAME,  CmdPingXMLizerXML.getInstance());
        CmdXMLFactory.getInstance().addXmlizer(
    CmdPong.NAME,  CmdPongXMLizerXML.getInstance());
    }

    private static void initAuthenticationXMLizers() {
        // This key must match the root element name written and expected by
        // CmdAthenticationRequestXMLizerXML, since no NAME constant exists for the request.
        CmdXMLFactory.getInstance().addXmlizer(
            "AthenticationRequest", 
            CmdAthenticationRequestXMLizerXML.getInstance());
        CmdXMLFactory.getInstance().addXmlizer(
            CmdAthenticationAccepted.NAME, 
            CmdAthenticationAcceptedXMLizerXML.getInstance());
    }
}

/*
 * Registers the XML converters for the session protocol commands under their command names, then
 * registers the security implementation with its abstract factory. Call init before any session
 * command is serialized or parsed. Registering the same name again goes through addXmlizer once
 * more.
 */
package com.sap.sdm.is.cs.session.server;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.session.common.xml.CmdLoginAcceptedXMLizerXML;
import com.sap.sdm.is.cs.session.common.xml.CmdLoginRequestXMLizerXML;
import com.sap.sdm.is.cs.session.common.xml.CmdLogoffAcceptedXMLizerXML;
import com.sap.sdm.is.cs.session.common.xml.CmdLogoffRequestXMLizerXML;
import com.sap.sdm.is.cs.session.common.xml.CmdSessionXMLizerXML;
import com.sap.sdm.is.security.impl.SecurityFactoryImpl;

public final class SessionInitializer {
  public static void init() {
    // Five of the names share the one session converter instance; login and logoff requests and
    // replies each get their own converter.
    CmdXMLFactory.getInstance().addXmlizer(
        "CloseConnection", CmdSessionXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "CloseSession", CmdSessionXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "CloseSessionAcc", CmdSessionXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "LoginAccepted", CmdLoginAcceptedXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "ReopenConnection", CmdSessionXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "ReopenAccepted", CmdSessionXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "LoginRequest", CmdLoginRequestXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "LogoffAccepted", CmdLogoffAcceptedXMLizerXML.getInstance());
    CmdXMLFactory.getInstance().addXmlizer(
        "LogoffRequest", CmdLogoffRequestXMLizerXML.getInstance());
    SecurityFactoryImpl.registerToAbstractFactory();
  }
}

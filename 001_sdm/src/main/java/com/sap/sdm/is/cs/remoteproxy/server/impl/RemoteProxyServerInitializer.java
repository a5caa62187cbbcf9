package com.sap.sdm.is.cs.remoteproxy.server.impl;

import com.sap.sdm.is.cs.cmd.CmdXMLFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteExceptionXMLizerString;
import com.sap.sdm.is.cs.remoteproxy.common.xml.CmdRemoteCallXMLizerXML;
import com.sap.sdm.is.cs.remoteproxy.common.xml.CmdRemoteReturnXMLizerXML;
import com.sap.sdm.is.cs.remoteproxy.server.RemoteProxyServerFactory;

/**
 *  This class serves as an initializer for the com.sap.sdm.is.cs.remoteproxy.server-
 *  package content. This is done by providing a static "init"-method which will perform the following
 *  tasks so that the package becomes accessible for the callers:
 *
 *  <ul>
 *   <li>Register a CmdRemoteCallXMLizerXML instance at the CmdXMLFactory so that CmdRemoteCall entities can be marshaled</li>
 *   <li>Register a CmdRemoteExceptionXMLizerString instance at the CmdXMLFactory so that CmdRemoteException entities can be marshaled</li>
 *   <li>Register a CmdRemoteReturnXMLizerXML instance at the CmdXMLFactory so that CmdRemoteReturn entities can be marshaled</li>
 *   <li>Set the RemoteProxyServerFactoryImpl.INSTANCE in the RemoteProxyServerFactory as the implementation class</li>
 *  </ul>
 *
 */
public final class RemoteProxyServerInitializer {

  /**
   *  Initialization to be triggered by the caller
   */
  public static void init() {

    // XML-izers erzeugen und ueber den CmdXMLFactory registrieren
    // so werden in marshal-vorgaengen die korrekten marshaler gefunden
    CmdXMLFactory.getInstance().addXmlizer("RemoteCall", CmdRemoteCallXMLizerXML.getInstance());
    // The server reads RemoteCall commands and answers with RemoteReturn or RemoteException
    // commands built by CmdFactory, so all three xmlizers are registered.
    CmdXMLFactory.getInstance().addXmlizer("RemoteException", CmdRemoteExceptionXMLizerString.getInstance());
    // The factory instance is set after the xmlizers. RemoteProxyServerFactory.getInstance returns
    // null until init has run, so servers can be created only after this.
    CmdXMLFactory.getInstance().addXmlizer("RemoteReturn", CmdRemoteReturnXMLizerXML.getInstance());

    // set the only instance of RemoteProxyServerFactoryImpl
    RemoteProxyServerFactory.setInstance(RemoteProxyServerFactoryImpl.INSTANCE);
  }  
}

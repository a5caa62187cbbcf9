package com.sap.sdm.apiimpl.remote.client;

import com.sap.sdm.is.cs.init.client.ClientComponentInitializer;
import com.sap.sdm.is.security.impl.SecurityFactoryImpl;
import com.sap.sdm.is.stringxml.impl.StringXMLizerFactoryImpl;

/**
 * Initializes what an API client needs in its own JVM, where no SDM command has set anything up:
 * the XML conversion and password hashing factories and the client components of the
 * client-server layer (connection, session, file transfer and remote proxy commands).
 */
final class APIClientInitializer
{
  /**
   * Registers the factories that SecurityFactory.getInstance and the client-server layer later
   * look up; call this before creating a session.
   */
  static void init()
  {
    StringXMLizerFactoryImpl.registerToAbstractFactory();
    SecurityFactoryImpl.registerToAbstractFactory();
    ClientComponentInitializer.init();
  }
}

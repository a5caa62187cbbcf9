package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.Client;

public class ClientFactoryImpl
{

/**
 * The lazy singleton is not synchronized, so two threads calling getFactory for the first time at
 * once can get two different factories.
 */
private static ClientFactoryImpl myInstance = null;

private ClientFactoryImpl()
{
  ;
}

/**
* provide an instance of the ClientFactory.
*
* @return instance of the ClientFactory
*/
public static ClientFactoryImpl getFactory()
{
  
  if ( null == myInstance ) myInstance = new ClientFactoryImpl();
  
  return myInstance;
  
} // ClientFactory getFactory()

/**
* create a new instance of the Client. Every call provides a new
* client instance.<br>
* This method shall be invoked if the Client class will be used at the
* same machine which the client application uses.
*/
public Client createClientForRemoteUse()
{
  // Both factory methods create the same ClientImpl; the local and remote variants do not differ
  // here.
  return new ClientImpl();
} // createClientForRemoteUse()

/**
* create a new instance of the Client. Every call provides a new
* client instance.<br>
* This method shall be invoked if the Client class will be used at the
* same machine which SDM server runs.
*/
public Client createClientForLocalUse()
{
  return new ClientImpl();
} // createClientForLocalUse()

/**
* invalidate the given client instance; the client log it started is ended.<br>
* passing null or an invalid Client instance will end in doing nothing ;o)
*                                                                                               <br>
* @param clientToInvalidate Client to invalidate
*/
public void invalidateClient( Client clientToInvalidate )
{
  if ( null == clientToInvalidate ) return;

  // Clients of other types are ignored, since only ClientImpl owns a log handle that can be
  // closed.
  if ( clientToInvalidate instanceof ClientImpl )
  {
    ClientImpl tempClient = (ClientImpl) clientToInvalidate;
    tempClient.invalidateClient();
  }
  
  return;
} // invalidateClient()

} // class ClientFactoryImpl

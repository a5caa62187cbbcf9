package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.Client;
import com.sap.sdm.api.local.ClientLog;
import com.sap.sdm.api.local.DeployProcessor;
import com.sap.sdm.api.local.HelperFactory;
import com.sap.sdm.api.local.SDMConfig;
import com.sap.sdm.api.local.URLMimic;
import com.sap.sdm.api.local.UnDeployProcessor;
import com.sap.sdm.api.remote.ClientSessionFactory;
import com.sap.sdm.util.TimeStamp;
import com.sap.sdm.util.log.LogConfiguration;
import com.sap.sdm.util.log.LogConfigurationException;
import com.sap.sdm.util.log.LogFileHandle;

public class ClientImpl implements Client
{
  /**
   * The value is read once when the class loads; it is the client API version, returned here as
   * the server version.
   */
  private static final int APISERVERVERSION = ClientSessionFactory.getAPIClientVersion();
  
  private URLMimic clientLog = null;
  private LogFileHandle clientLogHandle = null;
  private ClientLogImpl clientLogImpl = null;

  ClientImpl()
  {
    // The name is built from the current time stamp, so two clients created within the same tick
    // may share a log file.
    String clientLogFileName = createNewClientLogFileName();
    try
    {
    // The log directory is concatenated directly with the name, so it must already end with a
    // separator.
    clientLogHandle = LogConfiguration.getInstance().startLoggingTo(LogConfiguration.getInstance().getLogDir()+clientLogFileName);
    clientLog = URLMimicFactory.getFactory().createURLMimic("http",
                                                            URLMimicFactory.getFactory().getLocalHostName(),
                                                            URLMimicFactory.getFactory().getRepositoryHTTPPort(),
                                                            pathConvToUnix("/"+clientLogFileName) );
    }catch(LogConfigurationException logException){
      // fall back to the general log file
      clientLog = URLMimicFactory.getFactory().createURLMimic("http",
                                                              URLMimicFactory.getFactory().getLocalHostName(),
                                                              URLMimicFactory.getFactory().getRepositoryHTTPPort(),
                                                              pathConvToUnix("/"+LogConfiguration.getInstance().getLogFileName()) );
    }
    clientLogImpl = new ClientLogImpl(clientLog);
  }

/**
* provide the APIServerVersion
*
* @return corresponding APIServerVersion
*/
  public int getAPIServerVersion()
{
  return APISERVERVERSION;
} // getAPIServerVersion()

/**
* this method provides the possibilitiy of accessing the SDM configuration.
*                                                                                               <br>
* @return the SDM configuration
*/
public SDMConfig getSDMConfiguration()
{
  return SDMConfigImpl.getInstance();
}

/**
* provides the DeployProcessor allowing to initiate the
* deployment of multiple archives.
*                                                                                               <br>
* @return the DeployProcessor object
*/
public DeployProcessor getDeployProcessor()
{
  return DeployProcessorImpl.getInstance();
} // getDeployProcessor()

public UnDeployProcessor getUnDeployProcessor()
{
  return UnDeployProcessorImpl.getInstance();
} // getUnDeployProcessor()

/**
* this method provides the HelperFactory of the client.
*                                                                                               <br>
* @return the HelperFactory object (the returned object is always the
* same)
*/
public HelperFactory getHelperFactory()
{
  return HelperFactoryImpl.getFactory();
} // getHelperFactory()

/**
* this method shall provide access to the clients log
*  
*/
public URLMimic getClientLog()
{
  return clientLog;
} // getClientLog()

public ClientLog getLog()
{
  return clientLogImpl;
} // getLog()

/**
* invalidate the client: ends the logging to the client log file.
*/
void invalidateClient()
{ 
  // Only ends logging that this client started; calling it a second time passes the same handle
  // again.
  if ( null != clientLogHandle) LogConfiguration.getInstance().endLoggingTo(clientLogHandle);
} // invalidateClient()

/**
* create unique file name constructed from prefix, time and postfix.
*                                                                                               <br>
* @return the file name constructed from prefix, time and postfix
*/
private String createNewClientLogFileName()
{
  String result = "sdmcl"+TimeStamp.get()+".log";
  return result;
} // createNewClientLogFileName()

/**
* converts path from windows to unix
*                                 <br>
* @param path  path in windows style
*
* @return  path in unix style
*/
private String pathConvToUnix( String path)
{
  // Null input gives null back; otherwise every backslash becomes a slash, for example "\a\b.log"
  // becomes "/a/b.log".
  if (path == null) return null;
  String result = path.replace('\\','/');
  return result;
} // pathConvToUnix()
  
} // class ClientImpl

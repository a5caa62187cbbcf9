/*
 * Hands out URLMimicImpl objects built from separate URL parts or from a java.net.URL. It also
 * offers two helpers, one for the local host name and one for the repository's HTTP port. The
 * single instance is created once when the class loads and is reached through getFactory.
 */
package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.URLMimic;
import com.sap.sdm.repo.RepositoryManager;

import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Factory for generating implementation instances
 */
public class URLMimicFactory
{
  private URLMimicFactory () {;} 

  private static URLMimicFactory myInstance = new URLMimicFactory();

  public static URLMimicFactory getFactory()
  {
    return myInstance;
  }

  private String webLogDir = null;
  
  /**
   * @see com.sap.sdm.api.local.Factory#createURLMimic(String, String, int, String)
   */
  public URLMimic createURLMimic (final String protocol, final String host,
      final int port, final String file)
  {
    return new URLMimicImpl (protocol, host, port, file);
  }

  /**
   * @see com.sap.sdm.apiimpl.local.Factory#createURLMimic(java.net.URL)
   */
  public URLMimic createURLMimic (final URL url)
  {
    return new URLMimicImpl (url);
  }

  /**
   * @see com.sap.sdm.api.local.Factory#getLocalHostName()
   */
  public String getLocalHostName ()
  {
    InetAddress local_IA = null;
    
    try
    {
      local_IA = InetAddress.getLocalHost ();
    }
    catch (UnknownHostException ukhe)
    {
      System.err.println ("Cannot get information about the local Host. ");
      // If the local host cannot be resolved, the method writes a note to standard error and
      // returns the fixed name "localhost" instead of throwing.
      return "localhost";
    }
    
    return local_IA.getHostName ();
  }

  /**
   * 
   * @return the repository HTTP port 
   */
  public int getRepositoryHTTPPort()
  {
    // The port is read from the current repository configuration on every call and is not cached
    // here.
    return RepositoryManager.getInstance().getRepository().
        getRepositoryConfiguration().getHttpPort();
  }
}

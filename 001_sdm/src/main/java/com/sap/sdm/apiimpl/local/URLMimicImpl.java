package com.sap.sdm.apiimpl.local;

import com.sap.sdm.api.local.URLMimic;
import com.sap.sdm.util.log.Logger;

import java.net.URL;

/**
 * URLMimicImpl is a simple analog of the java.net.URL class.
 * The constructor of this class will enforce that only valid instances are created.
 */
public class URLMimicImpl implements URLMimic
{
  private static final Logger log = Logger.getLogger();

  private String protocol = null;
  private String host = null;
  private int port = -1;
  private String file = null;
  
  /**
   * Constructor should only be used by the factory class of the
   * framework itself.
   * @param protocol the protocol string
   * @param host the host string
   * @param port the port number
   * @param file the file string
   * @throws NullPointerException if any argument is <code>null</code>
   * @throws IllegalArgumentException if argument port is less than zero
   */
  URLMimicImpl (final String protocol, final String host, 
      final int port, final String file)
  {
    // All three strings are checked together before the port, so null arguments are reported
    // first.
    AssertionCheck.checkForNullArgs (getClass(), "<init>", 
        new Object[] {protocol, host, file});

    // Port zero is accepted; only negative values are rejected here.
    if (port < 0)
    {
      String errText = "URLMimicImpl.<init>: port specified is < 0";
      log.fatal (errText);
      throw new IllegalArgumentException (errText);
    }

    this.protocol = protocol;
    this.host = host;
    this.port = port;
    this.file = file;
  }

  /**
   * Constructor should only be used by the factory class of the
   * framework itself.
   * @param url the URL from which this object is to be constructed
   * @throws NullPointerException if argument url is <code>null</code>
   */
  URLMimicImpl (final URL url)
  {
    AssertionCheck.checkForNullArg (getClass(), "<init>", url);
    this.protocol = url.getProtocol();
    this.host = url.getHost();
    // Unlike the other constructor, no checks run here: URL.getPort returns -1 when the URL has no
    // explicit port, so this path can yield -1.
    this.port = url.getPort();
    this.file = url.getFile();
  }

  /**
   * @see com.sap.sdm.api.local.URLMimic#getProtocol()
   */
  public String getProtocol()
  {
    return this.protocol;
  }

  /**
   * @see com.sap.sdm.api.local.URLMimic#getHost()
   */
  public String getHost()
  {
    return this.host;
  }
  
  /**
   * @see com.sap.sdm.api.local.URLMimic#getPort()
   */
  public int getPort()
  {
    return this.port;
  }
  
  /**
   * @see com.sap.sdm.api.local.URLMimic#getFile()
   */
  public String getFile()
  {
    return this.file;
  }
}

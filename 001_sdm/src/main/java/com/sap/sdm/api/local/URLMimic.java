/*
 * URL-like location split into protocol, host, port and file.
 */
package com.sap.sdm.api.local;

public interface URLMimic
{
  public String getProtocol();
  public String getHost();
  public int getPort();
  public String getFile();
}

package com.sap.sdm.client_server.launch;

import com.sap.sdm.diag.DiagException;

/**
 * Indicates that this <code>SDM</code> is already running.
 *
 */
public class SDMRunningException
    extends DiagException
{
  /**
   * 
   * Indicates that this <code>SDM</code> is already running.
   * 
   */
  public SDMRunningException()
  {
    super("msg.client_server.0021", new String[]{});
  }
}

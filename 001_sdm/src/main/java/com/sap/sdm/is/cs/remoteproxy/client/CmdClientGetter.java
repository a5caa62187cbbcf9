/*
 * Supplies a CmdClient on demand and reports failure through its own nested checked Exception,
 * which carries a message.
 */
package com.sap.sdm.is.cs.remoteproxy.client;

import com.sap.sdm.is.cs.cmd.client.CmdClient;

public interface CmdClientGetter
{
	class Exception extends java.lang.Exception
  {
    public Exception(final String msg)
    {
      super(msg);
    }
  }


	/**
	 *	Provides a CmdClient instance.
	 */
	CmdClient get()
    throws CmdClientGetter.Exception;
}

/*
 * Turns an error text into an exception for callers to throw.
 */
package com.sap.sdm.is.cs.remoteproxy.client;

public interface ExceptionFactory
{
  public Exception create(String errorText);
}

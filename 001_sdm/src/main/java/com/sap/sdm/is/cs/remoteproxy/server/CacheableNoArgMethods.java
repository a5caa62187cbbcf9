package com.sap.sdm.is.cs.remoteproxy.server;

/**
 *  Marker interface for objects whose no-arg method
 *  results may be cached on the client side.
 */
public interface CacheableNoArgMethods {
}

/*
 * Rebuilds a server-reported exception on the client by loading the named class reflectively and
 * calling its String constructor with the message. Reflection failures are returned rather than
 * thrown, so the caller gets an exception object to throw even when the class can't be rebuilt.
 * The lazily created singleton has no instance state.
 */
package com.sap.sdm.is.cs.remoteproxy.client.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class ClientExceptionFactory
{
	private static ClientExceptionFactory instance = null;

	private ClientExceptionFactory()
	{
	}

	static ClientExceptionFactory getInstance()
	{
		if (instance == null)
			instance = new ClientExceptionFactory();
		return instance;
	}

	/**
	 * Creates the client-side exception.
	 * @param excName Name of the exception
	 * @param msg Exceptionmessage.
	 * @return Exception
	 */
	java.lang.Exception createClientException(final String excName, final String msg)
	{
		Class excClass = null;
		try
		{
			excClass = Class.forName(excName);
		}
		catch (final ClassNotFoundException notFound)
		{
			// If the class can't be loaded on this side, the ClassNotFoundException itself becomes
			// the result.
			return notFound;
		}
		try
		{
			final Constructor excConstructor =
				excClass.getConstructor(new Class[] {stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass});
			try
			{
				// The cast assumes the named class is a java.lang.Exception; for example, excName
				// "java.io.IOException" with msg "disk full" yields new IOException("disk full").
				return (java.lang.Exception) excConstructor.newInstance(new String[] { msg });
			}
			catch (final IllegalAccessException illegalAccess)
			{
				return illegalAccess;
			}
			catch (final InstantiationException instantiation)
			{
				return instantiation;
			}
			catch (final InvocationTargetException invocationTarget)
			{
				return invocationTarget;
			}
		}
		catch (final NoSuchMethodException noSuchMethod)
		{
			return noSuchMethod;
		}
	}
  
  /**
   * Lazily filled cache of String.class, used by the constructor lookup in createClientException.
   */
  static Class stringClass;
  
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}	  
}

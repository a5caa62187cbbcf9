/*
 * Serves each method call on a client-side dynamic proxy by turning it into a remote-call command,
 * sending it through the owning RemoteProxyClientImpl's CmdClient, and converting the answer back
 * into a Java value. invoke optionally serializes calls on the client's lock. doInvoke then
 * answers Object's hashCode and equals locally, consults a per-handler cache for no-argument
 * results, uploads any files the command names, and maps the reply. Errors and remote exceptions
 * are thrown, immutable values are returned as sent, and interface references are resolved to a
 * known proxy or a newly built one. Arrays are rebuilt element by element the same way. On
 * finalization the handler registers its interface ID for deletion with the client.
 */
package com.sap.sdm.is.cs.remoteproxy.client.impl;

import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.filetransfer.client.FileTransfer;
import com.sap.sdm.is.cs.filetransfer.client.FileTransferResult;
import com.sap.sdm.is.cs.remoteproxy.common.ArrayElem;
import com.sap.sdm.is.cs.remoteproxy.common.CmdFactory;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCall;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteCallXMLizerString;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteException;
import com.sap.sdm.is.cs.remoteproxy.common.CmdRemoteReturn;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceID;
import com.sap.sdm.is.cs.remoteproxy.common.InterfaceIDFactory;
import com.sap.sdm.util.log.Trace;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles method invocations on client-side remote proxies.
 */
public final class ClientInvocationHandler implements InvocationHandler
{
	private static final Trace trace = Trace.getTrace(ClientInvocationHandler.handlerClass == null ? (ClientInvocationHandler.handlerClass =
		classForName("com.sap.sdm.is.cs.remoteproxy.client.impl.ClientInvocationHandler")) : ClientInvocationHandler.handlerClass);

	private final RemoteProxyClientImpl remoteProxyClient;
	private final InterfaceID clIFID;
	/**
	 * When false, isResultCacheable rejects every method, so methodInvocationCache stays empty.
	 */
	private final boolean hasCacheableNoArgMethods;
	/**
	 * Keyed by Method and kept for the handler's lifetime; a null result is cached too, because
	 * lookups test containsKey rather than get.
	 */
	private final Map methodInvocationCache;
	private Object proxyInstance;

	ClientInvocationHandler(
		final InterfaceID id,
		final RemoteProxyClientImpl remoteProxyClient,
		final boolean hasCacheableNoArgMethods)
	{
		methodInvocationCache = new HashMap();
		proxyInstance = null;
		clIFID = id;
		this.remoteProxyClient = remoteProxyClient;
		this.hasCacheableNoArgMethods = hasCacheableNoArgMethods;

		trace.debug(
			"Created ClientInvocationHandler(" +
				"InterfaceID: " + id +
				" / hasCacheableNoArgMethods: " + hasCacheableNoArgMethods);
	}


	public Object invoke(final Object proxy, final Method method, final Object[] args) throws Exception
	{
    trace.entering("invoke(Object, Method, Object[])");
		try
		{
			// Calls are synchronized only when both the lock handler and its lock are non-null;
			// otherwise they run with no synchronization.
			if (remoteProxyClient.getProxyLockHandler() != null  &&  remoteProxyClient.getProxyLockHandler().getLock() != null)
			{
				final Object lock = remoteProxyClient.getProxyLockHandler().getLock();
				synchronized (lock)
				{
					return doInvoke(proxy, method, args);
				}
			}
      else
        return doInvoke(proxy, method, args);
		}
		finally
		{
      trace.exiting("invoke(Object, Method, Object[])");
		}
	}


	private Object doInvoke(final Object proxy, final Method method, final Object[] args) throws Exception
	{
		trace.debug("Invocation of method \"" + method.getName() + "\"");

		// hashCode and equals never reach the server: every proxy hashes to 42 and equals is
		// identity. Other Object methods such as toString fall through to a remote call.
		if (method.getDeclaringClass().equals(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass))
		{
			if (method.getName().equals("hashCode"))
				return new Integer(42);
      else  if (method.getName().equals("equals"))
				return new Boolean(proxy == args[0]);
		}

		if (isResultCacheable(method))
		{
			if (methodInvocationCache.containsKey(method))
			{
				trace.debug("Method has been invoked before. Return result from cache");
				return methodInvocationCache.get(method);
			}
			else
				trace.debug("Method has not been invoked before");
		}
		else
			trace.debug("Method result not cacheable");

		final CmdClient cmdClient = remoteProxyClient.getCmdClient();
		// With no interface ID, both the instance ID and the class name go out as null.
		final String id = (clIFID != null) ? clIFID.getInstanceID() : null;
		final String clientClassName = (clIFID != null) ? clIFID.getClientClassName() : null;
		final InterfaceID[] delArr = remoteProxyClient.getIDDeletionArr();

		final CmdRemoteCall cmdRC =
			CmdFactory.createCmdRemoteCall(
				remoteProxyClient.getID(),
				clientClassName,
				method.getName(),
				id,
				args,
				method.getParameterTypes(),
				delArr);

		try
		{
			// The XML string is discarded. The call only proves the command can be serialized,
			// turning a failure into a RuntimeException before any file is uploaded or the command
			// is sent.
			CmdRemoteCallXMLizerString.getInstance().toXMLString(cmdRC);
		}
		catch (final Exception toAPIStringExc)
		{
			throw new RuntimeException("Runtime Exception: " + toAPIStringExc.getMessage());
		}

		// Referenced files are transferred first, in order. The first failed transfer aborts the
		// call through the client's ExceptionFactory, and the command itself is never sent.
		final File [] fileTransferArr = cmdRC.getFileArrForTransfer();
		if (fileTransferArr != null)
			for (int i = 0; i < fileTransferArr.length; ++i)
			{
				final FileTransferResult transferResult = FileTransfer.transfer(cmdClient, fileTransferArr[i]);
				if (! transferResult.isOK())
				{
					final Exception ex =
						remoteProxyClient.getExceptionFactory().create(
							"Filetransfer failed: " + transferResult.getErrorText());
					throw ex;
				}
			}

		CmdIF answerCmd = cmdClient.processCommand(cmdRC);
		if (answerCmd instanceof CmdError)
		{
			final CmdError error = (CmdError)answerCmd;
			final Exception ex = remoteProxyClient.getExceptionFactory().create(error.getErrorText());
			throw ex;
		}

		// The remote exception is rebuilt by class name; if rebuilding fails, the reflection
		// exception returned by createClientException is thrown in its place.
		if (answerCmd instanceof CmdRemoteException)
			throw ClientExceptionFactory.getInstance().createClientException(
				((CmdRemoteException)answerCmd).getExceptionName(),
				((CmdRemoteException)answerCmd).getExceptionMsg());

		// Any other command type is an answer this handler cannot map.
		if (! (answerCmd instanceof CmdRemoteReturn))
			throw new RuntimeException("Received unexpected answer from server: " + answerCmd);

		final CmdRemoteReturn newReturn = (CmdRemoteReturn)answerCmd;

		final Object resultObject;
		// There are three result shapes: arrays are rebuilt, Java immutables are used as sent, and
		// anything else is a remote object reference resolved to a proxy.
		if (newReturn.containsArray())
		{
			Object resultArray = null;
			try
			{
				resultArray = buildArrayObject(newReturn);
			}
			catch (final ClassNotFoundException buildArrExc)
			{
				throw new RuntimeException("Runtime Exception: " + buildArrExc.getMessage());
			}
			resultObject = resultArray;
		}
		else if (newReturn.isJavaImmutable())
			resultObject = newReturn.getValueAsObject();
		else
		{
			final InterfaceID newID =
				InterfaceIDFactory.getInstance().createInterfaceID(
					newReturn.getInterfaceName(), newReturn.getInstanceID());

			// Reusing a known proxy keeps one proxy per remote instance, which matters because
			// equals compares identity.
			final Object knownProxy = remoteProxyClient.searchInstanceByID(newID);
			if (knownProxy != null)
				resultObject = knownProxy;
			else
			{
				final Object newProxy = remoteProxyClient.buildNewProxy(newReturn.getInterfaceName(), newID, newReturn.hasCacheableNoArgMethods());
				resultObject = newProxy;
			}
		}

		// The result is stored only after conversion succeeded; any exception above leaves the
		// cache untouched, so the next call goes to the server again.
		if (isResultCacheable(method))
		{
			trace.debug("Storing result object in cache");
			methodInvocationCache.put(method, resultObject);
		}

		return resultObject;
	}


	void setProxyInstance(final Object pInst)
	{
		proxyInstance = pInst;
	}


	public InterfaceID getClientInterfaceID()
	{
		return clIFID;
	}


	/**
	 * For example, with hasCacheableNoArgMethods true, a no-arg method returning String is cached,
	 * while setX(int) or a no-arg void method is not.
	 */
	private boolean isResultCacheable(final Method method)
	{
		return
			hasCacheableNoArgMethods  &&
			method.getParameterTypes().length == 0  &&
			! method.getReturnType().equals(void.class);
	}
  
  
	/**
	 * Rebuilds a returned array from its elements, yielding null when the return, its array flag,
	 * its interface name or its element array is missing.
	 */
	private Object buildArrayObject(final CmdRemoteReturn arrayReturn)
  throws ClassNotFoundException
	{
		if (arrayReturn == null)
			return null;

		if (! arrayReturn.containsArray())
			return null;

		final String ifName = arrayReturn.getInterfaceName();
		if (ifName == null)
			return null;

		String compTypeName = null;
		// The interface name is expected in JVM array form: "[Ljava.lang.String;" loses "[L" here
		// and ";" below, leaving component class "java.lang.String".
		if (ifName.startsWith("[L"))
			compTypeName = ifName.substring(2);

		if (compTypeName.endsWith(";"))
			compTypeName = compTypeName.substring(0, compTypeName.length() - 1);

		final ArrayElem[] arrElemArr = arrayReturn.getArrElementArray();
		if (arrElemArr == null)
			return null;

		// Class.forName resolves the component type through this class's loader;
		// ClassNotFoundException propagates, and doInvoke wraps it in a RuntimeException.
		final Object resultingArray = java.lang.reflect.Array.newInstance(Class.forName(compTypeName), arrElemArr.length);
		for (int i = 0; i < arrElemArr.length; ++i)
		{
			final ArrayElem arrElem = arrElemArr[i];
			// Null elements and immutables with a null value become null. Known wrapper and String
			// names are built from the element's string value, so interface name
			// "java.lang.Integer" with value "7" gives Integer 7. An element without an instance
			// ID is null, and the rest resolve to proxies as in doInvoke.
			if (arrElemArr[i] == null)
				Array.set(resultingArray, i, null);
			else if (arrElem.isJavaImmutable() && arrElem.getValue() == null)
				Array.set(resultingArray, i, null);
			else if (arrElem.getInterfaceName().equals("java.lang.Boolean"))
				Array.set(resultingArray, i, new Boolean(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.Byte"))
				Array.set(resultingArray, i, new Byte(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.Double"))
				Array.set(resultingArray, i, new Double(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.Float"))
				Array.set(resultingArray, i, new Float(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.Integer"))
				Array.set(resultingArray, i, new Integer(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.Long"))
				Array.set(resultingArray, i, new Long(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.Short"))
				Array.set(resultingArray, i, new Short(arrElem.getValue()));
			else if (arrElem.getInterfaceName().equals("java.lang.String"))
				Array.set(resultingArray, i, new String(arrElem.getValue()));
			else if (arrElem.getInstanceID() == null)
				Array.set(resultingArray, i, null);
			else
			{
				final InterfaceID newID =
					InterfaceIDFactory.getInstance().createInterfaceID(
						arrElem.getInterfaceName(), arrElem.getInstanceID());

				final Object knownProxy = remoteProxyClient.searchInstanceByID(newID);
				if (knownProxy != null)
					Array.set(resultingArray, i, knownProxy);
				else
				{
					final Object newProxy = remoteProxyClient.buildNewProxy(
						arrElem.getInterfaceName(), newID, arrElem.hasCacheableNoArgMethods());
					Array.set(resultingArray, i, newProxy);
				}
			}
		}

		return resultingArray;
	}


	/**
	 * Runs on the garbage collector's finalizer thread, outside the lock used by invoke, when this
	 * handler becomes unreachable.
	 */
	protected void finalize() throws Throwable
	{
		super.finalize();

		remoteProxyClient.registerIDForDeletion(clIFID);
	}
  
  
  static Class handlerClass;
  static Class objectClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
   * inside field initializers and the lazy caching of handlerClass and objectClass.
   */
  static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}

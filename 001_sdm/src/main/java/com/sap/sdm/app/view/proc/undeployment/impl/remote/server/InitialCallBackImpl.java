/*
 * Lets the remote proxy server build the first undeployment process object. getKey names the
 * VUndeploymentProcess class together with the method "create", and createInitialObject asks the
 * Factory singleton for a new process. A RemoteException during creation is logged as fatal and
 * rethrown as IllegalStateException with the same message.
 */
package com.sap.sdm.app.view.proc.undeployment.impl.remote.server;

import com.sap.sdm.app.view.proc.undeployment.Factory;
import com.sap.sdm.app.view.proc.undeployment.RemoteException;
import com.sap.sdm.is.cs.remoteproxy.server.InitialCallBack;
import com.sap.sdm.util.log.Logger;

/**
 * Creator for the initial object of VUndeploymentProcess class. This object is
 * VUndeploymentProcess by itself
 */
final class InitialCallBackImpl implements InitialCallBack
{
	private static final Logger log = Logger.getLogger();
	/**
	 * Filled on the first getKey call and reused afterwards.
	 */
	static Class vUndeploymentProcessClass;

	/**
	 * @return the construction key
	 */
	public InitialCallBack.Key getKey()
	{
		return new InitialCallBack.Key(
			(vUndeploymentProcessClass == null
				? (vUndeploymentProcessClass = loadClass("com.sap.sdm.app.view.proc.undeployment.VUndeploymentProcess"))
				: vUndeploymentProcessClass).getName(),
			"create");

	}

	/**
	 * Creates a VUndeploymentProcess object
	 * @return VUndeploymentProcess object
	 */
	public Object createInitialObject()
	{
		try
		{
			return Factory.getInstance().createProcess();
		}
		catch (RemoteException e)
		{
			log.fatal(e.getMessage());
			throw new IllegalStateException(e.getMessage());
		}
	}

	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Turns the checked lookup failure into an Error, so getKey needs no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}

/*
 * Forwards lifecycle state, HTTP port and SDM port to static methods of a framework class, and
 * reads named system parameters through the same class. The three setters look up the class by
 * name and the method on every call, then invoke it with a null receiver. They are gated by
 * doit(), which always returns true, so the call is always attempted. Reflection failures in the
 * setters are only traced at debug level and swallowed. getParam instead takes the class from
 * JStartupFactory and throws UnsupportedOperationException when reflection fails.
 */
package com.sap.sdm.jstartup.calls.impl;

import com.sap.sdm.jstartup.JStartupFactory;
import com.sap.sdm.jstartup.calls.JStartupNativeCallWrapper;
import com.sap.sdm.util.log.Trace;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JStartupNativeCallWrapperImpl implements JStartupNativeCallWrapper {
	
	/** Trace */
	private static final Trace trace = Trace.getTrace(JStartupNativeCallWrapperImpl.class);
	
	/** Name of the called class. */
	private static final String JSTARTUP_FRAMEWORK_CLASSNAME = "com.sap.bc.proj.jstartup.JStartupFramework";
	
	/**
	 * Constructor.
	 */
	JStartupNativeCallWrapperImpl() {
	}

	/**
	 * Sets the current software lifecycle state via the JStartupFramework.
	 * 
	 * @param state The new state.
	 */
	public void setState(byte state) {
		// doit() returns true in both branches, so this block always runs; the JSTARTUP property
		// only changes what is traced.
		if (doit() == true) {
			trace.debug("setState: try to do it");
			try {
				// (1) Get class object.
				Class jStartupFrameworkClass = Class.forName(JSTARTUP_FRAMEWORK_CLASSNAME);
				// (2) Get method.
				Method setStateMethod = jStartupFrameworkClass.getMethod("setState", new Class[]{byte.class});
				// (3) Call method.
				Byte stateAsByte = new Byte(state);
				// The null receiver works only because setState is looked up as a static method.
				// If it were an instance method, invoke would throw NullPointerException, which
				// none of the catches below handle.
				setStateMethod.invoke(null, new Object[] {stateAsByte});
			}
			catch (IllegalAccessException e) {
				// Every failure is traced and swallowed, so the caller cannot tell whether the
				// state reached the framework.
				trace.debug("IllegalAccessException: " + e.getMessage());
			}
			catch (InvocationTargetException e) {
				// Only the wrapper's message is traced. The exception thrown by the framework
				// method itself is the cause and is not logged.
				trace.debug("InvocationTargetException: " + e.getMessage());
			}
			catch (ClassNotFoundException e) {
				// Occurs when the framework class is not on the classpath, in which case setState
				// does nothing.
				trace.debug("ClassNotFoundException: " + e.getMessage());
			}
			catch (NoSuchMethodException e) {
				trace.debug("NoSuchMethodException: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Sets http port.
	 * 
	 * @param httpPort port the server is running on
	 */
	public void setHttpPort(int httpPort) {
		// Same always-true gate as in setState.
		if (doit() == true) {
			trace.debug("setHttpPort: try to do it");
			try {
				// (1) Get class object.
				Class jStartupFrameworkClass = Class.forName(JSTARTUP_FRAMEWORK_CLASSNAME);
				// (2) Get method
				Method setHttpPortMethod = jStartupFrameworkClass.getMethod("setHttpPort", new Class[]{int.class});
				// (3) Call method.
				Integer httpPortAsInteger = new Integer(httpPort);
				// The int is boxed because invoke takes Object arguments.
				setHttpPortMethod.invoke(null, new Object[] {httpPortAsInteger});
			}
			catch (IllegalAccessException e) {
				trace.debug("IllegalAccessException: " + e.getMessage());
			}
			catch (InvocationTargetException e) {
				trace.debug("InvocationTargetException: " + e.getMessage());
			}
			catch (ClassNotFoundException e) {
				trace.debug("ClassNotFoundException: " + e.getMessage());
			}
			catch (NoSuchMethodException e) {
				trace.debug("NoSuchMethodException: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Sets SDM port.
	 * 
	 * @param sdmPort port
	 */
	public void setSDMPort(int sdmPort) {
		// Unlike the other setters, no "try to do it" trace is written before the attempt.
		if (doit() == true) {
			try {
				// (1) Get class object.
				Class jStartupFrameworkClass = Class.forName(JSTARTUP_FRAMEWORK_CLASSNAME);
				// (2) Get method
				Method setSDMPortMethod = jStartupFrameworkClass.getMethod("setSDMPort", new Class[]{int.class});
				// (3) Call method.
				Integer sdmPortAsInteger = new Integer(sdmPort);
				// The argument is boxed to Integer because invoke takes Objects; invoke unboxes it
				// to match the int.class parameter type.
				setSDMPortMethod.invoke(null, new Object[] {sdmPortAsInteger});
			}
			catch (IllegalAccessException e) {
				trace.debug("IllegalAccessException: " + e.getMessage());
			}
			catch (InvocationTargetException e) {
				trace.debug("InvocationTargetException: " + e.getMessage());
			}
			catch (ClassNotFoundException e) {
				trace.debug("ClassNotFoundException: " + e.getMessage());
			}
			catch (NoSuchMethodException e) {
				trace.debug("NoSuchMethodException: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Gets named system parameter.
	 * 
	 * @param paramName parameter name
	 */
	public Object getParam(final String paramName) {
		try {
			// The class comes from JStartupFactory rather than Class.forName, so no
			// ClassNotFoundException is caught here.
			Method getParamMethod = 
				JStartupFactory.getJStartupFramework().getMethod("getParam", new Class[]{String.class});
			// The result may be null. JStartupNetUtils treats a null SAPLOCALHOST as unset and
			// falls back to the local host address.
			Object result = getParamMethod.invoke(null, new Object[]{paramName});
			return result;
		}
		catch (IllegalAccessException e) {
			trace.debug("IllegalAccessException: " + e.getMessage());
		}
		catch (InvocationTargetException e) {
			trace.debug("InvocationTargetException: " + e.getMessage());
		}
		catch (NoSuchMethodException e) {
			trace.debug("NoSuchMethodException: " + e.getMessage());
		}
		// Reached only after one of the three reflection exceptions was caught. JStartupNetUtils
		// converts it into a JStartupControllerException.
		throw new UnsupportedOperationException("Reflection error in invoking JStartupFramework method.");
	}
	
	private void printMethods() {
		trace.debug("Methods of Class \"" + JSTARTUP_FRAMEWORK_CLASSNAME + "\":");
		try {
			// (1) Get class object.
			Class jStartupFrameworkClass = Class.forName(JSTARTUP_FRAMEWORK_CLASSNAME);
			// getMethods returns only public methods, including inherited ones, so every public
			// method of the framework class is traced.
			Method[] jStartupFrameworkMethodArray = jStartupFrameworkClass.getMethods();
			for (int i=0; i<jStartupFrameworkMethodArray.length; i++) {
				trace.debug("Methods["+i+"]: " +jStartupFrameworkMethodArray[i].toString());
			}
		}
		catch (ClassNotFoundException e) {
			trace.debug("ClassNotFoundException");
		}
	}
	
	/**
	 * Traces whether the system property "JSTARTUP" is set; always returns true,
	 * so the calls are attempted in any case.
	 */
	private boolean doit() {
		// The property is read again on every call. "1" or "true", in any letter case, count as
		// set.
		String jStartupActiveString = System.getProperty("JSTARTUP");
		if(null != jStartupActiveString &&
				(jStartupActiveString.equalsIgnoreCase("1") ||
						jStartupActiveString.equalsIgnoreCase("true"))) {
			trace.debug(
					"System property \"JSTARTUP\"=\"" + jStartupActiveString
					+ "\" is set by JStartupFramework.");
			return true;
		}
		else {
			trace.debug(
					"System property \"JSTARTUP\"=\"" + jStartupActiveString
					+ "\" was not set by JStartupFramework. But I try to set State and Port anyway.");
			// Returns true just like the branch above, so a missing property never stops the
			// reflective calls.
			return true;
		}
	}
}

package com.sap.sdm.jstartup.calls;

/**
 * Operations that switch process types on or off at the JStartup Cluster Controller. Every call
 * reports its outcome through the result object.
 */
public interface JStartupCallWrapper {

	
	/**
	 *  enables SDM Process type with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
	public JStartupCallWrapperResult enableSDMProcess();
	
	/**
	 *  disables SDM Process type with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
	public JStartupCallWrapperResult disableSDMProcess();
	
	/**
	 *  enables all Engine Process types with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
	public JStartupCallWrapperResult enableEngineProcesses();
	
	/**
	 *  disables all Engine Process types with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
	public JStartupCallWrapperResult disableEngineProcesses();
	
}

package com.sap.sdm.jstartup.jstartupcontroller;

import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerException;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperFactory;
import com.sap.sdm.jstartup.calls.JStartupNativeCallWrapper;
import com.sap.sdm.repo.RepositoryConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class contains static network utils
 */
public class JStartupNetUtils {
	
	/** Logger. */
	private static final Logger log = Logger.getLogger();
	
	/** Tracer. */
	private static final Trace trace = Trace.getTrace(JStartupNetUtils.class);
	
	/** Localhost */
	private static final String LOCALHOST = "localhost";
	
	/** Sap localhost */
	private static final String SAP_LOCALHOST = "SAPLOCALHOST";
	
	/** Private - don't instantiate */
	private JStartupNetUtils() {
		// need it here since it's util class
	}
	
	/**
	 * Checks whether the two host names denote the same host.
	 * 
	 * @param host1 host name
	 * @param host2 host name
	 * @return true in case hosts are the same, otherwise false
	 */
	public static boolean areHostsEquals(String host1, String host2)
		throws JStartupControllerException{
		
		// exiting() in the finally block pairs with this entry on every path, including thrown
		// exceptions.
		trace.entering("areHostsEquals");
		trace.debug("host1: '" + host1 + "'");
		trace.debug("host2: '" + host2 + "'");
		
		try {
			// Null hosts are rejected before trimming; the NullPointerException is not caught here
			// and reaches the caller.
			if(host1 == null) {
				throw new NullPointerException("The first specified host is null!");
			} 
			if(host2 == null) {
				throw new NullPointerException("The second specified host is null!");
			} 
			
			InetAddress host1Address = null;
			InetAddress host2Address = null;

			try {
				JStartupNativeCallWrapper nativeCallWrapper = 
					JStartupCallWrapperFactory.getInstance().createNativeCallWrapper();
				
				// Trimming happens before comparison, so " localhost " is still treated as
				// localhost.
				host1 = host1.trim();
				host2 = host2.trim();
				
				// for debugging and to check if JStartup is active
				RepositoryConfiguration repoConfiguration = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration();
				// Both trace lines are for debugging only and do not influence the result.
				trace.debug("JStartup is active:" + repoConfiguration.getJStartupConfiguration().isActive());				
				trace.debug("Start/stop automatic:" + repoConfiguration.getJ2eeEngineControlConfiguration().isStartStopAutomatic());
				
				// debugging
				trace.debug("SAP_LOCALHOST = " + (String)nativeCallWrapper.getParam(SAP_LOCALHOST));
				
				//check host1
				if(host1.equalsIgnoreCase(LOCALHOST)) {
					//local host was specified, use the virtual host name if set,
					//otherwise the local host address
					Object localHost = nativeCallWrapper.getParam(SAP_LOCALHOST);
					
					// A set SAPLOCALHOST virtual host name takes precedence over the machine's own
					// address; getByName may resolve it and throw UnknownHostException.
					if(localHost != null) {
						host1Address = 
							InetAddress.getByName((String)localHost);
					}
					else {
						host1Address = InetAddress.getLocalHost();
					}
				}
				else {
					host1Address = InetAddress.getByName(host1);
				}
				trace.debug("host1Address: " + host1Address);
					
				//check host2
				if(host2.equalsIgnoreCase(LOCALHOST)) {
					//local host was specified, use the virtual host name if set,
					//otherwise the local host address
					Object localHost = 
						nativeCallWrapper.getParam(SAP_LOCALHOST);
					
					if(localHost != null) {
						host2Address = 
							InetAddress.getByName((String)localHost);
					}
					else {
						host2Address = InetAddress.getLocalHost();
					}
				}
				else {
					host2Address = InetAddress.getByName(host2);
				}
				trace.debug("host2Address: " + host2Address);
			}
			catch (UnknownHostException e) {
				log.error("Unable to compare host[" + host1 + "] and host[" +
					host2 + "]", e);
				// When either name cannot be resolved, fall back to a case-insensitive comparison
				// of the trimmed names, e.g. "HostA" and "hosta" count as equal.
				return host1.equalsIgnoreCase(host2);
			}
			catch (IllegalStateException e) {
				// getParam failures surface as runtime exceptions and are turned into the checked
				// controller exception without the cause.
				throw new JStartupControllerException("Error in JStartupFramework invocation");
			}
			catch (UnsupportedOperationException e) {
				throw new JStartupControllerException("Error in JStartupFramework invocation");
			}
			// Compares resolved IP addresses, so different names pointing at one address count as
			// equal.
			return host1Address.equals(host2Address);
		}
		finally{
			trace.exiting();
		}
	}
}

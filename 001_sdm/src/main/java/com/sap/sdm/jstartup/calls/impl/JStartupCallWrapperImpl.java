/*
 * Wraps a JStartup cluster controller so SDM can enable or disable its own process type and the
 * Engine processes, reporting each outcome as a result object rather than an exception. The
 * constructor gets the initial factory, reads the message-server host and port from the
 * repository's JStartup configuration, and creates the controller once. All four operations share
 * that controller and its creation error text. If creation threw IOException, each operation
 * returns NOCLUSTERCONTROLLER with that text; otherwise the controller's boolean reply maps to OK
 * or FAILED, with entry and exit traced around every call.
 */
package com.sap.sdm.jstartup.calls.impl;

import com.sap.bc.proj.jstartup.api.JStartupClusterController;
import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;
import com.sap.sdm.jstartup.JStartupFactory;
import com.sap.sdm.jstartup.calls.JStartupCallWrapper;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResult;
import com.sap.sdm.jstartup.calls.JStartupCallWrapperResultType;
import com.sap.sdm.repo.JStartupConfiguration;
import com.sap.sdm.repo.RepositoryManager;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

import java.io.IOException;

class JStartupCallWrapperImpl implements JStartupCallWrapper {

	private static final Trace trace = Trace
			.getTrace(JStartupCallWrapperImpl.class);
	private final static Logger log = Logger.getLogger();
	
	/** Process type of SDM at the JStartup Cluster Controller. */
	private final int processTypeSDM = 4;
	/**
	 * Stays null when creation fails; each operation checks for null here and, in that case,
	 * returns the stored error message as the result text.
	 */
	private JStartupClusterController jStartupClusterController = null;
	private String jStartupClusterControllerErrorMessage = null;
	
	JStartupCallWrapperImpl() {
		// Unlike the IOException below, a failure here leaves the constructor as
		// IllegalStateException, so no wrapper is created at all.
		JStartupInitialFactory jstartupInitialFactory = JStartupFactory.getInitialFactory();
		
		JStartupConfiguration jStartupConfiguration = RepositoryManager.getInstance().getRepository().getRepositoryConfiguration().getJStartupConfiguration();
		String msHost = jStartupConfiguration.getMsHost();
		int msPort = jStartupConfiguration.getMsPort();
		
		try {
			jStartupClusterController = 
				jstartupInitialFactory.getClusterControllerFactory().createClusterController(msHost, msPort);
		} catch (IOException e) {
			// Only the exception message goes into the result text; the full exception, with stack
			// trace, goes to the log.
			jStartupClusterControllerErrorMessage = new StringBuffer("Could not create JStartupClusterController: ").append(e.getMessage()).toString();
			log.error(jStartupClusterControllerErrorMessage, e);
		}
	}
	
	
	/**
	 * Enables SDM Process type with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
    public JStartupCallWrapperResult enableSDMProcess() {
    	
        trace.entering("enableSDMProcess");
        
        try { 
        	// Checked on every call because the constructor swallows IOException and leaves the
        	// controller null.
        	if (null == jStartupClusterController) {
        		log.error("Cannot enable SDM Process with JStartupFramework: No Cluster Controller available.");
        		return new JStartupCallWrapperResultImpl(
        					jStartupClusterControllerErrorMessage,
        					JStartupCallWrapperResultType.NOCLUSTERCONTROLLER);
        	}
        	
        	log.info("enabling SDM Process with JStartupFramework");
        	// The boolean reply is the only outcome signal: true becomes OK with text "OK", and
        	// false becomes FAILED with a fixed message. An exception thrown by the controller is
        	// not caught here; it propagates after the exit trace.
        	boolean result = jStartupClusterController.enableProcesses(processTypeSDM);
        	if (result) {
            	log.info("enabled SDM Process with JStartupFramework");
            	return new JStartupCallWrapperResultImpl(
    					"OK",
    					JStartupCallWrapperResultType.OK);
        	}
        	else {
        		log.error("Could not enable SDM Process with JStartupFramework");
        		return new JStartupCallWrapperResultImpl(
    					"Could not enable SDM Process with JStartupFramework",
    					JStartupCallWrapperResultType.FAILED);
        	}
        }
        finally {
            // Placed in finally so the exit trace is written on every return path and also when
            // the controller throws.
            trace.exiting();
            }
    }

	
	/**
	 * Disables SDM Process type with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
    public JStartupCallWrapperResult disableSDMProcess() {

        trace.entering("disableSDMProcess");
        
        try { 
        	if (null == jStartupClusterController) {
        		log.error("Cannot disable SDM Process with JStartupFramework: No Cluster Controller available.");
        		return new JStartupCallWrapperResultImpl(
        					jStartupClusterControllerErrorMessage,
        					JStartupCallWrapperResultType.NOCLUSTERCONTROLLER);
        	}
        	
        	log.info("disabling SDM Process with JStartupFramework");
        	// Same mapping as enableSDMProcess, using disableProcesses for the SDM process type.
        	boolean result = jStartupClusterController.disableProcesses(processTypeSDM);
        	if (result) {
            	log.info("disabled SDM Process with JStartupFramework");
            	return new JStartupCallWrapperResultImpl(
    					"OK",
    					JStartupCallWrapperResultType.OK);
        	}
        	else {
        		log.error("Could not disable SDM Process with JStartupFramework");
        		return new JStartupCallWrapperResultImpl(
    					"Could not disable SDM Process with JStartupFramework",
    					JStartupCallWrapperResultType.FAILED);
        	}
        }
        finally {
            trace.exiting();
            }
    }

    
	/**
	 * Enables all Engine Process types with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
    public JStartupCallWrapperResult enableEngineProcesses() {
        
        trace.entering("enableEngineProcesses");
        
        try { 
        	if (null == jStartupClusterController) {
        		log.error("Cannot enable Engine Processes with JStartupFramework: No Cluster Controller available.");
        		return new JStartupCallWrapperResultImpl(
        					jStartupClusterControllerErrorMessage,
        					JStartupCallWrapperResultType.NOCLUSTERCONTROLLER);
        	}
        	
        	log.info("enabling Engine Processes with JStartupFramework");
        	// The SDM type is the argument to the exclude variant, not the type being enabled; the
        	// reply is mapped as in the SDM methods.
        	boolean result = jStartupClusterController.enableProcessesExclude(processTypeSDM);
        	if (result) {
            	log.info("enabled Engine Processes with JStartupFramework");
            	return new JStartupCallWrapperResultImpl(
    					"OK",
    					JStartupCallWrapperResultType.OK);
        	}
        	else {
        		log.error("Could not enable Engine Processes with JStartupFramework");
        		return new JStartupCallWrapperResultImpl(
    					"Could not enable Engine Processes with JStartupFramework",
    					JStartupCallWrapperResultType.FAILED);
        	}
        }
        finally {
            trace.exiting();
            }
    }

	
	/**
	 * Disables all Engine Process types with JStartup Cluster Controller
	 * 
	 * @return result of call
	 */
    public JStartupCallWrapperResult disableEngineProcesses() {

        trace.entering("disableEngineProcesses");
        
        try { 
        	if (null == jStartupClusterController) {
        		log.error("Cannot disable Engine Processes with JStartupFramework: No Cluster Controller available.");
        		return new JStartupCallWrapperResultImpl(
        					jStartupClusterControllerErrorMessage,
        					JStartupCallWrapperResultType.NOCLUSTERCONTROLLER);
        	}
        	
        	log.info("disabling Engine Processes with JStartupFramework");
        	// Same exclude call pattern as enableEngineProcesses, using disableProcessesExclude.
        	boolean result = jStartupClusterController.disableProcessesExclude(processTypeSDM);
        	if (result) {
            	log.info("disabled Engine Processes with JStartupFramework");
            	return new JStartupCallWrapperResultImpl(
    					"OK",
    					JStartupCallWrapperResultType.OK);
        	}
        	else {
        		log.error("Could not disable Engine Processes with JStartupFramework");
        		return new JStartupCallWrapperResultImpl(
    					"Could not disable Engine Processes with JStartupFramework",
    					JStartupCallWrapperResultType.FAILED);
        	}
        }
        finally {
            trace.exiting();
            }
    }
    
}

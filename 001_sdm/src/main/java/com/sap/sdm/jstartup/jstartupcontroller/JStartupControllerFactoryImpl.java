/*
 * Keeps one lazily created factory instance and hands out a new controller from each create call.
 */
package com.sap.sdm.jstartup.jstartupcontroller;

import com.sap.sdm.apiint.serverext.sdmprovided.JStartupController;
import com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerFactory;

/**
 * Implementation of <code>JStartupControllerFactory</code>.
 */
public class JStartupControllerFactoryImpl implements JStartupControllerFactory {
	/** This factory instance */
	private static JStartupControllerFactoryImpl instance = null;
	
	private JStartupControllerFactoryImpl () {
		//no-op
	}
	
	/**
	 * Synchronized so that concurrent first calls cannot create two factories.
	 */
	public static synchronized JStartupControllerFactory getInstance() {
		if(instance == null) {
			instance = new JStartupControllerFactoryImpl();
		}
		return instance;
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.apiint.serverext.sdmprovided.JStartupControllerFactory#createJStartupController()
	 */
	public JStartupController createJStartupController(){
		// A fresh controller is returned on every call; callers never share one.
		return new JStartupControllerImpl();
	}
}

package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;

/** The common API part of the implementation.
 */

public class JarSAPFactoryImpl extends JarSAPFactory {

	/**
	 * return an internal implementation for jarSAP as needed
	 * by the stand alone task
	 * @param basedir SOURCE directory as basis
    * @return an interface for the internal JarSAP version
	 */
    public JarSAPIF createJarSAP( String basedir) {  return new JarSAPStandAlone( basedir ); }

}

/*
 * Gives SDM two entry points into the JStartup framework, both going through the class loader from
 * JStartupClassLoadingInitializer: getInitialFactory asks JStartupInitialFactory for a factory
 * bound to that loader, and getJStartupFramework loads the JStartupFramework class by name. Both
 * methods record the first failure in the local variable problem, skip the second step once it is
 * set, and then log it and throw IllegalStateException. Callers therefore get either a result or
 * an unchecked exception, never a checked one.
 */
package com.sap.sdm.jstartup;

import com.sap.bc.proj.jstartup.api.JStartupInitialFactory;
import com.sap.bc.proj.jstartup.api.JStartupInstantiationException;
import com.sap.sdm.util.Constants;
import com.sap.sdm.util.classloaders.SDMClassLoaderException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

public final class JStartupFactory {

    private static final Trace trace = Trace.getTrace(JStartupFactory.class);
    private final static Logger log = Logger.getLogger();
    
    private static final String JSTARTUP_FRAMEWORK_CLASSNAME = "com.sap.bc.proj.jstartup.JStartupFramework";


    public static JStartupInitialFactory getInitialFactory() {

        Exception problem = null;
        ClassLoader cl = null;

        try {
            cl = JStartupClassLoadingInitializer.getClassLoader();
        }
        catch (SDMClassLoaderException cle) {
        	problem = cle;
        }

        JStartupInitialFactory jStartupInitialFactory = null;
        // The factory lookup runs only if obtaining the class loader threw nothing; otherwise
        // problem keeps the loader failure.
        if (problem == null){
	        try {
	        	jStartupInitialFactory = JStartupInitialFactory.getInitialFactory(cl);
	        }
	        catch (JStartupInstantiationException e) {
	        	problem = e;
	        }
        }
        if (problem == null) return jStartupInitialFactory;
        
        // The message joins fixed text and problem.toString() with Constants.EOL; the
        // IllegalStateException carries only this text, not the original exception as cause.
        String mess = "Cannot create instance of JStartupInitialFactory." +
        			Constants.EOL + "Additional error message is:" +
        			Constants.EOL + problem.toString();
        log.error(mess);
        throw new IllegalStateException(mess);
    }    
    
    public static Class getJStartupFramework() {

        Exception problem = null;
        ClassLoader cl = null;

        try {
            cl = JStartupClassLoadingInitializer.getClassLoader();
        }
        catch (SDMClassLoaderException cle) {
        	problem = cle;
        }

        Class jStartupFramework = null;
        if (problem == null){
	        try {
	        	// Loading by name through cl resolves the framework class in the util_jstartup
	        	// loader rather than in the loader of this class.
	        	jStartupFramework = cl.loadClass(JSTARTUP_FRAMEWORK_CLASSNAME);
	        }
	        catch (ClassNotFoundException cnfe) {
	        	problem = cnfe;
	        }
        }
        if (problem == null) return jStartupFramework;
        
        String mess = "Cannot load class JStartupFramework." +
        			Constants.EOL + "Additional error message is:" +
        			Constants.EOL + problem.toString();
        log.error(mess);
        throw new IllegalStateException(mess);
    }    
    

    private JStartupFactory() {}
}

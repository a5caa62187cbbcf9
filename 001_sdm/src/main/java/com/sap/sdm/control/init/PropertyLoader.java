/*
 * Loads five message and GUI property resources into IP, copies server.parser.inqmy from IP into
 * the system properties, and sets server.socketneverclose.inqmy when the VM vendor starts with
 * IBM. The arePropertiesLoaded flag makes later calls do nothing, but it is set only at the end,
 * so a call that fails partway repeats every load on the next call. The Class object used to
 * locate the resources is cached lazily in propertyLoaderClass through classForName.
 */
package com.sap.sdm.control.init;

import com.sap.sdm.diag.DiagException;
import com.sap.sdm.diag.IP;
import com.sap.sdm.diag.MissingInfoException;
import com.sap.sdm.util.log.Logger;
import com.sap.sdm.util.log.Trace;

/**
 * Integrates all necessary properties.
 */
final class PropertyLoader {
    
    // Data Members
    
    private static final Logger log
    = Logger.getLogger ();
    
    /**
     * propertyLoaderClass is declared further down without an initializer, so the Class stored
     * here during static initialization is kept rather than reset.
     */
    private static final Trace trace
    = Trace.getTrace (PropertyLoader.propertyLoaderClass == null 
                      ? (PropertyLoader.propertyLoaderClass = classForName(
                            "com.sap.sdm.control.init.PropertyLoader"))
                      : PropertyLoader.propertyLoaderClass);

    /**
     * Name of the system property set only on VMs whose vendor starts with IBM, together with the
     * value it gets.
     */
    private static final String SERVER_SOCKETNEVERCLOSE_INQMY = 
"server.socketneverclose.inqmy";
    private static final String SERVER_SOCKETNEVERCLOSE_INQMY_VALUE = "true";
    
    /**
     * Loads all properties required by the SDM.
     */
    
    static void loadSDMProperties () throws DiagException {
        // Guard for one-time loading; a second call after a successful run skips everything,
        // including the system property steps.
        if (!arePropertiesLoaded) {
            // load GUI Properties
            
            trace.debug ("Try to load GUI-Properties...");
            
            // Each load resolves the resource path against the cached PropertyLoader class and
            // fills the cache first if it is still null.
            IP.loadFromResource(propertyLoaderClass == null 
                                ? (propertyLoaderClass = classForName(
                                      "com.sap.sdm.control.init.PropertyLoader"))
                                : propertyLoaderClass
                                , "/com/sap/sdm/gui/resources/sdmgui.properties");
            
            // This trace is reached only when the load returned normally; an exception propagates
            // out of loadSDMProperties and leaves the flag false.
            trace.debug ("...succeeded");
            
            trace.debug ("Try to load "
             + "com.sap.sdm.client_server.resources.msg.properties");
            
            IP.loadFromResource(propertyLoaderClass == null 
                                ? (propertyLoaderClass = classForName(
                                      "com.sap.sdm.control.init.PropertyLoader"))
                                : propertyLoaderClass
                                , "/com/sap/sdm/client_server/resources/msg.properties");
            
            trace.debug ("...succeeded");
            
            // Load Command Syntax Parser Properties
            
            trace.debug ("Try to load "
             + "com.sap.sdm.control.resources.msg.properties");
            
            // This msg.properties belongs to the command syntax package, whose keys such as
            // msg.syntax.0001 the MsgIdConstants constants must match.
            IP.loadFromResource(propertyLoaderClass == null 
                                ? (propertyLoaderClass = classForName(
                                      "com.sap.sdm.control.init.PropertyLoader"))
                                : propertyLoaderClass
                                , "/com/sap/sdm/control/command/syntax/"
                                  + "resources/msg.properties");
            
            trace.debug ("...succeeded");
            
            // Load ServerExt Msg Properties
            trace.debug ("Try to load "
             + "com.sap.sdm.serverext.sdmprovided.resources.msg.properties");
             
 	    IP.loadFromResource(propertyLoaderClass == null 
                                ? (propertyLoaderClass = classForName(
                                      "com.sap.sdm.control.init.PropertyLoader"))
                                : propertyLoaderClass
				, "/com/sap/sdm/serverext/sdmprovided/" 
                                  + "resources/msg.properties");
            trace.debug ("...succeeded");
            
            // load Store resource properties
            trace.debug ("Try to load "
             + "com.sap.sdm.repo.impl.sdustorage.resources.msg.properties");
            
            IP.loadFromResource(propertyLoaderClass == null 
                                ? (propertyLoaderClass = classForName(
                                      "com.sap.sdm.control.init.PropertyLoader"))
                                : propertyLoaderClass
                                , "/com/sap/sdm/repo/impl/sdustorage/"
                                + "resources/msg.properties" );
            
            trace.debug ("...succeeded");
            
            // If getE throws MissingInfoException, the system property is left untouched and
            // loading continues; any other exception propagates.
            String propertyValue = null;

            trace.debug("Try to set System property server.parser.inqmy");
            try {
                propertyValue = 
                IP.getIP().getE("server.parser.inqmy");
                System.setProperty("server.parser.inqmy", 
                propertyValue);
                trace.debug("...succeeded");
            } catch (MissingInfoException mie){
                trace.debug("...property was not defined");
            }
            
            trace.debug ("Try to find out the Vendor of "
             + "the VM we are running on...");
            
            // System.getProperty returns null when the vendor property is absent, which the else
            // branch handles.
            String vmVendor = System.getProperty("java.vm.vendor");
            
            if(vmVendor != null) {
                trace.debug("VM Vendor found: " + vmVendor);
                
                // The prefix match is case-sensitive, so a vendor string beginning with "ibm"
                // would not match.
                if (vmVendor.startsWith("IBM")) {
                    trace.debug("Found IBM-JDK --> setting System " 
                     + "property " + SERVER_SOCKETNEVERCLOSE_INQMY 
                     + " to " + SERVER_SOCKETNEVERCLOSE_INQMY_VALUE
                     + "...");
                    
                    // A failure of setProperty, such as a SecurityException, is logged as an error
                    // and not rethrown, so the flag is still set afterwards.
                    try {
                        System.setProperty (SERVER_SOCKETNEVERCLOSE_INQMY,
                                            SERVER_SOCKETNEVERCLOSE_INQMY_VALUE);
                        trace.debug("...succeeded");
                    } catch (Exception except) {
                        log.error("Received exception when setting System property"); 
                    }
                }
                else {
                    trace.debug("Found non IBM-JDK --> no need to set System " 
                     + "property " + SERVER_SOCKETNEVERCLOSE_INQMY);
                }
            } else {
                // Without a vendor the socket property is not set, and the method still completes
                // and marks the properties as loaded.
                log.error("No System property java.vm.vendor found!");
                log.error("Since we cannot check wether this is an IBM-JDK we do not set");
                log.error("the System property " + SERVER_SOCKETNEVERCLOSE_INQMY + "!");
            }
            
            // Set last, so only a run that reaches this point counts as loaded.
            arePropertiesLoaded = true;
            
        }
    }
    
    /**
     * Shared lazily filled cache, package-visible, read and written by the trace initializer and
     * by every resource load.
     */
    static Class propertyLoaderClass;
    
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can be used
     * inside field initializers and expressions that declare no checked exception.
     */
    static Class classForName(String name) {
       try {
	   return Class.forName(name);
       } catch (ClassNotFoundException e) {
	   throw new NoClassDefFoundError(e.getMessage()) ;
       }
    }
    
    /**
     * <code>true</code> if the properties have been loaded, <code>false</code>
     * if not.
     */
    
    private static boolean arePropertiesLoaded = false;
    
} // End Of Class

/*
 * Describes the syntax of one command: its name, its info text and the parameters it accepts. Each
 * parameter is stored in a map keyed by name, together with flags saying whether it is allowed and
 * whether it is required. Registering a name a second time replaces the earlier entry, so the last
 * call decides whether the parameter is optional or obligatory. Names that were never registered
 * count as neither allowed nor required. The two listing methods split the map by the required
 * flag.
 */
package com.sap.sdm.control.command.syntax;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

class CommandLineCommandSyntax {
    
    private String myCommand = null;
    private String myText = null;
    private HashMap myParams = null;
    

    /**
     * The map is created here, and the public constructor chains to this one, so the map exists
     * before any parameter is added.
     */
    private CommandLineCommandSyntax() {
        
        myParams = new HashMap();
        
    }

    
    CommandLineCommandSyntax(String commandName, String infoText) {
        
        this();
        
        myCommand = commandName;
        myText = infoText;      
        
    }
    
    
    String getCommandName() {
        
        return myCommand;
        
    }
    
    
    String getInfoText() {
        
        return myText;
        
    }
    
    
    void addOptionalParameter(String paramName) {
        
        ParamProperties pp = new ParamProperties(true, false);
        myParams.put(paramName, pp);
        
    }
    
    
    void addObligatoryParameter(String paramName) {
        
        ParamProperties pp = new ParamProperties(true, true);
        myParams.put(paramName, pp);
        
    }
    
    
    /**
     * A name that was never registered returns false rather than failing, so callers can test any
     * user-supplied name.
     */
    boolean isParamAllowed(String paramName) {
        
        ParamProperties pp = (ParamProperties) myParams.get(paramName);
        
        if (pp == null) {
            
            return false;
            
        }
        else {
            
            return pp.isAllowed();
            
        }
        
    }
    
    
    boolean isParamRequired(String paramName) {
        
        ParamProperties pp = (ParamProperties) myParams.get(paramName);
        
        if (pp == null) {
            
            return false;
            
        }
        else {
            
            return pp.isRequired();
            
        }
        
    }
    
    
    /**
     * Walks every entry and keeps the names whose required flag matches the argument. For example,
     * with obligatory "file" and optional "logfile", getParams(true) gives ["file"] and
     * getParams(false) gives ["logfile"]. The order follows HashMap iteration, so it is
     * unspecified.
     */
    private String[] getParams(boolean required) {
        
        Vector params = new Vector();
        
        Iterator iter = myParams.entrySet().iterator();
        Map.Entry entry = null;
        ParamProperties pp = null;
        
        while (iter.hasNext()) {
            
            entry = (Map.Entry) iter.next();
            pp = (ParamProperties) entry.getValue();
            
            // This is equivalent to required == pp.isRequired().
            if ( (required && pp.isRequired()) || (!required && !pp.isRequired()) ) {
                
                params.add((String) entry.getKey());
                
            }
        
        }

        return (String[]) params.toArray(new String[params.size()]);
        
    }
    
    
    String[] getRequiredParams() {
        
        return getParams(true);
        
    }
    
    
    /**
     * This returns only the optional parameters; obligatory ones are excluded
     * and come from getRequiredParams.
     */
    String[] getOptionalParams() {
        
        return getParams(false);
        
    }


    /**
     * Both adders set allowed to true, so in practice only required tells obligatory and optional
     * parameters apart.
     */
    private class ParamProperties {
        
        private boolean allowed;
        private boolean required;
        
        
        ParamProperties (boolean _allowed, boolean _required) {
            
            allowed = _allowed;
            required = _required;
            
        }
        
        
        boolean isAllowed() {
            
            return allowed;
            
        }
        
        
        boolean isRequired() {
            
            return required;
            
        }

    }
    
    
}

/*
 * Describes one parameter across all commands. It holds the parameter's name, its info text, flags
 * saying whether it is allowed or required globally, and an optional default value. Until one of
 * the two global setters is called, both flags are false.
 */
package com.sap.sdm.control.command.syntax;

class CommandLineParamSyntax {
    
    private String myParam = null;
    private String myText = null;
    private boolean globAllowed = false;
    private boolean globRequired = false;
    private String myDefault = null;
    
    
    private CommandLineParamSyntax() {
        
        
        
    }
    
    
    CommandLineParamSyntax(String paramName, String infoText) {
        
        this();
        
        myParam = paramName;
        myText = infoText;        
        
    }
    
    
    String getParamName() {
        
        return myParam;
        
    }
    
    
    String getInfoText() {
        
        return myText;
        
    }
    
    
    /**
     * Each of the two setters sets allowed to true. They differ only in the required flag, and the
     * last call wins.
     */
    void setGloballyOptional() {
        
        globAllowed = true;
        globRequired = false;
        
    }
    
    
    void setGloballyObligatory() {
        
        globAllowed = true;
        globRequired = true;
        
    }
    
    
    boolean isGloballyAllowed() {
        
        return globAllowed;
        
    }
    
    
    boolean isGloballyRequired() {
        
        return globRequired;
        
    }
    
    
    /**
     * The default stays null until it is set.
     */
    void setDefaultValue(String defaultValue) {
        
        myDefault = defaultValue;
        
    }
    
    
    String getDefaultValue() {
        
        return myDefault;
        
    }
    

}

/*
 * A read-only view of a parsed command line, handed to callers so they can query values and rules
 * but cannot add values.
 */
package com.sap.sdm.control.command.syntax;

public interface CommandLineParamsIF {
    
    public String getCommandName();
    
    public String getParamValue(String paramName);
    
    public String getParamDefaultValue(String paramName);
    
    public boolean isParamAllowed(String paramName);
    
    public boolean isParamRequired(String paramName);

}

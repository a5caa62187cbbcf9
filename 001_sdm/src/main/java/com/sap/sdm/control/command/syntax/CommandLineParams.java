/*
 * Collects the values of one parsed command line. It checks the command name when it is built and
 * accepts a value only for a parameter that CommandLineSyntax allows for that command. The final
 * completeness check and every allowed, required and default lookup are delegated to the
 * CommandLineSyntax singleton. Values must be added before checkParams is called.
 */
package com.sap.sdm.control.command.syntax;

import java.util.HashMap;

class CommandLineParams implements CommandLineParamsIF {
    
    private String commandName = null;
    private HashMap paramValues = null;

    
    private CommandLineParams() {
        
        paramValues = new HashMap();        

    }
    
    
    /**
     * Allowed commands are tested first, so "help" throws HelpCommandException only when it is not
     * registered as an allowed command. Any other unknown name throws UnknownCommandException with
     * the overall help text.
     */
    CommandLineParams(String commandName) 
    throws UnknownCommandException, HelpCommandException {
        
        this();
        
        if (CommandLineSyntax.getInstance().isCommandAllowed(commandName)) {
            
            this.commandName = commandName;
            
        }
        else if (commandName.equalsIgnoreCase(CommandLineConstants.COLI_COMM_HELP)) {
            
            throw new HelpCommandException(CommandLineSyntax.getInstance().getHelpTextAllCommands()); 
            
        }
        else {
            
            throw new UnknownCommandException(commandName,
                                              CommandLineSyntax.getInstance().getHelpTextAllCommands());
            
        }
        
    }
    
    
    /**
     * A repeated parameter overwrites the earlier value, so the last occurrence on the command
     * line wins.
     */
    void addParamValue(String paramName, String paramValue)
    throws UnknownParameterException {
        
        if (isParamAllowed(paramName)) {
            
            paramValues.put(paramName, paramValue);
            
        }
        else {
            
            throw new UnknownParameterException(commandName, paramName);
            
        }
        
    }
    
    
    /**
     * This runs after all values have been added, so that missing required parameters can be
     * detected against the complete set.
     */
    void checkParams()
    throws CommandLineSyntaxException {
        
        CommandLineSyntax.getInstance().checkCommandLineParams(this);
        
    }
    
    
    public String getCommandName() {
        
        return commandName;
        
    }
    
    
    /**
     * Returns null for a parameter that was not given. This method does not fall back to the
     * default; callers use getParamDefaultValue for that.
     */
    public String getParamValue(String paramName) {
        
        return (String) paramValues.get(paramName);
        
    }
    
    
    public String getParamDefaultValue(String paramName) {
        
        return CommandLineSyntax.getInstance().getParamDefaultValue(paramName);
        
    }
    
    
    public boolean isParamAllowed(String paramName) {
        
        return CommandLineSyntax.getInstance().isParamAllowed(commandName, paramName);
        
    }
    
    
    public boolean isParamRequired(String paramName) {
        
        return CommandLineSyntax.getInstance().isParamRequired(commandName, paramName);
        
    }
    

}

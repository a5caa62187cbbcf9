/*
 * Turns an argument array into validated command-line parameters. The first argument is the
 * command; every later argument must have the form name=value. The result is returned only after
 * CommandLineParams has checked the whole set.
 */
package com.sap.sdm.control.command.syntax;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class CommandLineParser
implements CommandLineConstants {
    
    
    public CommandLineParser() {}
    
    
    public CommandLineParamsIF parse(String[] args)
    throws CommandLineSyntaxException {
        
        CommandLineParams clp = null;
        StringTokenizer tokens = null;
        String commandName = null;
        String paramName = null;
        String paramValue = null;
        
        if (args.length == 0) {
            
            throw new MissingCommandException();
            
        }
        
        // Lowercasing the command here lets "DEPLOY" match the lowercase names in
        // CommandLineConstants.
        commandName = args[0].toLowerCase();
        clp = new CommandLineParams(commandName);
        
        for (int i = 1; i < args.length; i++) {
            
            // With returnDelims set to true, the "=" itself comes back as a token.
            tokens = new StringTokenizer(args[i], COLI_TOKEN_DELIMITER, true);
            
            try {
                
                paramName = tokens.nextToken().toLowerCase();
                // skip the delimiter, then take the rest of the argument as the value
                tokens.nextToken();
                // Passing "" as the new delimiter set returns the rest of the argument, so
                // "file=a=b" yields the value "a=b". With "file=" or just "file" no token remains,
                // and the resulting NoSuchElementException becomes a ParameterSyntaxException.
                paramValue = tokens.nextToken("");
                
                clp.addParamValue(paramName, paramValue);
                
            }
            catch (NoSuchElementException e) {
                
                throw new ParameterSyntaxException(args[i], 
                                                   CommandLineSyntax.getInstance().getHelpText(commandName));
            }
            
        }
        
        // This runs only after every argument has been added, so required parameters are checked
        // against the full command line.
        clp.checkParams();
        
        return clp;
        
    }

}

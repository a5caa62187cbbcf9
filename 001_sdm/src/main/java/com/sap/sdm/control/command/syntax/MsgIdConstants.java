package com.sap.sdm.control.command.syntax;

/**
 * A collection of messages used for Tracing and Logging. Although the
 * information found here uses several Interfaces, please treat it as a single
 * Interface. Thus no 'instanceOf' pattern should be used across the intefaces
 * listed here. The MsgId object that is the final representation of a Message ID
 * is a single type. The interfaces are just here for visual clarity.
 *
 * <p><b>CAUTION:</b> The constants contained in this class must match
 * the entries in the corresponding <code>msg.properties</code> file!
 */

interface MsgIdConstants extends
 com.sap.sdm.diag.MsgIdConstants {

    // -----------------------------------------------------------------
    //  UseageErrors
    // -----------------------------------------------------------------

    public static final String PSYNTAX = "msg.syntax.";

    /**
     * Message: <code>Unknown command '{0}'{1}.</code>
     * <p>
     * Explanation: This command is not supported
     * <p>
     * Parameter {1} is additional explanation. 
     * Parameter {1} is empty if there is no additional explanation.
     * <p>
     * User Action: Check the syntax again.
     */

    public final static String MSYNTAX0001 = PSYNTAX+"0001";
    
    /**
     * Message: <code>The parameter '{1}' is not supported by command '{0}'.</code>
     * <p>
     * Explanation: The command check failed. The parameter is not
     *              available for this command.
     * <p>
     * Parameter {0} contains the command name
     * <p>
     * Parameter {1} contains the parameter name
     * <p>
     * User Action: Check the syntax again.
     */

    public final static String MSYNTAX0002 = PSYNTAX+"0002";
    
    /**
     * Message: <code>SDM needs the property '{0}' to be defined for command
     *                '{1}'.</code>
     * <p>
     * Explanation: The command is configured to need a property definition
     *              expressed through a parameter on the SDM commandline.
     * <p>
     * Parameter {0} contains the name of the parameter
     * <p>
     * Parameter {1} names the command in which the parameter is required
     * <p>
     * User Action: Enter the required parameter.
     */

    public final static String MSYNTAX0003 = PSYNTAX+"0003";

    /**
     * Message: <code> Illegal usage of parameter '{0}' for command '{1}'. 
     *          If you are using the SDM Server for the first time and the 
     *          host is freshly installed, please set the Server Mode by 
     *          setting the SDM system property 'sdm.server.mode' to the 
     *          supported operation mode '{2}'.      
     * </code>
     * <p>
     * Explanation: The specified parameter is not applicable for running
     *              the selected command.
     * <p>
     * Parameter {0} contains the parameter name
     * <p>
     * Parameter {1} names the command in which the parameter is not allowed 
     *               to be used. 
     * <p>
     * Parameter {2} lists any additional information linked to this violation 
     *               of proper use.
     * <p>
     * User Action: Enter the required parameter.
     */

    public final static String MSYNTAX0004 = PSYNTAX+"0004";

    /**
     * Message: <code> Missing subparameter for parameter {0}.       
     * </code>
     * <p>
     * Explanation: The specified parameter requires as a subarguemnt for propert 
     *              execution a special parameter. The parameter is absent.
     * <p>
     * Parameter {0} names the parameter for which the subparameter is missing      
     * <p>
     * User Action: Enter the required subparameter.
     */

    public final static String MSYNTAX0005 = PSYNTAX+"0005";

    /**
     * Message: <code> The operation mode '{0}' is not supported.       
     * </code>
     * <p>
     * Explanation: You have made a typo in the command line. Or the operation 
     *              mode you chose is not supported.
     * <p>
     * Parameter {0} The mode you have tried to use which is not supported     
     * <p>
     * User Action: Look up the modes that your SDM system supports and verify
     *              your command line.
     */

    public final static String MSYNTAX0006 = PSYNTAX+"0006";

}

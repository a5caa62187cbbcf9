package com.sap.sdm.serverext.servertype.dbsc;

import com.sap.sdm.util.Constants;

//---------------------------------------------------------------------------------------------------------------------------------------
/**
 *  Exception, thrown if a database target system cannot establish a database connection with the given parameters.
 */
public class DatabaseConnectException
    extends Exception
{
    /**
     * Unused private constructor, so every instance must have a message.
     */
    private DatabaseConnectException(){}

    public DatabaseConnectException(String errMsg)
    {
        super(errMsg);
    }

    public DatabaseConnectException(String errMsg, Throwable cause)
    {
        // The cause is folded into the message text rather than set as the chained cause, so
        // getCause() returns null. A null cause throws NullPointerException here.
        super(new StringBuffer()
                .append(errMsg).append(Constants.EOL)
                .append("Additional error message is:").append(Constants.EOL)
                .append(cause.toString())
                .toString());
    }
}

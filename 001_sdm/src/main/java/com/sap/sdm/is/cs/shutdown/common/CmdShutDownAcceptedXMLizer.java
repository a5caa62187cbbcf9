package com.sap.sdm.is.cs.shutdown.common;

import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.CmdReconstructionException;
import com.sap.sdm.is.cs.cmd.CmdXMLizer;

/**
 * Class to serialize/deserialize the CmdShutDownAccepted command.
 */
public abstract class CmdShutDownAcceptedXMLizer
    implements CmdXMLizer
{
    /**
     * Serializes a CmdShutDownAccepted command
     * @return the serialized command as a String
     * @param cmd the command to serialize
     */
    public abstract String toXMLString( CmdIF cmd );

    /**
     * Generate a new CmdShutDownAccepted command out of a serialized one.
     * @return the deserialized CmdShutDownAccepted command
     * @param xmlString the serialized command
     * @exception CmdReconstructionException when deserialization failed
     */
    public abstract CmdIF fromXMLString( String xmlString )
        throws CmdReconstructionException;
}

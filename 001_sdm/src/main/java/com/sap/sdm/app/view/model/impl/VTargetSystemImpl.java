/*
 * Represents one target system: its id, server type, completeness flag, an optional description
 * and a fixed-size container of configuration parameters. The object registers itself as the
 * observer of that container. When the container reports a change, notify saves the configuration
 * and returns a message only when the save fails. Identity rests on the target system id alone,
 * since equals and hashCode ignore the other fields.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.controllers.TargetSystemConfigSaver;
import com.sap.sdm.app.view.model.VFixedSizeParamContainer;
import com.sap.sdm.app.view.model.VParamContainer;
import com.sap.sdm.app.view.model.VParamContainerObserver;
import com.sap.sdm.app.view.model.VTargetSystem;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdRepoData;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveTargetSystemConfig;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.is.cs.remoteproxy.server.CacheableNoArgMethods;
import com.sap.sdm.util.log.Logger;

final class VTargetSystemImpl implements VTargetSystem, VParamContainerObserver, CacheableNoArgMethods {
    
    private static final Logger log = Logger.getLogger();

    private final VFixedSizeParamContainer configuration;
    private final String targetSystemId;
    private final String serverTypeId;
    private final boolean isComplete;
    //optional: additional information about the targets of this TS
    private final String targetDescription;
    
	VTargetSystemImpl(String _targetSystemID, String _serverTypeID, boolean _isComplete, String _targetDescription, VFixedSizeParamContainer _config) {
		super();
		this.targetSystemId = _targetSystemID;
		this.serverTypeId = _serverTypeID;
		this.isComplete = _isComplete;
        this.targetDescription = _targetDescription;
		this.configuration = _config;
		// Attaching is what routes later configuration changes to notify; a null container makes
		// construction fail here.
		this.configuration.attach(this);
	}
    
    public String getTargetSystemId() {
        return this.targetSystemId;
    }
	
	public String getServerTypeId() {
		return this.serverTypeId;
	}
    
    /** 
     * @return the configuration parameters of this TS
     */
    public VFixedSizeParamContainer getConfiguration() {
        return this.configuration;
    }

    public boolean requiresConfiguration(){
    	// True as soon as the container holds at least one parameter; an empty container means
    	// there is nothing to configure.
    	if (configuration.getParams().length > 0)
    		return true;
    	return false;
    }
    
    //----------------- VParamContainerObserver
    /**
     * Called by VFixedSizeParamContainer to which this class is attached
     */    
    public String notify(VParamContainer observedContainer) {
        // save the configuration for the TS
    	if(ClientServer.isServer()) {
    		// Inside the server the configuration is saved directly, and the saver's result is
    		// returned as it is.
    		return TargetSystemConfigSaver.save(getTargetSystemId(), getConfiguration());    		
    	} else {
	        CmdSaveTargetSystemConfig cmdSaveTargetSystemConfig = DeployCmdFactory.getInstance().
	            createCmdSaveTargetSystemConfig(this.targetSystemId, this.configuration);
	        CmdIF result = CmdClient.getInstance().processCommand(cmdSaveTargetSystemConfig);
	        if (result instanceof CmdError) {
	            CmdError cmdError = (CmdError)result;	            
	            String errText;
	            // give reasonable error message to the user (with fallback if nothing is set)
	            if (cmdError.getException() != null) {
	                Exception exception = cmdError.getException();
	                // An exception message is preferred over the error text: an exception with
	                // message M gives "Exception occured: M", and with neither set the bare
	                // fallback is used.
	                errText = "Exception occured: " + exception.getMessage();
	            }            
	            else if (null != cmdError.getErrorText()) {
	                errText = "Error occured: " + cmdError.getErrorText();
	            }
	            else {
	                errText = "Error occured";
	            }
	            // The same text is logged and returned, so the caller can show it.
	            log.error(errText);
	            return errText;
	        }
	        else if(result instanceof CmdRepoData) {
	        	// nothing to do here 
	            return null;
	        }
	        else {
	            // Reached for a null reply as well as for any command other than CmdError or
	            // CmdRepoData.
	            log.fatal("Received unexpected Command from Backend during saving of Target Sytem Configurations. " +
	                      "Received command '" + (result == null ? "null" : result.getClass().getName()) + "'." +
	                      " Expected command 'CmdRepoData'.");
	            return "Fatal error. See logs for details.";
	        }
    	}
    }
    
    /**
     * @return true if this Target System is complete
     */    
    public boolean isComplete() {
        return this.isComplete;
    }

    /**
     * @return Description of the targets of this TS.
     */  
	public String getTargetDescription(){
		return this.targetDescription;
	}
    
    public boolean equals(Object _other) {
        if(this == _other) return true;
        if(_other == null) return false;
        // Requires exactly the same class, so a different VTargetSystem implementation with the
        // same id is never equal.
        if(!getClass().equals(_other.getClass())) return false;
        VTargetSystem otherTS = (VTargetSystem)_other;

        // Only the id decides; server type, completeness, description and configuration are not
        // compared.
        if(!this.getTargetSystemId().equals(otherTS.getTargetSystemId())) {
            return false;
        }
        return true;
    }
    
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps the two consistent.
        return this.getTargetSystemId().hashCode(); 
    }
    
}

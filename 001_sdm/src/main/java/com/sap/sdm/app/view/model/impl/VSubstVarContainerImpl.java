/*
 * Wraps the dynamic-size container of substitution variables and registers itself as that
 * container's observer, so each change the container reports is saved. Inside the server, notify
 * hands the container straight to SubstVarsSaver. On a client, it sends a save command and
 * interprets the reply. A null return means there is nothing to report; any string is a message
 * about variables that were not saved or about a failed save.
 */
package com.sap.sdm.app.view.model.impl;

import com.sap.sdm.app.view.controllers.SubstVarsSaver;
import com.sap.sdm.app.view.model.ModelView;
import com.sap.sdm.app.view.model.VDynSizeParamContainer;
import com.sap.sdm.app.view.model.VParam;
import com.sap.sdm.app.view.model.VParamContainer;
import com.sap.sdm.app.view.model.VParamContainerObserver;
import com.sap.sdm.app.view.model.VSubstVarContainer;
import com.sap.sdm.client_server.ClientServer;
import com.sap.sdm.client_server.deployserver.commands.CmdRepoData;
import com.sap.sdm.client_server.deployserver.commands.CmdSaveSubstVarContainer;
import com.sap.sdm.client_server.deployserver.commands.DeployCmdFactory;
import com.sap.sdm.is.cs.cmd.CmdError;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.client.CmdClient;
import com.sap.sdm.util.log.Logger;

final class VSubstVarContainerImpl implements VSubstVarContainer, VParamContainerObserver {
    
    private static final Logger log = Logger.getLogger();
	private VDynSizeParamContainer substVarCont = null;
		
	VSubstVarContainerImpl(VDynSizeParamContainer substVarCont) {
		super();
		this.substVarCont = substVarCont;
		// Attaching here is what makes later changes reach notify; the container must be non-null
		// or construction fails.
		this.substVarCont.attach(this);
	}

	public VDynSizeParamContainer getSubstVarCont() {
		return substVarCont;
	}
    
    /**
     * Called by VDynSizeParamContainer to which this class is attached
     */
    public String notify(VParamContainer observedContainer) {
        if(ClientServer.isServer()) {
            // On the server side, returns whatever the saver returns and skips the reply handling
            // below.
            return SubstVarsSaver.save(substVarCont);            
        }
        CmdSaveSubstVarContainer cmdSaveSubstVarContainer = DeployCmdFactory.getInstance().
            createCmdSaveSubstVarContainer(substVarCont);
        CmdIF result = CmdClient.getInstance().processCommand(cmdSaveSubstVarContainer);
        
        if(result instanceof CmdRepoData) {
            /* 
             * In case a dynamic substitution variable was added by the user,
             * the substitution variable container on the server will be updated. 
             * However, in the UI no refresh is made such that the added variable 
             * should not be shown. Find out which one is not there and construct
             * message accordingly 
             */
            
            // added variable/value pairs from update
            VParam []sendParams = observedContainer.getParams(); 
            
            // Reads the saved variables from the repository held by ModelView, which can differ
            // from the variables just sent.
            VDynSizeParamContainer savedParamsContainer= ModelView.getInstance().getRepository().getSubstVarContainer().getSubstVarCont();
            // saved variable/value pairs from navigation model
            VParam []savedParams = savedParamsContainer.getParams(); 
            
            if ( sendParams== null && savedParams == null) {
                return null;
            }
            else if ( sendParams.length == savedParams.length){
                return null;
            }
            else {
                // there is a difference in sized of variable
                StringBuffer notSavedStringBuffer = new StringBuffer();
                
                for (int i=0; i< sendParams.length ; i++) {
                    // Lists each sent name that the saved container does not know: sending a, b
                    // and c when only a and b were saved gives one line, for c.
                    if (savedParamsContainer.getParamByName(sendParams[i].getName())== null)
                        notSavedStringBuffer.append("Variable " +sendParams[i].getName() +" not added since").append(" it is dynamic substitutional variable \n");
                }
                return notSavedStringBuffer.toString();
            }
        }
        else if (result instanceof CmdError) {
            CmdError cmdError = (CmdError)result;
            String errorMsg = "Could not save substitution variables: ";
            
            // The exception takes precedence over the error text and is passed to the log so its
            // trace is kept; if neither is set, a fixed fallback is appended.
            if (null != cmdError.getException()) {
                errorMsg += cmdError.getException().getMessage();
                log.error(errorMsg, cmdError.getException());
            }
            else if (null != cmdError.getErrorText()) {
                errorMsg += cmdError.getErrorText();
                log.error(errorMsg);
            }
            else {
                errorMsg += "No further description found";
                log.error(errorMsg);
            }
            
            return errorMsg;            
        }
        else {
            // Both a null reply and any unexpected command type end up here.
            log.fatal("Received unexpected response from SDM server while saving substitution variables. " +
                      "Received command '" + (result == null ? "null" : result.getClass().getName()) + "'." +
                      " Expected command 'CmdRepoData'.");
            return "Fatal error. See logs for details.";
        }
    }    
}

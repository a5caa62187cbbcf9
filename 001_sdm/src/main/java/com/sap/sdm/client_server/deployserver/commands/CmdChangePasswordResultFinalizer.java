package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdErrorFactory;
import com.sap.sdm.is.cs.cmd.CmdIF;
import com.sap.sdm.is.cs.cmd.server.CmdServerResponseFinalizer;
import com.sap.sdm.is.cs.shutdown.server.ShutDownManager;
import com.sap.sdm.security.auth.SDMAuthenticator;
import com.sap.sdm.security.auth.SDMAuthenticatorFactory;

/**
 * Finalizer for change password
 */
class CmdChangePasswordResultFinalizer extends CmdServerResponseFinalizer {

	/**
	 * Constructor include commandname
	 */
	public CmdChangePasswordResultFinalizer(String cmdName) {
		super(cmdName);
	}

	/**
	 * Processing finalizer. A response that is not a CmdChangePasswordResult is
	 * answered with an error. If the account is locked, the server is shut down
	 * and the shutdown response is returned, else the given response.
	 */
	protected CmdIF processFinalizing(CmdIF response) {
		CmdIF err;
		// A null response also fails this check, since instanceof is false for null. The message
		// then names "null".
		if (!(response instanceof CmdChangePasswordResult)) {
			StringBuffer sbErrMsg = new StringBuffer();
			sbErrMsg.append("Could not process the command. The responsed command has to be of type CmdChangePasswordResult").append(
				", but is of type ").append(
				response == null
					? "null"
					: response.getClass().getName());
				
			err = CmdErrorFactory.createCmdError(sbErrMsg.toString());
			return err;
		}
		SDMAuthenticator sdmAuthenticator = SDMAuthenticatorFactory.getInstance().createAuthenticator();
		// Checked after every well-typed result, including a successful change.
		if (sdmAuthenticator.isAccountLocked()) {
			CmdIF shutDownResponse;
			// With a locked account, the shutdown response is returned in place of the
			// change-password result.
			shutDownResponse = ShutDownManager.doShutDown();
			ShutDownManager.getInternalShutDown().setReplyingToShutDown(false);
			return shutDownResponse;
		}
		return response;
	}
}

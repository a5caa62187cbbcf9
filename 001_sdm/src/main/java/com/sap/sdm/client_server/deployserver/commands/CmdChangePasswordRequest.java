package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/** The request to change the password.
 *
 */
public class CmdChangePasswordRequest implements CmdIF{
	
	/** The Command name. */
	public static final String NAME = "ChangePasswordRequest";
	
	/**
	 * Either password may be null. The XML form then omits that attribute, and reading it back
	 * gives null again.
	 */
	private String oldPassword = null;
	private String newPassword = null;
	
	/** 
	 * Constructor sets the old and new password to the given value. If the 
	 * password isn't correct, the server will deny the ChangePasswordRequest.
	 * @param oldPassword the old password
	 * @param newPassword the new password
	 */
	public CmdChangePasswordRequest(String oldPassword, String newPassword){
		this.oldPassword = oldPassword;
		this.newPassword= newPassword;
	}
	
	/** {@inheritDoc} 
	 * @see com.sap.sdm.is.cs.cmd.CmdIF#getMyName()
	 */
	public String getMyName() {
		return NAME;
	}

	/**
	 * The old password of the logged-in user
	 * @return the old password of the logged-in user
	 */
	public String getOldPassword(){
		return this.oldPassword;
	}
	
	/**
	 * The new password of the logged-in user
	 * @return the new password of the logged-in user
	 */
	public String getNewPassword(){
		return this.newPassword;
	}
}

package com.sap.sdm.client_server.deployserver.commands;

import com.sap.sdm.is.cs.cmd.CmdIF;

/**
 * Answer to the command CmdChangePasswordRequest.
 */
public class CmdChangePasswordResult implements CmdIF{
	
	/** The Command name. */
	public static final String NAME = "ChangePasswordResult";
	
	private boolean success = false;
	/**
	 * Both defaults are overwritten by the only constructor.
	 */
	private boolean wrongPassword= true;
	/**
	 * Null means no comment. In that case the XML form has no content.
	 */
	private String commentText = null;
	
	/** 
	 * Constructor sets the given values of an CmdChangePasswordResult into the
	 * Object.
	 * @param success true, if the CmdChangePasswordResult was a success
	 * @param wrongPassword true, if the password was wrong
	 * @param commentText in the case Of error, a comment
	 */
	public CmdChangePasswordResult(boolean success, boolean wrongPassword, String commentText){
		this.success = success;
		this.wrongPassword = wrongPassword;
		this.commentText = commentText;
	}
	
	/** {@inheritDoc} 
	 * @see com.sap.sdm.is.cs.cmd.CmdIF#getMyName()
	 */
	public String getMyName() {
		return NAME;
	}

	/**
	 * The success of a ChangePassword.
	 * @return true, if the the operation was a success
	 */
	public boolean isSuccess(){
		return this.success;
	}
	
	/**
	 * Information, if the operation faied due to a wrong password.
	 * @return true, if the password was wrong
	 */
	public boolean isWrongPassword(){
		return this.wrongPassword;
	}
	
	/**
	 * A optional Info Text. If the Operation success a null object signals, that 
	 * no comment text is given. If the Operation failed the comment text will carry
	 * information on those.
	 * @return a optional comment text.
	 */
	public String getCommentText(){
		return this.commentText;
	}
}

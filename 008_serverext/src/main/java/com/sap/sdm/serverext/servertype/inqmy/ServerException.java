/*
 * Checked exception with an optional text message and no cause.
 */
package com.sap.sdm.serverext.servertype.inqmy;

public class ServerException extends Exception {

	public ServerException(){
		super();
	}

	public ServerException(String text){
		super(text);
	}
	
}

/*
 * Static flag marking this process as server or client; true until setServer changes it.
 */
package com.sap.sdm.client_server;

public class ClientServer {
	
	private static boolean server = true;

	private ClientServer(){}
	
	public static boolean isServer(){
		return server;
	}
	
	public static void setServer(boolean isServer){
		server = isServer;
	}
}

package com.sap.sdm.jstartup.calls;

public interface JStartupNativeCallWrapper {

	/**
	 * Byte codes for the SDM state passed to setState. The values 2, 3 and 5 are kept as given.
	 */
	static byte STARTING = (byte) 2;
	static byte RUNNING = (byte) 3;
	static byte STOPPING = (byte) 5;
	
	/**
	 * Sets State.
	 * 
	 * @param state
	 *            the current state of SDM
	 */
	public void setState(byte state);

	/**
	 * Sets HTTP Port.
	 * 
	 * @param port
	 *            the current http port of SDM
	 */
	public void setHttpPort(int port);
	
	/**
	 * Sets SDM Port.
	 * 
	 * @param port
	 *            the current sdm port of SDM
	 */
	public void setSDMPort(int port);

	/**
	 * Retrieves Parameter from local storage.
	 * 
	 * @param key
	 *            the name of the parameter to retrieve
	 * @return value of the key
	 */
	public Object getParam(String key);	

}

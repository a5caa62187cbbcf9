package com.sap.sdm.repo;

/**
  * This interface is used to register a parameter container observer. 
  * The observer is notified when the parameter container changes.
 */
public interface ParamContainerObserver {
	
	/**
	 * Called when a parameter container changes.
	 * @param paramContainer parameter container
	 */
	public void notify(ParamContainer paramContainer);
}

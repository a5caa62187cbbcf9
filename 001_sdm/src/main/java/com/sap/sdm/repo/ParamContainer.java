package com.sap.sdm.repo;

/**
 * Container to store parameters.
 * 
 */
public interface ParamContainer {
	/**
	 * Returns a <code>String</code> describing the <code>ParamContainer</code>.
	 * @return the String with the description
	 */
	public String getDescription();
	
	/**
	 * Returns all parameters predefined parameters stored in the container.  
	 * @return the array of parameters
	 */
	public Param[] getParams();

	/**
	 * Returns a certain parameter.
	 * @param paramName the parameter name
	 * @return the parameter or null if not found
	 */
	public Param getParamByName(String paramName);
	
	/**
	 * Creates a copy of the container. All parameters
	 * that are stored in the container will also be 
	 * added to the copy.
	 * This method could be used to create a temporary copy
	 * for simulation purposes. 
	 * @return copied container
	 */
	public ParamContainer createCopy();

	//observer pattern
	/**
	 * Attaches a parameter container observer to this parameter container.
	 * @param pco
	 */
	public void attach(ParamContainerObserver pco);
	
	/**
	 * Removes an already attached parameter container observer from this parameter container.
	 * @param pco
	 */
	public void detach(ParamContainerObserver pco);

	/**
	 * Notifies the observers of the changes that have been introduced to this param container.
	 */
	public void notifyOfChanges();
	
	//validation

	/**
	 * Adds a param validator to this param container.
	 * @param pv param validator.
	 */
	public void addParamValidator(ParamValidator pv);

	/**
	 * Deletes a param validator from this param container. 
	 */
	public void removeParamValidator();

	/**
	 * Checks for a param validator.
	 * @return true - there is a param validator, false - there aren't a param validator
	 */
	public boolean existsParamValidator();
}

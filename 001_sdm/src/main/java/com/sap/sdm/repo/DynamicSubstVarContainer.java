package com.sap.sdm.repo;

/**
 * SDM variables container.
 * This is a singleton-like class to hold certain variables 
 * that can have dynamic values derived from the application context such as 
 * components names, targets names etc.
 * 
 */
public abstract class DynamicSubstVarContainer {
	
	/**
	 * The names of the dynamic substitutional variables.
	 */
	public static String[] DynamicSubstitutionalVariables = new String[] {
        "com.sap.dc_name", // $$DN$$   : development component name
        "com.sap.dc_vendor",
	};
	
	/**
	 * Test whether a certain parameter has a certain
	 * name and type.
	 */
	public static boolean isValidDynamicVariable(Param p) {
		// A null parameter is never a valid dynamic variable.
		if (p == null) {
			return false;
		}
		else {
			// Both the name and the STRING type must match; a listed name with any other type is
			// rejected.
			for (int i = 0; i < DynamicSubstitutionalVariables.length; i++) {
				// p.getName() is called without a null check, so a parameter with a null name
				// throws here.
				if (p.getName().equals(DynamicSubstitutionalVariables[i]) && p.getType().equals(ParamType.STRING)) {
					return true;
				}
			}
			return false;
		}
	}
	
	/**
	 * The only instance of DynamicSubstVarContainer.
	 */
	private static DynamicSubstVarContainer instance;


	/**
	 * Sets the instance, if none has been set yet.
	 * @param dsvc the DynamicSubstVarContainer
	 */
	public static void setInstance(DynamicSubstVarContainer dsvc) {
		// Only the first non-null instance sticks; later calls are silently ignored, and passing
		// null leaves the slot open.
		if (instance == null) {
			instance = dsvc;
		}
	}	


	/**
	 * Provides the only instance of DynamicSubstVarContainer
	 * @return the DynamicSubstVarContainer instance
	 */
	public static DynamicSubstVarContainer getInstance() {
		// Null until setInstance has been called with a non-null container.
		return instance;
	}

	
	// instance members
	
	/**
	 * Adds a new dynamic substitutional variable.
	 *   
	 * @param v the new dynamic substitutional variable
	 * @return true, if v valid and it could be successfully added
	 * 
	 */
	public abstract boolean addDynamicSubstVar(Param v);


	/**
	 * Returns all dynamic substitutional variables.
	 * 
	 * @return the existing dynamic substitutional variables
	 */
	public abstract Param[] dynamicVarArray();
	
	/**
	 * Returns the  substitutional variable for a given variable name. 
	 * 
	 * @return the dynamic substitutional variable 
	 * returns null if the variable does not exist
	 */
	public abstract Param getSubstVarByName(String name);
	
	
	/**
	 * Removes a dynamic substitutional variable by its name. 
	 * 
	 * @param name the parameter to remove
	 * @return true, if the parameter was found
	 */
	public abstract boolean removeDynamicSubstVarByName(String name);

	/**
	 * Removes all dynamic substitutional variables.
	 */
	public abstract void removeAllDynamicSubstVars();

	/**
	 * Tells whether the contained is empty.
	 * 
	 *@return true if the container is empty
	 */
	public abstract boolean isEmpty();
}

package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.DynamicSubstVarContainer;
import com.sap.sdm.repo.Param;
import com.sap.sdm.repo.ParamValidator;

import java.util.HashMap;

public class DynamicSubstVarContainerImpl extends DynamicSubstVarContainer {

	
	/**
	 * All substitution variables, which map from the variable's name to a {@link Param}s.
	 */
	HashMap dynamicSubstVars;
	
//---------------public methods---------------------

	/** Constructor. */
	DynamicSubstVarContainerImpl() {
		dynamicSubstVars = new HashMap(2);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.DynamicSubstVarContainer#addDynamicSubstVar(com.sap.sdm.repo.Param)
	 */
	public boolean addDynamicSubstVar(Param dynamicSubstVar) {
		// A null parameter throws here; a duplicate name returns false before validation, so an
		// invalid parameter with a taken name is not reported.
		String name = dynamicSubstVar.getName();
		if (dynamicSubstVars.containsKey(name)) 
			return false;
		// Reject invalid parameters
		if (!DynamicSubstVarContainer.isValidDynamicVariable(dynamicSubstVar))
			throw new IllegalArgumentException("");
		dynamicSubstVars.put(dynamicSubstVar.getName(), dynamicSubstVar);
		return true;
	}

	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.DynamicSubstVarContainer#removeDynamicSubstVarByName(java.lang.String)
	 */
	public boolean removeDynamicSubstVarByName(String dynamicSubstVarName) {
		// Returns false when the name is absent or when the stored value is null.
		return dynamicSubstVars.remove(dynamicSubstVarName) != null;
	}

	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.DynamicSubstVarContainer#getSubstVarByName(java.lang.String)
	 */
	public Param getSubstVarByName(String name) {
		return (Param) dynamicSubstVars.get(name);
	}

	
	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.DynamicSubstVarContainer#dynamicVarArray()
	 */
	public Param[] dynamicVarArray() {
		return (Param[]) dynamicSubstVars.values().toArray(new Param[dynamicSubstVars.size()]);
	}
	

	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.DynamicSubstVarContainer#removeAllDynamicSubstVars()
	 */
	public void removeAllDynamicSubstVars() {
		dynamicSubstVars.clear();
	}


	/* (non-Javadoc)
	 * @see com.sap.sdm.repo.DynamicSubstVarContainer#isEmpty()
	 */
	public boolean isEmpty() {
		return dynamicSubstVars.isEmpty();
	}

	
//---------------inner classes---------------------

	/**
	 * Accepts only parameters that are not valid dynamic variables.
	 */
	static class PublicInternalVarsValidator implements ParamValidator {
		/**
		 * The exact inverse of the dynamic-variable check, so a parameter passes here only if
		 * addDynamicSubstVar would reject it.
		 */
		public boolean validate(Param param) {
			return !DynamicSubstVarContainer.isValidDynamicVariable(param);
		}
	}

}

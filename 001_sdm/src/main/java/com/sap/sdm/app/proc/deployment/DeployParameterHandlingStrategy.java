package com.sap.sdm.app.proc.deployment;

import java.util.HashSet;
import java.util.Set;

/**
 * The way how to handle SDUs which are deployed with deployment parameter and are about to be updated.
 */
public final class DeployParameterHandlingStrategy {
    
    /**
     * Must precede the constants so the static blocks can register them.
     */
    private final static Set allStrategies = new HashSet();
    
    // Use current values when updating SDUs with deployment parameters.
    public static final DeployParameterHandlingStrategy USE_CURRENT_VALUES_WHEN_UPDATING = new DeployParameterHandlingStrategy("UseCurrentValuesWhenUpdating");
    
    static {
    	allStrategies.add(USE_CURRENT_VALUES_WHEN_UPDATING);
    }
    
    // Request new values for SDUs with deployment parameters when update is required.
    public static final DeployParameterHandlingStrategy REQUEST_NEW_VALUES_WHEN_UPDATING = new DeployParameterHandlingStrategy("RequestNewValuesWhenUpdating");
    
    static {
    	allStrategies.add(REQUEST_NEW_VALUES_WHEN_UPDATING);
    }
    
    /**
     * The one and only parameter for the only constructor which is private.
     */
    private final String name;
    
    /**
     * The only constructor which is private (==enum).
     * 
     * @param name
     */
    private DeployParameterHandlingStrategy(String name) {
        this.name = name;
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString() {
        return this.name;
    }
    
    /**
     * Returns null when no strategy has the given name, including for a null name.
     */
    public static DeployParameterHandlingStrategy getByName(String deplParamStrategyName) {
    	DeployParameterHandlingStrategy result = null;
    	
    	DeployParameterHandlingStrategy[] deplParamStrategies = getAllStrategies();
    	for (int i=0; i<deplParamStrategies.length; i++) {
    		if (deplParamStrategies[i].toString().equals(deplParamStrategyName)) {
    			result = deplParamStrategies[i];
    			break;
    		}
    	}
    	return result;
    }
    
    /**
     * Array order follows the HashSet and is not fixed.
     */
    private static DeployParameterHandlingStrategy[] getAllStrategies() {
    	DeployParameterHandlingStrategy[] result = (DeployParameterHandlingStrategy[])allStrategies.toArray(new DeployParameterHandlingStrategy[allStrategies.size()]);
    	return result;
    }
    
}

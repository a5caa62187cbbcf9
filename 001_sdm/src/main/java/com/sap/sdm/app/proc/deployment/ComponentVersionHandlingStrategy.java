package com.sap.sdm.app.proc.deployment;

import java.util.HashSet;
import java.util.Set;

/**
 * The way how to handle versions of components during deployment.
 */
public final class ComponentVersionHandlingStrategy {
    
    /**
     * Declared before the constants so the static blocks below find it initialized.
     */
    private final static Set allStrategies = new HashSet();
    
    // update lower versions
    public static final ComponentVersionHandlingStrategy UPDATE_LOWER_VERSIONS = new ComponentVersionHandlingStrategy("UpdateLowerVersions");
    
    static {
    	allStrategies.add(UPDATE_LOWER_VERSIONS);
    }
    
    // update same and lower versions
    public static final ComponentVersionHandlingStrategy UPDATE_SAME_AND_LOWER_VERSIONS = new ComponentVersionHandlingStrategy("UpdateSameAndLowerVersions");
    
    static {
    	allStrategies.add(UPDATE_SAME_AND_LOWER_VERSIONS);
    }
    
    // update any version
    public static final ComponentVersionHandlingStrategy UPDATE_ALL_VERSIONS = new ComponentVersionHandlingStrategy("UpdateAllVersions");
    
    static {
    	allStrategies.add(UPDATE_ALL_VERSIONS);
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
    private ComponentVersionHandlingStrategy(String name) {
        this.name = name;
    }
    
    /**
     * {@inheritDoc}
     */
    public String toString() {
        return this.name;
    }
    
    /**
     * Returns null for an unknown or null name; matching is exact and case-sensitive, for example
     * "UpdateAllVersions" yields UPDATE_ALL_VERSIONS.
     */
    public static ComponentVersionHandlingStrategy getByName(String updateStrategyName) {
    	ComponentVersionHandlingStrategy result = null;
    	
    	ComponentVersionHandlingStrategy[] updateStrategies = getAllStrategies();
    	for (int i=0; i<updateStrategies.length; i++) {
    		if (updateStrategies[i].toString().equals(updateStrategyName)) {
    			result = updateStrategies[i];
    			break;
    		}
    	}
    	return result;
    }
    
    /**
     * Copies the registry into a fresh array each call, in HashSet iteration order.
     */
    private static ComponentVersionHandlingStrategy[] getAllStrategies() {
    	ComponentVersionHandlingStrategy[] result = (ComponentVersionHandlingStrategy[])allStrategies.toArray(new ComponentVersionHandlingStrategy[allStrategies.size()]);
    	return result;
    }    
        
}

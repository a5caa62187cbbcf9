package com.sap.sdm.repo.impl;

import com.sap.sdm.repo.Dependency;
import com.sap.sdm.repo.Factory;
import com.sap.sdm.repo.RepositoryFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Substitutes dependencies for other dependencies. Substitution is used by
 * {@link DependencyResolvabilityChecker} when checking whether a dependency
 * can be resolved.
 * 
 * 
 */

final class DependencySubstitutor {

    /**
     * Map that gives the substitute dependency for a given dependency.
     */
    private final static Map substMap = new HashMap();

    /**
     * Constructor should not be used externally.
     */
    private DependencySubstitutor() {
    }


    static {
        // The map is filled once, when the class is initialized. Keys match by Dependency.equals,
        // so exact case-sensitive name and vendor are required.
        RepositoryFactory repoFact = Factory.getInstance().getRepositoryFactory();

        // Dependencies on com.inqmy.lib.xml are substituted by dependencies on sapxmltoolkit.
        
        Dependency key = repoFact.createDependency("com.inqmy.lib.xml", "sap.com");
        Dependency val = repoFact.createDependency("sapxmltoolkit", "sap.com");
        substMap.put(key, val);
       
        // Two vendor spellings map to the same substitute, so both forms resolve.
        key = repoFact.createDependency("com.inqmy.lib.xml", "com.sap");
        val = repoFact.createDependency("sapxmltoolkit", "sap.com");
        substMap.put(key, val);
        
    }
    

    /**
     * Substitute a given dependency. If no substitute dependency is available
     * return <code>dep</code>.
     * 
     * @param dep Initial <code>Dependency</code>, may not be <code>null</code>.
     * @return Substitute <code>Dependency</code>. Never <code>null</code>.
     */
    static Dependency substituteFor(Dependency dep) {
        // Returns dep itself when no substitute exists, so callers never receive null.
        Dependency key = findKey(dep);
        if (key == null) {
            // No substitute available
            return dep;
        } else {
            // Return substitute dependency
            return getValue(key);
        }
    }


    /**
     * Find a key equal to <code>dep</code>, as determined by
     * {@link Dependency#equals(Object)}.
     * 
     * @param dep Given dependency, not <code>null</code>.
     * @return <code>Dependency</code> (key) that can be substituted for
     *         <code>dep</code> or <code>null</code>, if none exists.
     */
    private static Dependency findKey(Dependency dep) {
        // Returns dep rather than the stored key. The two are equal by equals, so the lookup in
        // getValue gives the same result.
        if (substMap.containsKey(dep)) {
            return dep;
        } else {
            return null;
        }
    }


    /**
     * Get the substitute for <code>key</code>.
     * 
     * @param key Initial <code>Dependency</code>, may be <code>null</code>.
     * @return Substitute <code>Dependency</code> or <code>null</code>.
     */
    private static Dependency getValue(Dependency key) {
        return (Dependency) substMap.get(key);
    }
}
